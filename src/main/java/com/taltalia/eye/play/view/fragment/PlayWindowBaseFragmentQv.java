/*
 * Drives a screen that shows video channels in a paged grid of play cells, and leaves full-screen
 * layout and device selection to subclasses. The presenter owns the PlayWindow and VideoPlayer
 * state. The view methods here turn its calls into widgets added to, restyled in or removed from
 * the cell container found by a global cell position. Lifecycle callbacks start and stop a
 * telephone-state monitor and an orientation listener, and they react to orientation changes. On
 * each change they swap the cached screen size, show or hide the navigation bar and call
 * setFullScreen. A system UI listener re-measures the grid in landscape and resizes the visible
 * cells.
 */
package com.taltalia.eye.play.view.fragment;

import androidx.viewbinding.ViewBinding;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.utils.Utils;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.R;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.play.adapter.PlayAdapter;
import com.taltalia.eye.play.contract.PlayWindowBaseContractQv;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.preview.view.fragment.PreviewFragmentQv;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.TitlebarBaseFragment;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.PlayWindow;
import com.taltalia.eye.publico.entity.VideoPlayer;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.publico.listener.impl.SimpleOperationListener;
import com.taltalia.eye.publico.util.OrientationEventListenerImp;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.widget.photoview.PhotoViewAttacher;
import com.taltalia.eye.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.eye.publico.widget.playwindow.PlayCellLayout;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTelephoneManager;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.util.Set;

public abstract class PlayWindowBaseFragmentQv<P extends PlayWindowBaseContractQv.Presenter> extends TitlebarBaseFragment<ViewBinding, P>
        implements PlayWindowBaseContractQv.View, OnPagedGridLayoutLoadListener {
    /**
     * Request code for the channel-selection screen; a result is matched against this value.
     */
    protected static final int REQUEST_CODE_SELECT_CHANNEL = 100;
    protected PlayAdapter mPlayAdapter;
    /**
     * Zoom helper over the play view; removePhotoViewAttacher cleans it up and sets it back to
     * null.
     */
    public PhotoViewAttacher mZoomAttacher;
    @BindView(R.id.gv_windows)
    protected PagedDragDropGrid mPagedDragDropGrid;
    /**
     * True while a channel is being chosen for a cell; subclasses set and read it.
     */
    protected boolean isSelectingChannel = false;
    /**
     * Created in processLogic, enabled in onResume and disabled in onPause, always skipped in pad
     * mode, so processLogic must run before the first onResume on a phone.
     */
    private OrientationEventListenerImp orientationEventListenerImp;
    protected SimpleOperationListener mVerticalOperationListener;

    protected SimpleOperationListener operationListener;


    /**
     * Call-state monitor: created once, started while the page is visible, ended when stopped or
     * hidden, and released with the view.
     */
    private QvTelephoneManager qvTelephoneManager;

    /**
     * The page whose listener is on the main screen's decor view: the page whose view was created
     * last. Only that page clears the listener when its view goes.
     */
    private static PlayWindowBaseFragmentQv<?> sSystemUiListenerPage;

    @Override
    public void processLogic() {
        LogUtil.i("telephone" + " processlogic");
        // Marks the app as inside a play module for code that reads this global flag.
        AppVariate.isInPreviewOrPlaybackModule = true;
        // The null check keeps the monitor and its callback from being created again if
        // processLogic runs a second time; onDestroyView sets it back to null.
        if (qvTelephoneManager == null) {
            qvTelephoneManager = new QvTelephoneManager();
            // Each change in call state is passed to the presenter, which decides what to do with
            // playback.
            qvTelephoneManager.setCallBack(hasCallIng -> getP().setTelephoneStatus(hasCallIng));
        }
        orientationEventListenerImp = new OrientationEventListenerImp(getActivity());
    }

    protected abstract void setFullScreen(final boolean bFullScreen);

    @Override
    public void onStop() {
        LogUtil.i("telephone" + " onstop");
        if (qvTelephoneManager != null) {
            // Ended before super.onStop so monitoring stops while the activity is still attached.
            qvTelephoneManager.end(getActivity());
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        LogUtil.i("telephone" + " onstart");
        super.onStart();
        if (qvTelephoneManager != null) {
            // Started after super.onStart; nothing happens if processLogic has not yet created the
            // monitor.
            qvTelephoneManager.start(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        LogUtil.i("telephone" + " on destroyview");
        if (qvTelephoneManager != null) {
            // Released and cleared so the next processLogic builds a fresh monitor for the new
            // view.
            qvTelephoneManager.release();
            qvTelephoneManager = null;
        }
        // Only the page that set the decor-view listener removes it, so a newer page's listener
        // survives when an older view goes away.
        if (sSystemUiListenerPage == this && getActivity() instanceof MainActivity) {
            sSystemUiListenerPage = null;
            getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("telephone" + " on hidechange  :" + hidden);
        // A hidden page stops monitoring calls and an unhidden one resumes, matching what onStop
        // and onStart do for a page that stays shown.
        if (hidden) {
            if (qvTelephoneManager != null) {
                qvTelephoneManager.end(getActivity());
            }
        } else {
            if (qvTelephoneManager != null) {
                qvTelephoneManager.start(getActivity());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Worked out once so the listener below can choose the grid-sliding rule without another
        // type check.
        final boolean isPreviewPage = this instanceof PreviewFragmentQv;
        if (getActivity() instanceof MainActivity) {
            sSystemUiListenerPage = this;
            ((MainActivity) getActivity()).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(final int i) {
                    // The raw system UI visibility flags are stored in two global places, and the
                    // screen size is measured again from them.
                    AppVariate.VIRTUAL_NAVIGATION_BAR_STATE = i;
                    ScreenUtils.VIRTUAL_NAVIGATION_BAR_STATE = i;
                    Utils.getScreenSize(getActivity());
                    // Only landscape needs a re-layout here, because hiding or showing the bars
                    // changes the space the grid gets.
                    if (mPagedDragDropGrid != null && ScreenUtils.isLandscape(App.getInstance())) {
                        // Posted so the grid's size is read after the pending layout pass; a size
                        // of zero means no layout has happened yet, and nothing is changed.
                        mPagedDragDropGrid.post(() -> {
                            int width = mPagedDragDropGrid.getWidth();
                            int height = mPagedDragDropGrid.getHeight();
                            if (width > 0 && height > 0) {
                                AppVariate.setPlayWindowWidth(width);
                                AppVariate.setPlayWindowHeight(height);
                                // A preview page lets the grid slide unless PTZ mode is on; any
                                // other page lets it slide only in normal mode.
                                boolean isPaggedGridCanSlide = isPreviewPage ? !getPlayWindow().isPtzMode() : getPlayWindow().isNormalMode();
                                mPagedDragDropGrid.notifyDataSetChanged(isPaggedGridCanSlide);
                                updatePlayCellSize();
                                // Global flag that tells the grid its active page was restored
                                // after this re-layout.
                                PagedDragDropGrid.activePageRestored = true;
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Reapplies layout params to each cell on the current page and records its container again, so
     * later lookups by position find the resized view.
     */
    private void updatePlayCellSize() {
        if (mPagedDragDropGrid == null) return;
        // The page's cells occupy the global positions [windowNum × page, windowNum × (page + 1));
        // with 4 windows on page 2, these are positions 8 to 11.
        int start = getPlayWindow().getWindowNum() * getPlayWindow().getCurrentPage();
        int end = start + getPlayWindow().getWindowNum();
        for (; start < end; start++) {
            // instanceof is false for a null child, so empty or non-cell slots are skipped.
            if (mPagedDragDropGrid.getChildAtPos(start) instanceof PlayCellLayout) {
                PlayCellLayout playCellLayout = (PlayCellLayout) mPagedDragDropGrid.getChildAtPos(start);
                if (playCellLayout != null) {
                    // A cell's first child is taken to be its play container.
                    RelativeLayout container = (RelativeLayout) playCellLayout.getChildAt(0);
                    if (container != null) {
                        playCellLayout.refreshPlayCellLayoutParams(container);
                        // Stored under the global position, the key that
                        // PlayWindowHelper.getPlayContainer and the other view methods use.
                        getPlayWindow().getPlayContainerArray().put(start, container);
                    }
                }
            }
        }
    }

    /**
     * Thin accessors: the presenter owns the play state, and this view only reads and forwards it.
     */
    public PlayWindow getPlayWindow() {
        return getP().getPlayWindow();
    }

    public VideoPlayer getVideoPlayer() {
        return getP().getVideoPlayer();
    }

    public QvPlayerCore getCurrentPc() {
        return getP().getCurrentPc();
    }

    public void setCurrentPc(QvPlayerCore qvPlayerCore) {
        getP().setCurrentPc(qvPlayerCore);

    }

    /**
     * The global position of the selected cell, as kept by the PlayWindow.
     */
    public int getCurrentPcGlobalPos() {
        return getPlayWindow().getCurrentPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden page neither re-runs orientation setup nor starts the presenter's watch task.
        if (isHidden()) {
            return;
        }
        // Pad mode always takes the landscape path whatever the device reports; phones use the
        // current configuration.
        setOrientation(AppVariate.isPadMode ? Configuration.ORIENTATION_LANDSCAPE : getResources().getConfiguration().orientation);
        // The play-state watch task runs only between onResume and onPause, where it is stopped.
        getP().startWatchPcPlayStateBackTask();
        if (!AppVariate.isPadMode)
            orientationEventListenerImp.enable();
        // Resets the screen-change flag that onConfigurationChanged raises.
        getP().setIsChangeScreen(false);
    }

    private void setOrientation(final int orientation) {
        // Clears the cached state text of every cell so showPlayWindowStateBar redraws the labels
        // after the layout change.
        getPlayWindow().getLastStateDesList().clear();
        // An open drawer is closed before the switch between portrait and landscape.
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isDrawerOpen()) {
            ((MainActivity) getActivity()).toggleDrawer();
        }
        // Any orientation other than portrait or landscape changes nothing past this point.
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                ((MainActivity) getActivity()).showNavigationBar();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The cached size is swapped only when its shape disagrees with the new
                // orientation, so calling this twice for the same orientation does not swap it
                // back.
                if (AppVariate.getScreenHeight() < AppVariate.getScreenWidth()) {
                    getScreenSize();
                }
                setFullScreen(false);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                ((MainActivity) getActivity()).hideNavigationBar();
                // Pad mode keeps the status bar in landscape; only phones go full screen.
                if (!AppVariate.isPadMode) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                if (AppVariate.getScreenHeight() > AppVariate.getScreenWidth()) {
                    getScreenSize();
                }
                setFullScreen(true);
                break;
        }
    }

    /**
     * Swaps the cached width and height by arithmetic without a temporary. For width 1080 and
     * height 1920, the height becomes 3000, then the width becomes 3000 − 1080 = 1920, then the
     * height becomes 3000 − 1920 = 1080. The order of the three steps matters.
     */
    private void getScreenSize() {
        AppVariate.setScreenHeight(AppVariate.getScreenWidth() + AppVariate.getScreenHeight());
        AppVariate.setScreenWidth(AppVariate.getScreenHeight() - AppVariate.getScreenWidth());
        AppVariate.setScreenHeight(AppVariate.getScreenHeight() - AppVariate.getScreenWidth());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume: the watch task and, on phones, the orientation listener stop while
        // the page is paused.
        getP().stopWatchPcPlayStateBackTask();
        if (!AppVariate.isPadMode)
            orientationEventListenerImp.disable();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Set before the hidden check, so a hidden page still records that the screen changed;
        // onResume clears the flag.
        getP().setIsChangeScreen(true);
        if (isHidden()) {
            return;
        }
        setOrientation(newConfig.orientation);
    }

    /**
     * In portrait the view sits above the menu container. In landscape the anchor 0 clears that
     * rule so the view can overlap the picture, and on a pad it is also aligned to the top of the
     * grid.
     */
    public void setAbove(View view, boolean isPortrait) {
        if (view == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, isPortrait ? R.id.menu_layout_container : 0);
        if (!isPortrait && AppVariate.isPadMode) {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.gv_windows);
        }
    }

    public abstract void selectSingleDevice(int globalPos);

    public SimpleOperationListener getBottomMenuOperateListener() {
        return operationListener;
    }

    public SimpleOperationListener getVerticalMenuOperateListener() {
        return mVerticalOperationListener;
    }

    @Override
    public PagedDragDropGrid getPagedGrid() {
        return mPagedDragDropGrid;
    }

    @Override
    public void showPlayWindowAddBtnView(int globalPos, boolean isShow) {
        // Each overlay below is looked up by id inside the cell's container, so at most one of
        // each is added per cell and showing it again does nothing.
        RelativeLayout container = PlayWindowHelper.getPlayContainer(globalPos, getPlayWindow());
        if (container == null) return;
        ImageView btn = container.findViewById(R.id.adddeviceid);
        if (isShow) {
            if (btn == null) {
                RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The button's side is a third of the play view's smaller side, halved in the
                // one-window layout: a small side of 900 gives 300, or 150 with one window.
                int playViewSmallSide = PlayWindowHelper.getPlayViewSmallSide(getActivity(), getP().getPlayWindow());
                btnLp.width = playViewSmallSide / 3;
                btnLp.height = playViewSmallSide / 3;
                if (getPlayWindow().getWindowNum() == 1) {
                    btnLp.width /= 2;
                    btnLp.height /= 2;
                }
                btnLp.addRule(RelativeLayout.CENTER_IN_PARENT);

                btn = new ImageView(getActivity());
                btn.setId(R.id.adddeviceid);
                btn.setImageResource(R.drawable.selector_btn_addcam2);
                btn.setLayoutParams(btnLp);
                // The global position is kept in the tag and read back on click, so the listener
                // always acts on the cell the button was made for.
                btn.setTag(globalPos);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // When ClickFilter.filter reports a repeat for this id, the click is
                        // dropped.
                        if (ClickFilter.filter(v.getId())) {
                            return;
                        }
                        int pos = (int) v.getTag();
                        selectSingleDevice(pos);
                    }
                });

                container.addView(btn);
            }
        } else {
            if (btn != null) {
                // Hidden before removal; the next show creates a new view rather than reusing this
                // one.
                btn.setVisibility(View.GONE);
                container.removeView(btn);
            }
        }
    }

    @Override
    public void showPlayWindowProgressBarView(int globalPos, boolean isShow) {
        RelativeLayout container = PlayWindowHelper.getPlayContainer(globalPos, getPlayWindow());
        if (container == null) return;
        ProgressBar progressBar = container.findViewById(R.id.progressbarid);
        if (isShow) {
            if (progressBar == null) {
                RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int playViewSmallSide = PlayWindowHelper.getPlayViewSmallSide(getActivity(), getP().getPlayWindow());
                btnLp.width = playViewSmallSide / 3;
                btnLp.height = playViewSmallSide / 3;
                if (getPlayWindow().getWindowNum() == 1) {
                    btnLp.width /= 2;
                    btnLp.height /= 2;
                }
                // -1 is RelativeLayout.TRUE, so the spinner is centred in the cell the same way as
                // the buttons.
                btnLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                progressBar = new ProgressBar(getActivity());

                progressBar.setId(R.id.progressbarid);
                progressBar.setLayoutParams(btnLp);
                container.addView(progressBar);
            }
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                container.removeView(progressBar);
            }
        }
    }

    @Override
    public void showPlayWindowRefreshBtnView(final int globalPos, boolean isShow) {
        RelativeLayout container = PlayWindowHelper.getPlayContainer(globalPos, getPlayWindow());
        if (container == null) return;
        ImageView refreshBtn = container.findViewById(R.id.refreshid);
        if (isShow) {
            if (refreshBtn == null) {
                RelativeLayout.LayoutParams refreshLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int playViewSmallSide = PlayWindowHelper.getPlayViewSmallSide(getActivity(), getP().getPlayWindow());
                refreshLP.width = playViewSmallSide / 3;
                refreshLP.height = playViewSmallSide / 3;
                if (getPlayWindow().getWindowNum() == 1) {
                    refreshLP.width /= 2;
                    refreshLP.height /= 2;
                }
                refreshLP.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                refreshBtn = new ImageView(getActivity());
                refreshBtn.setId(R.id.refreshid);
                refreshBtn.setLayoutParams(refreshLP);
                refreshBtn.setImageResource(R.drawable.selector_btn_refresh);
                refreshBtn.setTag(globalPos);

                // The cell's preview image is blacked out so that no old frame stays behind the
                // refresh button.
                ImageView previewImageView = container.findViewById(R.id.preview_image_id);
                if (previewImageView != null) {
                    previewImageView.setImageResource(R.color.black);
                }
                refreshBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickFilter.filter(v.getId())) {
                            return;
                        }
                        int tagPos = (int) v.getTag();
                        // The presenter restarts playback for the tagged cell.
                        getP().refreshPlay(tagPos);
                    }
                });

                container.addView(refreshBtn);
            }
        } else {
            if (refreshBtn != null) {
                refreshBtn.setVisibility(View.GONE);
                container.removeView(refreshBtn);
            }
        }
    }

    @Override
    public void showPlayWindowRecordIconView(int globalPos, boolean isShow) {
        if (isShow) {
            // Adding and removing the record icon is left to PlayWindowHelper, which finds the
            // cell from the PlayWindow.
            PlayWindowHelper.addRecordIcon(getActivity(), globalPos, getP().getPlayWindow());
        } else {
            PlayWindowHelper.removeRecordIcon(globalPos, getP().getPlayWindow());
        }
    }

    @Override
    public void showPlayWindowBgLogoView(int globalPos, int state) {
        MyGLSurfaceView svPlayView = getPlayWindow().getSvPlayView(globalPos);
        if (svPlayView == null) return;
        Drawable bgDrawable = svPlayView.getBackground();
        // State 0 removes any background, 1 sets the transparent logo and 2 the idle logo; any
        // other value leaves the background as it was.
        switch (state) {
            case 0:
                if (bgDrawable != null) {
                    svPlayView.setBackground(null);
                }
                break;
            case 1:
                svPlayView.setBackgroundResource(R.drawable.mobil_bg_logo_transparent);
                break;
            case 2:
                svPlayView.setBackgroundResource(R.drawable.mobil_bg_logo_idle);
                break;
        }
    }

    @Override
    public void clearPlayView(int globalPos) {
        RelativeLayout localPlayContainer = getPlayWindowPlayContainer(globalPos);
        if (localPlayContainer != null) {
            // Writes the container found for this position back into the container array under the
            // same key.
            getPlayWindow().getPlayContainerArray().put(globalPos, localPlayContainer);
        }
    }

    @Override
    public void changeSelectedWindowBg(int globalPos) {
        // The previously selected cell is restyled first, so if it is the same as the new one, the
        // selected style is the one that stays.
        RelativeLayout lastContainer = PlayWindowHelper.getPlayContainer(getPlayWindow().getLastGlobalPos(), getPlayWindow());
        if (lastContainer != null) {
            // Two config flags choose the drawable: custom idle, custom, or the default unselected
            // frame.
            lastContainer.setBackgroundResource(AppConfig.IS_CUSTOM_PLAY_WINDOW_BG ?
                    (AppConfig.IS_CUSTOM_PLAY_WINDOW_BG_IDLE ?
                            R.drawable.play_sharp_round_rect_unselected_window_custom_bg_idle :
                            R.drawable.play_sharp_round_rect_unselected_window_custom_bg) :
                    R.drawable.play_sharp_round_rect_unselected_window);
        }
        RelativeLayout curPlayContainer = PlayWindowHelper.getPlayContainer(globalPos, getPlayWindow());
        if (curPlayContainer != null) {
            curPlayContainer.setBackgroundResource(AppConfig.IS_CUSTOM_PLAY_WINDOW_BG ?
                    (AppConfig.IS_CUSTOM_PLAY_WINDOW_BG_IDLE ?
                            R.drawable.play_sharp_round_rect_selected_window_custom_bg_idle :
                            R.drawable.play_sharp_round_rect_selected_window_custom_bg) :
                    R.drawable.play_sharp_round_rect_selected_window);
        }
    }

    @Override
    public void showPlayWindowStateBar(final int globalPos, int stateStrResId, int showType) {
        PlayCellLayout localPlayCellLayout = getPlayWindowPlayCell(globalPos);
        if (localPlayCellLayout == null) return;
        TextView mQvPlayCell = localPlayCellLayout.findViewById(R.id.device_name);
        // A cell with no channel mapped gets a blank label and an empty cached state.
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        String lastStateStr = getPlayWindow().getLastStateDesList().get(globalPos);

        // A negative resource id with a cached state clears the label and the cache.
        if ((!TextUtils.isEmpty(lastStateStr) && (stateStrResId < 0)) || channel == null) {
            getPlayWindow().getLastStateDesList().put(globalPos, "");
            updateTextView(mQvPlayCell, "");
            return;
        }

        // After the check above, this returns only for id 0 when a state is already cached, which
        // keeps an earlier label from being overwritten.
        if (!TextUtils.isEmpty(lastStateStr) && stateStrResId <= 0) {
            return;
        }
        // Type 0 picks the label from stop state. If everything is stopped, or this channel is,
        // the label shows "name  stop". Otherwise the label is blanked once and " " is cached, so
        // later calls while playing skip the redraw.
        if (showType == 0) {
            if (!getPlayWindow().isAllStop()) {
                if (channel.isStop()) {
                    updateTextView(mQvPlayCell, channel.getName() + "  " + getString(R.string.stop));
                    getPlayWindow().getLastStateDesList().put(globalPos, getString(R.string.stop));
                } else if (!" ".equals(lastStateStr)) {
                    updateTextView(mQvPlayCell, "");
                    getPlayWindow().getLastStateDesList().put(globalPos, " ");
                }
            } else {
                updateTextView(mQvPlayCell, channel.getName() + "  " + getString(R.string.stop));
                getPlayWindow().getLastStateDesList().put(globalPos, getString(R.string.stop));
            }
        } else {
            // Any other type shows the channel name followed by the given state string, and caches
            // that string.
            updateTextView(mQvPlayCell, channel.getName() + "  " + getString(stateStrResId));
            getPlayWindow().getLastStateDesList().put(globalPos, getString(stateStrResId));
        }
    }

    private void updateTextView(TextView view, String info) {
        // The current text is trimmed before comparing, so a label that differs only by
        // surrounding spaces is not set again.
        if (!info.equals(view.getText().toString().trim()))
            view.setText(info);
    }

    protected PlayCellLayout getPlayWindowPlayCell(int globalPos) {
        // Returns null when the grid holds no PlayCellLayout at that global position.
        if (mPagedDragDropGrid.getChildAtPos(globalPos) instanceof PlayCellLayout) {
            PlayCellLayout localPlayCellLayout = (PlayCellLayout) mPagedDragDropGrid.getChildAtPos(globalPos);
            return localPlayCellLayout;
        }
        return null;
    }

    protected RelativeLayout getPlayWindowPlayContainer(int globalPos) {
        RelativeLayout container = PlayWindowHelper.getPlayContainer(globalPos, getPlayWindow());
        return container;
    }

    @Override
    public void setPagedGridSlip(boolean canSlide) {
        // Passes the sliding flag to the grid, which rebuilds its cells with the new setting.
        mPagedDragDropGrid.notifyDataSetChanged(canSlide);
    }

    @Override
    public void removePhotoViewAttacher() {
        if (mZoomAttacher != null) {
            mZoomAttacher.cleanup();
            mZoomAttacher = null;
        }
    }

    @Override
    public void updatePlayAdapterParam(boolean isZoom, int PlayWindowNum) {
        // The adapter takes the zoom state and the number of windows per page.
        mPlayAdapter.notifyDataSetChange(isZoom, PlayWindowNum);
    }

    @Override
    public void showPagedGridCurrentPage(int currentPageIndex) {
        // Moves the grid back to the given page index.
        mPagedDragDropGrid.restoreCurrentPage(currentPageIndex);
    }

    @Override
    public void refreshPagedGridView(int playMode, int globalPos) {
        // Mode 1 locks page sliding; modes 0 and 2 allow it. Other values leave the grid as it is,
        // but the cached window backgrounds are always cleared.
        switch (playMode) {
            case 0:
                mPagedDragDropGrid.notifyDataSetChanged(true);
                break;
            case 1:
                mPagedDragDropGrid.notifyDataSetChanged(false);
                break;
            case 2:
                mPagedDragDropGrid.notifyDataSetChanged(true);
                break;
        }
        getPlayWindow().getWindowBgStateArray().clear();
    }

    @Override
    public void unbindAllDigitalZoomView() {
        // Goes through every position that has a player core, not only the visible cells, and
        // turns off zoom and touch on each surface found.
        Set<Integer> localSet = getVideoPlayer().getQvPcMap().keySet();
        for (Integer num : localSet) {
            MyGLSurfaceView svPlayView = PlayWindowHelper.getSvPlayView(num, getPlayWindow());
            if (svPlayView != null) {
                svPlayView.setZoomEnabled(false);
                svPlayView.setTouchAble(false);
            }
        }
    }

    @Override
    public void showRecordSwitchView(int currentWindowPosition, boolean isOpenRecord) {
        showPlayWindowRecordIconView(currentWindowPosition, isOpenRecord);
        // Updates the bottom menu's record state along with the cell's record icon.
        getBottomMenuOperateListener().operateRecord(isOpenRecord);
    }

    @Override
    public void showAudioSwitchView(boolean isAudioOn) {
        getBottomMenuOperateListener().operateSound(isAudioOn);
    }

    @Override
    public void showOrHideAllSvPlayView(boolean isShow) {
        // As with zoom, only positions with a player core are covered; a position with no surface
        // is skipped.
        Set<Integer> localSet = getVideoPlayer().getQvPcMap().keySet();
        for (Integer num : localSet) {
            MyGLSurfaceView svPlayView = getPlayWindow().getSvPlayView(num);
            if (svPlayView != null) {
                svPlayView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // On a phone in landscape, back returns to portrait and is consumed. Otherwise false lets
        // the caller handle it.
        if (getActivity() != null && !AppVariate.isPadMode && (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }


    public void toast(String message) {
        com.taltalia.eye.publico.util.ToastUtils.showS(message);
    }

    /**
     * True for null as well as for an empty string.
     */
    protected boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Over the landscape picture a panel turns see-through (alpha 150 for the bottom menu, 100 for
     * other views); back in portrait it is opaque again. Only a view with a background changes.
     */
    public void setAlpha(View view, boolean isTransparent, boolean bottomMenu) {
        if (view == null || view.getBackground() == null) {
            return;
        }
        // Drawable alpha runs from 0 to 255, so 150 keeps about 59% opacity, 100 about 39%, and
        // 255 is fully opaque.
        view.getBackground().setAlpha(isTransparent ? (bottomMenu ? 150 : 100) : 255);
    }

    public void setLeftImageButtonVisible(boolean isVisible) {
        // The title bar comes from the base class; nothing happens until it exists.
        if (mTitlebar == null) {
            return;
        }
        mTitlebar.getLeftImageButton().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
