/*
 * Order and user ids plus handling fields: messages, contact, a handleType of 1 or 2, image URLs
 * held as one string, and the seller's reply. getTranCode returns "CODE0094".
 */
package com.xys.groupsoc.http.parm;

public class OrderStateChangeParam implements IAPIParams {
    public String orderId;
    public String userId;

    public String leaveMessage;// 客服留言
    public int handleType;// 订单处理方式 1 退款 2 继续执行
    public String leaveContact;// 客服联系方式

    public String imageUrlList;// 退款图片
    public String adminHandleDesc;// 客服处理描述

    public String sellerConfirmLeaveMessage;// 卖家处理方式

    public String getTranCode(){
        return "CODE0094";
    }
}
