package com.taltalia.qvweb.publico.utils;

import android.text.TextUtils;

public class QvUtil {
    /**
     * true when every string is neither null nor empty.
     */
    public static boolean checkStringListNotEmpty(String... strings) {
        for (String s : strings) {
            if (TextUtils.isEmpty(s)) {
                return false;
            }
        }
        return true;
    }
}
