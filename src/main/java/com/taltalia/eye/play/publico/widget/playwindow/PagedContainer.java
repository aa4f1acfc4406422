package com.taltalia.eye.play.publico.widget.playwindow;

/**
 * The paging view that holds a {@link DragDropGrid}: the grid asks it to turn pages while a
 * window is dragged to the page edge, and to stop scrolling while a window is lifted.
 */
public interface PagedContainer {
    int currentPage();

    boolean canScrollToNextPage();

    boolean canScrollToPreviousPage();

    void scrollLeft();

    void scrollRight();

    void scrollToPage(int page, boolean smooth);

    void disableScroll();

    void enableScroll();
}
