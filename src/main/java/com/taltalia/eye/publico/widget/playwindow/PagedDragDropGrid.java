package com.taltalia.eye.publico.widget.playwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.listener.OnHideOrShowListener;
import com.taltalia.eye.publico.util.ScreenUtils;

/**
 * The play-window area: a horizontally paged {@link DragDropGrid}, one page per screen of
 * windows. Pages change by fling ({@link #ScrollRightOrLeft(float)}), by {@link #scrollToPage}
 * or, when scrolling is allowed, by dragging.
 */
public class PagedDragDropGrid extends HorizontalScrollView {

    /**
     * Set when a page was restored with {@link #restoreCurrentPage(int)} (or by the caller); the
     * next layout scrolls to that page and clears it.
     */
    public static boolean activePageRestored;
    private static final int FLING_VELOCITY = 500;

    private final DragDropGrid grid;
    private final GestureDetector tapDetector;
    private PagedDragDropGridAdapter adapter;
    private OnHideOrShowListener mHideOrShowListener;
    private OnPageChangedListener pageChangedListener;
    private int activePage = 0;
    private boolean mIsScrollable;

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        grid = new DragDropGrid(context);
        grid.setContainer(this);
        addView(grid);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // With a single column the window taps have no other use: they show/hide the menus.
                if (adapter != null && adapter.columnCount() == 1 && mHideOrShowListener != null) {
                    mHideOrShowListener.showOrHide();
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        grid.setAdapter(adapter);
    }

    /**
     * Rebuilds the windows from the adapter.
     *
     * @param needChange whether the pages can be changed by dragging (also for a dragged window)
     */
    public void notifyDataSetChanged(boolean needChange) {
        setScrollAble(needChange);
        grid.setScrollAble(needChange);
        grid.notifyDataSetChanged();
    }

    public void setScrollAble(boolean able) {
        mIsScrollable = able;
    }

    /**
     * Window at the given global position, null when there is none.
     */
    public View getChildAtPos(int pos) {
        return grid.getCellAt(pos);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        grid.setOnItemClickListener(itemClickListener);
    }

    public void setOnGestureDetectorListener(DragDropGrid.OnGestureDetectorListener listener) {
        grid.setOnGestureDetectorListener(listener);
    }

    public void setGestureScanner(GestureDetector gestureScanner) {
        grid.setGestureScanner(gestureScanner);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.pageChangedListener = listener;
    }

    public void setHideOrShowListener(OnHideOrShowListener hideOrShowListener) {
        mHideOrShowListener = hideOrShowListener;
    }

    public OnHideOrShowListener getHideOrShowListener() {
        return mHideOrShowListener;
    }

    /**
     * Whether a dragged window shows the delete zone (the selected window can be deleted).
     */
    public void setIsPopDeleteView(boolean isPopDeleteView) {
        grid.setIsPopDeleteView(isPopDeleteView);
    }

    public void setLongClickEnable(boolean longClickEnable) {
        grid.setLongClickEnable(longClickEnable);
    }

    public void setEnableSwap(boolean enable) {
        grid.setEnableSwap(enable);
    }

    public int currentPage() {
        return activePage;
    }

    boolean canScrollToNextPage() {
        return adapter != null && activePage + 1 < adapter.pageCount();
    }

    boolean canScrollToPreviousPage() {
        return activePage - 1 >= 0;
    }

    void scrollLeft() {
        if (canScrollToPreviousPage()) {
            scrollToPage(activePage - 1, true);
        }
    }

    void scrollRight() {
        if (canScrollToNextPage()) {
            scrollToPage(activePage + 1, true);
        }
    }

    /**
     * A fling faster than 500 px/s turns the page: to the left (negative velocity) shows the next
     * page. Returns whether the fling was used.
     */
    public boolean ScrollRightOrLeft(float velocityX) {
        if (velocityX < -FLING_VELOCITY) {
            scrollRight();
            return true;
        }
        if (velocityX > FLING_VELOCITY) {
            scrollLeft();
            return true;
        }
        return false;
    }

    /**
     * Scrolls to the page (one view width per page) and reports the change.
     */
    public void scrollToPage(int page, boolean smooth) {
        int newX = page * getMeasuredWidth();
        int oldPage = activePage;
        if (oldPage != page && pageChangedListener != null) {
            pageChangedListener.onPageHandChangeBefore(oldPage, page);
        }
        if (smooth) {
            smoothScrollTo(newX, 0);
        } else {
            scrollTo(newX, 0);
        }
        if (oldPage != page) {
            activePage = page;
            post(() -> {
                if (pageChangedListener != null) {
                    pageChangedListener.onPageHandChanged(oldPage, page);
                }
            });
            if (ScreenUtils.isLandscape(getContext())) {
                int playWindowWidth = AppVariate.getPlayWindowWidth();
                // The windows size themselves from the stored play width: keep it in step.
                if (playWindowWidth > 0 && getMeasuredWidth() > 0 && playWindowWidth != getMeasuredWidth()) {
                    AppVariate.setPlayWindowWidth(getMeasuredWidth());
                    notifyDataSetChanged(mIsScrollable);
                }
            }
        }
    }

    /**
     * Remembers the page to show; the next layout scrolls there.
     */
    public void restoreCurrentPage(int page) {
        activePage = page;
        activePageRestored = true;
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Several fingers belong to the windows (zoom); no paging without scrolling allowed.
        if (!mIsScrollable || ev.getPointerCount() > 1) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIsScrollable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        grid.setPageWidth(width);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        grid.measure(unspecified, unspecified);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY
                || (heightMode == MeasureSpec.AT_MOST && !ScreenUtils.isPortrait(getContext()))) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Portrait: as high as the windows need (they size themselves from the screen),
            // 4:3 while there are none.
            height = grid.getContentHeight() > 0 ? grid.getContentHeight() : width * 3 / 4;
        }
        grid.measure(MeasureSpec.makeMeasureSpec(grid.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        grid.layout(0, 0, grid.getMeasuredWidth(), b - t);
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Screen y of the bottom of the windows; popups over the play area are placed from it.
        Constants.gridBottomPos = location[1] + (b - t);
        // After a restore, or when the page width changed (rotation), show the current page.
        if (activePageRestored || changed) {
            activePageRestored = false;
            scrollTo(activePage * (r - l), 0);
        }
    }
}
