/*
 * Latitude and longitude carried as strings, not numbers. getTranCode returns "CODE0181".
 */
package com.xys.groupsoc.http.parm;

public class CurUserLocationParam implements IAPIParams{
    public String latitude;
    public String longitude;

    @Override
    public String getTranCode(){
        return "CODE0181";
    }
}
