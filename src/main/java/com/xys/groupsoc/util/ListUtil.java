/*
 * Treats a null collection and a collection of size 0 the same way: both count as empty.
 */
package com.xys.groupsoc.util;

import java.util.Collection;

/**
 * 工具类，集合相关
 */
public class ListUtil {

    public static boolean isEmpty(Collection collection) {
        if (collection == null) {
            return true;
        }
        return collection.size() == 0;
    }
}
