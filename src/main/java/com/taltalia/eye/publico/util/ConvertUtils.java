package com.taltalia.eye.publico.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Conversions: dp to pixels, bitmaps and files to bytes and Base64 and back, per-channel state
 * bit strings, and the alarm output delays (a number of seconds, or -1 for manual) to and from
 * their labels ("5s", "2min", "Manual").
 */
public class ConvertUtils {
    /**
     * Told whether a file was written.
     */
    public interface OnFileResult {
        /** The written file's path as the result (code 0), or code -1 when it could not be written. */
        void onResult(com.taltalia.publico.entity.QvResult<String> result);
    }

    private ConvertUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /**
     * The first four bytes as a little-endian int (0 when fewer).
     */
    public static int bytes2int(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return 0;
        }
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    }

    public static String FileToBase64(File file) {
        try {
            return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    private static void writeBase64(String base64, File file, OnFileResult callback) {
        boolean ok;
        try {
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            ok = true;
        } catch (IOException | IllegalArgumentException | NullPointerException e) {
            ok = false;
        }
        if (callback != null) {
            callback.onResult(ok ? new com.taltalia.publico.entity.QvResult<>(file.getPath())
                    : new com.taltalia.publico.entity.QvResult<>(-1));
        }
    }

    /**
     * Writes the decoded Base64 data to dir/name and hands callback the file's path (or the failure).
     */
    public static void base64ToFile(String base64, String name, String dir, OnFileResult callback) {
        writeBase64(base64, new File(dir, name), callback);
    }

    /**
     * Writes the decoded Base64 PCM sound to dir/name.pcm.
     */
    public static void base64ToPcmFile(String base64, String name, String dir, OnFileResult callback) {
        writeBase64(base64, new File(dir, name + ".pcm"), callback);
    }

    /**
     * The lowest length bits of value, bit 0 first ("1" set, "0" clear).
     */
    public static String int2Binary(int value, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append((value >> i & 1) == 1 ? '1' : '0');
        }
        return sb.toString();
    }

    public static String int2Binary(Integer value, int length) {
        return int2Binary(value == null ? 0 : value.intValue(), length);
    }

    /**
     * All length channels on: "1" repeated length times.
     */
    public static String default2Binary(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append('1');
        }
        return sb.toString();
    }

    /**
     * Character by character "and" of two bit strings, as long as the shorter.
     */
    public static String compare2Binary(String a, String b) {
        int length = Math.min(a.length(), b.length());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(a.charAt(i) == '1' && b.charAt(i) == '1' ? '1' : '0');
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ alarm output delays

    private static String manualLabel(Context context) {
        return context.getString(R.string.taltalia_key_manual);
    }

    /**
     * The label of a delay value: "Ns" below a minute, "Nmin" for whole minutes, "Manual" for -1.
     */
    public static String numDelayToString(Context context, String value) {
        int seconds = stringToNumDelayNew(value);
        if (seconds < 0) {
            return manualLabel(context);
        }
        if (seconds >= 60 && seconds % 60 == 0) {
            return String.format(Locale.US, "%dmin", seconds / 60);
        }
        return String.format(Locale.US, "%ds", seconds);
    }

    public static String numDelayToString(String value) {
        return numDelayToString(App.getInstance(), value);
    }

    /**
     * The delay value of a label ("5s", "2min", "Manual" = -1).
     */
    public static int stringToNumDelay(String label) {
        if (TextUtils.isEmpty(label)) {
            return 0;
        }
        if (label.equals(manualLabel(App.getInstance()))) {
            return -1;
        }
        return stringToNumDelayNew(label);
    }

    /**
     * The number of seconds of a delay value as the device writes it ("30", "30s", "1min",
     * "manual" or -1 for manual).
     */
    public static int stringToNumDelayNew(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        String v = value.trim().toLowerCase(Locale.US);
        if (v.startsWith("manual") || v.equals("-1")) {
            return -1;
        }
        try {
            if (v.endsWith("min")) {
                return Integer.parseInt(v.substring(0, v.length() - 3).trim()) * 60;
            }
            if (v.endsWith("s")) {
                return Integer.parseInt(v.substring(0, v.length() - 1).trim());
            }
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
