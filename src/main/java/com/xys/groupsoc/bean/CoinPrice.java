/*
 * Three public fields; money is a String, while id and count are ints.
 */
package com.xys.groupsoc.bean;

public class CoinPrice {

    public int id;
    public int count;
    public String money;
}
