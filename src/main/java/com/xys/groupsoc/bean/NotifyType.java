package com.xys.groupsoc.bean;

/**
 * Maps the int codes 0 to 3 to constants. getNotifyType scans values() and returns ALL for any
 * unmatched code, so 7 gives ALL just as 0 does.
 */
public enum NotifyType {
    ALL(0,"通用"),
    OrderAppeal(1,"订单申诉"),
    OrderConfirm(2,"订单确认"),
    OrderRefund(3,"订单退款");

    public int value;
    public String desc;
    NotifyType(int value,String desc){
        this.value = value;
        this.desc = desc;
    }

    public static NotifyType getNotifyType(int value){
        for(NotifyType notifyType :NotifyType.values()){
            if(notifyType.value == value){
                return notifyType;
            }
        }

        return ALL;
    }
}
