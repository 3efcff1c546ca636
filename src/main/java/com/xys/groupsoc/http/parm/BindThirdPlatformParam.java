/*
 * Holds a platform type, a user name and an id. getTranCode returns "CODE0156".
 */
package com.xys.groupsoc.http.parm;

public class BindThirdPlatformParam implements IAPIParams {
    //请求参数
    public int type;//1 微信  2 QQ
    public String userName;
    public String id;

    @Override
    public String getTranCode() {
        return "CODE0156";
    }
}
