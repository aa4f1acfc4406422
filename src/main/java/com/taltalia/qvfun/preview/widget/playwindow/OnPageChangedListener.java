package com.taltalia.qvfun.preview.widget.playwindow;

/**
 * Page changes of the single-device live view's window grid.
 */
public interface OnPageChangedListener {
    /** The grid shows page now. */
    void onPageChanged(PagedDragDropGrid grid, int page);

    /** The grid is about to show page. */
    void onPageChangedBefore(int page);
}
