// Stand-in for Bmob's cn.bmob.v3.helper.GsonUtil (Bmob SDK, not served): JSON over Gson with default settings.
// toObject and toList answer null on bad input instead of throwing.
package cn.bmob.v3.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String mapToJson(Map<String, String> map) {
        return gson.toJson(map);
    }

    public static Object toObject(String json, Class<?> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> toList(String json) {
        try {
            return gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
