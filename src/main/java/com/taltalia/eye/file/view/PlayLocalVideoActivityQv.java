/*
 * Plays a local video file named by the "filePath" extra, rendering it into a MyGLSurfaceView
 * through the presenter. processLogic registers for play-time updates, sets up the player core on
 * the surface and starts playback. The contract callbacks then fill in the time labels, the seek
 * bar range and position, and the play/pause and sound icons, and they close the screen when
 * playback completes. The seek bar works in seconds: dragging pauses and records the target, and
 * releasing calls reSeekTimePlay. Portrait shows a fixed-height player, and landscape is
 * fullscreen with menus that hide after two seconds or on tap. Lifecycle callbacks pause, resume
 * and stop the player core.
 */
package com.taltalia.eye.file.view;

import androidx.viewbinding.ViewBinding;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.file.contract.PlayLocalVideoContractQv;
import com.taltalia.eye.file.model.PlayLocalVideoModelQv;
import com.taltalia.eye.file.presenter.PlayLocalVideoPresenterQv;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public class PlayLocalVideoActivityQv extends TitlebarBaseActivity<ViewBinding, PlayLocalVideoPresenterQv> implements PlayLocalVideoContractQv.View{

    @BindView(R.id.iv_file_play_video_sound) ImageView ivSound;
    @BindView(R.id.iv_file_play_video_pause) ImageView ivPause;
    @BindView(R.id.iv_file_play_video_capture) ImageView ivCapture;
    @BindView(R.id.iv_file_play_video_window) ImageView ivPlayWindow;
    @BindView(R.id.tv_file_play_video_current_time) TextView tvCurrentTime;
    @BindView(R.id.tv_file_play_video_total_time) TextView tvTotalTime;
    @BindView(R.id.sv_file_play_video_window) MyGLSurfaceView svPlayView;
    @BindView(R.id.sb_file_play_video_seekbar) SeekBar sbPlayController;
    @BindView(R.id.rl_file_play_view) RelativeLayout rlPlayGlobalView;
    @BindView(R.id.iv_file_play_video_video_sign) ImageView ivVideoSign;
    @BindView(R.id.ll_file_play_video_bottom_menu) LinearLayout llBottomMenu;
    @BindView(R.id.ll_file_play_video_seekbar) LinearLayout llPlaySeekbar;
    private String mFilePath;
    /**
     * Portrait player height in pixels, converted from 250 dp; at a density of 3.0 it is 750 px.
     */
    private int playViewHeight;
    /**
     * Whether the title bar, bottom menu and seek bar row are shown. showOrHideMenu compares
     * against it to skip changes that would repeat the current state.
     */
    private boolean isMenuShow = true;

    @Override
    public int getLayoutId() {
        return R.layout.file_activity_play_local_video;
    }

    @Override
    protected void initActivityOrientation() {
        // Pad mode pins the screen to landscape; otherwise the system chooses the orientation.
        setRequestedOrientation(AppVariate.isPadMode ?
                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public PlayLocalVideoPresenterQv createPresenter() {
        return new PlayLocalVideoPresenterQv(new PlayLocalVideoModelQv(),this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent()!=null){
            mFilePath = getIntent().getStringExtra("filePath");
            String videoDate = getIntent().getStringExtra("title");
            playViewHeight = ConvertUtils.dp2px(App.getInstance(), 250);
            // Playback needs the path and the portrait layout needs a non-zero height, so either
            // missing closes the screen.
            if (mFilePath==null || playViewHeight==0){
                this.finish();
            }else {
                setTitlebar(videoDate);
            }
        }else {
            this.finish();
        }
    }

    @Override
    public void setListener() {
        //进度条的监听滑动设置当前播放时间
        sbPlayController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser excludes the programmatic setProgress calls from updatePlaySeekBarView,
                // so only drags seek. isPlaying is checked before switchPlay so that repeated
                // progress events during one drag do not toggle playback back on.
                if (fromUser && getP() != null) {
                    if (getP().isPlaying()) getP().switchPlay();
                    getP().setReSeekTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (getP() != null) {
                    // The seek is applied only when the thumb is released, not on every
                    // intermediate progress value.
                    getP().reSeekTimePlay();
                }
            }
        });
    }

    @Override
    public void processLogic() {
        // In sequence: update listening is registered, then the core is bound to svPlayView, then
        // startPlay receives the file path.
        getP().listenPlayTimeUpdate();
        getP().initPlayerCore(svPlayView);
        getP().startPlay(mFilePath);
    }

    @OnClick({R.id.iv_file_play_video_pause,R.id.iv_file_play_video_capture
            ,R.id.iv_file_play_video_video_sign,R.id.iv_file_play_video_sound,
            R.id.rl_file_play_view})
    public void onViewClicked(View view) {
        // Throttled taps are dropped; only the capture button shows the operation_frequent message
        // for them.
        if (ClickFilter.filter(view.getId())){
            if (view.getId()==R.id.iv_file_play_video_capture)
                showMessage(R.string.operation_frequent);
            return;
        }
        switch (view.getId()){
            case R.id.iv_file_play_video_pause:
            // The pause button and the central video sign both toggle playback.
            case R.id.iv_file_play_video_video_sign:
                getP().switchPlay();
                break;
            case R.id.iv_file_play_video_capture:
                getP().snapshotSwitch();
                break;
            case R.id.rl_file_play_view:
                // Tapping the play area toggles the menus only in landscape; in portrait they stay
                // as they are.
                if (ScreenUtils.isLandscape(this))
                    showOrHideMenu(!isMenuShow);
                break;
            case R.id.iv_file_play_video_sound:
                getP().switchAudio();
                break;
        }
    }

    @Override
    public void showPlaySeekBarView(int totalSecond, String totalTime) {
        // The seek bar's maximum is the duration in seconds, so for a 95-second video progress
        // runs from 0 to 95 and matches the playback position.
        tvTotalTime.setText(totalTime);
        sbPlayController.setMax(totalSecond);
    }

    @Override
    public void updatePlaySeekBarView(int playSecond, String playTime) {
        tvCurrentTime.setText(playTime);
        sbPlayController.setProgress(playSecond);
    }

    @Override
    public void showPlayCompletedView() {
        finish();
    }

    @Override
    public void showPlaySwitchView(boolean isOpen) {
        // isOpen true hides the centre sign and sets the play drawable; false shows the sign and
        // sets the pause drawable.
        ivVideoSign.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        ivPause.setImageResource(isOpen ? R.drawable.playback_selector_btn_play : R.drawable.playback_selector_btn_pause);
    }

    @Override
    public void showAudioSwitchView(boolean isOpen) {
        ivSound.setImageResource(isOpen ? R.drawable.selector_playback_btn_sound : R.drawable.selector_playback_btn_sound_close);
    }

    public void showOrHideMenu(boolean isShow){
        // Returns early once the view is detached, and also when the requested state already
        // holds.
        if (!isViewAttached()) return;
        if (isMenuShow == isShow) return;
        isMenuShow = isShow;
        int visiable = isShow?View.VISIBLE:View.GONE;
        mTitlebar.setVisibility(visiable);
        llBottomMenu.setVisibility(visiable);
        llPlaySeekbar.setVisibility(visiable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Configuration cf = this.getResources().getConfiguration();
        setOrientation(cf.orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig.orientation);
    }

    public void setOrientation(int ori) {
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams seekbarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(this.getApplicationContext(), 20));
        // Reuses the surface view's own layout params, falling back to match-parent when it has
        // none yet.
        ViewGroup.LayoutParams ps = svPlayView.getLayoutParams();
        if (ps == null) {
            ps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        LogUtil.i("setOrientation"+ori);
        // Portrait leaves fullscreen, forces the menus visible and sizes the surface to screen
        // width by playViewHeight.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showOrHideMenu(true);
            centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ps.height = playViewHeight;
            ps.width = AppVariate.getScreenWidth();
            svPlayView.setLayoutParams(ps);
            seekbarParams.bottomMargin = ConvertUtils.dp2px(this.getApplicationContext(), 0);
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape goes fullscreen and stretches the surface to the screen size reported by
            // AppVariate.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ps.height = AppVariate.getScreenHeight();
            ps.width = AppVariate.getScreenWidth();
            svPlayView.setLayoutParams(ps);
            seekbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // After 2000 ms the menus are hidden only if still shown and still in landscape.
            // Rechecking the orientation stops a rotation back to portrait during the delay from
            // leaving the menus hidden.
            new Handler().postDelayed(() -> {
                if (!isViewAttached()) return;
                if (isMenuShow && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    showOrHideMenu(!isMenuShow);
                }
            }, 2000);
        }
    }

    @Override
    protected void onPause() {
        LogUtil.i("play local video activity onPause isFinishing="+isFinishing());
        super.onPause();
        // When finishing, audio is switched back on if it is not listening, and the core is then
        // stopped. Otherwise it goes through pausePlayerCoreAndSetRePlay, which onRestart pairs
        // with judgeRePlayAndResumePlayerCore.
        if (isFinishing()){
            if (!getP().getCurrentPc().isListening()){
                getP().switchAudio();
            }
            QvPlayerCoreApi.stopPlayerCore(getP().getCurrentPc());
        }else {
            getP().pausePlayerCoreAndSetRePlay(getP().getCurrentPc());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when coming back after onStop, not on first launch, so this resume
        // path only follows a background pause.
        getP().judgeRePlayAndResumePlayerCore(getP().getCurrentPc());
    }

    @Override
    protected void onDestroy() {
        // As in onPause, audio is switched back on if it is not listening before the presenter
        // stops the player core.
        if (!getP().getCurrentPc().isListening()){
            getP().switchAudio();
        }
        getP().stopPlayerCore(getP().getCurrentPc());
        super.onDestroy();
    }
}
