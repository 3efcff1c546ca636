/*
 * Generic reply envelope with an int code, a typed data payload and an errorDec text.
 */
package com.xys.groupsoc.http.parm;

public class ResponseBaseData<T>  {
    public int code;
    public T data;
    public String errorDec;

    @Override
    public String toString() {
        return "ResponseDataBase{" +
                "code=" + code +
                ", data=" + data +
                ", errorDec='" + errorDec + '\'' +
                '}';
    }
}
