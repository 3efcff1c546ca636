package com.xys.groupsoc.bean;

/**
 * city is public and left null by the constructor, so it must be assigned after construction.
 */
public class LocationMessageEvent {
    public String city;//当前的城市

    public LocationMessageEvent() {
    }
}
