package com.leaf.burma.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Null when the text is not JSON of that class.
     */
    public static <T> T json2Object(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Throws when the text is not JSON of that type.
     */
    public static Object json2Object(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
