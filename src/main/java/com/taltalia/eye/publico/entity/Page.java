/*
 * Holds the cells of one grid page in a list whose order is the cell order, changed in place
 * through getItems or the add, remove and swap methods.
 */
package com.taltalia.eye.publico.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A page of the play-window grid: its cells in order.
 */
public class Page {
    private final List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    /**
     * Both removeItem and deleteItem shift later cells down one index; an index outside 0..size-1
     * throws IndexOutOfBoundsException.
     */
    public Item removeItem(int itemIndex) {
        return items.remove(itemIndex);
    }

    public void deleteItem(int itemIndex) {
        items.remove(itemIndex);
    }

    /**
     * Collections.swap also throws IndexOutOfBoundsException for an index out of range.
     */
    public void swapItems(int itemIndexA, int itemIndexB) {
        Collections.swap(items, itemIndexA, itemIndexB);
    }
}
