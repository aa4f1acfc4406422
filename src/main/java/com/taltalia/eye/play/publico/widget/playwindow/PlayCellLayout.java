/*
 * One cell of the play-window grid: a RelativeLayout whose play container holds the GL surface
 * view, a preview image and, for an empty window, the add button, with a state bar sized to match
 * beside it. The cell sizes its container from the window count of its PlayWindow and from the
 * screen or cached play-area sizes, and it marks itself selected by comparing its global position.
 * setPlayWindow must come before setPlayContainer, because sizing reads the window count.
 * setPosition and setPlayContainer must both come before attachAddButton, which reads the position
 * and adds to the container. The fragment context is optional; without it, taps on the add button
 * do nothing and phone landscape keeps the short screen side.
 */
package com.taltalia.eye.play.publico.widget.playwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.ui.view.fragment.PlayWindowBaseFragmentQv;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.ItemPosition;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public class PlayCellLayout extends RelativeLayout {
    private PlayWindowBaseFragmentQv mFragContext;
    private ImageView mBtAdd;
    private MyGLSurfaceView mSurfaceView;
    private ItemPosition mPosition;
    private ImageView mPreViewImage;

    private int itemIndex, pageIndex;
    private PlayWindow mPlayWindow;
    private RelativeLayout rlPlayContainer;

    public PlayCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The button's tag holds the global position at attach time, and the click handler reads that
     * tag back. A later setPosition does not change the tag, so the handler still passes the
     * position the cell had when the button was attached.
     */
    public void attachAddButton() {
        mBtAdd = new ImageView(getContext());
        setAddButtonLayoutParams(mBtAdd);
        mBtAdd.setTag(mPosition.position);
        mBtAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickFilter.filter returns true for the view id, the tap ends here and
                // never reaches the fragment.
                if (ClickFilter.filter(v.getId())) return;
                if (mFragContext != null) {
                    int tag = (int) (v.getTag());
                    mFragContext.selectSingleChannel(tag);
                }
            }
        });
        rlPlayContainer.addView(mBtAdd);
    }

    public void setFragmentContext(PlayWindowBaseFragmentQv f) {
        mFragContext = f;
    }

    public ItemPosition getPosition() {
        return mPosition;
    }

    /**
     * Only the global position decides selection; page and item index are copied without being
     * compared. The background goes on the first child, and only when that child is a
     * RelativeLayout. The two AppConfig flags choose among the custom-idle, custom and default
     * drawables. For example, position 3 with selectPosition 3 gets the selected drawable, and any
     * other position gets the unselected one.
     */
    public void setPosition(ItemPosition p, int selectPosition) {
        this.mPosition = p;
        this.pageIndex = p.pageIndex;
        this.itemIndex = p.itemIndex;
        if (p.position == selectPosition) {
            if(getChildAt(0) instanceof RelativeLayout){
                ((RelativeLayout) getChildAt(0)).setBackgroundResource(AppConfig.IS_CUSTOM_PLAY_WINDOW_BG ? AppConfig.IS_CUSTOM_PLAY_WINDOW_BG_IDLE ? R.drawable.play_sharp_round_rect_selected_window_custom_bg_idle : R.drawable.play_sharp_round_rect_selected_window_custom_bg : R.drawable.play_sharp_round_rect_selected_window);
            }

        } else {
            if(getChildAt(0) instanceof RelativeLayout) {
                int resId = AppConfig.IS_CUSTOM_PLAY_WINDOW_BG ? AppConfig.IS_CUSTOM_PLAY_WINDOW_BG_IDLE ? R.drawable.play_sharp_round_rect_unselected_window_custom_bg_idle : R.drawable.play_sharp_round_rect_unselected_window_custom_bg : R.drawable.play_sharp_round_rect_unselected_window;
                ((RelativeLayout) getChildAt(0)).setBackgroundResource(resId);
            }
        }

    }


    public RelativeLayout getPlayContainer() {
        return this.rlPlayContainer;
    }

    /**
     * The fixed id lets getSurfaceView, removeSurfaceView and refreshPlayCellLayoutParams find the
     * view again. Without a container the view is not added, but it still gets full-size layout
     * params.
     */
    public void addSurfaceView(MyGLSurfaceView v) {
        v.setId(R.id.play_surface_view);
        if (rlPlayContainer != null)
            rlPlayContainer.addView(v);
        RelativeLayout.LayoutParams sv_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(sv_lp);
        if(AppConfig.IS_CUSTOM_PLAY_WINDOW_BG){
            v.setBackgroundResource(AppConfig.IS_CUSTOM_PLAY_WINDOW_BG_IDLE ? R.drawable.mobil_bg_logo_idle : R.drawable.mobil_bg_logo_transparent);
        }
    }

    /**
     * Returns null when there is no container or no child with the surface id.
     */
    public MyGLSurfaceView getSurfaceView() {
        if (rlPlayContainer != null)
            return rlPlayContainer.findViewById(R.id.play_surface_view);
        return null;
    }

    /**
     * Returns true only when a surface view was found in the container and removed; otherwise
     * nothing changes.
     */
    public boolean removeSurfaceView() {
        if (rlPlayContainer != null) {
            MyGLSurfaceView sv = getSurfaceView();
            if (sv != null) {
                rlPlayContainer.removeView(sv);
                return true;
            }
        }
        return false;
    }

    /**
     * As with the surface view, the preview image is added only when a container exists, and it
     * fills the container.
     */
    public void addIvPlayView(ImageView iv) {
        iv.setId(R.id.preview_image_id);
        if (rlPlayContainer != null)
            rlPlayContainer.addView(iv);
        RelativeLayout.LayoutParams iv_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(iv_lp);
        if(AppConfig.IS_CUSTOM_PLAY_WINDOW_BG){
            iv.setBackgroundResource(R.drawable.mobil_bg_logo_transparent);
        }
    }

    /**
     * The second argument becomes the container, and it is sized at once.
     */
    public void setPlayContainer(RelativeLayout playContainer, RelativeLayout p) {
        this.rlPlayContainer = p;
        refreshPlayCellLayoutParams(rlPlayContainer);
    }

    public void setPlayWindow(PlayWindow playWindow) {
        this.mPlayWindow = playWindow;
    }

    /**
     * colNum is the integer square root of the window count, so 4 windows give 2 columns and 9
     * give 3. The short and long screen sides come from the SpUtil cache; when a cached side is
     * zero or negative, it is measured once and stored for later calls.
     */
    public void refreshPlayCellLayoutParams(RelativeLayout rlPlayContainer) {
        RelativeLayout.LayoutParams playContainerLayoutParams = (RelativeLayout.LayoutParams) rlPlayContainer.getLayoutParams();
        int colNum = (int) Math.sqrt(mPlayWindow.getWindowNum());
        int h = SpUtil.getInstance().getScreenShortSideLength();
        int w = SpUtil.getInstance().getScreenLongSideLength();
        if (h <= 0) {
            h = ScreenUtils.getScreenShortSideLength(App.getInstance());
            SpUtil.getInstance().setScreenShortSideLength(h);
        }
        if (w <= 0) {
            w = ScreenUtils.getScreenLongSideLength(App.getInstance());
            SpUtil.getInstance().setScreenLongSideLength(w);
        }
        int edgeMargin = getResources().getDimensionPixelSize(R.dimen.play_paged_grid_edge_margin);
        int STATE_BAR_HEIGHT = getResources().getDimensionPixelSize(R.dimen.play_play_cell_state_bar_height);
        if (ScreenUtils.isPortrait(getContext())) {
            // Portrait cells split the short side after two edge margins. With a short side of
            // 1080, a margin of 16 and 2 columns, the width is (1080 - 32) / 2 = 524. The height
            // is 524 * 3 / 4 minus the state bar, so the cell with its bar is 4:3, as the grid
            // (PagedDragDropGrid, width * 3 / 4 high) holds its rows.
            w = (h - edgeMargin * 2) / colNum;
            playContainerLayoutParams.width = w;
            playContainerLayoutParams.height = w * 3 / 4 - STATE_BAR_HEIGHT;
        } else {
            int playWindowWidth = AppVariate.getPlayWindowWidth();
            // Landscape uses the cached play window width when it is positive, and otherwise the
            // long screen side; each column takes an equal share, less the cell's padding at its
            // sides, so that the last column ends inside the grid.
            w = (playWindowWidth > 0 ? playWindowWidth : w) / colNum - getPaddingLeft() - getPaddingRight();
            playContainerLayoutParams.width = w;
            // On a pad, the play area height cached in AppVariate is used when it is positive;
            // otherwise it is derived once and then reused.
            if (AppVariate.isPadMode) {
                int tempHeight = h;
                if (AppVariate.getPlayWindowHeight() > 0) {
                    tempHeight = AppVariate.getPlayWindowHeight();
                } else {
                    // cache the pad play area height, 87dp less than the short side
                    tempHeight = h - ConvertUtils.dp2px(getContext(), 87.0F);
                    AppVariate.setPlayWindowHeight(tempHeight);
                }
                h = tempHeight;
            } else {
                // On a phone the grid starts below the tab's top bar (the playback tab's record /
                // picture switch stays in landscape), so the rows share what is left under it once
                // the tab is laid out; otherwise the bottom row's labels fall below the screen.
                View tab = mFragContext != null ? mFragContext.getView() : null;
                View grid = tab != null ? tab.findViewById(R.id.gv_windows) : null;
                if (grid != null && grid.getParent() instanceof View && ((View) grid.getParent()).getHeight() > 0) {
                    h = ((View) grid.getParent()).getHeight() - grid.getTop();
                }
            }
            // Each row takes an equal share of the height, minus the state bar drawn under the
            // container and the cell's padding above and below.
            playContainerLayoutParams.height = h / colNum - STATE_BAR_HEIGHT - getPaddingTop() - getPaddingBottom();
        }
        // After the container is resized, any surface view and add button inside it have their own
        // sizes applied again, so they follow the new container size.
        rlPlayContainer.setLayoutParams(playContainerLayoutParams);
        // 对surfaceView进行重新设置
        MyGLSurfaceView surfaceView = rlPlayContainer.findViewById(R.id.play_surface_view);
        if (surfaceView != null) {
            if(AppConfig.IS_CUSTOM_PLAY_WINDOW_BG){
                surfaceView.setBackgroundResource(R.drawable.mobil_bg_logo_transparent);
            }
            surfaceView.setParentParams();
        }
        // 对添加窗口的按钮重新进行设置
        ImageView btAdd = rlPlayContainer.findViewById(R.id.adddeviceid);
        if (btAdd != null) {
            setAddButtonLayoutParams(btAdd);
        }
        // This step needs the container's parent to be a RelativeLayout holding rl_state_bar. The
        // bar takes the container's width and the fixed bar height, so the two line up.
        ViewGroup stateBarGroup = (RelativeLayout) rlPlayContainer.getParent();
        ViewGroup viewById = stateBarGroup.findViewById(R.id.rl_state_bar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewById.getLayoutParams();
        layoutParams.width = playContainerLayoutParams.width;
        layoutParams.height = STATE_BAR_HEIGHT;
        viewById.setLayoutParams(layoutParams);
    }

    /**
     * 重设【添加摄像头】按钮 的布局参数LayoutParams
     * 【添加摄像头】按钮的大小 随着 播放窗口的数量 的变化 而变化
     *
     * @param btAdd
     */
    public void setAddButtonLayoutParams(ImageView btAdd) {
        // The button side is a third of the play view's smaller side, halved for a single-window
        // layout. For example, a small side of 900 gives 300, or 150 with one window. The fixed
        // adddeviceid id lets refreshPlayCellLayoutParams find and resize the button later.
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vlp.width = vlp.height = (PlayWindowHelper.getPlayViewSmallSide(getContext(), mPlayWindow)) / 3;
        if (mPlayWindow.getWindowNum() == 1) {
            vlp.width /= 2;
            vlp.height /= 2;
        }
        vlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        btAdd.setImageResource(R.drawable.selector_btn_addcam2);
        btAdd.setId(R.id.adddeviceid);
        btAdd.setLayoutParams(vlp);
    }

    /**
     * Does nothing when there is no container or no progress bar in it.
     */
    public void removeProgressBar() {
        if (rlPlayContainer != null) {
            ProgressBar progressBar = rlPlayContainer.findViewById(R.id.progressbarid);
            if (progressBar != null) rlPlayContainer.removeView(progressBar);
        }
    }

    public void clear(){}
}
