package com.taltalia.eye.publico.base;

import android.view.View;
import android.view.ViewStub;

/**
 * Drives a part of a screen that sits in a ViewStub and is inflated only when first shown. Until
 * then a controller keeps what it is given; once the stub is inflated, {@link #onInflate(View)}
 * finds the views and {@link #initData()} applies what was kept.
 */
public abstract class BaseViewStubController {

    protected ViewStub mViewStub;
    protected View mInflatedView;

    /**
     * For a controller that wraps a view that already exists.
     */
    public BaseViewStubController() {
    }

    public BaseViewStubController(ViewStub viewStub) {
        this.mViewStub = viewStub;
        if (viewStub != null) {
            viewStub.setOnInflateListener((stub, inflated) -> {
                mInflatedView = inflated;
                onInflate(inflated);
                initData();
            });
        }
    }

    /**
     * The stub's layout has been inflated; root is its root view.
     */
    public abstract void onInflate(View root);

    /**
     * Applies the kept settings to the inflated views.
     */
    public abstract void initData();

    /**
     * The clickable view with the given id, or null.
     */
    public abstract View getClickView(int id);

    /**
     * Making the part visible inflates the stub the first time.
     */
    public void setVisibility(int visibility) {
        if (mInflatedView != null) {
            mInflatedView.setVisibility(visibility);
        } else if (mViewStub != null && visibility == View.VISIBLE) {
            mViewStub.setVisibility(View.VISIBLE);
        }
    }
}
