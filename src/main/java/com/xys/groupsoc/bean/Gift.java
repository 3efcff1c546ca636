/*
 * Gift entry with a name, coin amount, drawable id and id; the three-argument constructor leaves
 * id null.
 */
package com.xys.groupsoc.bean;

public class Gift {

    public String name;
    public long coin;
    public int drawableId;
    public String id;

    public Gift(String name, long coin, int drawableId) {
        this.name = name;
        this.coin = coin;
        this.drawableId = drawableId;
    }

    public Gift(String id,String name, long coin, int drawableId) {
        this.id = id;
        this.name = name;
        this.coin = coin;
        this.drawableId = drawableId;
    }
}
