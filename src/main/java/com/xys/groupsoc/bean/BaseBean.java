/*
 * Generic reply holder with an int ret and an errDesc of any type T; toString labels it JsonBase.
 */
package com.xys.groupsoc.bean;

public class BaseBean<T> {

    public int ret;
    public T errDesc;

    @Override
    public String toString() {
        return "JsonBase{" +
                "ret='" + ret + '\'' +
                ", errDesc='" + errDesc + '\'' +
                '}';
    }
}
