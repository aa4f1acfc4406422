/*
 * Creates one child per adapter item, with no reuse of views, whenever the adapter is set or
 * reports a change, and places the children side by side, shifted left by mCurrentX. Drags move
 * mCurrentX directly. Flings and scrollTo start the OverScroller, whose positions computeScroll
 * feeds back into setCurrentX frame by frame. The scroll limit mMaxX is known only after onLayout,
 * so until the first layout every scroll is clamped to 0. Because children follow adapter order, a
 * child's index is its adapter position for taps and visibility queries.
 */
package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list laid out from left to right (the device strip above the player), scrolled and flung
 * sideways; a tap on an item goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mCurrentX;
    private int mMaxX;
    private final OverScroller mScroller;
    private final GestureDetector mGesture;

    /**
     * Both a change and an invalidation rebuild every child from the adapter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling or smooth scroll, so the list halts under the
                // finger.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the last position minus the new one, so dragging left (positive)
                // increases the offset and moves the items left.
                setCurrentX(mCurrentX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because the offset grows opposite to the finger's motion;
                // the fling is bounded to 0..mMaxX.
                mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only x is tested; the first child whose horizontal span contains the tap
                    // gets the click, and its index is used as the adapter position.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts at the beginning of the list.
        mCurrentX = 0;
        rebuild();
    }

    private void rebuild() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // Every item is created afresh with a null convert view; items without layout
                // params get wrap-content width and full height.
                View child = mAdapter.getView(i, null, this);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // getLeft is relative to the scrolled view (-mCurrentX plus the item's offset), so
            // adding mCurrentX gives the offset from the list's start. For example, left -50 at
            // mCurrentX 200 means scrolling to 150.
            scrollTo(getChildAt(position).getLeft() + mCurrentX);
        }
    }

    /**
     * How far (px) the list is scrolled from its start.
     */
    public int getCurrentX() {
        return mCurrentX;
    }

    /**
     * Scrolls smoothly so that the list is x px from its start.
     */
    public void scrollTo(int x) {
        int target = Math.max(0, Math.min(x, mMaxX));
        mScroller.startScroll(mCurrentX, 0, target - mCurrentX, 0, 250);
        postInvalidateOnAnimation();
    }

    private void setCurrentX(int x) {
        // Layout is requested only when the clamped offset really changes, and that layout is what
        // moves the children.
        int clamped = Math.max(0, Math.min(x, mMaxX));
        if (clamped != mCurrentX) {
            mCurrentX = clamped;
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // True while an animation runs; each frame asks for another until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            setCurrentX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public int getFirstVisiblePosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getRight() > 0) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getLastVisiblePosition() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getLeft() < getWidth()) {
                return i;
            }
        }
        return getChildCount() - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // EXACTLY uses the given height; otherwise the height is the tallest child, limited by the
        // AT_MOST size.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : Math.min(maxHeight, heightMode == MeasureSpec.AT_MOST ? heightSize : maxHeight);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        // The scroll limit is the width of all items beyond the visible width, e.g. 5 items of 120
        // px in 400 px give 200; when all items fit it is 0.
        mMaxX = Math.max(0, total - (r - l));
        if (mCurrentX > mMaxX) {
            mCurrentX = mMaxX;
        }
        int left = -mCurrentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(left, 0, left + w, child.getMeasuredHeight());
            left += w;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The gesture detector sees every event after the children had their chance, so scrolls
        // and taps work even when a child consumes the touch.
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }
}
