package com.taltalia.eye.publico.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupWindow;

/**
 * A pop-up that rises from the bottom of the screen over a dimmed background; a tap outside
 * closes it. Subclasses give its content in {@link #onCreateContentView()}, which is built the
 * first time the pop-up or its window is asked for (so it may use fields set after construction).
 */
public abstract class BaseBottomPopupWindow extends BasePopupWindow {

    private boolean mContentCreated;

    public BaseBottomPopupWindow(Context context) {
        super(context);
        init();
    }

    /**
     * A pop-up of a fixed size (pixels), e.g. a side panel in landscape.
     */
    public BaseBottomPopupWindow(Context context, int width, int height) {
        super(context, width, height);
        init();
    }

    private void init() {
        setPopupGravity(Gravity.BOTTOM);
        setOutSideDismiss(true);
    }

    /**
     * The pop-up's content view.
     */
    public abstract View onCreateContentView();

    /**
     * Builds the content on first use.
     */
    private void ensureContent() {
        if (!mContentCreated) {
            mContentCreated = true;
            View content = onCreateContentView();
            if (content != null) {
                setContentView(content);
            }
        }
    }

    /**
     * Shows the pop-up at its gravity (bottom unless changed).
     */
    public void show() {
        ensureContent();
        showPopupWindow();
    }

    /**
     * The window of the pop-up, its content built first (callers set its flags before showing it).
     */
    @Override
    public PopupWindow getPopupWindow() {
        ensureContent();
        return super.getPopupWindow();
    }

    @Override
    public void showPopupWindow(View anchorView) {
        ensureContent();
        super.showPopupWindow(anchorView);
    }
}
