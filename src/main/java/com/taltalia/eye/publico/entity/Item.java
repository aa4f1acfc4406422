package com.taltalia.eye.publico.entity;

import android.view.View;

/**
 * A cell of a page of the play-window grid: its view and what it shows.
 */
public class Item {
    private final View view;
    private final Object data;

    public Item(View view, Object data) {
        this.view = view;
        this.data = data;
    }
}
