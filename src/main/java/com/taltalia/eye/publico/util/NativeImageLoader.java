package com.taltalia.eye.publico.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local pictures (type 0) and first frames of local videos (type 1) as bitmaps, scaled
 * down to a requested size, with a memory cache keyed by path and size.
 */
public class NativeImageLoader {

    private static final int TYPE_VIDEO = 1;

    private static volatile NativeImageLoader instance;

    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface NativeImageCallBack {
        /**
         * Called on the main thread once the bitmap of path is loaded (null if it could not be).
         */
        void onImageLoader(Bitmap bitmap, String path);
    }

    private NativeImageLoader() {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public static NativeImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeImageLoader.class) {
                if (instance == null) {
                    instance = new NativeImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * @param type     0 picture, 1 video (its first frame)
     * @param path     local file path
     * @param point    target size (x width, y height) to scale down to; null for the full size
     * @param callBack gets the bitmap when it was not cached
     * @return the cached bitmap at once, or null while it loads
     */
    /**
     * The same, at full size (thumbnail false) or scaled down to a 320 x 320 thumbnail.
     */
    public Bitmap loadNativeImage(final int type, final String path, final boolean thumbnail, final NativeImageCallBack callBack) {
        return loadNativeImage(type, path, thumbnail ? new Point(320, 320) : null, callBack);
    }

    public Bitmap loadNativeImage(final int type, final String path, final Point point, final NativeImageCallBack callBack) {
        if (path == null) {
            return null;
        }
        final String key = point == null ? path : path + "#" + point.x + "x" + point.y;
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        executor.execute(() -> {
            Bitmap loaded = type == TYPE_VIDEO ? decodeVideoFrame(path, point) : decodeImage(path, point);
            if (loaded != null) {
                memoryCache.put(key, loaded);
            }
            if (callBack != null) {
                mainHandler.post(() -> callBack.onImageLoader(loaded, path));
            }
        });
        return null;
    }

    private static Bitmap decodeImage(String path, Point point) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (point != null && point.x > 0 && point.y > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = computeScale(options.outWidth, options.outHeight, point.x, point.y);
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap decodeVideoFrame(String path, Point point) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null && point != null && point.x > 0 && point.y > 0) {
                int scale = computeScale(frame.getWidth(), frame.getHeight(), point.x, point.y);
                if (scale > 1) {
                    Bitmap scaled = Bitmap.createScaledBitmap(frame, frame.getWidth() / scale, frame.getHeight() / scale, true);
                    if (scaled != frame) {
                        frame.recycle();
                    }
                    return scaled;
                }
            }
            return frame;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Largest power of two that keeps the image at least as large as the target.
     */
    private static int computeScale(int width, int height, int reqWidth, int reqHeight) {
        int scale = 1;
        if (width <= 0 || height <= 0) {
            return scale;
        }
        while (width / (scale * 2) >= reqWidth && height / (scale * 2) >= reqHeight) {
            scale *= 2;
        }
        return scale;
    }
}
