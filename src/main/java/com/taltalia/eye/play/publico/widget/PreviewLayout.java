package com.taltalia.eye.play.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.eye.publico.listener.OnHideOrShowListener;
import com.taltalia.qvlib.util.ScreenUtil;

/**
 * The play area of the live preview tab: the window grid with the menus over it (the window menu
 * on the windows, the vertical menu at the right in landscape, the bottom menu in portrait). A tap
 * on a window shows or hides the landscape menus; in portrait the menus stay.
 */
public class PreviewLayout extends RelativeLayout implements OnHideOrShowListener {
    private boolean isShow = true;

    public PreviewLayout(Context context) {
        super(context);
    }

    public PreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View grid = findViewById(R.id.gv_windows);
        if (grid instanceof PagedDragDropGrid) {
            ((PagedDragDropGrid) grid).setHideOrShowListener(this);
        }
    }

    /**
     * The menu at the right of the windows (landscape).
     */
    public View getVerticalRightMenu() {
        return findViewById(R.id.menu_vertical);
    }

    /**
     * Shows or hides the menu over the windows (the PTZ button).
     */
    public void setWindowMenuEnableShow(boolean show) {
        View windowMenu = findViewById(R.id.preview_ll_window_menu);
        if (windowMenu != null) {
            windowMenu.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void showOrHide() {
        showOrHide(!isShow);
    }

    @Override
    public void showOrHide(boolean isShow) {
        showOrHide(isShow, true, true);
    }

    @Override
    public void showOrHide(boolean isShow, boolean isAutoHide, boolean isContinue) {
        this.isShow = isShow;
        View verticalMenu = getVerticalRightMenu();
        if (!ScreenUtil.isPortrait()) {
            int visibility = isShow ? VISIBLE : GONE;
            View titleBar = findViewById(R.id.publico_titlebar);
            if (titleBar != null) titleBar.setVisibility(visibility);
            if (verticalMenu != null) verticalMenu.setVisibility(visibility);
            // The portrait bottom menu has no place in landscape.
            View bottomMenu = findViewById(R.id.menu_layout_container);
            if (bottomMenu != null) bottomMenu.setVisibility(GONE);
        } else if (verticalMenu != null) {
            // Back in portrait the landscape side menu goes.
            verticalMenu.setVisibility(GONE);
        }
    }
}
