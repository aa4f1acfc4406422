/*
 * Decodes bitmaps from files, resolves album picks to a readable file path and saves photos
 * upright. amendRotatePhoto loads a photo through the sampled getBitmap, scales it to
 * COMPRESS_MAX_SIDE, turns it by the EXIF orientation of the source file and writes a JPEG, using
 * QvFileUtils for the output directory. Missing files and I/O errors give null or "" rather than
 * an exception.
 */
package com.taltalia.qvlib.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap loading and photo helpers.
 */
public class QvImageUtils {
    /**
     * The longest side, in pixels, allowed for a compressed photo.
     */
    public static final int COMPRESS_MAX_SIDE = 1080;

    public static Bitmap getBitmap(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the file scaled down (by powers of two) to about the requested size.
     */
    public static Bitmap getBitmap(File file, int reqWidth, int reqHeight) {
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled; no pixels are loaded.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            // The sample doubles while the halved image still covers both requested sizes, so the
            // result is never smaller than asked: 4000 x 3000 with 1080 x 1080 stops at 2 and
            // decodes 2000 x 1500, since 4 would give 1000 x 750.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * The file path of a picture chosen from the album. Content that has no file path is copied
     * into the cache and that copy's path returned; null when it cannot be read.
     */
    public static String getAlbumPicturePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // A file URI already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // A null cursor is allowed in try-with-resources; close is then skipped and the copy
        // fallback below runs.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    // The DATA path is used only if this process can read it; otherwise the
                    // content is copied.
                    if (path != null && new File(path).canRead()) {
                        return path;
                    }
                }
            }
        } catch (RuntimeException e) {
            LogUtil.printStackTrace(e);
        }
        // Each copy gets a new millisecond-stamped name in the cache, with a .jpg extension
        // whatever the content type.
        File copy = new File(context.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }

    /**
     * Writes the photo upright (turned by its EXIF orientation) as a JPEG into outDir and returns
     * the new path; "" on failure. With compress the photo is first scaled down so that its
     * longer side is at most {@link #COMPRESS_MAX_SIDE} px. The original file is left alone.
     */
    public static String amendRotatePhoto(String originPath, boolean compress, String outDir) {
        // Sampling only comes near the limit and keeps the image at least as large, so the exact
        // scaling below follows.
        Bitmap bitmap = compress && originPath != null
                ? getBitmap(new File(originPath), COMPRESS_MAX_SIDE, COMPRESS_MAX_SIDE) : getBitmap(originPath);
        if (bitmap == null) {
            return "";
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (compress && side > COMPRESS_MAX_SIDE) {
            // Continuing the 2000 x 1500 example: scale 0.54 gives 1080 x 810.
            float scale = (float) COMPRESS_MAX_SIDE / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        // The orientation comes from the source file's EXIF because the decoded bitmap carries
        // none; mirrored or unknown values leave it unturned, and an unreadable EXIF keeps degree
        // 0.
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(originPath);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        }
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // Rotating after scaling works on fewer pixels; 90 and 270 swap width and height.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (!QvFileUtils.createOrExistsDir(outDir)) {
            return "";
        }
        // Named by the current time in milliseconds inside outDir.
        File out = new File(outDir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            return "";
        }
        return out.getAbsolutePath();
    }
}
