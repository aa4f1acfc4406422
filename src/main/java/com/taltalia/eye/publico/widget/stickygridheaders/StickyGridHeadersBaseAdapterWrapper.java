package com.taltalia.eye.publico.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Lays a {@link StickyGridHeadersSimpleAdapter} out in grid cells: each section starts on a new
 * row with its header (drawn across the whole row) followed by empty cells, then its cells, then
 * empty cells to fill its last row.
 */
public class StickyGridHeadersBaseAdapterWrapper extends BaseAdapter {

    /** Grid position -> adapter position; -1 for header and empty cells. */
    public final SparseArray<Integer> positionMap = new SparseArray<>();

    private final Context mContext;
    private final StickyGridHeadersSimpleAdapter mDelegate;
    private final StickyGridHeadersGridView mGridView;
    /** Grid position -> the adapter position whose header it shows (header cells only). */
    private final SparseArray<Integer> mHeaderOf = new SparseArray<>();
    private int mCount;

    public StickyGridHeadersBaseAdapterWrapper(Context context, StickyGridHeadersGridView gridView, StickyGridHeadersSimpleAdapter delegate) {
        mContext = context;
        mGridView = gridView;
        mDelegate = delegate;
        delegate.registerDataSetObserver(new DataSetObserver() {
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
        });
        rebuild();
    }

    void rebuild() {
        positionMap.clear();
        mHeaderOf.clear();
        int columns = Math.max(1, mGridView.getNumColumnsCompat());
        int pos = 0;
        Long lastId = null;
        for (int i = 0; i < mDelegate.getCount(); i++) {
            long id = mDelegate.getHeaderId(i);
            if (lastId == null || lastId != id) {
                // Close the previous section's last row, then a header row.
                while (pos % columns != 0) {
                    positionMap.put(pos++, -1);
                }
                mHeaderOf.put(pos, i);
                positionMap.put(pos++, -1);
                while (pos % columns != 0) {
                    positionMap.put(pos++, -1);
                }
                lastId = id;
            }
            positionMap.put(pos++, i);
        }
        while (pos % columns != 0) {
            positionMap.put(pos++, -1);
        }
        mCount = pos;
    }

    /** The adapter position at grid position, or -1. */
    public int translatePosition(int gridPosition) {
        Integer p = positionMap.get(gridPosition);
        return p == null ? -1 : p;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object getItem(int position) {
        int p = translatePosition(position);
        return p >= 0 ? mDelegate.getItem(p) : null;
    }

    @Override
    public long getItemId(int position) {
        int p = translatePosition(position);
        return p >= 0 ? mDelegate.getItemId(p) : -1;
    }

    @Override
    public boolean isEnabled(int position) {
        int p = translatePosition(position);
        return p >= 0 && mDelegate.isEnabled(p);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return mDelegate.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int p = translatePosition(position);
        if (p >= 0) {
            return mDelegate.getItemViewType(p);
        }
        return mHeaderOf.get(position) != null ? mDelegate.getViewTypeCount() : mDelegate.getViewTypeCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int p = translatePosition(position);
        if (p >= 0) {
            return mDelegate.getView(p, convertView, parent);
        }
        Integer headerOf = mHeaderOf.get(position);
        if (headerOf != null) {
            HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(mContext);
            cell.position = position;
            View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
            View header = mDelegate.getHeaderView(headerOf, old, cell);
            if (header != old) {
                cell.removeAllViews();
                cell.addView(header);
            }
            return cell;
        }
        View filler = convertView != null && !(convertView instanceof HeaderCell) ? convertView : new View(mContext);
        // A filler beside a header is as tall as the header row.
        int row = position / Math.max(1, mGridView.getNumColumnsCompat());
        Integer header = mHeaderOf.get(row * Math.max(1, mGridView.getNumColumnsCompat()));
        int height = 0;
        // The row's header cell is laid out before its fillers, whichever way the grid fills.
        for (int i = 0; header != null && i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof HeaderCell && ((HeaderCell) child).position == row * Math.max(1, mGridView.getNumColumnsCompat())) {
                height = child.getHeight();
                break;
            }
        }
        filler.setMinimumHeight(height);
        return filler;
    }

    /**
     * The cell holding a header: it lays its header out across the grid's full width.
     */
    class HeaderCell extends FrameLayout {
        /** The grid position this cell was last bound to. */
        int position = -1;

        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = mGridView.getWidth() - mGridView.getPaddingLeft() - mGridView.getPaddingRight();
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            if (child != null) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), child.getMeasuredHeight());
            } else {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            if (child != null) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }
}
