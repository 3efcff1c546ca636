/*
 * Converts between JSON and objects with one shared Gson built at class load. fromJson and
 * toObject turn any parse exception into a null result, while toJson and toMap let exceptions
 * propagate.
 */
package com.xys.groupsoc.util;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonUtil {
    private static Gson gson;

    static {
        if(null == gson) {
            gson = new Gson();
        }
    }

    /**
     * json字符串转成对象
     *
     * @param type type = new TypeToken<ArrayList<User>>(){}.getType()
     */
    public static <T> T fromJson(String str, Type type) {
        try {
            Object object = gson.fromJson(str, type);
            // The cast is unchecked: if T differs from the parsed type, a ClassCastException
            // surfaces at the caller's use, not here.
            return (T) object;

        }catch(Exception ex) {
            return null;
        }
    }

    /**
     * 对象转成json字符串
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static Map<String, Object> toMap(String json) {
        // Uses a separate Gson instance; with Gson's default handling of Object values, JSON
        // numbers in the map come back as Double.
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public static <T> Object toObject(String str, Class<T> type) {
        try {
            Object object = gson.fromJson(str, type);
            return object;
        }catch(Exception ex) {
            return null;
        }
    }
}
