package com.taltalia.eye.publico.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

/**
 * Starts the picture cropping screen ({@link UCropActivity}): the picture at the source uri is
 * cropped to the aspect ratio asked for (the user moves the frame) and written to the destination
 * uri, at most the size asked for. The result comes back to onActivityResult with
 * {@link #REQUEST_CROP} and RESULT_OK, the output uri in {@link #EXTRA_OUTPUT_URI}.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_INPUT_URI = "com.taltalia.eye.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.taltalia.eye.ucrop.OutputUri";
    static final String EXTRA_ASPECT_X = "com.taltalia.eye.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.taltalia.eye.ucrop.AspectRatioY";
    static final String EXTRA_MAX_WIDTH = "com.taltalia.eye.ucrop.MaxSizeX";
    static final String EXTRA_MAX_HEIGHT = "com.taltalia.eye.ucrop.MaxSizeY";

    private final Bundle mExtras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mExtras.putParcelable(EXTRA_INPUT_URI, source);
        mExtras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        mExtras.putFloat(EXTRA_ASPECT_X, x);
        mExtras.putFloat(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        mExtras.putInt(EXTRA_MAX_WIDTH, width);
        mExtras.putInt(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        mExtras.putAll(options.getOptionBundle());
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(mExtras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * How the cropping screen looks and how the result is written.
     */
    public static class Options {
        static final String EXTRA_COMPRESS_FORMAT = "com.taltalia.eye.ucrop.CompressionFormatName";
        static final String EXTRA_SHOW_GRID = "com.taltalia.eye.ucrop.ShowCropGrid";
        static final String EXTRA_STATUS_BAR_COLOR = "com.taltalia.eye.ucrop.StatusBarColor";
        static final String EXTRA_TOOLBAR_COLOR = "com.taltalia.eye.ucrop.ToolbarColor";
        static final String EXTRA_TOOLBAR_WIDGET_COLOR = "com.taltalia.eye.ucrop.ToolbarWidgetColor";
        static final String EXTRA_CANCEL_DRAWABLE = "com.taltalia.eye.ucrop.ToolbarCancelDrawable";
        static final String EXTRA_CROP_DRAWABLE = "com.taltalia.eye.ucrop.ToolbarCropDrawable";
        static final String EXTRA_TITLE = "com.taltalia.eye.ucrop.ToolbarTitleText";
        static final String EXTRA_HIDE_BOTTOM_CONTROLS = "com.taltalia.eye.ucrop.HideBottomControls";
        static final String EXTRA_FRAME_COLOR = "com.taltalia.eye.ucrop.CropFrameColor";
        static final String EXTRA_ROOT_BACKGROUND = "com.taltalia.eye.ucrop.UcropRootViewBackgroundColor";

        private final Bundle mBundle = new Bundle();

        Bundle getOptionBundle() {
            return mBundle;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            mBundle.putString(EXTRA_COMPRESS_FORMAT, format.name());
        }

        public void setShowCropGrid(boolean show) {
            mBundle.putBoolean(EXTRA_SHOW_GRID, show);
        }

        public void setStatusBarColor(int color) {
            mBundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        public void setToolbarColor(int color) {
            mBundle.putInt(EXTRA_TOOLBAR_COLOR, color);
        }

        public void setToolbarWidgetColor(int color) {
            mBundle.putInt(EXTRA_TOOLBAR_WIDGET_COLOR, color);
        }

        public void setToolbarCancelDrawable(int drawable) {
            mBundle.putInt(EXTRA_CANCEL_DRAWABLE, drawable);
        }

        public void setToolbarCropDrawable(int drawable) {
            mBundle.putInt(EXTRA_CROP_DRAWABLE, drawable);
        }

        public void setToolbarTitle(String title) {
            mBundle.putString(EXTRA_TITLE, title);
        }

        /** Only the crop frame, no rotate/scale controls under it (this screen has none anyway). */
        public void setHideBottomControls(boolean hide) {
            mBundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
        }

        public void setCropFrameColor(int color) {
            mBundle.putInt(EXTRA_FRAME_COLOR, color);
        }

        public void setRootViewBackgroundColor(int color) {
            mBundle.putInt(EXTRA_ROOT_BACKGROUND, color);
        }
    }
}
