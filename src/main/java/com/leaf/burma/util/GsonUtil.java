/*
 * Converts between JSON text and objects with one shared Gson; jsonToObj takes a reflective Type,
 * so generic types can be read.
 */
package com.leaf.burma.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Object jsonToObj(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String objToJson(Object obj) {
        return GSON.toJson(obj);
    }
}
