/*
 * Every read and write opens the subclass's file through SDKVariates.applicationContext, which
 * must be set first. Encrypted values are stored with an "enc:" prefix, so reads can tell them
 * from values written in plain text, and both kinds can live in one file.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltalia.publico.common.SDKVariates;

/**
 * Base of the SDK's SharedPreferences stores. Each subclass names its own file. Values written
 * with setEncryptValue are AES-encrypted by EncryptUtil once it has a key; before that they are
 * kept as they are.
 */
public abstract class QvSpUtil {
    private static final String ENCRYPT_PREFIX = "enc:";

    protected abstract String getSharePreferencesName();

    protected SharedPreferences getSP() {
        return SDKVariates.applicationContext.getSharedPreferences(getSharePreferencesName(), Context.MODE_PRIVATE);
    }

    protected SharedPreferences.Editor getEditor() {
        return getSP().edit();
    }

    public String getValue(String key) {
        // A missing key gives "", never null.
        return getSP().getString(key, "");
    }

    public void setValue(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    public String getEncryptValue(String key) {
        String value = getSP().getString(key, "");
        // Plain values, and prefixed values read before EncryptUtil has a key, are returned
        // exactly as stored, prefix included.
        if (value.startsWith(ENCRYPT_PREFIX) && EncryptUtil.isIsInit()) {
            String plain = EncryptUtil.decrypt(value.substring(ENCRYPT_PREFIX.length()));
            // A value that no longer decrypts, such as one written under another key, reads as "".
            return plain == null ? "" : plain;
        }
        return value;
    }

    public void setEncryptValue(String key, String value) {
        // null and "" are written without encryption, and a failed encryption falls back to
        // writing the plain value.
        if (value != null && !value.isEmpty() && EncryptUtil.isIsInit()) {
            String secret = EncryptUtil.encrypt(value);
            if (secret != null) {
                setValue(key, ENCRYPT_PREFIX + secret);
                return;
            }
        }
        // A null value makes putString remove the key, so a later read gives "".
        setValue(key, value);
    }

    public int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    public int getIntValue(String key, int defValue) {
        return getSP().getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        getEditor().remove(key).apply();
    }

    public void clear() {
        // commit writes synchronously, unlike the apply calls above, so the file is already empty
        // when clear returns.
        getEditor().clear().commit();
    }
}
