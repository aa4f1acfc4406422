package com.taltalia.eye.play.publico.widget.playwindow;

import android.view.ViewGroup;

/**
 * Tap on one window of the play-window grid.
 */
public interface OnItemClickListener {
    /**
     * @param parent   the grid holding the window
     * @param page     page of the window
     * @param index    index of the window inside its page
     * @param position global position of the window (over all pages)
     */
    void onItemClick(ViewGroup parent, int page, int index, int position);
}
