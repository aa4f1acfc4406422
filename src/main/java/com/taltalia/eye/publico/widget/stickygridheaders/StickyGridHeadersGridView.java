package com.taltalia.eye.publico.widget.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid whose cells are grouped in sections, each starting on a new row under a header that spans
 * the row (see {@link StickyGridHeadersSimpleAdapter}). Click positions given to the listeners
 * are the adapter's (header and empty cells are not clickable).
 */
public class StickyGridHeadersGridView extends GridView {

    private StickyGridHeadersBaseAdapterWrapper mWrapper;
    private int mNumColumns;

    public StickyGridHeadersGridView(Context context) {
        this(context, null);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Headers are drawn across their row, beyond their own cell.
        setClipChildren(false);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        mNumColumns = Math.max(1, numColumns);
        if (mWrapper != null) {
            mWrapper.rebuild();
            mWrapper.notifyDataSetChanged();
        }
    }

    int getNumColumnsCompat() {
        return Math.max(1, mNumColumns);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            mWrapper = new StickyGridHeadersBaseAdapterWrapper(getContext(), this, (StickyGridHeadersSimpleAdapter) adapter);
            super.setAdapter(mWrapper);
        } else {
            mWrapper = null;
            super.setAdapter(adapter);
        }
    }

    /** The wrapper laying the sections out, or null for a plain adapter. */
    public StickyGridHeadersBaseAdapterWrapper getAdapterWrapper() {
        return mWrapper;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : (parent, view, position, id) -> {
            int p = mWrapper == null ? position : mWrapper.translatePosition(position);
            if (p >= 0) {
                listener.onItemClick(parent, view, p, id);
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener == null ? null : (parent, view, position, id) -> {
            int p = mWrapper == null ? position : mWrapper.translatePosition(position);
            return p >= 0 && listener.onItemLongClick(parent, view, p, id);
        });
    }
}
