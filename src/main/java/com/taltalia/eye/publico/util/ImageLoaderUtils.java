package com.taltalia.eye.publico.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Loads pictures into image views with Glide.
 */
public class ImageLoaderUtils {
    /**
     * Told when a picture has loaded; returns true when it showed the picture itself.
     */
    public interface OnLoaded {
        boolean onResourceReady(Drawable resource);
    }

    private ImageLoaderUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void loadImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * Loads a picture file and hands the picture to onLoaded instead of the view.
     */
    public static void loadImage(Context context, String path, ImageView imageView, OnLoaded onLoaded) {
        Glide.with(context).load(path).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (!onLoaded.onResourceReady(resource)) {
                    imageView.setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }
        });
    }

    /**
     * A small (thumbnail sized) copy of a picture file, not cached on disk.
     */
    public static void loadImageSmall(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).override(200, 200).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    /**
     * The first frame of a video (or a picture) as a thumbnail.
     */
    public static void loadThumb(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).thumbnail(0.1f).into(imageView);
    }

    /**
     * A picture held in memory (for example one read from a device).
     */
    public static void loadImg(Context context, ImageView imageView, byte[] bytes) {
        Glide.with(context).load(bytes).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}
