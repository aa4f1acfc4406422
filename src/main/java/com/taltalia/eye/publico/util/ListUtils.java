/*
 * Converts between a string list and one comma-joined string; a null list gives "" and empty text
 * gives an empty, mutable list.
 */
package com.taltalia.eye.publico.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of strings kept as one comma separated string.
 */
public class ListUtils {
    private ListUtils() {
    }

    public static String getListToStringData(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static List<String> getStringToListData(String data) {
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }
        // An item that contains a comma splits apart on the way back, and split drops trailing
        // empty strings, so "a,," gives [a].
        return new ArrayList<>(Arrays.asList(data.split(",")));
    }
}
