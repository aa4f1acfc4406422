/*
 * Lays out adapter cells as a grid on each page, with the pages side by side in one view that is
 * pageWidth times the page count wide. An ImageView delete zone is kept as the last child, after
 * the cells. dispatchTouchEvent handles each gesture itself. A DOWN on a cell posts a long-press
 * runnable, and moving past the touch slop or adding a second finger removes it. Once startDrag
 * lifts a cell, the children get one CANCEL, the cell follows the finger by translation, and the
 * UP drops it: on the delete zone it reports onDeleted, and on another cell it swaps the children
 * and refreshes the adapter positions. Holding a dragged cell near a page edge posts
 * edgeScrollRunnable, which turns the container's page. The touch path and the handler runnables
 * share dragged, the down and last coordinates, and edgeDirection.
 */
package com.taltalia.eye.publico.widget.playwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltalia.eye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a {@link PagedDragDropGrid}: all pages side by side, each page one container width
 * wide, cell i of the children being global position i. A tap reports the cell; a long press
 * lifts a cell, which can then be dropped on another cell (swap), on the delete zone (delete) or
 * held at the page edge to go to the neighbouring page.
 */
public class DragDropGrid extends ViewGroup {

    public interface OnGestureDetectorListener {
        /**
         * The finger left the grid (end of every gesture, drag or not).
         */
        void up();

        /**
         * A dragged cell was dropped on the delete zone.
         */
        void onDeleted(int globalPos);

        /**
         * A dragged cell was dropped on another cell; both cells have swapped places.
         */
        void onSwapPosition(int dragged, int targetGlobalPos);

        /**
         * Called from startDrag once a cell is lifted and the parents stop intercepting.
         */
        void onDraggedStart();

        /**
         * Called after a drop (after onDeleted or onSwapPosition) and after a CANCEL during a
         * drag, but not when notifyDataSetChanged ends a drag.
         */
        void onDraggedEnd();
    }

    /**
     * Milliseconds a dragged cell must stay in the edge band before the page turns; leaving the
     * band cancels the pending turn.
     */
    private static final int EDGE_SCROLL_DELAY = 800;
    /**
     * Look of a lifted cell; endDrag puts scale and alpha back to 1.
     */
    private static final float DRAGGED_SCALE = 1.05f;
    private static final float DRAGGED_ALPHA = 0.8f;
    /**
     * The zone switches to the highlight colour while the finger is over it and back when it
     * leaves.
     */
    private static final int DELETE_ZONE_COLOR = 0x99000000;
    private static final int DELETE_ZONE_HIGHLIGHT_COLOR = 0x99FF0000;

    /**
     * Runs the long-press and edge-scroll runnables on the main thread; onDetachedFromWindow
     * clears both.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    /**
     * 35 dp and 48 dp in pixels, so at density 3 the band is 105 px and the zone 144 px high.
     */
    private final int edgeMargin;
    private final int deleteZoneHeight;
    /**
     * Kept as the child after the cells, so children 0 to cellCount-1 are always the cells.
     */
    private final ImageView deleteZone;

    private PagedDragDropGridAdapter adapter;
    private PagedDragDropGrid container;
    private OnItemClickListener itemClickListener;
    private OnGestureDetectorListener gestureDetectorListener;
    private GestureDetector gestureScanner;
    private boolean enableSwap = true;
    private boolean longClickEnable = true;
    private boolean isPopDeleteView;
    private boolean scrollAble;

    /**
     * Number of cell children, not counting the delete zone.
     */
    private int cellCount;
    /**
     * Width of one page; the container sets it to its own width on each measure.
     */
    private int pageWidth;
    private int pageHeight;
    private int cellWidth;
    private int cellHeight;

    /**
     * The down point is the start of the gesture and the last point is the latest finger position,
     * both in grid coordinates; the lifted cell is translated by last minus down.
     */
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * Set once the finger has moved past the touch slop; from then on no long press starts and the
     * UP is no tap.
     */
    private boolean moved;
    /**
     * A second finger in the gesture rules out the long press and the tap.
     */
    private boolean multiTouch;
    /**
     * Global position of the lifted cell, -1 while nothing is dragged.
     */
    private int dragged = -1;
    /**
     * Children that got the DOWN of the current gesture still need a CANCEL once a drag started.
     */
    private boolean childrenNeedCancel;
    /**
     * Page on which onLayout places the delete zone.
     */
    private int deleteZonePage;
    /**
     * Edge band the dragged finger is in: -1 left, 1 right, 0 none; a page turn is posted only
     * while it is non-zero.
     */
    private int edgeDirection;

    /**
     * Posted on DOWN over a cell and removed when the gesture moves, adds a finger or ends first.
     */
    private final Runnable longPressRunnable = this::startDrag;

    private final Runnable edgeScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The drag may have ended or the container gone before the delay ran out.
            if (dragged < 0 || container == null) {
                return;
            }
            int oldPage = container.currentPage();
            if (edgeDirection < 0 && container.canScrollToPreviousPage()) {
                container.scrollLeft();
            } else if (edgeDirection > 0 && container.canScrollToNextPage()) {
                container.scrollRight();
            }
            int newPage = container.currentPage();
            // Reset so that the next manageEdge sees a change and posts another turn if the finger
            // is still in a band.
            edgeDirection = 0;
            // Example: with pageWidth 1080, a finger at screen x 1050 on page 0 becomes grid x
            // 2130 on page 1; xInPage 1050 is still inside the right band, so another turn follows
            // after the delay.
            if (newPage != oldPage) {
                // The finger stays where it is on screen, so in grid coordinates it moved one page.
                float delta = (newPage - oldPage) * pageWidth;
                lastX += delta;
                // The delete zone follows the drag to the newly shown page.
                deleteZonePage = newPage;
                requestLayout();
                moveDragged();
            }
        }
    };

    public DragDropGrid(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // Width of the band at each page edge where a dragged cell turns the page.
        edgeMargin = (int) (35 * density);
        deleteZoneHeight = (int) (48 * density);
        deleteZone = new ImageView(context);
        deleteZone.setImageResource(R.drawable.publico_delete);
        deleteZone.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        deleteZone.setBackgroundColor(DELETE_ZONE_COLOR);
        deleteZone.setVisibility(View.GONE);
        // Added here so the zone exists before any adapter is set.
        addView(deleteZone);
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        // Setting an adapter rebuilds the cells at once.
        notifyDataSetChanged();
    }

    public void setContainer(PagedDragDropGrid container) {
        this.container = container;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnGestureDetectorListener(OnGestureDetectorListener gestureDetectorListener) {
        this.gestureDetectorListener = gestureDetectorListener;
    }

    /**
     * Every touch of the grid (outside a drag) is also fed to this detector.
     */
    public void setGestureScanner(GestureDetector gestureScanner) {
        this.gestureScanner = gestureScanner;
    }

    /**
     * Whether a dropped cell swaps with the cell under it.
     */
    public void setEnableSwap(boolean enable) {
        this.enableSwap = enable;
    }

    /**
     * Whether a long press lifts a cell.
     */
    public void setLongClickEnable(boolean longClickEnable) {
        this.longClickEnable = longClickEnable;
        // Turning it off removes a pending long press; a cell already lifted stays lifted.
        if (!longClickEnable) {
            removeLongPress();
        }
    }

    /**
     * Whether the delete zone appears while a cell is dragged.
     */
    public void setIsPopDeleteView(boolean isPopDeleteView) {
        this.isPopDeleteView = isPopDeleteView;
    }

    /**
     * Whether a dragged cell held at the page edge goes to the neighbouring page.
     */
    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    /**
     * Package-private; PagedDragDropGrid calls it from its onMeasure with its own width.
     */
    void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    /**
     * Cell at the given global position, null when there is none.
     */
    public View getCellAt(int position) {
        // The bound check keeps out the delete zone, which sits at index cellCount.
        return position >= 0 && position < cellCount ? getChildAt(position) : null;
    }

    /**
     * Rebuilds every cell from the adapter, page by page.
     */
    public void notifyDataSetChanged() {
        if (adapter == null) {
            return;
        }
        // A running drag is ended first, since the child indices are about to change.
        if (dragged >= 0) {
            endDrag();
        }
        // Called before pageCount and itemCountInPage are read for the rebuild.
        adapter.resetPageList();
        List<View> cells = new ArrayList<>();
        int position = 0;
        for (int page = 0; page < adapter.pageCount(); page++) {
            for (int index = 0; index < adapter.itemCountInPage(page); index++) {
                // The third argument is the global position, counted across all pages.
                cells.add(adapter.view(page, index, position++));
            }
        }
        removeAllViews();
        for (View cell : cells) {
            addView(cell);
        }
        cellCount = cells.size();
        // Re-added after the cells, so it again follows the last cell.
        addView(deleteZone);
        adapter.onViewLoadCompleted();
        requestLayout();
        invalidate();
    }

    /**
     * Global position of the cell at the given page and index.
     */
    public int positionOfItem(int page, int index) {
        // Sum of the counts of the earlier pages plus the index; with pages of 4, page 2 index 1
        // gives 9.
        int position = 0;
        for (int p = 0; p < page; p++) {
            position += adapter.itemCountInPage(p);
        }
        return position + index;
    }

    /**
     * Walks the page counts; with counts 4, 4 and 2, position 9 is on page 2 (start 8, 9 < 10),
     * and a position past the end gives the last page.
     */
    private int pageOfPosition(int position) {
        int start = 0;
        for (int page = 0; page < adapter.pageCount(); page++) {
            int count = adapter.itemCountInPage(page);
            if (position < start + count) {
                return page;
            }
            start += count;
        }
        return adapter.pageCount() - 1;
    }

    /**
     * At least 1, so the index / columns and height / rows divisions never divide by zero.
     */
    private int columns() {
        return Math.max(1, adapter.columnCount());
    }

    private int rows() {
        return Math.max(1, adapter.rowCount());
    }

    /**
     * Height the cells need, once measured.
     */
    int getContentHeight() {
        // 0 without an adapter or cells, and the container then falls back to a 4:3 height.
        return adapter == null || cellCount == 0 ? 0 : rows() * cellHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to the screen width until the container sets a page width.
        if (pageWidth <= 0) {
            pageWidth = getResources().getDisplayMetrics().widthPixels;
        }
        int pages = adapter == null ? 1 : Math.max(1, adapter.pageCount());
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        cellWidth = 0;
        cellHeight = 0;
        for (int i = 0; i < cellCount; i++) {
            View cell = getChildAt(i);
            // Cells are measured unspecified, so each reports its own size; the cell slot is the
            // largest width and height among them.
            cell.measure(unspecified, unspecified);
            cellWidth = Math.max(cellWidth, cell.getMeasuredWidth());
            cellHeight = Math.max(cellHeight, cell.getMeasuredHeight());
        }
        // Cells with no width of their own share the page, so 1080 px over 2 columns gives 540.
        if (cellCount > 0 && cellWidth == 0) {
            cellWidth = pageWidth / columns();
        }
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Without an exact height the grid is as tall as its rows of cells.
            height = getContentHeight();
        }
        if (cellCount > 0 && cellHeight == 0) {
            // Cells with no height of their own share the height between the rows.
            cellHeight = height / rows();
        }
        pageHeight = height;
        deleteZone.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(deleteZoneHeight, MeasureSpec.EXACTLY));
        // All pages side by side, so the HorizontalScrollView parent can scroll across them.
        setMeasuredDimension(pageWidth * pages, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The laid-out height replaces the measured one for the offsets and the delete zone.
        pageHeight = b - t;
        if (adapter != null && cellCount > 0) {
            int columns = columns();
            int rows = rows();
            // Centres the grid block in its page; 2 columns of 500 in 1080 give offsetX 40.
            int offsetX = Math.max(0, (pageWidth - columns * cellWidth) / 2);
            int offsetY = Math.max(0, (pageHeight - rows * cellHeight) / 2);
            int position = 0;
            for (int page = 0; page < adapter.pageCount() && position < cellCount; page++) {
                int count = adapter.itemCountInPage(page);
                for (int index = 0; index < count && position < cellCount; index++, position++) {
                    // Column is index % columns and row is index / columns; index 3 in 2 columns
                    // on page 1 lands at left 1080 + 40 + 500.
                    int left = page * pageWidth + offsetX + (index % columns) * cellWidth;
                    int top = offsetY + (index / columns) * cellHeight;
                    View cell = getChildAt(position);
                    cell.layout(left, top, left + cell.getMeasuredWidth(), top + cell.getMeasuredHeight());
                }
            }
        }
        // The zone is one page wide, on deleteZonePage, at the bottom or the top as the adapter
        // chooses.
        int zoneLeft = deleteZonePage * pageWidth;
        int zoneTop = adapter != null && adapter.deleteDropZoneLocation() == PagedDragDropGridAdapter.BOTTOM
                ? pageHeight - deleteZoneHeight : 0;
        deleteZone.layout(zoneLeft, zoneTop, zoneLeft + pageWidth, zoneTop + deleteZoneHeight);
    }

    /**
     * Global position of the cell slot under the given grid coordinates, -1 when none.
     */
    public int getTargetAtCoor(int x, int y) {
        // -1 while there is no adapter, no cells or no measured size, and for points above or left
        // of the grid.
        if (adapter == null || cellCount == 0 || pageWidth <= 0 || cellWidth <= 0 || cellHeight <= 0
                || x < 0 || y < 0) {
            return -1;
        }
        // Inverse of onLayout: page from x, then column and row from the offset slot grid.
        int page = x / pageWidth;
        if (page >= adapter.pageCount()) {
            return -1;
        }
        int columns = columns();
        int rows = rows();
        int offsetX = Math.max(0, (pageWidth - columns * cellWidth) / 2);
        int offsetY = Math.max(0, (pageHeight - rows * cellHeight) / 2);
        int xInPage = x - page * pageWidth - offsetX;
        int yInPage = y - offsetY;
        if (xInPage < 0 || yInPage < 0) {
            return -1;
        }
        // Example: x 1700 with pageWidth 1080 and offsetX 40 gives page 1, xInPage 580 and column
        // 1.
        int column = xInPage / cellWidth;
        int row = yInPage / cellHeight;
        if (column >= columns || row >= rows) {
            return -1;
        }
        int index = row * columns + column;
        // An empty slot after the last cell of a short page is no target.
        if (index >= adapter.itemCountInPage(page)) {
            return -1;
        }
        int position = positionOfItem(page, index);
        return position < cellCount ? position : -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // These are grid coordinates; the scroll offset of the container is already applied, so x
        // covers all pages.
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts from a clean state.
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                multiTouch = false;
                childrenNeedCancel = false;
                // The long press is only scheduled over a cell, after the system long-press
                // timeout.
                if (longClickEnable && getTargetAtCoor((int) x, (int) y) >= 0) {
                    handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger rules out the long press and the tap for the rest of the
                // gesture.
                multiTouch = true;
                removeLongPress();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving past the slop before the long press fires cancels it; during a drag it
                // only sets moved.
                if (!moved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    moved = true;
                    if (dragged < 0) {
                        removeLongPress();
                    }
                }
                // While dragging, MOVEs go only to the lifted cell, never to the children or the
                // detector.
                if (dragged >= 0) {
                    cancelChildren(ev);
                    lastX = x;
                    lastY = y;
                    moveDragged();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                removeLongPress();
                if (dragged >= 0) {
                    cancelChildren(ev);
                    lastX = x;
                    lastY = y;
                    drop();
                    notifyUp();
                    return true;
                }
                // Without a drag the children and the detector get the UP first; the tap only
                // counts with no slop movement and one finger.
                super.dispatchTouchEvent(ev);
                feedGestureScanner(ev);
                if (!moved && !multiTouch) {
                    performItemClick((int) x, (int) y);
                }
                notifyUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeLongPress();
                // A cancelled drag puts the cell back with no swap or delete, but the listener
                // still hears onDraggedEnd.
                if (dragged >= 0) {
                    cancelChildren(ev);
                    endDrag();
                    if (gestureDetectorListener != null) {
                        gestureDetectorListener.onDraggedEnd();
                    }
                    notifyUp();
                    return true;
                }
                break;
            default:
                // Other actions, such as a second finger lifting, are swallowed during a drag.
                if (dragged >= 0) {
                    return true;
                }
                break;
        }
        // Outside a drag, events go to the children and then to the detector.
        super.dispatchTouchEvent(ev);
        feedGestureScanner(ev);
        // The grid takes every gesture, so it keeps seeing the rest of it for taps and drags.
        return true;
    }

    private void feedGestureScanner(MotionEvent ev) {
        if (gestureScanner != null) {
            gestureScanner.onTouchEvent(ev);
        }
    }

    /**
     * Once a cell is lifted, the children and the gesture detector stop getting this gesture.
     */
    private void cancelChildren(MotionEvent ev) {
        // Sends at most one CANCEL per drag; startDrag sets the flag.
        if (!childrenNeedCancel) {
            return;
        }
        childrenNeedCancel = false;
        // A copy with its action changed; the incoming event is left as it is and the copy is
        // recycled after use.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Goes to super, so the CANCEL reaches the children without passing through this class's
        // own handling.
        super.dispatchTouchEvent(cancel);
        feedGestureScanner(cancel);
        cancel.recycle();
    }

    private void removeLongPress() {
        handler.removeCallbacks(longPressRunnable);
    }

    private void notifyUp() {
        if (gestureDetectorListener != null) {
            gestureDetectorListener.up();
        }
    }

    private void performItemClick(int x, int y) {
        int position = getTargetAtCoor(x, y);
        if (position < 0 || itemClickListener == null) {
            return;
        }
        int page = pageOfPosition(position);
        // The index is the position minus the first position of its page.
        itemClickListener.onItemClick(this, page, position - positionOfItem(page, 0), position);
    }

    private void startDrag() {
        // The runnable can run after the state has changed, so each condition is checked again.
        if (!longClickEnable || moved || multiTouch || dragged >= 0) {
            return;
        }
        // The cell under the DOWN point is lifted, not the one under the current finger.
        int target = getTargetAtCoor((int) downX, (int) downY);
        if (target < 0) {
            return;
        }
        dragged = target;
        childrenNeedCancel = true;
        View cell = getChildAt(dragged);
        // Lifts the cell above its siblings; the delete zone goes one higher, so it stays visible
        // over the cell.
        cell.setTranslationZ(getResources().getDisplayMetrics().density * 8);
        cell.setScaleX(DRAGGED_SCALE);
        cell.setScaleY(DRAGGED_SCALE);
        cell.setAlpha(DRAGGED_ALPHA);
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // The parents stop intercepting, so the scroll view doesn't take the drag as paging.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The zone appears on the page being shown.
        deleteZonePage = container != null ? container.currentPage() : pageOfPosition(dragged);
        // The zone shows only when both this flag and the adapter allow it.
        if (isPopDeleteView && adapter.showRemoveDropZone()) {
            deleteZone.setBackgroundColor(DELETE_ZONE_COLOR);
            deleteZone.setVisibility(View.VISIBLE);
            deleteZone.setTranslationZ(cell.getTranslationZ() + 1);
            requestLayout();
        }
        if (gestureDetectorListener != null) {
            gestureDetectorListener.onDraggedStart();
        }
    }

    private void moveDragged() {
        View cell = getChildAt(dragged);
        // After a page turn lastX grew by one page width, so the cell moves across with the view.
        cell.setTranslationX(lastX - downX);
        cell.setTranslationY(lastY - downY);
        if (deleteZone.getVisibility() == View.VISIBLE) {
            deleteZone.setBackgroundColor(isInDeleteZone() ? DELETE_ZONE_HIGHLIGHT_COLOR : DELETE_ZONE_COLOR);
        }
        manageEdge();
    }

    private boolean isInDeleteZone() {
        // Tests the finger position, not the bounds of the dragged cell.
        return deleteZone.getVisibility() == View.VISIBLE
                && lastX >= deleteZone.getLeft() && lastX < deleteZone.getRight()
                && lastY >= deleteZone.getTop() && lastY < deleteZone.getBottom();
    }

    /**
     * xInPage is taken relative to the page shown, so the bands are at the screen edges.
     */
    private void manageEdge() {
        int direction = 0;
        if (scrollAble && container != null && pageWidth > 0) {
            float xInPage = lastX - container.currentPage() * pageWidth;
            if (xInPage < edgeMargin && container.canScrollToPreviousPage()) {
                direction = -1;
            } else if (xInPage > pageWidth - edgeMargin && container.canScrollToNextPage()) {
                direction = 1;
            }
        }
        // The timer is only reset when the band changes, so moving within one band doesn't restart
        // the delay.
        if (direction != edgeDirection) {
            handler.removeCallbacks(edgeScrollRunnable);
            edgeDirection = direction;
            if (direction != 0) {
                handler.postDelayed(edgeScrollRunnable, EDGE_SCROLL_DELAY);
            }
        }
    }

    private void drop() {
        // Kept before endDrag resets dragged to -1.
        int from = dragged;
        boolean deleted = isInDeleteZone();
        // The delete zone takes priority over any cell under it.
        int target = deleted ? -1 : getTargetAtCoor((int) lastX, (int) lastY);
        // The cell is back in place and dragged is -1 before any listener runs; without a listener
        // no swap is made.
        endDrag();
        if (gestureDetectorListener == null) {
            return;
        }
        if (deleted) {
            gestureDetectorListener.onDeleted(from);
        } else if (enableSwap && target >= 0 && target != from) {
            // Children are swapped first, then the listener hears of it, then the adapter gets the
            // new positions.
            swapCells(from, target);
            gestureDetectorListener.onSwapPosition(from, target);
            updateItemPositions();
        }
        gestureDetectorListener.onDraggedEnd();
    }

    /**
     * Puts the lifted cell back (no swap) and lets the parents scroll again.
     */
    private void endDrag() {
        // A pending page turn is dropped along with the drag.
        handler.removeCallbacks(edgeScrollRunnable);
        edgeDirection = 0;
        View cell = getChildAt(dragged);
        if (cell != null) {
            cell.setTranslationX(0);
            cell.setTranslationY(0);
            cell.setTranslationZ(0);
            cell.setScaleX(1f);
            cell.setScaleY(1f);
            cell.setAlpha(1f);
        }
        dragged = -1;
        // The zone is hidden again after each drag.
        deleteZone.setVisibility(View.GONE);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        requestLayout();
    }

    /**
     * Swaps two cells in the child list without taking them off the window, so their video
     * surfaces live on.
     */
    private void swapCells(int a, int b) {
        // The higher index is detached first, so the lower index still points at its view. For
        // cells 5 and 2, view 5 is reattached at 2 and view 2 at 5.
        int first = Math.min(a, b);
        int second = Math.max(a, b);
        View firstView = getChildAt(first);
        View secondView = getChildAt(second);
        detachViewFromParent(second);
        detachViewFromParent(first);
        attachViewToParent(secondView, first, secondView.getLayoutParams());
        attachViewToParent(firstView, second, firstView.getLayoutParams());
        requestLayout();
        invalidate();
    }

    /**
     * Walks the children in their new order and tells the adapter each PlayCellLayout's page,
     * index and position; other views are skipped.
     */
    private void updateItemPositions() {
        adapter.resetPageList();
        int position = 0;
        for (int page = 0; page < adapter.pageCount() && position < cellCount; page++) {
            int count = adapter.itemCountInPage(page);
            for (int index = 0; index < count && position < cellCount; index++, position++) {
                View cell = getChildAt(position);
                if (cell instanceof PlayCellLayout) {
                    adapter.updateItemPosition((PlayCellLayout) cell, page, index, position);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending long-press and edge-scroll runnables, so none runs on a detached grid.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
