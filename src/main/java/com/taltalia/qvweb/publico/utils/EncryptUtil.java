package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding, a random IV in front of each cipher text) for the values the SDK keeps
 * on the phone. The key comes from the app (initAesKey) or is made once and kept in the app's own
 * preferences (initAes).
 */
public class EncryptUtil {
    private static final String SP_NAME = "qv_aes";
    private static final String SP_KEY = "k";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static volatile SecretKeySpec keySpec;

    public static boolean isIsInit() {
        return keySpec != null;
    }

    /**
     * Keys of 16, 24 or 32 bytes are used as they are; any other length is cut or zero-filled to
     * 16 bytes.
     */
    public static void initAesKey(byte[] aesKey) {
        byte[] key = aesKey;
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            key = new byte[16];
            System.arraycopy(aesKey, 0, key, 0, Math.min(16, aesKey.length));
        }
        keySpec = new SecretKeySpec(key, "AES");
    }

    /**
     * Uses the key stored in the app's preferences, making and storing a random one the first
     * time. Needs SDKVariates.applicationContext.
     */
    public static void initAes() {
        SharedPreferences sp = SDKVariates.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(SP_KEY, null);
        byte[] key;
        if (stored == null) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
            sp.edit().putString(SP_KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        } else {
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
        initAesKey(key);
    }

    /**
     * Returns Base64 of IV + cipher text, or null without a key or on failure.
     */
    public static String encrypt(String plain) {
        if (keySpec == null || plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] secret = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + secret.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(secret, 0, out, iv.length, secret.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }

    /**
     * Reverses encrypt; null without a key or when the text does not decrypt with it.
     */
    public static String decrypt(String secret) {
        if (keySpec == null || secret == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(secret, Base64.NO_WRAP);
            if (in.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }
}
