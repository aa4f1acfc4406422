/*
 * Plays back recorded video for captured faces that matched a chosen face sample on a device, and
 * acts as the view side of a presenter that does the loading and playback. The device comes from
 * the intent's uid and the starting gallery position from its selection index, and initView closes
 * the screen if no device is found. processLogic shows the sample and asks the presenter for the
 * capture list, which fills a horizontal gallery. Selecting a gallery item shows its similarity
 * and asks the presenter to find and play the matching video. The seek bar, play-state text,
 * overlay buttons and menu icons are set through the contract methods, and a presenter watch task
 * runs only between onResume and onPause.
 */
package com.taltalia.eye.face.view;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.R;
import com.taltalia.eye.face.adapter.FaceCaptureHorizontalAdapter;
import com.taltalia.eye.face.contract.FaceCapturePlaybackContract;
import com.taltalia.eye.face.entity.FacePicInfo;
import com.taltalia.eye.face.manager.FaceDatabaseManager;
import com.taltalia.eye.face.model.FaceCapturePlaybackModel;
import com.taltalia.eye.face.presenter.FaceCapturePlaybackPresenter;
import com.taltalia.eye.face.widget.ScaleTransformer;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ImageLoaderUtils;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.List;
import java.util.Locale;

public class FaceCapturePlaybackActivity extends TitlebarBaseActivity<ViewBinding, FaceCapturePlaybackPresenter> implements FaceCapturePlaybackContract.View {
    @BindView(R.id.face_fl_play_window) FrameLayout flPlayWindow;
    @BindView(R.id.face_pb_window_load) ProgressBar pbWindowLoad;
    @BindView(R.id.play_iv_window_reconnect) ImageView ivWindowReconnect;
    @BindView(R.id.play_iv_window_replay) ImageView ivWindowRePlay;
    @BindView(R.id.face_tv_play_state) TextView tvPlayState;
    @BindView(R.id.face_tv_current_time) TextView tvCurrentTime;
    @BindView(R.id.face_sb_time_seekbar) SeekBar sbTimeSeekBar;
    @BindView(R.id.face_tv_total_time) TextView tvTotalTime;
    @BindView(R.id.face_rv_face_capture) RecyclerView rvFaceCapture;
    @BindView(R.id.face_iv_sample_pic) ImageView ivSamplePic;
    @BindView(R.id.face_tv_sample_name) TextView tvSampleName;
    @BindView(R.id.face_tv_similarity) TextView tvSelectPicSimilarity;
    @BindView(R.id.face_iv_menu_snapshot) ImageView ivMenuSnapshot;
    @BindView(R.id.face_iv_menu_pause) ImageView ivMenuPause;
    @BindView(R.id.face_iv_menu_sound) ImageView ivMenuSound;
    /**
     * Gallery index whose capture is shown. It is seeded from the intent, overwritten on each
     * selection, and used as the gallery's initial position in setListener.
     */
    private int mSelectPos = 0;
    /**
     * Text last written by the main branch of showPlayWindowPlayState. Empty means nothing is
     * shown, which lets the next state through even when that state is empty.
     */
    private String mLastPlayState = "";
    private Device mDevice;
    private QvFaceSearchPictureInfoEx mFaceInfo;

    /**
     * Stays null until the first capture list arrives, so the methods that read its data need that
     * list to have been shown first.
     */
    FaceCaptureHorizontalAdapter mAdapter;

    @Override
    public FaceCapturePlaybackPresenter createPresenter() {
        return new FaceCapturePlaybackPresenter(new FaceCapturePlaybackModel(), FaceCapturePlaybackActivity.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.face_activity_face_capture_playback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a known device nothing here can query or play, so the screen reports a parameter
        // error and closes before the title is set.
        if (!getIntentData()) {
            showMessage(R.string.general_param_error);
            finish();
            return;
        }

        setTitlebar(getString(R.string.face_capture_playback));
    }

    /**
     * Reads the device uid and the initially selected index from the intent and looks the device
     * up. It returns true only when a device was found; a missing index defaults to 0.
     */
    private boolean getIntentData() {
        Intent intent = getIntent();

        if (intent == null) {
            return false;
        } else {
            String uid = getIntent().getStringExtra("dev_uId");
            mDevice = DeviceManager.getDevice(uid);
            mSelectPos = getIntent().getIntExtra("faceSelectPosition", 0);
        }

        return mDevice != null;
    }

    @Override
    public void setListener() {
        // seek bar拖动监听
        sbTimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only drags by the user are forwarded, so progress set from code by
                // showTimeSeekBarProgress or initTimeSeekBar does not feed a new seek time back to
                // the presenter.
                if (b) {
                    getP().setSeekTime(i);
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is issued once the finger lifts, using the last time stored during the
                // drag, rather than on every progress step.
                getP().notifyToSeekPlay();
            }
        });

        // horizontal gallery
        GalleryLayoutManager layoutManager = new GalleryLayoutManager(0);
        // Starts the gallery on the position passed in the intent, so the first selection matches
        // the one chosen on the previous screen.
        layoutManager.attach(rvFaceCapture, mSelectPos);
        layoutManager.setItemTransformer(new ScaleTransformer());
        // Selection is not reported while flinging, so the items passed during a fling do not each
        // start a search and playback.
        layoutManager.setCallbackInFling(false);
        layoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                // The similarity is updated before playback starts, and both read the same adapter
                // entry by position.
                showSelectPicSimilarity(position);
                QvFaceSearchPictureInfoEx familyFacePictureInfo = mAdapter.getData().get(position);
                getP().searchAndPlayVideoFile(mDevice, familyFacePictureInfo);
            }
        });
        // 点击选中
        rvFaceCapture.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A tap only scrolls the tapped item toward the center; playback is not started
                // here directly.
                rvFaceCapture.smoothScrollToPosition(i);
            }
        });
    }

    @Override
    public void processLogic() {
        // The sample face is shown before the capture list is requested.
        showFaceSamplePicView();
        getP().getAllFaceCaptureList();
    }

    @Override
    public void showFaceSamplePicView() {
        FacePicInfo selectSamplePicInfo = FaceDatabaseManager.getSelectSamplePicInfo();
        // Fills the header from the sample currently selected in the face database, using its
        // picture data and its name.
        ImageLoaderUtils.loadImg(mContext, ivSamplePic, selectSamplePicInfo.getPicData());
        tvSampleName.setText(selectSamplePicInfo.getName());
    }

    @Override
    public void initFaceCaptureAdapter(List<QvFaceSearchPictureInfoEx> faceCaptureList) {
        mAdapter = new FaceCaptureHorizontalAdapter(FaceCapturePlaybackActivity.this, R.layout.face_item_face_capture_horizontal,
                faceCaptureList);
        rvFaceCapture.setAdapter(mAdapter);
    }

    @Override
    public void showAllFaceCaptureListView(List<QvFaceSearchPictureInfoEx> faceCaptureList) {
        // The first list creates and attaches the adapter, and later lists replace its data in
        // place, so the gallery keeps the same adapter.
        if (mAdapter == null)
            initFaceCaptureAdapter(faceCaptureList);
        else
            mAdapter.setNewData(faceCaptureList);
    }

    @Override
    public void showSelectPicSimilarity(int selectPosition) {
        mSelectPos = selectPosition;
        QvFaceSearchPictureInfoEx faceCapture = mAdapter.getData().get(mSelectPos);
        // Formats the value with two decimals in the device locale and appends a percent sign. A
        // similarity of 87.456 shows as 87.46%, or as 87,46% in a locale that uses a decimal
        // comma.
        String strSim = String.format(Locale.getDefault(), "%.2f", faceCapture.getSimilarity()) + "%";
        tvSelectPicSimilarity.setText(strSim);
    }

    @Override
    public void queryFaceCapturePicture(QvFaceSearchPictureInfoEx qvFaceCapturePictureInfo,
                                        LoadListener<byte[], Integer> listener) {
        // Adds this screen's device to the request, so adapter items can fetch capture images
        // without holding the device themselves.
        getP().queryFaceCapturePicture(mDevice, qvFaceCapturePictureInfo, listener);
    }

    @Override
    public void initTimeSeekBar(String startTime, String endTime, int duration) {
        tvCurrentTime.setText(startTime);
        tvTotalTime.setText(endTime);
        // Progress is reset before the new maximum is applied. The maximum is the clip duration,
        // so later progress values share its unit.
        sbTimeSeekBar.setProgress(0);
        sbTimeSeekBar.setMax(duration);
    }

    @Override
    public MyGLSurfaceView getSurfaceView() {
        // Reuses the surface view found by its id in the play frame and creates it only on the
        // first call, so repeated calls return one surface instead of stacking new ones.
        MyGLSurfaceView playSurfaceView = flPlayWindow.findViewById(R.id.face_sv_play_view);
        if (playSurfaceView == null) {
            playSurfaceView = new MyGLSurfaceView(this);
            playSurfaceView.setId(R.id.face_sv_play_view);
            flPlayWindow.addView(playSurfaceView);
            // Makes the new surface fill the whole play frame.
            playSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return playSurfaceView;
    }

    @Override
    public void adjustButtonState(QvPlayerCore playerCore) {
        // The sound icon is only forced to closed here; while listening it keeps whatever
        // showAudioSwitchView set last.
        if (!playerCore.isListening()){
            ivMenuSound.setImageResource(R.drawable.selector_playback_btn_sound_close);
        }
        if (playerCore.isPausing()){
            // Matches showPlaySwitchView: a pausing player gets the pause drawable and a playing
            // one gets the play drawable.
            ivMenuPause.setImageResource(R.drawable.playback_selector_btn_pause);
        }else {
            ivMenuPause.setImageResource(R.drawable.playback_selector_btn_play);
        }
    }

    @Override
    public void showPlayWindowProgressBarView(boolean isShow) {
        pbWindowLoad.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPlayWindowPauseBtnView(boolean isShow) {
        ivWindowRePlay.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPlayWindowRefreshBtnView(boolean isShow) {
        ivWindowReconnect.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPlayWindowPlayState(int failedStrId, int errorCode) {
        String strState = "";
        // A positive id is resolved to text, and zero leaves the state empty. A negative id clears
        // the shown text without touching mLastPlayState.
        if (failedStrId > 0) strState = getString(failedStrId);
        if (failedStrId < 0) {
            updateTextView(tvPlayState, "");
            return;
        }
        // An empty state gets through only while nothing is shown, and a non-empty state always
        // passes. For example, with a message shown, a call with id 0 and code 1 changes nothing.
        if (TextUtils.isEmpty(mLastPlayState) || !TextUtils.isEmpty(strState)) {
            // states 4 and 7 clear the shown text instead of replacing it
            if (errorCode != 4 && errorCode != 7) {
                // Any code other than these two writes the resolved text and remembers it, even
                // when the text is empty.
                updateTextView(tvPlayState, strState);
                mLastPlayState = strState;
            } else {
                // Clears only when something is shown, so repeated 4 or 7 codes do nothing
                // further.
                if (!"".equals(mLastPlayState)) {
                    updateTextView(tvPlayState, "");
                    mLastPlayState = "";
                }
            }
        }

    }

    @Override
    public void showTimeSeekBarProgress(String curTime, int progress) {
        tvCurrentTime.setText(curTime);
        sbTimeSeekBar.setProgress(progress);
    }

    private void updateTextView(TextView textView, String str) {
        // Compares against the trimmed current text to skip redundant setText calls. str must not
        // be null.
        if (!str.equals(textView.getText().toString().trim())) {
            textView.setText(str);
        }
    }

    @Override
    public void showPlaySwitchView(boolean playing) {
        // Playing shows the play icon and hides the replay overlay; paused shows the pause icon
        // and shows the overlay.
        ivMenuPause.setImageResource(playing ? R.drawable.playback_selector_btn_play : R.drawable.playback_selector_btn_pause);
        ivWindowRePlay.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showAudioSwitchView(boolean isOpen) {
        ivMenuSound.setImageResource(isOpen ? R.drawable.selector_playback_btn_sound : R.drawable.selector_playback_btn_sound_close);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The play-state watch task runs only while the screen is in the foreground, and onPause
        // stops it.
        getP().startWatchPcPlayStateBackTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        getP().stopWatchPcPlayStateBackTask();
    }

    @OnClick({R.id.face_iv_menu_pause, R.id.play_iv_window_replay, R.id.face_iv_menu_sound, R.id.face_iv_menu_snapshot})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.face_iv_menu_pause:
            case R.id.play_iv_window_replay:
                // The menu pause icon and the replay overlay share the same toggle.
                getP().pauseOrResumePlaySwitch();
                break;
            case R.id.face_iv_menu_sound:
                getP().audioSwitch();
                break;
            case R.id.face_iv_menu_snapshot:
                getP().snapshotSwitch();
                break;
        }
    }
}
