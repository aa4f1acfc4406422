/*
 * Maps integer result codes to fixed English texts through one table filled once when the class
 * loads. Two lookups read that table and differ only in how they format the result, with or
 * without the code, for a known or an unknown code.
 */
package com.taltalia.eye.sdk.qv.util;

import android.util.SparseArray;

/**
 * Texts for the result codes of the SDK and its servers, for messages to the user. Negative codes
 * come from the SDK itself, positive ones from the servers.
 */
public class QvSdkErrorUtil {
    /**
     * Keyed by the code itself; SparseArray keeps int keys unboxed and its get returns null for an
     * absent key, which both lookups treat as unknown. Only the static block below writes to it.
     */
    private static final SparseArray<String> MESSAGES = new SparseArray<>();

    static {
        MESSAGES.put(0, "Succeeded");
        MESSAGES.put(-1, "Request failed");
        MESSAGES.put(-3, "The microphone cannot be used");
        // The same text is stored under -4, -10004 and 100100006, so the text alone cannot tell
        // these codes apart; getMsgByErrorCode appends the code for that.
        MESSAGES.put(-4, "Invalid parameter");
        MESSAGES.put(-10, "Not supported");
        MESSAGES.put(-16, "Wrong device password");
        MESSAGES.put(-27, "The device is busy");
        MESSAGES.put(-41, "No such channel");
        MESSAGES.put(-47, "Cannot reach the device");
        MESSAGES.put(-122, "The channel is offline");
        MESSAGES.put(-997, "Network unavailable");
        MESSAGES.put(-999, "The server refused the connection");
        MESSAGES.put(-1000, "The recording is too short");
        MESSAGES.put(-10000, "Service address unknown");
        MESSAGES.put(-10004, "Invalid parameter");
        // Shares its text with 100200001, just as -16 shares one with 100200004.
        MESSAGES.put(-10006, "Device not found");
        MESSAGES.put(-10007, "Cannot connect to the device");
        MESSAGES.put(-10008, "The device did not answer in time");
        MESSAGES.put(-10011, "Cannot connect to the server");
        MESSAGES.put(-10012, "Request timed out");
        MESSAGES.put(-10016, "Not logged in");
        MESSAGES.put(-10019, "Alarm server address unknown");
        MESSAGES.put(-10022, "Service not found");
        MESSAGES.put(-10028, "Wrong password");
        MESSAGES.put(-10050, "Network not ready");
        MESSAGES.put(-200011, "The device list is still loading");
        MESSAGES.put(1012, "Alarm service login expired");
        MESSAGES.put(100100001, "Login expired, please log in again");
        MESSAGES.put(100100002, "Account does not exist");
        MESSAGES.put(100100003, "Wrong account or password");
        MESSAGES.put(100100004, "Account already exists");
        MESSAGES.put(100100005, "Wrong or expired verification code");
        MESSAGES.put(100100006, "Invalid parameter");
        MESSAGES.put(100100007, "Wrong authenticator code");
        MESSAGES.put(100100008, "Login token invalid");
        MESSAGES.put(100100009, "Request signature invalid");
        MESSAGES.put(100101004, "Further verification needed");
        MESSAGES.put(100200001, "Device not found");
        MESSAGES.put(100200002, "Device is bound to another account");
        MESSAGES.put(100200003, "No permission for this device");
        MESSAGES.put(100200004, "Wrong device password");
        MESSAGES.put(100200005, "Device already added");
        MESSAGES.put(100300001, "User not found");
        MESSAGES.put(100300002, "Share not found");
        MESSAGES.put(100300003, "Invitation invalid or expired");
        MESSAGES.put(100300004, "Cannot share with yourself");
        MESSAGES.put(100900001, "Unknown request");
        MESSAGES.put(310101002, "No SMS package");
        MESSAGES.put(310101003, "SMS alarm is not set up");
    }

    /**
     * The text of a code, e.g. "Wrong account or password"; unknown codes read "Error N".
     */
    public static String getSdkResult(int code) {
        // Any code not put above, such as -2, yields null here.
        String message = MESSAGES.get(code);
        // Trace: 100100003 gives "Wrong account or password"; 42 gives "Error 42".
        return message != null ? message : "Error " + code;
    }

    /**
     * The text of a code followed by the code, e.g. "Device not found(100200001)".
     */
    public static String getMsgByErrorCode(int code) {
        String message = MESSAGES.get(code);
        // Trace: 100200001 gives "Device not found(100200001)"; -5 gives "Error(-5)", with no
        // space, unlike the "Error -5" of getSdkResult.
        return message != null ? message + "(" + code + ")" : "Error(" + code + ")";
    }
}
