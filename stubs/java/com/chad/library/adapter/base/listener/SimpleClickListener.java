// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, JitPack only, not served here): a
// RecyclerView item-touch listener that watches taps and long presses on the child views that a
// BaseViewHolder registered (addOnClickListener / addOnLongClickListener) and reports them with the item's
// position in the adapter data.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Set;

/**
 * Only registered child views are handled: the library's listener also declares abstract
 * onItemClick and onItemLongClick, reports touches on the rest of the item through them and shows
 * pressed state, while here a touch outside every registered child reports nothing.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    dispatch(event, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    dispatch(event, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatch(MotionEvent event, boolean longPress) {
        View item = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (item == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(item);
        if (!(viewHolder instanceof BaseViewHolder) || viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        Set<Integer> ids = longPress ? holder.getItemChildLongClickViewIds() : holder.getChildClickViewIds();
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        int x = (int) event.getX() + location[0];
        int y = (int) event.getY() + location[1];
        for (int id : ids) {
            View child = holder.getView(id);
            if (child == null || !child.isShown()) {
                continue;
            }
            int[] childLocation = new int[2];
            child.getLocationOnScreen(childLocation);
            Rect rect = new Rect(childLocation[0], childLocation[1],
                    childLocation[0] + child.getWidth(), childLocation[1] + child.getHeight());
            if (rect.contains(x, y)) {
                int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
                if (longPress) {
                    onItemChildLongClick(adapter, child, position);
                } else {
                    onItemChildClick(adapter, child, position);
                }
                return;
            }
        }
    }
}
