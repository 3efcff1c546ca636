/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.xys.groupsoc.bean;

public class CoinMessageEvent {
}
