package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

/**
 * A round-cornered menu card with an icon in its middle; a selected or active card shows its
 * second icon.
 */
public class MyImageCardView extends CardView {

    private final ImageView mImageView;
    private int mIconRes;
    private int mSecondIconRes;
    private boolean mSecondMode;

    public MyImageCardView(Context context) {
        this(context, null);
    }

    public MyImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setRadius(8 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    /** The icon (same as {@link #setIcon}). */
    public void setImageResource(int resId) {
        setIcon(resId);
    }

    /**
     * The "active" look: the second icon on an accent background (e.g. while talking).
     */
    public void setSecondBackgroundMode(boolean secondMode) {
        mSecondMode = secondMode;
        setCardBackgroundColor(secondMode ? 0xFF1E88E5 : 0xFFFFFFFF);
        updateIcon();
    }

    public void setIcon(int resId) {
        mIconRes = resId;
        updateIcon();
    }

    /**
     * The icon shown while the card is selected; 0 keeps the first one.
     */
    public void setSecondIcon(int resId) {
        mSecondIconRes = resId;
        updateIcon();
    }

    /**
     * The card's size in pixels.
     */
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        setLayoutParams(lp);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateIcon();
    }

    private void updateIcon() {
        if (mImageView == null) {
            return;
        }
        int res = (isSelected() || mSecondMode) && mSecondIconRes != 0 ? mSecondIconRes : mIconRes;
        if (res != 0) {
            mImageView.setImageResource(res);
        }
    }
}
