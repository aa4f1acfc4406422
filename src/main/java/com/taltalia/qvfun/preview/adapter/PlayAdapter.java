/*
 * Lays out the live view's windows for a paged grid. view builds a PlayerCell the first time a
 * window position is asked for, caches it in cells under that position and binds it from
 * playerList, where the item whose tag equals the position fills that window. The list is kept by
 * reference, so the caller's later changes are read on the next bind. The page count follows the
 * highest tag in that list. onPlayerItemAdd and onPlayerItemDelete touch only cells already built.
 * Each cell's gestures reach the listener with the cell's position counted across all pages.
 */
package com.taltalia.qvfun.preview.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.bean.PlayerCell;
import com.taltalia.qvfun.preview.widget.playwindow.PagedGridAdapter;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.util.List;

/**
 * The windows of the single-device live view's grid: one cell per window position, holding the
 * surface of the PlayerItem whose tag is that position (empty cells show the add button). Taps on
 * a cell select it, double taps switch between one and several windows, a long press removes the
 * channel from the window.
 */
public class PlayAdapter implements PagedGridAdapter {

    public interface AdapterItemClickListener {
        void onPlay(int position);

        void onRefresh(int position);

        void onAdd(int position);

        void onRemove(int position);

        void onFocusedPositionChanged(int adapterPosition, int focusedPosition);

        void onDoubleTap(int position);

        void onTouch(int position);
    }

    private final Context context;
    private final List<PlayerItem> playerList;
    /**
     * Built cells, keyed by window position across all pages; a cell and its listeners are made
     * once and reused each time view asks for that position.
     */
    private final SparseArray<PlayerCell> cells = new SparseArray<>();
    /**
     * Windows per page, kept at least 1 so the division in pageCount and the modulo in
     * onSingleTapConfirmed never divide by zero.
     */
    private int windowNum;
    /**
     * -1 highlights no cell, since window positions start at 0; a new value shows only in cells
     * bound afterwards, because setFocusPosition rebinds nothing.
     */
    private int focusPosition = -1;
    private int gridHeight;
    private int gridWidth;
    private boolean portrait = true;
    private AdapterItemClickListener listener;

    public PlayAdapter(Context context, int windowNum, List<PlayerItem> playerList) {
        this.context = context;
        this.windowNum = Math.max(1, windowNum);
        this.playerList = playerList;
    }

    public void setOnItemClickListener(AdapterItemClickListener listener) {
        this.listener = listener;
    }

    /** The grid's size, used for the cells until it is measured. */
    public void setGridParams(int height, int width) {
        gridHeight = height;
        gridWidth = width;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    /** A new window count per page (1, 4, 9 or 16). */
    public void notifyDataChanged(int windowNum) {
        this.windowNum = Math.max(1, windowNum);
    }

    public void setFocusPosition(int position) {
        focusPosition = position;
    }

    /** Rows of a page: 1, 2, 3 or 4. */
    public int getRowCount() {
        // Rounds the square root, e.g. 9 windows give 3 rows and 16 give 4; columnCount returns
        // the same, so a page is square.
        return Math.max(1, (int) Math.round(Math.sqrt(windowNum)));
    }

    /** All windows of all pages (whole pages). */
    public int getLastCount() {
        // For example, items tagged 0 to 4 with 4 windows per page give 2 pages, so 8 windows.
        return pageCount() * windowNum;
    }

    /** The cell of window position, when it has been built; else null. */
    public PlayerCell getPlayerCell(int position) {
        return cells.get(position);
    }

    /** Puts the item's surface into its window. */
    public void onPlayerItemAdd(PlayerItem item) {
        // A cell not yet built is skipped; view binds it from playerList when the grid first asks
        // for that position.
        PlayerCell cell = cells.get(item.getTag());
        if (cell != null) bind(cell, item.getTag());
    }

    /** Empties window position (its surface leaves the cell). */
    public void onPlayerItemDelete(int position) {
        PlayerCell cell = cells.get(position);
        if (cell != null) {
            // Takes the surface out so it can be added to another cell; previewStatus goes back to
            // -1, the value a new cell starts with.
            cell.getFlSurface().removeAllViews();
            cell.setPlayerItem(null);
            cell.setPreviewStatus(-1);
        }
    }

    private PlayerItem findItem(int position) {
        // Linear scan: with two items of the same tag the first wins, and no match gives null,
        // which bind shows as an empty window.
        for (PlayerItem item : playerList) {
            if (item.getTag() == position) return item;
        }
        return null;
    }

    @Override
    public int pageCount() {
        // Trace with 4 windows: no items give max 0, count 4, one page; items tagged 0 to 3 give
        // max 4, count 5, so a second page holds the empty window, as the division rounds up.
        int max = 0;
        for (PlayerItem item : playerList) {
            max = Math.max(max, item.getTag() + 1);
        }
        // One more window than the items, so an empty window to add to is always there.
        int count = Math.max(windowNum, max + 1);
        return (count + windowNum - 1) / windowNum;
    }

    @Override
    public int rowCount() {
        return getRowCount();
    }

    @Override
    public int columnCount() {
        return getRowCount();
    }

    @Override
    public int itemCountInPage(int page) {
        // Each page, the last included, reports windowNum positions; positions with no item bind
        // as empty cells.
        return windowNum;
    }

    @Override
    public View view(int page, int index, int position) {
        PlayerCell cell = cells.get(position);
        if (cell == null) {
            // Inflated with no parent, so the grid that receives the returned view decides how it
            // is laid out.
            View root = LayoutInflater.from(context).inflate(R.layout.preview_item_player_cell, null);
            cell = new PlayerCell(root);
            cells.put(position, cell);
            // The listeners capture this position once, which is why each position keeps its own
            // cell.
            setListeners(cell, position);
        }
        bind(cell, position);
        return cell.getFlBackground();
    }

    private void bind(PlayerCell cell, int position) {
        PlayerItem item = findItem(position);
        cell.setPlayerItem(item);
        cell.getFlBackground().setBackgroundResource(position == focusPosition
                ? R.drawable.preview_shape_item_bg : R.drawable.preview_shape_item_bg_normal);
        if (item == null) {
            // An empty window clears any leftover surface and shows only the add button.
            cell.getFlSurface().removeAllViews();
            cell.getIvAdd().setVisibility(View.VISIBLE);
            cell.getIvPlay().setVisibility(View.GONE);
            cell.getIvRefresh().setVisibility(View.GONE);
            cell.getPbLoading().setVisibility(View.GONE);
            cell.getTvStatus().setVisibility(View.GONE);
            return;
        }
        cell.getIvAdd().setVisibility(View.GONE);
        MyGLSurfaceView surface = item.getSurfaceView();
        // A view can have only one parent, so a surface still held by another cell is removed from
        // it first; a surface already in this cell is left as it is.
        if (surface != null && surface.getParent() != cell.getFlSurface()) {
            if (surface.getParent() instanceof ViewGroup) {
                ((ViewGroup) surface.getParent()).removeView(surface);
            }
            cell.getFlSurface().addView(surface, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void setListeners(PlayerCell cell, int position) {
        cell.getIvAdd().setOnClickListener(v -> {
            if (listener != null) listener.onAdd(position);
        });
        cell.getIvPlay().setOnClickListener(v -> {
            if (listener != null) listener.onPlay(position);
        });
        cell.getIvRefresh().setOnClickListener(v -> {
            if (listener != null) listener.onRefresh(position);
        });
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (listener != null) listener.onTouch(position);
                // Returning true for the down event makes the background keep the gesture, so the
                // detector also gets the later events it needs for taps, double taps and long
                // presses.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once no double tap follows; the first argument is the index within
                // the page, e.g. position 6 with 4 windows gives 2.
                if (listener != null) listener.onFocusedPositionChanged(position % windowNum, position);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onDoubleTap(position);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press on an empty window does nothing.
                if (listener != null && findItem(position) != null) listener.onRemove(position);
            }
        });
        cell.getFlBackground().setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }
}
