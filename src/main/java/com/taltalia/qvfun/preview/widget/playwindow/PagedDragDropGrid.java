/*
 * Shows one page of an adapter's windows as a grid of equal cells and turns pages on horizontal
 * swipes. notifyDataSetChanged rebuilds the children of currentPage, onMeasure and onLayout split
 * the grid's own size into rows x columns cells, and changePage clamps the target and wraps the
 * rebuild in the two listener calls. Touches feed both a GestureDetector for flings and a
 * drag-distance rule; setScrollable(false) turns both off.
 */
package com.taltalia.qvfun.preview.widget.playwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * The window grid of the single-device live view: one page of rows x columns windows at a time;
 * a horizontal swipe (when scrollable) shows the next or previous page.
 */
public class PagedDragDropGrid extends ViewGroup {
    private PagedGridAdapter adapter;
    private OnPageChangedListener pageChangedListener;
    private int currentPage;
    private boolean scrollable = true;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Set only in onInterceptTouchEvent, once a drag passes the touch slop and is more horizontal
     * than vertical; returning it there takes the gesture from the child.
     */
    private boolean swiping;
    private final GestureDetector gestureDetector;

    public PagedDragDropGrid(Context context) {
        this(context, null);
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mainly horizontal fling turns the page: velocityX -2000 with velocityY
                // 500 gives the next page, and a positive velocityX gives the previous one.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    changePage(velocityX < 0 ? currentPage + 1 : currentPage - 1);
                    return true;
                }
                return false;
            }
        });
    }

    public void setAdapter(PagedGridAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListener = listener;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public int currentPage() {
        return currentPage;
    }

    /** Shows page (kept within the pages) without telling the listener. */
    public void restoreCurrentPage(int page) {
        // Clamping uses the current adapter, so with no adapter set yet any page becomes 0.
        currentPage = clampPage(page);
        notifyDataSetChanged();
    }

    /** Rebuilds the windows of the current page from the adapter. */
    public void notifyDataSetChanged() {
        removeAllViews();
        if (adapter == null) return;
        // The adapter may now have fewer pages, so the page is clamped again before its items are
        // fetched.
        currentPage = clampPage(currentPage);
        int perPage = adapter.rowCount() * adapter.columnCount();
        int count = adapter.itemCountInPage(currentPage);
        for (int i = 0; i < count; i++) {
            // Position counts across pages: with 2 x 2 windows, index 1 on page 2 is position 9.
            View child = adapter.view(currentPage, i, currentPage * perPage + i);
            // addView refuses a view that already has a parent, so a view handed back while still
            // attached elsewhere is detached first.
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            addView(child);
        }
        requestLayout();
    }

    /** The view of window position, when it is on the page shown; else null. */
    public View getChildAtPos(int position) {
        if (adapter == null || position < 0) return null;
        int perPage = adapter.rowCount() * adapter.columnCount();
        // With 2 x 2 windows on page 1, position 6 gives child 2, and position 3 gives -1, so
        // null.
        int index = position - currentPage * perPage;
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    private int clampPage(int page) {
        // A pageCount of 0 still counts as one page: with 3 pages, 5 becomes 2 and -1 becomes 0.
        int pages = adapter == null ? 1 : Math.max(1, adapter.pageCount());
        return Math.max(0, Math.min(page, pages - 1));
    }

    private void changePage(int page) {
        int target = clampPage(page);
        // No listener calls and no rebuild happen when clamping keeps the page, as for a swipe
        // past the last page.
        if (target == currentPage) return;
        // Here currentPage still holds the old page; onPageChanged runs only after the new
        // children are added.
        if (pageChangedListener != null) pageChangedListener.onPageChangedBefore(target);
        currentPage = target;
        notifyDataSetChanged();
        if (pageChangedListener != null) pageChangedListener.onPageChanged(this, currentPage);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) return false;
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                }
                break;
            default:
                break;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) return super.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        // A fling the detector handled has already turned the page, so the distance rule runs only
        // when there was none.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && swiping && !handled) {
            float dx = event.getX() - downX;
            // The drag must exceed a quarter of the width: on a 1080 px grid, 300 px to the left
            // shows the next page and 200 px does nothing.
            if (Math.abs(dx) > getWidth() / 4f) {
                changePage(dx < 0 ? currentPage + 1 : currentPage - 1);
            }
            swiping = false;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (adapter == null) return;
        int cols = Math.max(1, adapter.columnCount());
        int rows = Math.max(1, adapter.rowCount());
        // Each cell gets an equal exact share and leftover pixels stay unused: 1000 px over 3
        // columns gives 333 px cells. Zero rows or columns count as one.
        int cellW = width / cols;
        int cellH = height / rows;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null) return;
        int cols = Math.max(1, adapter.columnCount());
        int rows = Math.max(1, adapter.rowCount());
        int cellW = (r - l) / cols;
        int cellH = (b - t) / rows;
        for (int i = 0; i < getChildCount(); i++) {
            // Children fill the grid row by row: with 2 columns, child 5 goes to row 2, column 1.
            int row = i / cols;
            int col = i % cols;
            // The grid stays left to right whatever the locale (the screen sets the direction).
            int left = col * cellW;
            getChildAt(i).layout(left, row * cellH, left + cellW, row * cellH + cellH);
        }
    }
}
