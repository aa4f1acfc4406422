package com.taltalia.eye.publico.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that can be zoomed and moved with the fingers (see {@link PhotoViewAttacher}).
 */
public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mAttacher != null) {
            // A new picture is fitted afresh.
            mAttacher.update();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The window's observer already holds the attacher on the first attach (merged from the
        // constructor's registration); it is added only once.
        getViewTreeObserver().removeOnGlobalLayoutListener(mAttacher);
        getViewTreeObserver().addOnGlobalLayoutListener(mAttacher);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The window may outlive this view: its observer must not keep the attacher (and this view).
        getViewTreeObserver().removeOnGlobalLayoutListener(mAttacher);
        super.onDetachedFromWindow();
    }
}
