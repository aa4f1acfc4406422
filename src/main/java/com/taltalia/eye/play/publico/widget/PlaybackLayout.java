/*
 * Listens to the play grid's show-or-hide requests and, in landscape only, shows or hides the time
 * ruler with its scale button while keeping the bottom menu gone. onFinishInflate finds the views
 * and registers this layout with the grid, and only after that can requests arrive; the three
 * showOrHide overloads chain down to the three-argument one, and isShow is the state they share.
 */
package com.taltalia.eye.play.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.taltalia.eye.play.R;
import com.taltalia.eye.publico.listener.OnHideOrShowListener;
import com.taltalia.eye.play.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.ScreenUtil;

/**
 * Container of the live remote-playback tab that shows or hides the time scale and scale button
 * when the play grid asks it to. Only landscape changes anything; there the bottom menu stays
 * hidden.
 */
public class PlaybackLayout extends RelativeLayout implements OnHideOrShowListener {

    private TimeRulerBar timeScaleShaft;
    private ViewGroup bottomLayout;//底部菜单栏
    private PagedDragDropGrid mPagedDragDropGrid;
    private Button scaleAdjustBtn;
    private int mPlayLayoutBottom;
    private int mMenuTop;
    private View layoutTopPadding;
    /**
     * Starts true, so the first argument-free toggle hides the landscape controls.
     */
    private boolean isShow = true;

    public PlaybackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlaybackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bottomLayout = (ViewGroup) findViewById(R.id.menu_layout_container);
        timeScaleShaft = (TimeRulerBar) findViewById(R.id.scalePanel);
        scaleAdjustBtn = (Button) findViewById(R.id.scaleAdjustBtn);
        mPagedDragDropGrid = (PagedDragDropGrid) findViewById(R.id.gv_windows);
        // Registration is what makes grid taps reach showOrHide; without it this layout never
        // changes the ruler.
        mPagedDragDropGrid.setHideOrShowListener(this);
        layoutTopPadding = findViewById(R.id.playback_layout_top_interval_bar);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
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
        LogUtil.i("showOrHide isShow: " + isShow + " ,isAutoHide: " + isAutoHide);
        // Stored in portrait too, so a toggle after rotating starts from the last requested state
        // even though portrait changed nothing.
        this.isShow = isShow;
        //横屏
        if (!ScreenUtil.isPortrait()) {
            // Ruler and scale button share one visibility, GONE rather than INVISIBLE, so when
            // hidden they take no space.
            int visibility = isShow ? View.VISIBLE : View.GONE;
            timeScaleShaft.setVisibility(visibility);
            scaleAdjustBtn.setVisibility(visibility);
            // The portrait bottom menu has no place in landscape (the side menu stands for it).
            bottomLayout.setVisibility(View.GONE);
        }
    }

}
