/*
 * A list of id strings plus a constructor-supplied code that getTranCode returns. idList stays
 * null until it is assigned.
 */
package com.xys.groupsoc.http.parm;

import java.util.List;

public class MakeReadParam implements IAPIParams{
    public List<String> idList;
    public String tranCode;
    public MakeReadParam(String tranCode){
        this.tranCode = tranCode;
    }

    @Override
    public String getTranCode(){
        return tranCode;
    }
}
