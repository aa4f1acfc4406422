package com.taltalia.eye.publico.widget.XRefreshView.listener;

/**
 * Tells XRefreshView whether its content is scrolled to the top, so that a pull down may start a
 * refresh.
 */
public interface OnTopRefreshTime {
    boolean isTop();
}
