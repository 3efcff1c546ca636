/*
 * Orders LastMessage items by last-message time, newest first.
 */
package com.xys.groupsoc.util;

import com.xys.groupsoc.bean.LastMessage;

import java.util.Comparator;

/**
 * 工具类，消息比较器
 * */
public class MessageComparator implements Comparator {

    @Override
    public int compare(Object arg0, Object arg1) {
        // Any argument that is not a LastMessage throws ClassCastException. A null getLastTime
        // also throws.
        LastMessage user1 = (LastMessage) arg0;
        LastMessage user2 = (LastMessage) arg1;
        //按最后一条消息的时间降序排列
        return user2.getLastTime().compareTo(user1.getLastTime());
    }
}
