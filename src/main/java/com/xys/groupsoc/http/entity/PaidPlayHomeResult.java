/*
 * Groups a list of PaidPlay offers under one type name.
 */
package com.xys.groupsoc.http.entity;

import java.util.List;

public class PaidPlayHomeResult {

    public String typeName;

    public List<PaidPlay> list;
}
