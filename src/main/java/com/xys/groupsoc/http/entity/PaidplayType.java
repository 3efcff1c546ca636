/*
 * Pairs a paid-play type key with its display label; both are strings.
 */
package com.xys.groupsoc.http.entity;

public class PaidplayType {

    public String type;

    public String label;
}
