package com.taltalia.eye.publico.widget.playwindow;

import android.view.View;

/**
 * Feeds the cells of a {@link PagedDragDropGrid}: pages of rowCount() x columnCount() cells.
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
     * Builds the cell at the given page and index; position is its global position.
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
     * Whether a delete zone appears while a cell is dragged.
     */
    boolean showRemoveDropZone();

    /**
     * {@link #TOP} or {@link #BOTTOM}.
     */
    int deleteDropZoneLocation();

    /**
     * Called after the grid has (re)built all its cells.
     */
    void onViewLoadCompleted();

    void printLayout();

    /**
     * Forgets the page/item bookkeeping before the cells are built or re-positioned again.
     */
    void resetPageList();

    /**
     * Tells the adapter that an existing cell now sits at the given page, index and position.
     * Called for every cell in order after {@link #resetPageList()}.
     */
    void updateItemPosition(PlayCellLayout playCellLayout, int pageNo, int pageItemIndex, int position);
}
