/*
 * Shows a sectioned list with the current section's header pinned at the top. The inner adapter is
 * wrapped in HeaderWrapper, which inserts a header row before each run of rows sharing a header id
 * and keeps a map from list position to adapter row. The click listeners read that map to hand
 * adapter rows to callers and to drop clicks on headers. After the children are drawn,
 * dispatchDraw paints a separate copy of the current section's header, moved up as the next header
 * row reaches it. The wrapper listens to the inner adapter from its construction until it is
 * detached or replaced, and rebuilds its map on every change.
 */
package com.taltalia.eye.publico.widget.stickyListHeaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows are grouped in sections, each under its header (see
 * {@link StickyListHeadersAdapter}); the header of the section at the top stays pinned there while
 * its rows scroll under it. Item click positions are those of the adapter's rows (headers do not
 * count); visible positions and scroll counts are those of the list, headers included.
 */
public class StickyListHeadersListView extends ListView {

    private HeaderWrapper mWrapper;
    private View mStickyHeader;
    /**
     * Together with a null mStickyHeader, this forces a fresh header view to be built on the next
     * draw.
     */
    private long mStickyHeaderId = Long.MIN_VALUE;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters the old wrapper so it no longer rebuilds or notifies for an adapter this
        // list has stopped showing.
        if (mWrapper != null) {
            mWrapper.observe(false);
        }
        if (adapter instanceof StickyListHeadersAdapter) {
            mWrapper = new HeaderWrapper((StickyListHeadersAdapter) adapter);
            super.setAdapter(mWrapper);
        } else {
            mWrapper = null;
            super.setAdapter(adapter);
        }
        // Clears the pinned header so the next draw builds one from the new adapter instead of
        // reusing the old adapter's view.
        mStickyHeader = null;
        mStickyHeaderId = Long.MIN_VALUE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mWrapper != null) {
            // Registers again after a detach; observe ignores the call when the wrapper is already
            // listening.
            mWrapper.observe(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mWrapper != null) {
            mWrapper.observe(false);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // With header ids A, A, B the list shows header, 0, 1, header, 2. A click at list position
        // 4 reaches the listener as row 2, and a click on a header is dropped.
        super.setOnItemClickListener(listener == null ? null : (parent, view, position, id) -> {
            int item = itemPosition(position);
            if (item >= 0) {
                listener.onItemClick(parent, view, item, id);
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener == null ? null : (parent, view, position, id) -> {
            int item = itemPosition(position);
            // A long click on a header returns false, so the event is not consumed.
            return item >= 0 && listener.onItemLongClick(parent, view, item, id);
        });
    }

    /** The adapter row of list position, or -1 for a header. */
    private int itemPosition(int listPosition) {
        // Without a wrapper there are no header rows, so list positions and adapter rows are the
        // same.
        return mWrapper == null ? listPosition : mWrapper.itemAt(listPosition);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mWrapper == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        // Resolves to the section's row whether the first visible position is its header or one of
        // its rows; -1 only comes from a position out of range.
        int item = mWrapper.sectionItemAt(first);
        if (item < 0) {
            return;
        }
        long id = mWrapper.inner.getHeaderId(item);
        // The view is rebuilt only when the section changes, and the previous view is passed as
        // the convertView to be reused.
        if (mStickyHeader == null || id != mStickyHeaderId) {
            mStickyHeader = mWrapper.inner.getHeaderView(item, mStickyHeader, this);
            mStickyHeaderId = id;
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // The header gets the list's inner width and its natural height, and is laid out at
            // the origin; the canvas translation below puts it in place.
            mStickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mStickyHeader.layout(0, 0, width, mStickyHeader.getMeasuredHeight());
        }
        // The next section's header pushes the pinned one up as it arrives.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (mWrapper.itemAt(first + i) < 0) {
                View next = getChildAt(i);
                // Starts from child 1 because child 0 sits under the pinned header. With a header
                // 40 px tall and the next header row's top at 25, the offset is -15; a top at 60
                // gives 0.
                offset = Math.min(0, next.getTop() - mStickyHeader.getHeight());
                break;
            }
        }
        // Saving and restoring keeps the translation from affecting anything drawn after this
        // method.
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        mStickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * The adapter's rows with a header row before each section.
     */
    private class HeaderWrapper extends BaseAdapter {
        /**
         * dispatchDraw reads this adapter directly to get header ids and header views.
         */
        final StickyListHeadersAdapter inner;
        /** List position -> adapter row, -1 for a header followed by its section's first row. */
        private final List<Integer> mRows = new ArrayList<>();
        private boolean mObserving;
        /**
         * The map is rebuilt before the list is notified, so the list reads counts that match the
         * new data.
         */
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rebuild();
                notifyDataSetInvalidated();
            }
        };

        HeaderWrapper(StickyListHeadersAdapter inner) {
            this.inner = inner;
            rebuild();
            observe(true);
        }

        void observe(boolean on) {
            // This guard stops the same observer from being registered twice or unregistered when
            // it is not registered.
            if (on == mObserving) {
                return;
            }
            mObserving = on;
            if (on) {
                inner.registerDataSetObserver(mObserver);
                // The data may have changed while nothing was listening, so the map is rebuilt and
                // the list is notified.
                rebuild();
                notifyDataSetChanged();
            } else {
                inner.unregisterDataSetObserver(mObserver);
            }
        }

        private void rebuild() {
            mRows.clear();
            Long last = null;
            for (int i = 0; i < inner.getCount(); i++) {
                long id = inner.getHeaderId(i);
                if (last == null || last != id) {
                    // Each header entry stores -1 - i, where i is its section's first row, so
                    // header ids A, A, B give [-1, 0, 1, -3, 2]. A section starts whenever a row's
                    // id differs from the previous row's, so equal ids that are not adjacent make
                    // separate sections.
                    mRows.add(-1 - i);
                    last = id;
                }
                mRows.add(i);
            }
        }

        int itemAt(int listPosition) {
            if (listPosition < 0 || listPosition >= mRows.size()) {
                return -1;
            }
            int v = mRows.get(listPosition);
            return v >= 0 ? v : -1;
        }

        /** The adapter row of the section shown at list position (header or row). */
        int sectionItemAt(int listPosition) {
            if (listPosition < 0 || listPosition >= mRows.size()) {
                return -1;
            }
            int v = mRows.get(listPosition);
            // Decodes a header entry back to its first row, so -3 gives 2.
            return v >= 0 ? v : -1 - v;
        }

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            int item = itemAt(position);
            return item >= 0 ? inner.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = itemAt(position);
            return item >= 0 ? inner.getItemId(item) : -1;
        }

        @Override
        public int getViewTypeCount() {
            // Headers use one extra view type, numbered after the inner adapter's types so the two
            // never clash.
            return inner.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int item = itemAt(position);
            return item >= 0 ? inner.getItemViewType(item) : inner.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            int item = itemAt(position);
            // Headers are disabled, so the list never selects them.
            return item >= 0 && inner.isEnabled(item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int v = mRows.get(position);
            if (v >= 0) {
                return inner.getView(v, convertView, parent);
            }
            // Because headers have their own view type, convertView here is always a recycled
            // header view.
            return inner.getHeaderView(-1 - v, convertView, parent);
        }
    }

}
