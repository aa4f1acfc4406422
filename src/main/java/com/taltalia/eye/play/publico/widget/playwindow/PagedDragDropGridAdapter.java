package com.taltalia.eye.play.publico.widget.playwindow;

import android.view.View;

/**
 * Feeds the windows of a {@link PagedDragDropGrid}: pages of rowCount() x columnCount() windows.
 */
public interface PagedDragDropGridAdapter {
    /**
     * deleteDropZoneLocation(): the delete zone lies over the top of the page.
     */
    int TOP = 1;
    /**
     * deleteDropZoneLocation(): the delete zone lies over the bottom of the page.
     */
    int BOTTOM = 2;

    int pageCount();

    /**
     * Builds the window at the given page and index; position is its global position.
     */
    View view(int pageNo, int pageItemIndex, int position);

    int rowCount();

    int columnCount();

    int itemCountInPage(int page);

    void swapItems(int pageNo, int itemIndexA, int itemIndexB);

    void moveItemToPreviousPage(int pageNo, int itemIndex);

    void moveItemToNextPage(int pageNo, int itemIndex);

    void deleteItem(int pageNo, int itemIndex);

    /**
     * Whether a delete zone appears while a window is dragged.
     */
    boolean showRemoveDropZone();

    /**
     * {@link #TOP} or {@link #BOTTOM}.
     */
    int deleteDropZoneLocation();

    /**
     * Called after the grid has (re)built all its windows.
     */
    void onViewLoadCompleted();

    void printLayout();

    /**
     * Forgets the page/item bookkeeping before the windows are built or re-positioned again.
     */
    void resetPageList();

    /**
     * Tells the adapter that an existing window now sits at the given page, index and position.
     * Called for every window in order after {@link #resetPageList()}.
     */
    void updateItemPosition(PlayCellLayout playCellLayout, int pageNo, int pageItemIndex, int position);
}
