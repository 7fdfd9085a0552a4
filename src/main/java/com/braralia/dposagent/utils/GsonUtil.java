/*
 * Wraps one shared Gson instance that turns JSON into objects of a given class and objects into
 * JSON.
 */
package com.braralia.dposagent.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    /** Parses a reply; malformed JSON throws. */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }
}
