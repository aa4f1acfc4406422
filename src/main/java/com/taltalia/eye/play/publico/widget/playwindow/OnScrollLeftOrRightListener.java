package com.taltalia.eye.play.publico.widget.playwindow;

/**
 * A horizontal swipe over the single window of a doorbell: left and right step through its
 * channels.
 */
public interface OnScrollLeftOrRightListener {
    void onLeft();

    void onRight();
}
