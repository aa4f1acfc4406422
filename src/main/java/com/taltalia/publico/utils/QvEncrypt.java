package com.taltalia.publico.utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashes and encodings of the SDK. Digests are lower-case hex of the UTF-8 text.
 */
public class QvEncrypt {

    public static String sha256(String text) {
        return digest("SHA-256", text);
    }

    public static String getMD5(String text) {
        return digest("MD5", text);
    }

    /**
     * HMAC-SHA1 of the data with the key, as lower-case hex (request signatures).
     */
    public static String HmacSHA1Encrypt(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(utf8(key), "HmacSHA1"));
            return hex(mac.doFinal(utf8(data)));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device password in the form the device protocol carries it (SHA-256 of the UTF-8
     * text, the "sha2-256" encway of a bind and the password of the LAN user "adminapp2");
     * null and "" stay "".
     */
    public static String EncodeDevicePassword(String password) {
        if (password == null || password.isEmpty()) {
            return "";
        }
        return sha256(password);
    }

    private static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(utf8(text)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] utf8(String text) {
        return (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
