package com.taltalia.eye.publico.widget.XRefreshView.listener;

/**
 * Tells XRefreshView whether its content is scrolled to the bottom, so that a pull up may load
 * more.
 */
public interface OnBottomLoadMoreTime {
    boolean isBottom();
}
