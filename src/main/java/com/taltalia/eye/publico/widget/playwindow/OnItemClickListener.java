package com.taltalia.eye.publico.widget.playwindow;

import android.view.ViewGroup;

/**
 * Tap on one cell of the play-window grid.
 */
public interface OnItemClickListener {
    /**
     * @param parent   the grid holding the cell
     * @param page     page of the cell
     * @param index    index of the cell inside its page
     * @param position global position of the cell (over all pages)
     */
    void onItemClick(ViewGroup parent, int page, int index, int position);
}
