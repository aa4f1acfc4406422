package com.taltalia.eye.play.publico.widget.playwindow;

/**
 * Page changes of {@link PagedDragDropGrid}.
 */
public interface OnPageChangedListener {
    /**
     * Called once the grid scrolled to the new page.
     */
    void onPageHandChanged(int oldPageNo, int newPageNo);

    /**
     * Called before the grid scrolls away from the old page.
     */
    default void onPageHandChangeBefore(int oldPageNo, int newPageNo) {
    }
}
