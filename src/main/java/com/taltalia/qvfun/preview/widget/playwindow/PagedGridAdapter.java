package com.taltalia.qvfun.preview.widget.playwindow;

import android.view.View;

/**
 * The windows of PagedDragDropGrid: how many pages, the grid of a page and the view of each
 * window (position = page * windows per page + index).
 */
public interface PagedGridAdapter {
    int pageCount();

    int rowCount();

    int columnCount();

    int itemCountInPage(int page);

    View view(int page, int index, int position);
}
