/*
 * Has no fields, so its class alone is the whole of its information.
 */
package com.xys.groupsoc.bean;

public class HomeLabelCountMessageEvent {
    public HomeLabelCountMessageEvent() {
    }
}
