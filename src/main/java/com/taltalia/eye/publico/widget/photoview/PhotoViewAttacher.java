/*
 * Zoom is kept in three matrices: mBaseMatrix fits the drawable to the view according to the scale
 * type, mSuppMatrix holds the user's zoom and pan, and mDrawMatrix is their product, which is set
 * on the ImageView. Touches go to a ScaleGestureDetector for pinches and a GestureDetector for
 * pan, double tap and single tap. These post changes onto mSuppMatrix and call applyMatrix, which
 * re-places or clamps the picture and pushes the result to the view. A layout size change or a new
 * drawable rebuilds the base matrix and resets the zoom. cleanup unhooks from the view, after
 * which touches and matrix updates do nothing.
 */
package com.taltalia.eye.publico.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch to zoom (1x to 4x), drag to move the zoomed picture,
 * double tap to zoom in or back, single tap reported to an {@link OnPhotoTapListener}. The
 * picture is fitted by the chosen scale type, and zoom and move are applied on top of that.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Limits apply to mSuppMatrix alone, so 1 is the fitted size, not the drawable's pixel size.
     */
    public static final float MIN_SCALE = 1.0f;
    /**
     * Double tap zooms to this from any smaller scale.
     */
    public static final float MID_SCALE = 2.0f;
    public static final float MAX_SCALE = 4.0f;

    /**
     * Called from every applyMatrix, including resets and pans, so the factor may be unchanged.
     */
    public interface OnScaleChangeListener {
        /** @param scaleFactor the zoom now, 1 = normal size */
        void onScaleChanged(float scaleFactor);
    }

    /**
     * Gets -1, -1 when the tap falls outside the displayed picture.
     */
    public interface OnPhotoTapListener {
        /** @param x, y where the picture was tapped, as fractions (0..1) of its width and height */
        void onPhotoTap(View view, float x, float y);
    }

    private ImageView mImageView;
    /**
     * Fit of the drawable to the view; rebuilt by updateBaseMatrix only.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan on top of the fit; getScale reads it.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Base times supplementary; the matrix actually set on the view.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean mZoomable = true;
    private OnScaleChangeListener mScaleChangeListener;
    private OnPhotoTapListener mPhotoTapListener;
    private IViewHandler mViewHandler;
    /**
     * Last laid-out size; the base matrix is rebuilt only when it changes.
     */
    private int mLastWidth, mLastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        // Registered on the view's current observer; PhotoView removes and re-adds it on attach
        // and removes it on detach.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // A pinch may go down to 0.75 so the user can pinch the picture away; e.g. scale
                // 1.0 times factor 0.5 is held at 0.75, and 3.0 times 2.0 at 4.0.
                float target = Math.max(MIN_SCALE * 0.75f, Math.min(MAX_SCALE, scale * factor));
                // Scaling by target/scale about the fingers' focus keeps the point between them in
                // place.
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                float scale = getScale();
                // Pinched below normal size: snapped back to 1, and the handler is told the scale
                // reached, e.g. 0.8.
                if (scale < MIN_SCALE) {
                    setScale(MIN_SCALE);
                    if (mViewHandler != null) {
                        mViewHandler.exitPicZoomMode(scale);
                    }
                }
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning works only when zoomed in and not during a pinch.
                if (mScaleDetector.isInProgress() || getScale() <= MIN_SCALE) {
                    return false;
                }
                // The detector's distances run opposite to the finger's movement, so they are
                // negated.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mZoomable) {
                    return false;
                }
                // Toggles: below 2 it zooms to 2 about the tap, otherwise back to 1.
                setScale(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    RectF r = getDisplayRect();
                    if (r != null && r.contains(e.getX(), e.getY())) {
                        // Fractions of the displayed picture: e.g. a tap at x 150 on a rect from
                        // 100 to 300 gives 0.25.
                        mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - r.left) / r.width(), (e.getY() - r.top) / r.height());
                    } else {
                        mPhotoTapListener.onPhotoTap(mImageView, -1, -1);
                    }
                    return true;
                }
                return false;
            }
        });
        // setImageMatrix only takes effect under MATRIX; the requested fitting is done through
        // mScaleType instead.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        updateBaseMatrix();
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        this.mScaleChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.mPhotoTapListener = listener;
    }

    /**
     * The screen to tell when the zoom is pinched away; only used if it is an
     * {@link IViewHandler}.
     */
    public void setPlaybackFragmentQv(Object fragment) {
        // Any other object, or null, clears the handler.
        this.mViewHandler = fragment instanceof IViewHandler ? (IViewHandler) fragment : null;
    }

    /**
     * How the picture is fitted before zooming (FIT_CENTER by default; MATRIX is not allowed).
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX is refused because the view itself must stay on MATRIX; the same type again skips
        // the rebuild and keeps the zoom.
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != mScaleType) {
            mScaleType = scaleType;
            updateBaseMatrix();
        }
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
        // Turning zoom off also returns to normal size about the centre.
        if (!zoomable) {
            setScale(MIN_SCALE);
        }
    }

    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Length of the matrix's first column, which is the scale factor; e.g. MSCALE_X 2 with
        // MSKEW_Y 0 gives 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale) {
        if (mImageView != null) {
            // Zooms about the centre of the view.
            setScale(scale, mImageView.getWidth() / 2f, mImageView.getHeight() / 2f);
        }
    }

    private void setScale(float scale, float focusX, float focusY) {
        float current = getScale();
        // Posts the ratio to the current scale; e.g. going from 2 to 1 posts 0.5.
        mSuppMatrix.postScale(scale / current, scale / current, focusX, focusY);
        applyMatrix();
    }

    /**
     * Detaches from the ImageView; the attacher is not usable afterwards.
     */
    public void cleanup() {
        if (mImageView == null) {
            return;
        }
        mImageView.setOnTouchListener(null);
        ViewTreeObserver observer = mImageView.getViewTreeObserver();
        // removeOnGlobalLayoutListener throws on an observer that is no longer alive.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
        mSuppMatrix.reset();
        // Leaves the view showing the plain fitted picture.
        mImageView.setImageMatrix(mBaseMatrix);
        mImageView = null;
        mScaleChangeListener = null;
        mPhotoTapListener = null;
        mViewHandler = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // After cleanup, touches pass through unhandled.
        if (mImageView == null) {
            return false;
        }
        boolean handled = false;
        if (mZoomable) {
            handled = mScaleDetector.onTouchEvent(event);
        }
        handled |= mGestureDetector.onTouchEvent(event);
        // While zoomed in, the parent is asked not to take the drag, so it pans the picture
        // instead.
        if (getScale() > MIN_SCALE && v.getParent() != null) {
            // While zoomed in, the picture's parent (a pager) must not take the drag.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Touches are consumed whenever zoom or tap reporting is in use, so the detectors get the
        // whole gesture even when they returned false for its first event.
        return handled || mPhotoTapListener != null || mZoomable;
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass; only a size change rebuilds, which also resets the zoom.
        if (mImageView != null && (mImageView.getWidth() != mLastWidth || mImageView.getHeight() != mLastHeight)) {
            mLastWidth = mImageView.getWidth();
            mLastHeight = mImageView.getHeight();
            updateBaseMatrix();
        }
    }

    /**
     * Fits a new picture afresh (zoom back to normal).
     */
    void update() {
        updateBaseMatrix();
    }

    private RectF getDisplayRect() {
        // Null when detached or without a drawable; callers skip placing in that case.
        Drawable d = mImageView == null ? null : mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        // One RectF is reused, so the returned rect changes on the next call.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        Drawable d = mImageView == null ? null : mImageView.getDrawable();
        // A view not yet laid out, or a drawable without an intrinsic size, leaves the base matrix
        // as identity.
        if (d != null && mImageView.getWidth() > 0 && mImageView.getHeight() > 0
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float vw = mImageView.getWidth(), vh = mImageView.getHeight();
            float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            RectF src = new RectF(0, 0, dw, dh);
            RectF dst = new RectF(0, 0, vw, vh);
            switch (mScaleType) {
                case CENTER:
                    mBaseMatrix.postTranslate((vw - dw) / 2, (vh - dh) / 2);
                    break;
                case CENTER_CROP: {
                    // E.g. a 1000x500 view and a 500x500 picture: s = max(2, 1) = 2, so 1000x1000,
                    // moved by (0, -250).
                    float s = Math.max(vw / dw, vh / dh);
                    mBaseMatrix.postScale(s, s);
                    mBaseMatrix.postTranslate((vw - dw * s) / 2, (vh - dh * s) / 2);
                    break;
                }
                case CENTER_INSIDE: {
                    // Never enlarges; e.g. a 2000x500 picture in a 1000x500 view gets 0.5, so
                    // 1000x250 centred at y 125.
                    float s = Math.min(1f, Math.min(vw / dw, vh / dh));
                    mBaseMatrix.postScale(s, s);
                    mBaseMatrix.postTranslate((vw - dw * s) / 2, (vh - dh * s) / 2);
                    break;
                }
                case FIT_START:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                    break;
                case FIT_XY:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                    break;
                // FIT_CENTER and any other type.
                default:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                    break;
            }
        }
        // A new fit starts at normal zoom with no pan.
        mSuppMatrix.reset();
        applyMatrix();
    }

    /**
     * Keeps the zoomed picture covering the view (no empty border at the sides it overflows),
     * then shows it.
     */
    private void applyMatrix() {
        if (mImageView == null) {
            return;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF r = getDisplayRect();
        if (r != null) {
            float vw = mImageView.getWidth(), vh = mImageView.getHeight();
            float dx = 0, dy = 0;
            // Picture narrower than the view: placed by scale type (left edge, right edge or
            // centre), so a pan cannot move it sideways.
            if (r.width() <= vw) {
                if (mScaleType == ImageView.ScaleType.FIT_START) {
                    dx = -r.left;
                } else if (mScaleType == ImageView.ScaleType.FIT_END) {
                    dx = vw - r.width() - r.left;
                } else {
                    dx = (vw - r.width()) / 2 - r.left;
                }
            } else if (r.left > 0) {
                dx = -r.left;
            } else if (r.right < vw) {
                dx = vw - r.right;
            }
            if (r.height() <= vh) {
                if (mScaleType == ImageView.ScaleType.FIT_START) {
                    dy = -r.top;
                } else if (mScaleType == ImageView.ScaleType.FIT_END) {
                    dy = vh - r.height() - r.top;
                } else {
                    dy = (vh - r.height()) / 2 - r.top;
                }
            } else if (r.top > 0) {
                dy = -r.top;
            } else if (r.bottom < vh) {
                dy = vh - r.bottom;
            }
            // The correction is kept in mSuppMatrix so the next gesture starts from the clamped
            // place; the draw matrix is then rebuilt with it.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        mImageView.setImageMatrix(mDrawMatrix);
        // Fires on each apply, including ones where only the pan changed.
        if (mScaleChangeListener != null) {
            mScaleChangeListener.onScaleChanged(getScale());
        }
    }
}
