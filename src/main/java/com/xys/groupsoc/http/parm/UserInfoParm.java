/*
 * User request for one user id, where the caller picks the transaction code so that several user
 * calls can share this class.
 */
package com.xys.groupsoc.http.parm;

public class UserInfoParm implements IAPIParams {

    public String userid;
    public String tranCode;

    public UserInfoParm(String tranCode) {
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode() {
        return tranCode;
    }
}
