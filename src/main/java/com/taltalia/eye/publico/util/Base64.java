/*
 * Decodes standard or URL-safe Base64, padded or not, by rewriting it into the standard padded
 * form for java.util.Base64.
 */
package com.taltalia.eye.publico.util;

/**
 * Base64 decoding (standard or URL-safe alphabet, padding optional).
 */
public class Base64 {
    private Base64() {
    }

    public static byte[] decode(String text) {
        String normalized = text.trim().replace('-', '+').replace('_', '/').replaceAll("\\s", "");
        // Counted after whitespace removal: length 6 gets (4-2)%4 = 2 '=' signs, and length 8 gets
        // 0.
        int pad = (4 - normalized.length() % 4) % 4;
        StringBuilder sb = new StringBuilder(normalized);
        for (int i = 0; i < pad; i++) {
            sb.append('=');
        }
        return java.util.Base64.getDecoder().decode(sb.toString());
    }
}
