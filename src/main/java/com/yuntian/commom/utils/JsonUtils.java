package com.yuntian.commom.utils;

import com.google.gson.Gson;

/**
 * JSON to beans and back (Gson: a malformed body throws JsonSyntaxException).
 */
public class JsonUtils {

    /**
     * One shared instance, since a Gson instance can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        // A null json gives null.
        return GSON.fromJson(json, clazz);
    }

    public static String string(Object object) {
        return GSON.toJson(object);
    }
}
