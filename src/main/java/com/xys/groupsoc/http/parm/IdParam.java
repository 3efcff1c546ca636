/*
 * A single id field. The code comes from the constructor, so one class can serve several codes.
 */
package com.xys.groupsoc.http.parm;

public class IdParam implements IAPIParams{
    public String id;
    public String tranCode;
    public IdParam(String tranCode){
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode(){
        return tranCode;
    }
}
