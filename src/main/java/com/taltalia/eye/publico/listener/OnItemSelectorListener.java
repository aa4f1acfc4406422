package com.taltalia.eye.publico.listener;

/**
 * Told how many items of a list are selected, and which.
 */
public interface OnItemSelectorListener {
    void onItemSelected(int selectedItemNum, Object selectedList);
}
