package com.xys.groupsoc.bean;

/**
 * Posted when the current user's info has been refreshed from the server.
 */
public class UserInfoMessageEvent {
}
