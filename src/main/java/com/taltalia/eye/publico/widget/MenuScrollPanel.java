package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.taltalia.eye.publico.listener.OnMenuScrollListener;

import java.util.List;

/**
 * The sideways-scrolling row of menu buttons under the player. It tells its listener where it
 * has scrolled to (so that arrows at its ends can show whether there is more). Buttons may be set
 * from code ({@link #setItems}): a given number of them fill the visible width, and their clicks
 * go to one {@link OnViewClickListener}.
 */
public class MenuScrollPanel extends HorizontalScrollView {

    public interface OnViewClickListener {
        void onViewClick(View view);
    }

    private OnMenuScrollListener mScrollListener;
    private OnViewClickListener mViewClickListener;
    private int mShowNum = 5;
    private int mCustomWidth;
    private boolean mMarginMode;

    public MenuScrollPanel(Context context) {
        super(context);
    }

    public MenuScrollPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuScrollPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(OnMenuScrollListener listener) {
        this.mScrollListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mViewClickListener = listener;
    }

    /** How many buttons fill the visible width. */
    public void setShowNum(int showNum) {
        mShowNum = Math.max(1, showNum);
    }

    /** Leaves a gap around each button. */
    public void setMarginMode(boolean marginMode) {
        mMarginMode = marginMode;
    }

    /** The width (px) the buttons are sized for, when it is not the panel's own width. */
    public void setCustomWidth(int width) {
        mCustomWidth = width;
    }

    public void setItems(List<View> items) {
        setItems(items, false);
    }

    /**
     * Puts the buttons in the row, replacing those before.
     *
     * @param scrollToStart also scrolls back to the first button
     */
    public void setItems(List<View> items, boolean scrollToStart) {
        LinearLayout row = getRow();
        row.removeAllViews();
        int width = mCustomWidth > 0 ? mCustomWidth : getWidth();
        int itemWidth = width > 0 ? width / mShowNum : ViewGroup.LayoutParams.WRAP_CONTENT;
        int margin = mMarginMode && width > 0 ? itemWidth / 10 : 0;
        for (View item : items) {
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    itemWidth == ViewGroup.LayoutParams.WRAP_CONTENT ? itemWidth : itemWidth - 2 * margin,
                    itemWidth == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : itemWidth - 2 * margin);
            lp.setMargins(margin, margin, margin, margin);
            item.setOnClickListener(v -> {
                if (mViewClickListener != null) {
                    mViewClickListener.onViewClick(v);
                }
            });
            row.addView(item, lp);
        }
        if (scrollToStart) {
            scrollTo(0, 0);
        }
    }

    private LinearLayout getRow() {
        if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
            return (LinearLayout) getChildAt(0);
        }
        removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return row;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(l);
        }
    }
}
