package com.velvelix.mvpart.base;

import android.os.Bundle;
import android.view.View;

import com.velvelix.mvpart.mvp.IPresenter;

/**
 * The steps QvFragment runs: layout, then (after the activity is created) event bus, presenter,
 * initView, setListener and processLogic.
 */
public interface IFragment<P extends IPresenter> {
    boolean useEventBus();

    int getLayoutId();

    void initView(Bundle savedInstanceState);

    void onLayoutComplete(View rootView);

    void setListener();

    void processLogic();

    P createPresenter();
}
