package com.taltalia.publico.utils;

import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 (with padding, no line breaks).
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /** Decodes Base64 text; line breaks and spaces are ignored. */
    public static byte[] decode(String text) {
        String clean = text == null ? "" : text.replaceAll("\\s", "");
        return java.util.Base64.getDecoder().decode(clean.getBytes(StandardCharsets.US_ASCII));
    }
}
