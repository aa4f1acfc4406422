package com.taltalia.eye.play.listener;

/**
 * Told when a page of play windows starts and finishes laying out.
 */
public interface OnPagedGridLayoutLoadListener {
    void onStartLoadPagedGrid(int pageIndex);

    void onCompleteLoadPagedGrid(boolean isComplete);
}
