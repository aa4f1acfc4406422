/*
 * A ListView whose rows are reordered by a long press and drag. A GestureDetector detects the long
 * press, and startDrag then copies the row into a bitmap and dims the row. onTouchEvent moves the
 * bitmap with the finger and scrolls near the edges, and dispatchDraw paints it over the rows.
 * finishDrag works out the drop row, restores the dimmed row and reports either a drop or, if the
 * finger never went past the touch slop, a long click. mDragFrom equal to INVALID_POSITION means
 * no drag is in progress.
 */
package com.taltalia.eye.publico.widget.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows can be moved: hold a row, then drag it to its new place and let go; the
 * {@link DropListener} hears the old and new position. Holding a row and letting go without moving
 * it is an ordinary long click.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        /** The row at from was dropped at to (equal when it did not move). */
        void drop(int from, int to);

        /** A row has been picked up. */
        default void startDrop() {
        }

        /** The picked-up row has been let go (dropped, or the drag was cancelled). */
        default void completeDrop() {
        }
    }

    /**
     * Used only for the long press that starts a drag; fed from onInterceptTouchEvent and from
     * onTouchEvent while no drag runs.
     */
    private final GestureDetector mGestureDetector;
    /**
     * Alpha 200 of 255 draws the floating row slightly see-through.
     */
    private final Paint mFloatPaint = new Paint();
    private final int mTouchSlop;
    private DropListener mDropListener;
    /**
     * Kept here instead of handed to ListView, so a long click is only ever reported by
     * finishDrag.
     */
    private OnItemLongClickListener mLongClickListener;

    /**
     * Adapter position of the dragged row, or INVALID_POSITION when no drag is in progress.
     */
    private int mDragFrom = INVALID_POSITION;
    private Bitmap mFloatBitmap;
    private float mFloatY;
    /**
     * Distance from the row top to the finger at pick-up, so the bitmap keeps the same offset
     * under the finger.
     */
    private float mTouchOffsetY;
    private float mDownY;
    private boolean mMoved;
    private View mDraggedView;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        mFloatPaint.setAlpha(200);
        // Turns off ListView's own long click, which would otherwise compete with the detector's
        // long press.
        super.setLongClickable(false);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag((int) e.getX(), (int) e.getY());
            }
        });
    }

    public void setDropListener(DropListener listener) {
        this.mDropListener = listener;
    }

    /** A long click on a row that is let go without moving. */
    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mLongClickListener = listener;
    }

    private void startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return;
        }
        // Child views are indexed from the first visible position, not by adapter position.
        View row = getChildAt(position - getFirstVisiblePosition());
        // Bitmap.createBitmap throws on a zero width or height.
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            return;
        }
        mDragFrom = position;
        mDraggedView = row;
        mMoved = false;
        mFloatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(mFloatBitmap));
        // E.g. a touch at y 250 on a row whose top is 200 gives an offset of 50; a later move to y
        // 400 puts the bitmap top at 350.
        mTouchOffsetY = y - row.getTop();
        mFloatY = row.getTop();
        row.setAlpha(0.3f);
        // Stops an enclosing scrolling parent from taking the gesture during the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (mDropListener != null) {
            mDropListener.startDrop();
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        // Once a drag has started, every later event is intercepted and goes to onTouchEvent.
        return mDragFrom != INVALID_POSITION || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        // With no drag running, the event also goes to the detector so a long press can start a
        // drag on this very event; if none starts, ListView handles the event as usual.
        if (mDragFrom == INVALID_POSITION) {
            mGestureDetector.onTouchEvent(ev);
            if (mDragFrom == INVALID_POSITION) {
                return super.onTouchEvent(ev);
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the pick-up point; once set, it stays set
                // until the drag ends.
                if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                mFloatY = ev.getY() - mTouchOffsetY;
                // Scrolls the list when the row is held near its top or bottom edge.
                int edge = getHeight() / 8;
                if (ev.getY() < edge) {
                    smoothScrollBy(-edge / 4, 0);
                } else if (ev.getY() > getHeight() - edge) {
                    smoothScrollBy(edge / 4, 0);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishDrag(ev);
                return true;
            default:
                return true;
        }
    }

    private void finishDrag(MotionEvent ev) {
        int from = mDragFrom;
        boolean moved = mMoved;
        // x is taken at the middle and y clamped into the list, so a release off to one side still
        // finds a row; e.g. y -30 is looked up at 0.
        int to = pointToPosition(getWidth() / 2, (int) Math.max(0, Math.min(getHeight() - 1, ev.getY())));
        if (to == INVALID_POSITION) {
            // Still no row, e.g. below the last item: the first visible row when released above
            // the top, otherwise the last visible row.
            to = ev.getY() < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        if (mDraggedView != null) {
            mDraggedView.setAlpha(1f);
        }
        mDraggedView = null;
        mFloatBitmap = null;
        // The drag state is cleared and completeDrop sent before drop or the long click, so the
        // drag has already ended when those callbacks run.
        mDragFrom = INVALID_POSITION;
        invalidate();
        if (mDropListener != null) {
            mDropListener.completeDrop();
        }
        // A cancelled gesture reports neither a drop nor a long click.
        if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            return;
        }
        // A row let go within the touch slop is reported as a long click at its own position
        // instead of a drop.
        if (!moved) {
            View row = getChildAt(from - getFirstVisiblePosition());
            if (mLongClickListener != null) {
                mLongClickListener.onItemLongClick(this, row, from, getItemIdAtPosition(from));
            }
            return;
        }
        if (mDropListener != null) {
            mDropListener.drop(from, to);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mFloatBitmap != null) {
            // Drawn after the children so the floating row lies on top of them, at x 0.
            canvas.drawBitmap(mFloatBitmap, 0, mFloatY, mFloatPaint);
        }
    }
}
