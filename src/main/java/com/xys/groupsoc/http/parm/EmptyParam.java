/*
 * Carries no data beyond the code passed to its constructor, which getTranCode returns unchanged.
 */
package com.xys.groupsoc.http.parm;

public class EmptyParam implements IAPIParams{
    public String tranCode;
    public EmptyParam(String tranCode){
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode(){
        return tranCode;
    }

}
