package com.taltalia.eye.publico.entity;

/**
 * Where a play window is: its page, its index on the page, and its position over all pages.
 */
public class ItemPosition {
    public int pageIndex;
    public int itemIndex;
    public int position;

    public ItemPosition() {
    }

    public ItemPosition(int pageIndex, int itemIndex, int position) {
        set(pageIndex, itemIndex, position);
    }

    public void set(int pageIndex, int itemIndex, int position) {
        this.pageIndex = pageIndex;
        this.itemIndex = itemIndex;
        this.position = position;
    }

    /**
     * Whether this is the window at the given page, index and position.
     */
    public boolean equals(int pageIndex, int itemIndex, int position) {
        return this.pageIndex == pageIndex && this.itemIndex == itemIndex && this.position == position;
    }
}
