/*
 * Converts JSON text with Gson and org.json. fromJson uses a fresh default Gson for each call.
 * jsonResult uses a shared Gson that is built lazily and tolerates bad Double values. The getInt
 * and getString pairs parse a string into a JSONObject and then read one key, returning the
 * caller's default on empty input, a parse error or a missing key.
 */
package com.xys.groupsoc.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类，json数据转化
 */

public class JsonUtil {

    /**
     * Built on the first jsonResult call and reused after that.
     */
    private static Gson gson;

    /**
     * Has no Double adapter, unlike jsonResult. Any exception during parsing makes it return null,
     * and callers cast the Object themselves.
     */
    public static Object fromJson(String string, Class className) {
        Object object;
        try {
            object = new Gson().fromJson(string, className);
        } catch (Exception e) {
            object = null;
        }
        return object;
    }

    /**
     * Fills the shared gson field. The Double adapter makes a bad numeric field become null
     * instead of failing the whole parse. serializeNulls affects only output.
     */
    private static void getGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Double.class, new JsonDeserializer<Double>() {
            @Override
            public Double deserialize(JsonElement json,
                                      Type typeOfT, JsonDeserializationContext context) {
                try {
                    // For example, "abc" makes getAsDouble throw NumberFormatException, and the
                    // field is set to null.
                    return json.getAsDouble();
                } catch (Exception e) {

                }
                return null;
            }
        });
        builder.serializeNulls();
        gson = builder.create();
    }

    /**
     * Returns the default when json is null or empty. A JSONException from malformed text is
     * caught, and the default is returned.
     */
    public static Integer getInt(String json, String key, Integer defaultValue) {
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }

        try {
            return getInt(new JSONObject(json), key, defaultValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static Integer getInt(JSONObject json, String key,
                                 Integer defaultValue) {
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            // org.json converts numeric strings, so "7" gives 7. A missing key or a non-numeric
            // value throws, and the default is returned instead.
            return json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static String getString(String json, String key, String defaultValue) {
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }

        try {
            return getString(new JSONObject(json), key, defaultValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static String getString(JSONObject json, String key,
                                   String defaultValue) {
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            // Non-string values are converted to text, so 7 gives "7". A missing key returns the
            // default.
            return json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Builds the shared Gson on first use. The generic type comes from the TypeToken, for example
     * new TypeToken<List<String>>(){}. Only JsonSyntaxException is caught, and it yields null.
     */
    public static <T> T jsonResult(String json, TypeToken<T> typeToken) {
        if (gson == null) {
            getGson();
        }
        T result = null;
        try {
            result = gson.fromJson(json, typeToken.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }
}
