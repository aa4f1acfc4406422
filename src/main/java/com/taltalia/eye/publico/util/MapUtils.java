/*
 * Converts a string-to-string map to and from JSON text with one shared Gson instance.
 */
package com.taltalia.eye.publico.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * A string map kept as JSON text.
 */
public class MapUtils {
    private static final Gson GSON = new Gson();

    private MapUtils() {
    }

    public static Map<String, String> getHashMapData(String json) {
        try {
            Map<String, String> map = GSON.fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
            // fromJson yields null for null or empty text, so callers always get a mutable map;
            // malformed JSON also ends as an empty map.
            return map == null ? new HashMap<>() : map;
        } catch (JsonSyntaxException e) {
            return new HashMap<>();
        }
    }

    public static String gutHashMapToString(Map<String, String> map) {
        // A null map becomes the text "null".
        return GSON.toJson(map);
    }
}
