/*
 * Wraps a single content child with a header above and a footer below, both kept at zero height
 * until a drag or an animation gives them room. Touches go first through onInterceptTouchEvent,
 * which claims a vertical drag once it passes the touch slop while the content sits at its top or
 * bottom. onTouchEvent then sizes the header or footer from the finger and, on a release past the
 * full height, starts a refresh or a load-more. The mPullRefreshing and mPullLoading flags are
 * shared by the gestures and the public start/stop methods, and they keep the two operations from
 * overlapping. Header and footer are built lazily by setUpChildren, and their full heights are
 * measured once to serve as release thresholds.
 */
package com.taltalia.eye.publico.widget.XRefreshView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltalia.eye.R;
import com.taltalia.eye.databinding.XrefreshviewFooterOldBinding;
import com.taltalia.eye.databinding.XrefreshviewHeaderBinding;
import com.taltalia.eye.publico.widget.XRefreshView.listener.OnBottomLoadMoreTime;
import com.taltalia.eye.publico.widget.XRefreshView.listener.OnTopRefreshTime;

/**
 * A pull-to-refresh container around one content view (a list, a grid, a scroll view).
 * <p>
 * Pulling down while the content is at its top shows the header; released far enough it refreshes
 * and calls {@link XRefreshViewListener#onRefresh()} until {@link #stopRefresh()}. Pulling up while
 * the content is at its bottom (with {@link #setPullLoadEnable(boolean)} on) loads more through
 * {@link XRefreshViewListener#onLoadMore()} until {@link #stopLoadMore()}.
 */
public class XRefreshView extends LinearLayout {

    /**
     * A refresh that nobody stops ends by itself after this time (unless turned off with
     * {@link #setShowTimeOut(boolean)}).
     */
    private static final long REFRESH_TIMEOUT_MS = 20_000L;
    /**
     * The finger moves twice as far as the header grows.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * onRefresh fires from a released pull-down or from startRefresh with notification. onLoadMore
     * fires only from a released pull-up with load-more enabled. Each operation stays active until
     * stopRefresh or stopLoadMore is called.
     */
    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A listener with empty callbacks, to override only what is needed.
     */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
        }
    }

    /**
     * True from the start of a load-more until {@link #stopLoadMore()}.
     */
    public boolean mPullLoading;

    /**
     * True from startRefresh until stopRefresh, whether called directly or by the timeout. While
     * it is set, neither pull can start and a second startRefresh does nothing.
     */
    private boolean mPullRefreshing;
    private boolean mEnablePullRefresh = true;
    /**
     * Off by default, so a pull up is ignored until setPullLoadEnable(true).
     */
    private boolean mEnablePullLoad;
    private boolean mAutoRefresh;
    /**
     * Marks that the automatic refresh has been posted, so later layout passes do not start it
     * again.
     */
    private boolean mAutoRefreshDone;
    private boolean mShowTimeOut = true;
    /**
     * Wall-clock time of the last refresh that stopRefresh actually ended; 0 or less hides the
     * time line in the header.
     */
    private long mLastRefreshTime;

    private XRefreshViewListener mListener;
    private OnTopRefreshTime mTopRefreshTime;
    private OnBottomLoadMoreTime mBottomLoadMoreTime;

    private XrefreshviewHeaderBinding mHeader;
    private XrefreshviewFooterOldBinding mFooter;
    private View mContentView;
    /**
     * Heights the header and footer take when fully shown, measured once in onMeasure. A drag must
     * reach them to count as released far enough, and the refresh and load animations open the
     * views to them.
     */
    private int mHeaderFullHeight;
    private int mFooterFullHeight;

    /**
     * Distance in pixels a finger must move from its down point before a vertical drag is claimed.
     */
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    /**
     * 1 while the header is being pulled, -1 while the footer is, 0 otherwise.
     */
    private int mDragDirection;
    private ValueAnimator mHeaderAnimator;
    private ValueAnimator mFooterAnimator;

    /**
     * Kept as one instance so that removeCallbacks can find and drop the pending timeout.
     */
    private final Runnable mRefreshTimeout = this::stopRefresh;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpChildren();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A content view added after setup, when none came from XML, becomes the content, and the
        // identity checks skip the header and footer. Re-adding the footer moves it to the end so
        // the order stays header, content, footer. That re-add calls onViewAdded again, which then
        // stops because mContentView is set.
        if (mContentView == null && mHeader != null && child != mHeader.getRoot() && child != mFooter.getRoot()) {
            mContentView = child;
            // The footer stays the last child.
            removeView(mFooter.getRoot());
            addView(mFooter.getRoot());
        }
    }

    /**
     * Runs at most once because of the mHeader check, whichever of onFinishInflate, onMeasure or
     * startRefresh comes first. The child at index 0 before the header is inserted is taken as the
     * content.
     */
    private void setUpChildren() {
        if (mHeader != null) {
            return;
        }
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mHeader = XrefreshviewHeaderBinding.inflate(inflater, this, false);
        mFooter = XrefreshviewFooterOldBinding.inflate(inflater, this, false);
        // The header goes first and the footer last, both at height 0 so they stay hidden until a
        // drag or an animation sets a height.
        addView(mHeader.getRoot(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(mFooter.getRoot(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        if (mContentView != null) {
            LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
            // Weight 1 with height 0 lets the content fill whatever the header and footer leave,
            // so opening the header pushes the content down instead of growing the view.
            lp.weight = 1;
            lp.height = 0;
            mContentView.setLayoutParams(lp);
        }
        // At rest only the arrow and the hint show; the progress bars appear while refreshing or
        // loading.
        mHeader.xrefreshviewHeaderOk.setVisibility(GONE);
        mHeader.xrefreshviewHeaderProgressbar.setVisibility(GONE);
        mFooter.xrefreshviewFooterProgressbar.setVisibility(GONE);
        updateHeaderHint(false);
        updateFooterHint(false);
        updateHeaderTime();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setUpChildren();
        // With an unspecified height, the header and footer report their natural heights despite
        // the 0 in their layout params. The width is at most the offered width, and at least 1.
        // The floors are 60dp and 50dp, so at density 3.0 the header threshold is at least 180 px.
        if (mHeaderFullHeight == 0) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int width = MeasureSpec.makeMeasureSpec(Math.max(MeasureSpec.getSize(widthMeasureSpec), 1), MeasureSpec.AT_MOST);
            View headerContent = mHeader.getRoot();
            headerContent.measure(width, unspecified);
            mHeaderFullHeight = Math.max(headerContent.getMeasuredHeight(), dp(60));
            View footerContent = mFooter.getRoot();
            footerContent.measure(width, unspecified);
            mFooterFullHeight = Math.max(footerContent.getMeasuredHeight(), dp(50));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Posted so the refresh starts after this layout pass; the done flag makes it happen once
        // per enabling.
        if (mAutoRefresh && !mAutoRefreshDone) {
            mAutoRefreshDone = true;
            post(() -> startRefresh(true));
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 50dp at density 1.5 gives 75.5, which truncates to 75.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ------------------------------------------------------------------ settings

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.mEnablePullLoad = enable;
        // Turning load-more off during a load ends that load, so the footer hides and mPullLoading
        // clears.
        if (!enable && mPullLoading) {
            stopLoadMore();
        }
    }

    /**
     * With true, the view refreshes once by itself as soon as it is laid out.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        this.mAutoRefresh = autoRefresh;
        // Clearing the done flag lets a later setAutoRefresh(true) refresh again on the next
        // layout.
        if (!autoRefresh) {
            mAutoRefreshDone = false;
        }
    }

    public boolean getAutoRefresh() {
        return mAutoRefresh;
    }

    /**
     * Whether a refresh that is never stopped ends by itself after a while (on by default).
     */
    public void setShowTimeOut(boolean showTimeOut) {
        this.mShowTimeOut = showTimeOut;
        // A timeout already pending for the current refresh is dropped, so that refresh lasts
        // until stopRefresh.
        if (!showTimeOut) {
            removeCallbacks(mRefreshTimeout);
        }
    }

    public void setOnTopRefreshTime(OnTopRefreshTime topRefreshTime) {
        this.mTopRefreshTime = topRefreshTime;
    }

    public void setOnBottomLoadMoreTime(OnBottomLoadMoreTime bottomLoadMoreTime) {
        this.mBottomLoadMoreTime = bottomLoadMoreTime;
    }

    /**
     * The time of the last finished refresh (ms since 1970), 0 before any.
     */
    public long getLastRefreshTime() {
        return mLastRefreshTime;
    }

    /**
     * Shows a refresh time kept from an earlier instance of the screen.
     */
    public void restoreLastRefreshTime(long lastRefreshTime) {
        this.mLastRefreshTime = lastRefreshTime;
        updateHeaderTime();
    }

    // ------------------------------------------------------------------ refresh / load more

    /**
     * Shows the refreshing header and calls the listener's onRefresh.
     */
    public void startRefresh() {
        startRefresh(true);
    }

    /**
     * Shows the refreshing header; with notifyListener false the caller starts the loading itself.
     */
    public void startRefresh(boolean notifyListener) {
        // Builds the header and footer when this runs before inflation ends or before the first
        // measure. While a refresh is running this is a no-op, so the listener is not called
        // twice.
        setUpChildren();
        if (mPullRefreshing) {
            return;
        }
        mPullRefreshing = true;
        showHeaderRefreshing();
        // Any earlier timeout is removed before a new 20 s one is posted, so at most one is ever
        // pending.
        removeCallbacks(mRefreshTimeout);
        if (mShowTimeOut) {
            postDelayed(mRefreshTimeout, REFRESH_TIMEOUT_MS);
        }
        if (notifyListener && mListener != null) {
            mListener.onRefresh();
        }
    }

    /**
     * Shows the refreshing header without starting a refresh through the listener (unless
     * notifyListener is true).
     */
    public void showRefresh(boolean notifyListener) {
        startRefresh(notifyListener);
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    /**
     * Ends the refresh: the header goes away and the refresh time is noted.
     */
    public void stopRefresh() {
        removeCallbacks(mRefreshTimeout);
        // The time is recorded only when a refresh was running, so a stray stopRefresh does not
        // move it.
        boolean wasRefreshing = mPullRefreshing;
        mPullRefreshing = false;
        // Before setUpChildren the flag is still cleared, but there is no header to hide.
        if (mHeader == null) {
            return;
        }
        if (wasRefreshing) {
            mLastRefreshTime = System.currentTimeMillis();
            updateHeaderTime();
        }
        mHeader.xrefreshviewHeaderProgressbar.setVisibility(GONE);
        mHeader.xrefreshviewHeaderArrow.setVisibility(VISIBLE);
        updateHeaderHint(false);
        animateHeaderTo(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        if (mFooter == null) {
            return;
        }
        mFooter.xrefreshviewFooterProgressbar.setVisibility(GONE);
        updateFooterHint(false);
        animateFooterTo(0);
    }

    /**
     * Puts header and footer back to their hidden place at once, without animation.
     */
    public void clearOffset() {
        if (mHeader == null) {
            return;
        }
        // Running animations are cancelled first, or they would keep setting heights after this
        // reset. A header that is refreshing, or a footer that is loading, keeps its height.
        cancel(mHeaderAnimator);
        cancel(mFooterAnimator);
        if (!mPullRefreshing) {
            setHeight(mHeader.getRoot(), 0);
        }
        if (!mPullLoading) {
            setHeight(mFooter.getRoot(), 0);
        }
        mDragDirection = 0;
    }

    private void startLoadMore() {
        mPullLoading = true;
        mFooter.xrefreshviewFooterProgressbar.setVisibility(VISIBLE);
        mFooter.xrefreshviewFooterHintTextview.setText(R.string.xrefreshview_footer_hint_loading);
        animateFooterTo(mFooterFullHeight);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void showHeaderRefreshing() {
        mHeader.xrefreshviewHeaderArrow.setVisibility(GONE);
        mHeader.xrefreshviewHeaderArrow.setRotation(0);
        mHeader.xrefreshviewHeaderProgressbar.setVisibility(VISIBLE);
        mHeader.xrefreshviewHeaderHintTextview.setText(R.string.xrefreshview_header_hint_loading);
        // Before the first measure mHeaderFullHeight is 0, so the target falls back to 60dp, the
        // same floor onMeasure uses.
        animateHeaderTo(mHeaderFullHeight > 0 ? mHeaderFullHeight : dp(60));
    }

    private void updateHeaderHint(boolean ready) {
        mHeader.xrefreshviewHeaderHintTextview.setText(ready
                ? R.string.xrefreshview_header_hint_ready : R.string.xrefreshview_header_hint_normal);
        // The arrow turns 180 degrees once the pull is far enough to refresh on release.
        mHeader.xrefreshviewHeaderArrow.setRotation(ready ? 180 : 0);
    }

    private void updateFooterHint(boolean ready) {
        mFooter.xrefreshviewFooterHintTextview.setText(ready
                ? R.string.xrefreshview_footer_hint_ready : R.string.xrefreshview_footer_hint_normal);
    }

    private void updateHeaderTime() {
        if (mHeader == null) {
            return;
        }
        // 0 or less means no refresh has been recorded, so the time line is hidden.
        if (mLastRefreshTime <= 0) {
            mHeader.xrefreshviewHeaderTime.setVisibility(GONE);
        } else {
            mHeader.xrefreshviewHeaderTime.setVisibility(VISIBLE);
            // A relative phrase rounded to whole minutes, put into the last-time text.
            CharSequence ago = DateUtils.getRelativeTimeSpanString(mLastRefreshTime,
                    System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
            mHeader.xrefreshviewHeaderTime.setText(getContext().getString(R.string.xrefreshview_last_time, ago));
        }
    }

    // ------------------------------------------------------------------ touch

    private boolean isContentTop() {
        // A registered OnTopRefreshTime overrides the scroll check. Without content the view
        // counts as being at its top.
        if (mTopRefreshTime != null) {
            return mTopRefreshTime.isTop();
        }
        return mContentView == null || !mContentView.canScrollVertically(-1);
    }

    private boolean isContentBottom() {
        // A registered OnBottomLoadMoreTime overrides the scroll check. Without content the view
        // counts as being at its bottom.
        if (mBottomLoadMoreTime != null) {
            return mBottomLoadMoreTime.isBottom();
        }
        return mContentView == null || !mContentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mHeader == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the down point, not from the last move, so slow moves still
                // add up to the slop. Both branches also require that no refresh or load is
                // running. Returning true takes the gesture from the child, which then receives a
                // cancel.
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnablePullRefresh && !mPullRefreshing && !mPullLoading && isContentTop()) {
                    mDragDirection = 1;
                    mLastY = ev.getY();
                    return true;
                }
                if (dy < -mTouchSlop && mEnablePullLoad && !mPullLoading && !mPullRefreshing && isContentBottom()) {
                    mDragDirection = -1;
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragDirection == 0) {
            // A down on an empty part of the view: take the gesture and decide on the move.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownY = mLastY = ev.getY();
                return isEnabled();
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Reuses the intercept checks to decide whether this move starts a pull, measuring
                // from the down point just stored.
                onInterceptTouchEvent(ev);
            }
            return mDragDirection != 0 || super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // The size follows the total distance from the down point at half rate: a 300 px
                // pull gives a 150 px header. Moving back past the down point clamps the size to
                // 0. The hint switches to ready as soon as the height reaches the full height.
                float distance = (ev.getY() - mDownY) * DRAG_RATE;
                if (mDragDirection > 0) {
                    int height = (int) Math.max(0, distance);
                    setHeight(mHeader.getRoot(), height);
                    updateHeaderHint(height >= mHeaderFullHeight);
                } else {
                    // A pull up gives a negative distance, so it is negated: moving 200 px up
                    // opens the footer to 100 px.
                    int height = (int) Math.max(0, -distance);
                    setHeight(mFooter.getRoot(), height);
                    updateFooterHint(height >= mFooterFullHeight);
                }
                mLastY = ev.getY();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The direction is saved and cleared first so the next gesture starts fresh. Only
                // an UP can start a refresh or load; a CANCEL always springs back.
                int direction = mDragDirection;
                mDragDirection = 0;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (direction > 0) {
                    // Checked against the header's laid-out height, which the move events have set
                    // through its layout params.
                    if (released && mHeader.getRoot().getHeight() >= mHeaderFullHeight) {
                        startRefresh(true);
                    } else {
                        updateHeaderHint(false);
                        animateHeaderTo(0);
                    }
                } else {
                    if (released && mFooter.getRoot().getHeight() >= mFooterFullHeight) {
                        startLoadMore();
                    } else {
                        updateFooterHint(false);
                        animateFooterTo(0);
                    }
                }
                return true;
            }
            // Other actions, such as extra pointers, are consumed while a drag is active.
            default:
                return true;
        }
    }

    // ------------------------------------------------------------------ animation

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Skipping an unchanged height avoids a new layout request on every frame or move that
        // keeps the same size.
        if (lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    private static void cancel(ValueAnimator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void animateHeaderTo(int height) {
        cancel(mHeaderAnimator);
        mHeaderAnimator = animateHeight(mHeader.getRoot(), height);
    }

    private void animateFooterTo(int height) {
        cancel(mFooterAnimator);
        mFooterAnimator = animateHeight(mFooter.getRoot(), height);
    }

    private static ValueAnimator animateHeight(View view, int to) {
        // Heights below 0 (MATCH_PARENT or WRAP_CONTENT) start from 0. The 200 ms animation sets
        // the height on every frame. The returned animator is kept so the next animation on that
        // view, clearOffset or detachment can cancel it.
        int from = Math.max(view.getLayoutParams().height, 0);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setHeight(view, (Integer) a.getAnimatedValue()));
        animator.start();
        return animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the timeout and the animators keeps them from calling stopRefresh or setting
        // heights on a detached view.
        removeCallbacks(mRefreshTimeout);
        cancel(mHeaderAnimator);
        cancel(mFooterAnimator);
        super.onDetachedFromWindow();
    }
}
