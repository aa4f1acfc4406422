package com.velvelix.mvpart.mvp;

public interface IPresenter {
    /**
     * Called by the view when it is destroyed: the presenter drops its view and model and stops
     * its pending work.
     */
    void onDestroy();
}
