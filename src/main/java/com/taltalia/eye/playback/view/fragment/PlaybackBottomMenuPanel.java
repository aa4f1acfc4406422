/*
 * Runs the bottom menu of the playback screen: a horizontally scrolling row of buttons for
 * capture, record, sound, pause, close, previous and next photo, rewind and forward speed, and
 * jump preview. Clicks are passed to the parent PlaybackFragmentQv or its presenter, both looked
 * up lazily from getParentFragment. Button state flows back through a SimpleOperationListener
 * handed to the parent in onCreateView, which swaps icons, sets speed badges and enables buttons.
 * Button widths are derived from the screen width so a set number of columns fills the row, and
 * the static mIsPicZoomMode flag decides whether the zoom methods enter or leave single-window
 * picture zoom.
 */
package com.taltalia.eye.playback.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taltalia.eye.R;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.playback.entity.SpeedCtrl;
import com.taltalia.eye.playback.presenter.PlaybackPresenterQv;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.PlayWindow;
import com.taltalia.eye.publico.listener.OnMenuScrollListener;
import com.taltalia.eye.publico.listener.impl.SimpleOperationListener;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.widget.BadgeImageView;
import com.taltalia.eye.publico.widget.MenuScrollPanel;
import com.taltalia.eye.publico.widget.photoview.PhotoViewAttacher;
import com.taltalia.qvlib.util.ClickFilter;

public class PlaybackBottomMenuPanel extends Fragment implements
        View.OnClickListener, OnMenuScrollListener
{
    /**
     * Bundle key under which onSaveInstanceState stores isHidden() and onCreate reads it back.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    private PlaybackFragmentQv parent;
    private PlaybackPresenterQv parentPresenter;
    private View mView;
    private ImageView leftPull, rightPull;
    private MenuScrollPanel hsView;
    /**
     * Pixel value of 10dp, set in onCreateView; onScroll uses it as the margin from either end of
     * the row before an edge counts as reached.
     */
    private int PADDING_10;
    /**
     * Width of the row's first child; set after layout by the post in onCreateView and compared
     * with hsWidth in onScroll.
     */
    private int contentWidth;
    private int hsWidth;
    private ViewTreeObserver vto;
    private SimpleOperationListener operationListener;

    @BindView(R.id.playback_iv_menu_rewind_speed) BadgeImageView ivRewindSpeed;
    @BindView(R.id.playback_iv_menu_forward_speed) BadgeImageView ivForwardSpeed;
    @BindView(R.id.playback_iv_menu_jump_preview) ImageView ivJumpPreview;

    /**
     * Static, so one value is shared by every instance; set by setPicZoomMode and cleared by the
     * close button and by exitZoomMode in picture mode.
     */
    public static boolean mIsPicZoomMode = false;

    public ImageView ivCapture; // 拍照按钮;
    public ImageView ivRecord; // 录像按钮;
    public ImageView ivSound; // 声音按钮;
    public ImageView ivPause; // 暂停按钮;
    public ImageView ivClose;
    public ImageView ivPrePhoto;
    public ImageView ivNextPhoto;
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation: reapplies the hidden or shown state saved in onSaveInstanceState, so
        // the restored fragment keeps the visibility it had.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.playback_bottom_menu, container, false);
        // Binds the speed and jump-preview views and their click handler; all other buttons are
        // looked up by initView instead.
        unbinder = ButterKnife.bind(this, mView);
        PADDING_10 = ConvertUtils.dp2px(getActivity(), 10);
        initView();
        setListener();
        vto = hsView.getViewTreeObserver();
        // Views have zero width until laid out, so both widths are read in a posted runnable that
        // runs after layout.
        hsView.post(new Runnable() {
            @Override
            public void run() {
                View view = hsView.getChildAt(0);
                contentWidth = view.getWidth();
                hsWidth = hsView.getWidth();
            }
        });

        // Throws ClassCastException unless the parent fragment is a PlaybackFragmentQv.
        parent = (PlaybackFragmentQv) getParentFragment();
        // 初始化操作监听
        operationListener = new SimpleOperationListener() {
            @Override
            public void operateRecord(boolean isRecord) {
                if (isRecord) {
                    ivRecord.setImageResource(R.drawable.live_btn_record_pre);
                } else {
                    ivRecord.setImageResource(R.drawable.selector_playback_btn_record);
                }
            }

            @Override
            public void operateSound(boolean isOpen) {
                if (isOpen) {
                    ivSound.setImageResource(R.drawable.playback_btn_sound_pre);
                } else {
                    ivSound.setImageResource(R.drawable.selector_playback_btn_sound);
                }
            }

            @Override
            public void operatePauseOrResume(boolean isPause) {
                if (isPause) {
                    ivPause.setImageResource(R.drawable.playback_selector_btn_pause);
                } else {
                    ivPause.setImageResource(R.drawable.playback_selector_btn_play);
                }
            }

            @Override
            public void operateCloudMode(boolean isCloseCloud) {
                exitZoomMode(isCloseCloud);
            }

            @Override
            public void operateForwardSpeed(SpeedCtrl speedCtrl) {
                String speedText = "";
                // 快进且非1倍速时显示倍速
                if ((speedCtrl.getCtrlType() == 1) && (speedCtrl.getSpeedTimes() != 1)) {
                    speedText = speedCtrl.getSpeedTimesDes();
                }
                ivForwardSpeed.setBadgeTextValue(speedText);
            }

            @Override
            public void operateRewindSpeed(SpeedCtrl speedCtrl) {
                String speedText = "";
                // 快退时显示倍速
                if (speedCtrl.getCtrlType() == -1) {
                    speedText = speedCtrl.getSpeedTimesDes();
                }
                ivRewindSpeed.setBadgeTextValue(speedText);
            }

            @Override
            public void enableForwardSpeed(boolean enable) {
                ivForwardSpeed.setEnabled(enable);
            }

            @Override
            public void enableRewindSpeed(boolean enable) {
                ivRewindSpeed.setEnabled(enable);
            }

            @Override
            public void operateCloseOrPlay(boolean isPlay) {
            }
        };
        parent.setOperationListener(operationListener);
        // Applies column widths to the row before its width is read below.
        measureChild();
        // This is 0 if the row has not been measured yet. The RTL start scroll below therefore
        // checks contentWidth only after the earlier post() has read it following layout.
        contentWidth = hsView.getChildAt(0).getMeasuredWidth();
        // In right-to-left layouts the row is scrolled by its full content width, so the view
        // starts at its right-hand end.
        if (ScreenUtils.isRTL()) {
            hsView.post(new Runnable() {
                @Override
                public void run() {
                    if (contentWidth == 0) {
                        return;
                    }
                    hsView.scrollTo(contentWidth, 0);
                }
            });
        }

        return mView;
    }

    private void initView() {
        // These views are not part of the ButterKnife binding, so unbind leaves them set.
        hsView = (MenuScrollPanel) mView.findViewById(R.id.hscroll_layout);
        leftPull = (ImageView) mView.findViewById(R.id.leftpull);
        rightPull = (ImageView) mView.findViewById(R.id.rightpull);

        ivCapture = (ImageView) mView.findViewById(R.id.menu_capture);
        ivRecord = (ImageView) mView.findViewById(R.id.menu_record);
        ivSound = (ImageView) mView.findViewById(R.id.menu_sound);
        ivPause = (ImageView) mView.findViewById(R.id.menu_pause);
        ivClose = (ImageView) mView.findViewById(R.id.menu_close);
        ivPrePhoto = (ImageView) mView.findViewById(R.id.playback_iv_menu_pre_photo);
        ivNextPhoto = (ImageView) mView.findViewById(R.id.playback_iv_menu_next_photo);
    }

    /**
     * The row is laid out again because buttons switch between GONE and VISIBLE; column widths are
     * not recomputed here but on the next onScroll.
     */
    public void switchToVideoMode(){
        ivPrePhoto.setVisibility(View.GONE);
        ivNextPhoto.setVisibility(View.GONE);
        ivRecord.setVisibility(View.VISIBLE);
        ivSound.setVisibility(View.VISIBLE);
        ivRewindSpeed.setVisibility(View.VISIBLE);
        ivForwardSpeed.setVisibility(View.VISIBLE);
        hsView.requestLayout();
    }
    public void switchToPictureMode(){
        ivRecord.setVisibility(View.GONE);
        ivSound.setVisibility(View.GONE);
        ivRewindSpeed.setVisibility(View.GONE);
        ivForwardSpeed.setVisibility(View.GONE);
        ivPrePhoto.setVisibility(View.VISIBLE);
        ivNextPhoto.setVisibility(View.VISIBLE);
        hsView.requestLayout();
    }

    /**
     * Only the findViewById buttons are routed to onClick; the speed and jump-preview buttons
     * reach onViewClicked through the binding.
     */
    private void setListener() {
        ivCapture.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        ivSound.setOnClickListener(this);
        ivPause.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivPrePhoto.setOnClickListener(this);
        ivNextPhoto.setOnClickListener(this);
        hsView.setScrollListener(this);
    }

    /**
     * Example on a 1080px-wide screen: landscape video mode gives 8 columns of 135px (row 1080);
     * landscape picture mode gives 6 of 180px. Portrait always divides by 5, so video mode gives
     * 216px columns and a 1728px row that must scroll.
     */
    private void measureChild() {
        int screenWidth = AppVariate.getScreenWidth();
        int columnCount = 8;
        if (getParentP().isPictureMode()){
            columnCount = 6;
        }
        int w ;
        if(ScreenUtils.isPortrait(getActivity())){
             w = screenWidth / 5;
        }else{
            w = screenWidth / columnCount;
        }
        // Local to this method; the hsWidth field used by onScroll is read separately from the
        // panel after layout.
        int hsWidth = w * columnCount;
        ViewGroup viewGroup = (ViewGroup) hsView.getChildAt(0);
        ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();
        lp.width = hsWidth;
        viewGroup.setLayoutParams(lp);
        int childCount = viewGroup.getChildCount();
        // Every child gets width w, including children currently GONE.
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            lp = view.getLayoutParams();
            lp.width = w;
            view.setLayoutParams(lp);
        }
    }

    @Override
    public void onClick(View v) {
        // When ClickFilter.filter returns true the click is dropped; only capture shows the
        // operation_frequent message.
        if(ClickFilter.filter(v.getId())){
            if(v.getId() == R.id.menu_capture){
                getParent().showMessage(R.string.operation_frequent);
            }
            return;
        }
        // Re-reads the parent in case the field was not set yet.
        if (parent == null){
            parent = (PlaybackFragmentQv) getParentFragment();
        }
        switch (v.getId()) {
            case R.id.menu_close:
                // Digital zoom is left first; in picture mode the zoom flag and attacher are then
                // cleared and the window count restored before playback is stopped.
                if (getParentP().isDigitalZoomMode()) { //电子放大状态
                    exitZoomMode(false);
                }
                if (getParentP().isPictureMode()){
                    mIsPicZoomMode = false;
                    if (parent.mZoomAttacher != null){
                        parent.mZoomAttacher.cleanup();
                    }
                    int window;
                    // Window count to restore: 4 when IS_PLAYBACK_DEFAULT_FOUR_WINDOW is set,
                    // otherwise the play window's current getWindowNum().
                    if (AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW){
                        window = 4;
                    } else {
                        window = getPlayWindow().getWindowNum();
                    }
                    parent.changeWindowNum(window);
                }
                operationListener.operateCloseOrPlay(false);
                parent.stopAll(false, true);
                break;
            case R.id.menu_capture:
                getParentP().snapshotSwitch();
                break;
            case R.id.menu_record:
                getParentP().recordSwitch();
                break;
            case R.id.menu_sound:
                getParentP().audioSwitch();
                break;
            case R.id.menu_pause:
                parent.pauseOrResumePlay(false);
                break;
            case R.id.playback_iv_menu_pre_photo:
                parent.playPrevPic();
                break;
            case R.id.playback_iv_menu_next_photo:
                parent.playNextPic();
                break;
        }
    }
    /**
     * In video mode, the window count is restored only when switchPlayMode(2) returns true; in
     * picture mode, only when mIsPicZoomMode is set, and that flag is cleared first. Both branches
     * show the scale panel only in portrait.
     */
    public void exitZoomMode(boolean isCloseCloud){
        if (!getParentP().isPictureMode()){
            if (getParentP().switchPlayMode(2)){
                int window;
                if (AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW){
                    window = 4;
                } else {
                    window = getPlayWindow().getWindowNum();
                }
                parent.changeWindowNum(window);
                if (ScreenUtils.isPortrait(getActivity())){
                    parent.showScalePanel(true);
                }
            }
        }else{
            if (mIsPicZoomMode){
                mIsPicZoomMode = false;
                parent.removePhotoViewAttacher();
                int window;
                if (AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW){
                    window = 4;
                } else {
                    window = getPlayWindow().getWindowNum();
                }
                parent.changeWindowNum(window);
                if (ScreenUtils.isPortrait(getActivity())) {

                    parent.showScalePanel(true);
                }

            }
        }

    }

    /**
     * Marks picture zoom, attaches a PhotoViewAttacher to the current window's image when one
     * exists, collapses to one window, then shows that window's playing, paused or stopped state.
     */
    public void setPicZoomMode(){
        mIsPicZoomMode = true;
        parent.showScalePanel(true);
        parent.getPagedGrid().notifyDataSetChanged(false);
        int playWindow = getPlayWindow().getCurrentPosition();
        ImageView imageView = getParentP().getPlayWindow().getIvPlayView(playWindow);
        if (imageView != null){
            parent.mZoomAttacher = new PhotoViewAttacher(imageView);
            parent.mZoomAttacher.setPlaybackFragmentQv(parent);
        }
        parent.changeWindowNum(1);
        parent.refreshRlList();
        // A window that is playing back shows the playing or pause state bar; any other window is
        // handed to dealStopState.
        if (parentPresenter.getPicturePlayer().getPicIsPlaybacking(playWindow)){
            if (!parentPresenter.getPicturePlayer().getPicIsPause(playWindow)){
                getParent().showPlayWindowStateBar(playWindow,R.string.playing, 4);
            }else {

                getParent().showPlayWindowStateBar(playWindow,R.string.pause, 6);
            }
        }else {
            getParentP().dealStopState(playWindow);
        }
    }

    /**
     * When IS_PLAYBACK_DEFAULT_FOUR_WINDOW is off, the window count that exitZoomMode restored is
     * then replaced with 4. This still runs when exitZoomMode did nothing because mIsPicZoomMode
     * was already false.
     */
    public void exitPicZoomMode(){
        exitZoomMode(false);
        if (!AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW){
            getParent().changeWindowNum(4);
        }
        parent.refreshRlList();
        // Checks the four fixed window positions 0 to 3; windows that are not playing back get no
        // state bar here.
        for (int i = 0; i < 4; i++) {
            if (parent.getPicturePlayer().getPicIsPlaybacking(i)) {
                if (!parent.getPicturePlayer().getPicIsPause(i)) {
                    getParent().showPlayWindowStateBar(i, R.string.playing, 4);
                } else {

                    getParent().showPlayWindowStateBar(i, R.string.pause, 6);
                }
            }
        }
        // The pause icon follows the current window's pause state.
        if (parent.getPicturePlayer().getPicIsPause(getPlayWindow().getCurrentPosition())){
            ivPause.setImageResource(R.drawable.playback_selector_btn_pause);
        }else {
            ivPause.setImageResource(R.drawable.playback_selector_btn_play);
        }
    }

    @Override
    public void onScroll(int scrollX) {
        // Column widths are reapplied on every scroll before the edge arrows are updated.
        measureChild();
        // In landscape both arrows stay hidden.
        if (!ScreenUtils.isPortrait(getActivity())) {
            leftPull.setVisibility(View.GONE);
            rightPull.setVisibility(View.GONE);
            return;
        }
        // Example with contentWidth 1728, hsWidth 1080 and PADDING_10 30: the limit is 618. In
        // LTR, scrollX 0 to 29 shows only the right arrow, 30 to 618 shows both, and above 618
        // shows only the left arrow.
        if (!ScreenUtils.isRTL()) {
            if (scrollX < PADDING_10) {
                leftPull.setVisibility(View.GONE);
                rightPull.setVisibility(View.VISIBLE);
            } else if (scrollX >= PADDING_10
                    && (scrollX <= (contentWidth - hsWidth - PADDING_10))) {
                leftPull.setVisibility(View.VISIBLE);
                rightPull.setVisibility(View.VISIBLE);
            } else if (scrollX > (contentWidth - hsWidth - PADDING_10)) {
                leftPull.setVisibility(View.VISIBLE);
                rightPull.setVisibility(View.GONE);
            }
        } else {
            // In RTL the arrows at the two ends are swapped. When scrollX, contentWidth and
            // hsWidth are all 0, nothing has been laid out yet and only the right arrow is shown.
            if (scrollX < PADDING_10) {
                if ((scrollX == 0) && (contentWidth == 0) && (hsWidth == 0)) {
                    leftPull.setVisibility(View.GONE);
                    rightPull.setVisibility(View.VISIBLE);
                } else {
                    leftPull.setVisibility(View.VISIBLE);
                    rightPull.setVisibility(View.GONE);
                }
            } else if (scrollX >= PADDING_10
                    && (scrollX <= (contentWidth - hsWidth - PADDING_10))) {
                leftPull.setVisibility( View.VISIBLE);
                rightPull.setVisibility(View.VISIBLE);
            } else if (scrollX > (contentWidth - hsWidth - PADDING_10)) {
                leftPull.setVisibility( View.GONE);
                rightPull.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isParentAttached() {
        return getParent() != null;
    }

    private PlaybackFragmentQv getParent() {
        if (parent == null) {
            parent = (PlaybackFragmentQv) getParentFragment();
        }
        return parent;
    }

    /**
     * The presenter is cached on first use and never looked up again while the field is set.
     */
    private PlaybackPresenterQv getParentP() {
        if (parentPresenter == null) {
            parentPresenter = getParent().getP();
        }
        return parentPresenter;
    }

    /**
     * Returns null when there is no parent; it goes through getParent().getP() rather than the
     * cached presenter.
     */
    public PlayWindow getPlayWindow() {
        return !isParentAttached() ? null : getParent().getP().getPlayWindow();
    }

    /**
     * Returns false when there is no parent.
     */
    public boolean isDigitalZoomMode() {
        return isParentAttached() && PlayWindowHelper.isDigitalZoomMode(getPlayWindow());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the three bound views are null, while the views found by initView stay set.
        unbinder.unbind();
    }

    /**
     * Reached through the binding's debouncing listeners, so ClickFilter in onClick does not apply
     * here.
     */
    @OnClick({R.id.playback_iv_menu_rewind_speed, R.id.playback_iv_menu_forward_speed ,R.id.playback_iv_menu_jump_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.playback_iv_menu_rewind_speed:
                getParentP().rewindSpeedMenuSwitch();
                break;
            case R.id.playback_iv_menu_forward_speed:
                getParentP().forwardSpeedMenuSwitch();
                break;
            case R.id.playback_iv_menu_jump_preview:
                getParentP().playbackJumpPreviewSwitch();
                break;
        }
    }
}
