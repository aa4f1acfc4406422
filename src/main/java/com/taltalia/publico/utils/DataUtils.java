package com.taltalia.publico.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Data helpers of the SDK.
 */
public class DataUtils {
    private static final String PREFS = "qv_sdk_data";
    private static final String KEY_UNIQUE_ID = "unique_id";

    /** Bit index (0 = lowest) of value. */
    public static boolean bitGet(long value, int index) {
        return ((value >> index) & 1L) == 1L;
    }

    public static long bitSet(long value, int index, boolean on) {
        return on ? value | (1L << index) : value & ~(1L << index);
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String getInputStream2String(InputStream in) throws IOException {
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * An id of this app installation: made once (random UUID without dashes) and kept in the
     * app's preferences.
     */
    public static synchronized String getUniqueId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        return id;
    }
}
