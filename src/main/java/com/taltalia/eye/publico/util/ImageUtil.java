/*
 * Turns text into a QR code bitmap with ZXing and writes bitmaps to JPEG files. Both methods
 * report failure by their return value (null or false) instead of throwing.
 */
package com.taltalia.eye.publico.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code pictures and saving pictures.
 */
public class ImageUtil {
    private ImageUtil() {
    }

    /**
     * A black-on-white QR code of content, width by height pixels; null when it cannot be made.
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        // Empty text and non-positive sizes are turned away up front, since encode and
        // createBitmap do not accept them.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A quiet border of one module leaves more of the given size for the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are laid out row by row: with width 3, the point x 1, y 1 goes to index 1 * 3
            // + 1 = 4. The matrix is asked for at exactly width by height, so every x, y read
            // below exists.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG to dir/fileName; true when written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        // The mkdirs result is not checked; if the folder cannot be made, opening the stream
        // throws and false is returned.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            // Quality 100 is the highest JPEG setting; the stream is closed by the try block
            // whether compress succeeds or not.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
