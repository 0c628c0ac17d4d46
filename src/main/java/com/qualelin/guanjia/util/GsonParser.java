package com.qualelin.guanjia.util;

import com.google.gson.Gson;

public class GsonParser {
    private static final Gson GSON = new Gson();

    /**
     * Parses the JSON into an instance of clazz; null for null or empty input.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }
}
