package com.taltalia.eye.publico.listener;

/**
 * Told where a scrolling menu panel has scrolled to.
 */
public interface OnMenuScrollListener {
    void onScroll(int scrollX);
}
