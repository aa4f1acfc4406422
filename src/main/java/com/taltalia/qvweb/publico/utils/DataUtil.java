package com.taltalia.qvweb.publico.utils;

import java.security.SecureRandom;

public class DataUtil {
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * Sets (true) or clears (false) bit index of value: setIntState(0, 3, true) is 8.
     */
    public static int setIntState(int value, int index, boolean state) {
        return state ? (value | (1 << index)) : (value & ~(1 << index));
    }

    /**
     * length letters and digits, from a secure random source.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
}
