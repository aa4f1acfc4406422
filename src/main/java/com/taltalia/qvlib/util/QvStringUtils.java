package com.taltalia.qvlib.util;

public class QvStringUtils {

    /**
     * True when both texts are at least four characters long and end with the same four
     * characters, ignoring case (a device hotspot "..._AB12" and uid "...AB12").
     */
    public static boolean compareStrLast4Char(String a, String b) {
        if (a == null || b == null || a.length() < 4 || b.length() < 4) {
            return false;
        }
        return a.substring(a.length() - 4).equalsIgnoreCase(b.substring(b.length() - 4));
    }
}
