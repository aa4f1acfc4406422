/*
 * Holds one Gson built once; HTML escaping is off, so characters such as < and = stay literal in
 * output.
 */
package com.taltalia.qvlib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's shared Gson instance.
 */
public class QvGsonUtil {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getInstance() {
        return GSON;
    }
}
