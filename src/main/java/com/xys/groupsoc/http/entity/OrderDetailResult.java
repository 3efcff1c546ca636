/*
 * Public-field bundle of a paid-play item, a membership record, meet settings and a user; any part
 * that is not set stays null.
 */
package com.xys.groupsoc.http.entity;

import com.xys.groupsoc.bean.MeetSet;
import com.xys.groupsoc.bean.MembershipRecord;
import com.xys.groupsoc.bean.User;

public class OrderDetailResult {

    public PaidPlay paidPlay;
    public MembershipRecord membershipRecord;
    public MeetSet meetSet;

    public User user;
}
