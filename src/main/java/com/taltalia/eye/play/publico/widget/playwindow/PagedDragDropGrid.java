/*
 * Pages a single DragDropGrid of play windows horizontally inside a HorizontalScrollView, one page
 * per measured width of this view, and decides for each touch whether a horizontal drag belongs to
 * paging or to the video surface beneath it. onInterceptTouchEvent reads the current PlayWindow
 * from a PlayAdapter and looks up that window's SubChannel in a static map shared by every
 * instance. It then routes events through one of two scroll detectors, which intercept when an
 * unzoomed surface already sits at the edge in the drag direction. For a device whose
 * isVdpDevice() is true, shown in a single window, swipes are instead recorded in mIsScrollState
 * and reported as onLeft or onRight when the finger lifts, or are intercepted at the first or last
 * channel. Page changes go through scrollToPage, which notifies the page listener before scrolling
 * and updates activePage in a posted runnable; a page saved by restoreCurrentPage is applied by
 * the next onLayout.
 */
package com.taltalia.eye.play.publico.widget.playwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.ui.adapter.PlayAdapter;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.listener.OnHideOrShowListener;
import com.taltalia.eye.publico.util.BarUtils;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.util.concurrent.ConcurrentHashMap;

public class PagedDragDropGrid extends HorizontalScrollView implements PagedContainer {

    /**
     * Static, so one restore request is shared by every instance: restoreCurrentPage sets it, and
     * the first instance to run onLayout afterwards clears it and jumps to its own activePage.
     */
    public static boolean activePageRestored;
    /**
     * Values of mIsScrollState: 1 makes ACTION_UP call onRight and 2 makes it call onLeft;
     * SCROLL_LEFT & SCROLL_RIGHT, which is 2 & 1 = 0, is the idle value.
     */
    public static final int SCROLL_RIGHT = 0x01;
    public static final int SCROLL_LEFT = 0x01 << 1;
    /**
     * Static, so window positions map to their SubChannel across every instance; filled by
     * setCurrentChannel, rearranged by swapChannel and read by onInterceptTouchEvent with the play
     * window's current position.
     */
    private static volatile ConcurrentHashMap<Integer, SubChannel> mSubchannelMap = new ConcurrentHashMap<>();
    /**
     * Minimum x travel since ACTION_DOWN, in getX units, before a single-window VDP swipe in a
     * non-zero play mode is recorded as a direction.
     */
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * ScrollRightOrLeft turns a velocity beyond plus or minus this value into a page change.
     */
    private static final int FLING_VELOCITY = 500;
    private PagedDragDropGridAdapter adapter;
    /**
     * The only child this view adds; each page is a slice of it one measured width of this view
     * wide.
     */
    private DragDropGrid grid;
    /**
     * Zero-based; set later by a posted runnable in scrollToPage, or directly by
     * restoreCurrentPage.
     */
    private int activePage = 0;
    /**
     * When false, onTouchEvent returns false so this view never scrolls itself on touch; set
     * through setScrollAble or either notifyDataSetChanged.
     */
    private boolean mIsScrollable;
    /**
     * Fed every event in dispatchTouchEvent, before the children, so a confirmed single tap is
     * noticed even when a child consumes it.
     */
    private GestureDetector mGestureDetector;
    private OnHideOrShowListener mHideOrShowListener;
    private DragDropGrid.OnGestureDetectorListener GestureDetectorListener;
    /**
     * The channel of the touched window, refreshed from mSubchannelMap on each event reaching the
     * PlayAdapter path and also set by setCurrentChannel; the VDP detector reads its device.
     */
    private SubChannel subChannel;
    private OnItemClickListener itemClickListener;
    private OnPageChangedListener pageChangedListener;
    private OnScrollLeftOrRightListener onScrollLeftOrRightListener;
    private GestureDetector gestureScanner;
    /**
     * Volatile because it is written by the VDP detector and the intercept path and read on
     * ACTION_UP; starts at the idle value 0.
     */
    private volatile int mIsScrollState = SCROLL_LEFT & SCROLL_RIGHT;
    private int xmlRes;
    /**
     * Padding of a play cell in pixels, read in init; the detectors count an edge as reached when
     * the surface is within this plus one pixel of it.
     */
    private int mPlayCellPadding;
    private MyGLSurfaceView mSurfaceView;
    /**
     * Field initializers run after the super constructor, so getContext() is already valid here.
     * onScroll returns true, making onInterceptTouchEvent steal the drag for paging, only when the
     * surface is unzoomed and flush with the edge it is dragged toward; otherwise the superclass
     * returns false and the child keeps the events.
     */
    private GestureDetector mScrollGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // The finger moved left when the first x exceeds the current x, which is treated as a
            // move toward the next window.
            boolean isRightScroll = e1.getX() - e2.getX() > 0;
            //当放大倍数>1时，表示画面不完整，画面可以左右滑动，且左右滑动不会影响切页面
            if (mSurfaceView != null && mSurfaceView.currentScale <= 1) {
                if (isRightScroll) {  //Right，当右侧滑动超过窗口的右边界时，切到下一窗口
                    int right = mSurfaceView.getRight();
                    ViewGroup parent = (ViewGroup) mSurfaceView.getParent();
                    // Example: with a padding of 4 px, a surface right edge of 1076 against a
                    // parent right of 1080 gives 4 <= 5, so the drag is intercepted.
                    boolean b = Math.abs(right - parent.getRight()) <= mPlayCellPadding + 1;
                    if (b) {
                        return true;
                    }
                } else {   //Left，当左侧滑动超过窗口的左边界时，切到上一窗口
                    int left = mSurfaceView.getLeft();
                    // getLeft is relative to the parent, so a value within the padding plus one of
                    // 0 means the surface sits at the parent's left side.
                    boolean b = Math.abs(left) <= mPlayCellPadding + 1;
                    if (b) {
                        return true;
                    }
                }
            } else {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    });
    /**
     * Used for a single-window VDP device. Rather than paging, it records in mIsScrollState which
     * way a swipe at the surface edge should switch channel and returns false so the child keeps
     * the events; it returns true only when the channel is already the last or first for that
     * direction.
     */
    private GestureDetector mScrollGestureDetectorVdp = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            boolean isRightScroll = e1.getX() - e2.getX() > 0;

            // Reached only with a non-null subChannel, because onInterceptTouchEvent routes here
            // only after checking it.
            Device device = subChannel.getDevice();
            // Channel numbers are compared as one-based: 1 is the first and the sub-channel list
            // size the last, so with four sub-channels a rightward swipe on channel 4 is
            // intercepted.
            int channelNo = device.getCurrentChannelNo();
            //当放大倍数>1时，表示画面不完整，画面可以左右滑动，且左右滑动不会影响切页面
            if (mSurfaceView != null && mSurfaceView.currentScale <= 1) {

                if (isRightScroll) {  //Right，当右侧滑动超过窗口的右边界时，切到下一窗口
                    int right = mSurfaceView.getRight();
                    // A right edge further than padding plus one from the parent's right means the
                    // surface is not at the edge, so nothing is recorded and the child gets the
                    // event.
                    if (mSurfaceView.getParent() != null
                            && Math.abs(right - ((ViewGroup) mSurfaceView.getParent()).getRight()) > mPlayCellPadding + 1) {
                        return false;
                    }
                    //已是最后一个通道时拦截事件
                    if (channelNo == device.getSubChannelList().size()) {
                        return true;
                    }
                    // Reported as onRight when onInterceptTouchEvent sees ACTION_UP.
                    mIsScrollState = SCROLL_RIGHT;
                } else {   //Left，当左侧滑动超过窗口的左边界时，切到上一窗口
                    int left = mSurfaceView.getLeft();
                    // Away from the left edge nothing is recorded and false is still returned
                    // below.
                    boolean b = Math.abs(left) <= mPlayCellPadding + 1;
                    if (b) {
                        //已是第一个通道时拦截事件
                        if (channelNo == 1) {
                            return true;
                        }
                        mIsScrollState = SCROLL_LEFT;
                    }
                }
                return false;
            } else {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        }
    });
    /**
     * X of the last ACTION_DOWN, recorded only on the non-zero play mode single-window VDP path
     * and compared with each ACTION_MOVE there.
     */
    private float initialX;
    /**
     * While true, onLayout and scrollToPage return at once, so neither layout nor page changes
     * while a child is long-pressed.
     */
    public volatile boolean isChildOnLongClicked = false;

    /**
     * Every constructor runs the same steps in order: scroll style, grid creation, tap detector,
     * padding. Those taking an AttributeSet read the background first so initGrid can apply it;
     * the others leave xmlRes at 0. Constructors given an adapter only store it; the grid receives
     * one through setAdapter.
     */
    public PagedDragDropGrid(Context context) {
        super(context);
        initPagedScroll();
        initGrid();
        initListener();
        init();
    }

    public PagedDragDropGrid(Context context, PagedDragDropGridAdapter adapter) {
        super(context);
        this.adapter = adapter;
        initPagedScroll();
        initGrid();
        initListener();
        init();
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(attrs);
        initPagedScroll();
        initGrid();
        initListener();
        init();
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs, PagedDragDropGridAdapter adapter) {
        super(context, attrs);
        setBackground(attrs);
        this.adapter = adapter;
        initPagedScroll();
        initGrid();
        initListener();
        init();
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackground(attrs);
        initPagedScroll();
        initGrid();
        initListener();
        init();
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs, int defStyle, PagedDragDropGridAdapter adapter) {
        super(context, attrs, defStyle);
        setBackground(attrs);
        this.adapter = adapter;
        initPagedScroll();
        initGrid();
        initListener();
        init();
    }

    private void init() {
        mPlayCellPadding = getContext().getResources().getDimensionPixelSize(R.dimen.play_play_cell_windows_padding);
    }

    private void initGrid() {
        grid = new DragDropGrid(getContext());
        // xmlRes must already be set by setBackground; for the constructors without attributes it
        // is 0, which clears the grid's background.
        grid.setBackgroundResource(xmlRes);
        addView(grid);
    }

    private void initListener() {
        // A confirmed single tap in a one-column layout toggles the listener from
        // setHideOrShowListener, which must be set beforehand; the super result is returned, and
        // dispatchTouchEvent ignores it anyway.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (adapter != null && adapter.columnCount() == 1) {
                    mHideOrShowListener.showOrHide();
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    private void setBackground(AttributeSet attrs) {
        // Yields 0 when the layout has no android:background attribute.
        xmlRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", 0);
    }

    /**
     * Negative velocity, a leftward fling, goes to the next page and positive to the previous:
     * -800 calls scrollRight and returns true, while 300 or -300 returns false. The canScroll
     * checks still refuse a move past either end.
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

    @Override
    public boolean canScrollToNextPage() {
        // Needs a non-null adapter. With 3 pages, page 1 can move on (2 < 3) and page 2 cannot (3
        // < 3 is false); activePage is the value before any posted page change.
        return ((activePage + 1) < adapter.pageCount());
    }

    @Override
    public boolean canScrollToPreviousPage() {
        return ((activePage - 1) >= 0);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public int currentPage() {
        return activePage;
    }

    @Override
    public void disableScroll() {
        // Stops this view and its ancestors from intercepting for the rest of the current gesture;
        // enableScroll clears the flag.
        this.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGestureDetector != null) {
            // Fed before dispatch with its result ignored, so tap detection never changes which
            // view receives the event.
            mGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void enableScroll() {
        this.requestDisallowInterceptTouchEvent(false);
    }

    public View getChildAtPos(int pos) {
        return grid.getChildAt(pos);
    }

    public View getChildAtPosAfterRemoveThis(int pos) {
        // Detached from the grid before being returned, so the caller can add it to another
        // parent.
        View view = getChildAtPos(pos);
        grid.removeView(view);

        return view;
    }

    public DragDropGrid getGrid() {
        return grid;
    }

    public OnHideOrShowListener getHideOrShowListener() {
        return mHideOrShowListener;
    }

    public int getPositionByPageAndIndex(int page, int index) {
        return grid.positionOfItem(page, index);
    }

    public int[] getWindowLocation() {
        // {0, 0} is what a caller gets when there is no grid.
        int[] location = new int[]{0, 0};
        if (grid == null) {
            return location;
        }
        grid.getLocationInWindow(location);
        return location;
    }

    public void initPagedScroll() {
        // Overlay scrollbars take no layout space, and over-scroll is turned off so no edge effect
        // shows at the first or last page.
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
    }

    /**
     * 子控件是否处于双击状态
     */
    public boolean isChildDoubleTap() {
        return grid.isDoubleTap();
    }

    public boolean isChildOnLongClicked() {
        return isChildOnLongClicked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Called for every event so the base class keeps tracking the gesture even when this
        // method returns its own decision; the result here is discarded.
        super.onInterceptTouchEvent(ev);
        int pointerCount = ev.getPointerCount();
        //多指手势交给子控件处理，ScrollView不拦截
        if (pointerCount > 1) {
            return false;
        }

        // Only a PlayAdapter yields a PlayWindow; other adapters fall through to plain
        // HorizontalScrollView interception.
        if (adapter instanceof PlayAdapter) {
            final PlayWindow playWindow = ((PlayAdapter) adapter).getPlayWindow();
            int currentPosition = playWindow.getCurrentPosition();
            // Null when no channel was set for this position, which selects the non-VDP paths
            // below.
            subChannel = mSubchannelMap.get(currentPosition);
            // Play mode 0 consults the surface at the current position; any other mode handles
            // only the single-window VDP case and otherwise falls through.
            if (playWindow.getPlayMode() == 0) {
                MyGLSurfaceView surfaceView = PlayWindowHelper.getSvPlayView(currentPosition, playWindow);
                //surfaceView可能已被释放，需要判空
                if (surfaceView != null) {
                    mSurfaceView = surfaceView;
                    // A zoomed surface keeps every event so it can be panned.
                    if (mSurfaceView.currentScale > 1) {
                        return false;
                    }
                    // The swipe recorded by the VDP detector is reported when the finger lifts and
                    // the state reset to idle, before the lift is passed to the detector.
                    if (subChannel != null && subChannel.getDevice().isVdpDevice() && playWindow.getWindowNum() == 1) {
                        if (ev.getAction() == MotionEvent.ACTION_UP) {
                            if (mIsScrollState == SCROLL_RIGHT) {
                                if (onScrollLeftOrRightListener != null) {
                                    onScrollLeftOrRightListener.onRight();
                                }
                            } else if (mIsScrollState == SCROLL_LEFT) {
                                if (onScrollLeftOrRightListener != null) {
                                    onScrollLeftOrRightListener.onLeft();
                                }
                            }
                            mIsScrollState = SCROLL_LEFT & SCROLL_RIGHT;
                        }
                        return mScrollGestureDetectorVdp.onTouchEvent(ev);
                    } else {
                        // Any other device, or a layout with more than one window, pages only when
                        // the surface edge is reached.
                        return mScrollGestureDetector.onTouchEvent(ev);
                    }
                } else {
                    // No surface was found, so mSurfaceView keeps its value from an earlier event;
                    // when that is null both detectors return false.
                    if (subChannel != null && subChannel.getDevice().isVdpDevice() && playWindow.getWindowNum() == 1) {
                        return mScrollGestureDetectorVdp.onTouchEvent(ev);
                    }
                    return mScrollGestureDetector.onTouchEvent(ev);
                }

            } else {
                // Here the direction also comes from raw travel since ACTION_DOWN, so a swipe is
                // recorded without needing a surface at an edge.
                if (subChannel != null && subChannel.getDevice().isVdpDevice() && playWindow.getWindowNum() == 1) {
                    if (ev.getAction() == MotionEvent.ACTION_UP) {
                        if (mIsScrollState == SCROLL_RIGHT) {
                            if (onScrollLeftOrRightListener != null) {
                                onScrollLeftOrRightListener.onRight();
                            }
                        } else if (mIsScrollState == SCROLL_LEFT) {
                            if (onScrollLeftOrRightListener != null) {
                                onScrollLeftOrRightListener.onLeft();
                            }
                        }
                        mIsScrollState = SCROLL_LEFT & SCROLL_RIGHT;
                    }else if (ev.getAction() == MotionEvent.ACTION_MOVE){
                        float currentX = ev.getX();
                        float diffX = currentX - initialX;

                        // Example: a DOWN at x 500 and a MOVE at 620 gives 120 > 100 with the
                        // finger moving right, recorded as SCROLL_LEFT; a MOVE at 560 records
                        // nothing yet.
                        if (Math.abs(diffX) > SWIPE_THRESHOLD) {
                            if (diffX > 0) {
                                //sliding right
                                mIsScrollState = SCROLL_LEFT;
                            } else {
                                //sliding left
                                mIsScrollState = SCROLL_RIGHT;
                            }
                        }
                    }else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        initialX = ev.getX();
                    }
                    return mScrollGestureDetectorVdp.onTouchEvent(ev);
                }
            }
        }


        // Reached for adapters other than PlayAdapter and for non-zero play modes without a
        // single-window VDP device.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Skipped while a child is long-pressed so the grid does not move under the drag.
        if (isChildOnLongClicked) {
            return;
        }
        int longSideLength;
        int shortSideLength;
        // A half-open folding screen uses the stored expanded straight-screen lengths in place of
        // the normal screen lengths.
        if (Constants.isFoldingHalfOpen){
            longSideLength = SpUtil.getInstance().getExpandStraightScreenLong();
            shortSideLength = SpUtil.getInstance().getExpandStraightScreenShort();
        }else {
            longSideLength = SpUtil.getInstance().getScreenLongSideLength();
            shortSideLength = SpUtil.getInstance().getScreenShortSideLength();
        }

        int titleHeight = (int) getContext().getResources().getDimension(R.dimen.title_height);
        int bottomMenuHeight = (int) getResources().getDimension(R.dimen.bottom_menu_height);

        // In portrait the grid takes this view's own height, and the shared gridBottomPos is the
        // title height plus half the space left after the bottom menu and the long side, plus the
        // long side, 12 dp and the status bar height.
        boolean post = ScreenUtils.isPortrait(getContext());
        if (post) {
            shortSideLength = getHeight();
            Constants.gridBottomPos = titleHeight + (b - t - bottomMenuHeight - longSideLength) / 2 + longSideLength
                + ConvertUtils.dp2px(getContext(), 12f) + BarUtils.getStatusBarHeight();

        }else{
            Constants.gridBottomPos = shortSideLength;
            // A bar above the grid (the playback tab's record / picture switch) leaves it less than
            // the short side: the rows are laid out in the grid's own height, so that none falls
            // below the screen.
            if (b - t > 0) {
                shortSideLength = b - t;
            }
        }

        // The grid keeps its measured width; only its height is set to the chosen short side, with
        // its top at this view's top.
        int width = grid.getMeasuredWidth();
        grid.layout(l, 0, l + width, shortSideLength);
        // A restored page is applied after layout, when getMeasuredWidth is available for page
        // times width.
        if (activePageRestored) {
            activePageRestored = false;
            scrollToRestoredPage();
        }
    }


    public boolean onLongClick(View v) {
        return grid.onLongClick(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In portrait the height follows the width: 1080 gives 1080 * 3 / 4 + 3 = 813 normally and
        // 1080 * 2 / 4 + 3 = 543 on a folding screen. Landscape keeps the base measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ScreenUtils.isPortrait(getContext())) {
            if (Constants.isFoldingScreen){
                setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 2 / 4 + 3);
            }else {
                setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 3 / 4 + 3);
            }
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With paging off, touches are not consumed here and the view does not scroll under the
        // finger; scrollToPage still moves it from code.
        if (mIsScrollable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public int pointToPosition(int x, int y) {
        return grid.getTargetAtCoor(x, y);
    }

    public void removeChildView(View view) {
        grid.removeView(view);
    }

    /**********************************************
     ******** Restore to earlier pager state ******
     **********************************************/

    public void restoreCurrentPage(int page) {
        // The scroll itself waits for the next onLayout, which sees the static flag.
        activePage = page;
        activePageRestored = true;
    }

    @Override
    public void scrollLeft() {
        // Computed before the check, which does nothing on the first page.
        int page = activePage - 1;

        if (canScrollToPreviousPage()) {
            scrollToPage(page, true);
        }
    }

    @Override
    public void scrollRight() {
        int page = activePage + 1;

        if (canScrollToNextPage()) {
            scrollToPage(page, true);
        }
    }

    /**
     * Extend HorizontalScrollView to support scrolling with a nice smooth-scroll
     * effect to a certain page index.
     *
     * @param page   the page index to scroll to
     * @param smooth true if scrolling should be smooth
     */
    @Override
    public void scrollToPage(int page, boolean smooth) {
        // Ignored while a child is long-pressed.
        if (isChildOnLongClicked) {
            return;
        }
        // Pages are one measured width apart: page 2 on a view 1080 px wide scrolls to x 2160.
        int newX = page * this.getMeasuredWidth();
        int oldPage = activePage;
        // The before callback receives old and new page synchronously, ahead of the scroll.
        if (activePage != page && pageChangedListener != null) {
            pageChangedListener.onPageHandChangeBefore(oldPage, page);
        }
        if (smooth) {
            this.smoothScrollTo(newX, 0);
        } else {
            this.scrollTo(newX, 0);
        }
        // activePage changes in a posted runnable, after onPageHandChanged receives activePage,
        // still the old page, and the new one; until it runs, currentPage and the canScroll checks
        // see the old page.
        if (activePage != page) {
            post(() -> {
                if (pageChangedListener != null) {
                    pageChangedListener.onPageHandChanged(activePage, page);
                }
                activePage = page;
            });
            if (ScreenUtil.isLandscape()) {
                int playWindowWidth = AppVariate.getPlayWindowWidth();
                // In landscape, a changed width is stored and the grid is rebuilt, keeping its
                // scrolling as it was. A stored width of 0 or less is never overwritten here.
                if (playWindowWidth > 0 && getMeasuredWidth() > 0 && playWindowWidth != getMeasuredWidth()) {
                    //更新窗格大小
                    AppVariate.setPlayWindowWidth(getMeasuredWidth());

                    //更新本PagedDragDropGrid
                    notifyDataSetChanged(mIsScrollable);
                }
            }
        }
    }

    public void scrollToRestoredPage() {
        // Jumps without animation; onLayout calls this for a restored page.
        scrollToPage(activePage, false);
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        // The grid receives the adapter and this view as its container, unlike setAdapterOnly,
        // which stores the adapter only for this view's own checks.
        grid.setAdapter(adapter);
        grid.setContainer(this);
    }

    public void setAdapterOnly(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置子控件是否处于双击状态
     */
    public void setChildDoubleTap(boolean isDoubleTap) {
        grid.setDoubleTap(isDoubleTap);
    }

    public void setChildOnLongClicked(boolean isChildOnLongClicked) {
        this.isChildOnLongClicked = isChildOnLongClicked;
    }

    public void setCurrentChannel(int position, SubChannel subchannel) {
        // Null is ignored, leaving both the field and the map unchanged.
        if (subchannel == null) {
            return;
        }
        this.subChannel = subchannel;
        mSubchannelMap.put(position, subChannel);
    }

    public void setEnableSwap(boolean enable) {
        grid.setEnableSwap(enable);
    }

    public void setGestureScanner(GestureDetector gestureScanner) {
        this.gestureScanner = gestureScanner;
        grid.setGestureScanner(gestureScanner);
    }

    public void setHideOrShowListener(OnHideOrShowListener hideOrShowListener) {
        mHideOrShowListener = hideOrShowListener;
    }

    /**
     * 设置是否是普通视频删除的场景
     */
    public void setIsPopDeleteView(boolean isPopDeleteView) {
        grid.setIsPopDeleteView(isPopDeleteView);
    }

    public void setLongClickEnable(boolean longClickEnable) {
        grid.setLongClickEnable(longClickEnable);
    }

    public void setOnGestureDetectorListener(DragDropGrid.OnGestureDetectorListener GestureDetectorListener) {
        this.GestureDetectorListener = GestureDetectorListener;
        grid.setOnGestureDetectorListener(GestureDetectorListener);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        grid.setOnItemClickListener(itemClickListener);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.pageChangedListener = listener;
    }

    public void setOnScrollLeftOrRightListener(OnScrollLeftOrRightListener onScrollLeftOrRightListener) {
        this.onScrollLeftOrRightListener = onScrollLeftOrRightListener;
    }

    public void setScrollAble(boolean able) {
        mIsScrollable = able;
    }

    public void swapChannel(int position0, int position1) {
        // setCurrentChannel ignores null, so a position without an entry has its partner's old
        // entry removed here. subChannel ends up as channel1 when that is non-null.
        SubChannel channel0 = mSubchannelMap.get(position0);
        SubChannel channel1 = mSubchannelMap.get(position1);
        // Example: with {0: A} and swap(0, 1), channel1 is null so key 0 is removed, position 1
        // gets A, and the null for position 0 is skipped, leaving {1: A}.
        if (channel0 == null) {
            mSubchannelMap.remove(position1);
        }
        if (channel1 == null) {
            mSubchannelMap.remove(position0);
        }
        setCurrentChannel(position1, channel0);
        setCurrentChannel(position0, channel1);
    }

    public void notifyDataSetChanged(boolean needChange) {
        // Paging is switched on this view and the grid together; after the grid refreshes, the
        // container and listeners held in this view's fields are applied to it again so both
        // agree.
        setScrollAble(needChange);
        grid.setScrollAble(needChange);
        grid.notifyDataSetChanged();
        grid.setContainer(this);
        grid.setOnItemClickListener(itemClickListener);
        grid.setOnGestureDetectorListener(GestureDetectorListener);
        grid.setGestureScanner(gestureScanner);
    }

    public void notifyDataSetChanged() {
        // Same steps as notifyDataSetChanged(false): paging is turned off on this view and the
        // grid before the refresh.
        setScrollAble(false);
        grid.setScrollAble(false);
        grid.notifyDataSetChanged();
        grid.setContainer(this);
        grid.setOnItemClickListener(itemClickListener);
        grid.setOnGestureDetectorListener(GestureDetectorListener);
        grid.setGestureScanner(gestureScanner);
    }
}
