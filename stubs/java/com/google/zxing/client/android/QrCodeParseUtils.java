// Stand-in for the app's fork of the ZXing Android scanner (com.google.zxing.client.android, not a published
// library): decodes a QR code from an image file with the served ZXing core.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public final class QrCodeParseUtils {

    public interface LogCallBack {
        void onLog(String message);
    }

    private static volatile LogCallBack logCallBack;

    private QrCodeParseUtils() {
    }

    public static void setLogCallBack(LogCallBack callBack) {
        logCallBack = callBack;
    }

    private static void log(String message) {
        LogCallBack callBack = logCallBack;
        if (callBack != null) {
            callBack.onLog(message);
        }
    }

    /** The text of the code in the image at uri, or null when there is none (or the image can't be read). */
    public static String syncDecodeQRCode(Context context, Uri uri) {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
            options.inJustDecodeBounds = false;
            try (InputStream again = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(again, null, options);
            }
        } catch (IOException | SecurityException e) {
            log("syncDecodeQRCode: cannot read " + uri + ": " + e);
            return null;
        }
        if (bitmap == null) {
            log("syncDecodeQRCode: not an image: " + uri);
            return null;
        }
        String text = decode(bitmap);
        log("syncDecodeQRCode: " + (text != null ? text : "no code found"));
        return text;
    }

    /** Decodes the code in bitmap with ZXing core; null when none is found. */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
