package com.taltalia.qvweb.publico.utils;

import java.util.regex.Pattern;

public class QvRegexUtil {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static boolean isIPv4(String text) {
        return text != null && IPV4.matcher(text).matches();
    }
}
