/*
 * Other user id, device id and a frozen type of 1 or 2. getTranCode returns "CODE0041".
 */
package com.xys.groupsoc.http.parm;

public class FrozenAccountParam implements IAPIParams {

    public String otherUserId;

    public String device_unique_id;

    public int frozenType;// 拉黑类型，1 括黑 2 解除括黑

    public String getTranCode(){
        return "CODE0041";
    }
}
