/*
 * Sets up the PTZ button of a live-preview window menu once the layout is inflated: the button is
 * hidden when AppConfig moves it to the bottom, and this view becomes its click listener. A
 * SimpleOperationListener built at the same time swaps the button icon when cloud mode changes,
 * and callers fetch it through getOperationListener, which returns null until inflation finishes.
 * attachFragment has to be called before any click or play-window query, because both reach the
 * presenter through that fragment. A click refreshes the fragment's delay, is filtered by
 * ClickFilter on the view id, then switches PTZ mode through the presenter.
 */
package com.taltalia.eye.play.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.ui.presenter.PreviewPresenterQv;
import com.taltalia.eye.play.ui.view.fragment.PreviewFragmentQv;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.listener.impl.SimpleOperationListener;
import com.taltalia.qvlib.util.ClickFilter;

/**
 * The window menu of the live preview (over the play windows) holding the PTZ button. Its icon follows operateCloudMode.
 */
public class WindowMenuLayout extends LinearLayout implements View.OnClickListener {


    private ImageView ivPtz;

    private PreviewFragmentQv parent;
    private SimpleOperationListener operationListener;

    public WindowMenuLayout(Context context) {
        super(context);
    }

    public WindowMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public WindowMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the lookup happens here, and initView runs
        // before setListener because setListener uses ivPtz.
        initView();
        setListener();
    }

    private void initView() {
        ivPtz =findViewById(R.id.preview_iv_ptz);
        ivPtz.setVisibility(AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM ? GONE : VISIBLE);
    }

    private void setListener() {
        ivPtz.setOnClickListener(this);

        operationListener = new SimpleOperationListener() {
            @Override
            public void operateCloudMode(boolean cloudMode) {
                // cloudMode true shows the zoom icon; false restores the cloud selector drawable.
                ivPtz.setImageResource(cloudMode ? R.drawable.live_btn_zoom_pre : R.drawable.selector_bottom_cloud);
            }
        };
    }

    public void attachFragment(PreviewFragmentQv fragment) {
        this.parent = fragment;
    }

    public SimpleOperationListener getOperationListener() {
        return operationListener;
    }

    /**
     * Yields null while no fragment is attached, which is why onClick checks it before use.
     */
    private PreviewPresenterQv getParentP() {
        if (parent == null) {
            return null;
        }
        return parent.getP();
    }

    /**
     * Needs an attached fragment whose presenter is present; both mode queries below go through
     * this.
     */
    public PlayWindow getPlayWindow() {
        return getParentP().getPlayWindow();
    }

    public boolean isPtzMode() {
        return PlayWindowHelper.isPtzMode(getPlayWindow());
    }

    public boolean isDigitalZoomMode() {
        return PlayWindowHelper.isDigitalZoomMode(getPlayWindow());
    }

    @Override
    public void onClick(View v) {
        // The delay is refreshed before filtering, so even a click ClickFilter drops still counts
        // as activity.
        parent.refreshDelay();
        // A true result means this click on the same id is ignored.
        if (ClickFilter.filter(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.preview_iv_ptz:
                if (getParentP() != null) {
                    getParentP().ptzModeSwitch();
                }
                break;
        }
    }
}
