/*
 * Null-or-empty checks: a Collection is passed to ListUtil.isEmpty, and a Map counts as empty when
 * it is null or has no entries.
 */
package com.xys.groupsoc.util;

import java.util.Collection;
import java.util.Map;

/**
 * 工具类，集合相关：列表交给 ListUtil，另加 Map
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection collection) {
        return ListUtil.isEmpty(collection);
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }
}
