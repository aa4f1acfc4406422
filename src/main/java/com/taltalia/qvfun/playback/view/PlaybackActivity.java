/*
 * Runs the playback screen for one device channel, showing recorded video or pictures from the
 * device's own storage or from cloud storage (sourceMode 1). Nearly all work is done by the
 * presenter reached through getP(): it queries, plays, seeks, downloads and deletes files, and
 * calls back into the View methods here to update widgets. The presenter, the record adapter and
 * the timeline all share mediaFileList, and currentPlayPosition indexes both it and
 * mTimeShaftItemList. processLogic and several helpers use orientationEventListener, which only
 * setListener creates, so setListener has to run before them. Pausing and resuming go through
 * click filters, and needPlay remembers whether playback was running so a resume can restore it.
 */
package com.taltalia.qvfun.playback.view;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.cloud.player.QvCloudPlayerView;
import com.taltalia.core.export.RouterService;
import com.taltalia.eye.publico.adapter.MyLinearLayoutManager;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.base.TitlebarBaseDeviceActivity;
import com.taltalia.eye.publico.common.VideoVariates;
import com.taltalia.eye.publico.event.MessageDeviceBatterChange;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.event.MessageNetworkChange;
import com.taltalia.eye.publico.listener.impl.OrientationEventListenerImpl;
import com.taltalia.eye.publico.pickerView.listener.OnTimeSelectListener;
import com.taltalia.eye.publico.util.NativeImageLoader;
import com.taltalia.eye.publico.util.NetUtil;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.widget.FishEyeController;
import com.taltalia.eye.publico.widget.XRefreshView.MyFileDownDialog;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.photoview.PhotoViewAttacher;
import com.taltalia.eye.publico.widget.pickerview.builder.CustomTimePickerBuilder;
import com.taltalia.eye.publico.widget.pickerview.view.CustomTimePickerView;
import com.taltalia.eye.publico.widget.timescaleshaft.TimerShaftBar;
import com.taltalia.eye.publico.widget.timescaleshaft.TimerShaftRegionItem;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.playback.R;
import com.taltalia.qvfun.playback.adapter.PlaybackRecordAdapter;
import com.taltalia.qvfun.playback.contract.PlaybackContract;
import com.taltalia.qvfun.playback.databinding.ActivityPlaybackBinding;
import com.taltalia.qvfun.playback.model.PlaybackModel;
import com.taltalia.qvfun.playback.presenter.PlaybackPresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaybackActivity extends TitlebarBaseDeviceActivity<ActivityPlaybackBinding, PlaybackContract.Presenter>
        implements PlaybackContract.View {
    /**
     * Request code for the cloud storage management screen. onActivityResult tells the presenter
     * the device is bound only when both this code and RESULT_OK come back.
     */
    private static final int REQUEST_CS_BIND_DEVICE = 100;
    private PhotoViewAttacher attacher;
    /**
     * isFullscreen follows the landscape layout built by showOrHideFullScreenView.
     * isFullscreenShowRecordList is the user's toggle for the record list in landscape.
     * isPermissionChecking makes pause() return early. isShowTools records whether the overlay
     * tools are visible.
     */
    private boolean isFullscreen, isFullscreenShowRecordList, isPermissionChecking = false, isShowTools = false;
    /**
     * filter() returning true means the click is dropped. Both record buttons, in the main bar and
     * in the bottom bar, share this one instance, so the two are throttled together.
     */
    private QvClickFilter clickFilterRecord = new QvClickFilter(2000);
    /**
     * These gate resume(), pause() and the back key. Some methods call filterPause.filter() or
     * filterResume.filter() without reading the result, only to change the filter's state just
     * before a pause or resume could arrive.
     */
    private QvClickFilter filterResume = new QvClickFilter(500), filterPause = new QvClickFilter(500),
            filterBackPress = new QvClickFilter(800);
    /**
     * Handle for the pending 5-second auto-hide timer. It is disposed before a new timer starts
     * and when the user starts dragging the seek bar, so at most one timer is live.
     */
    private Disposable disposableHToolsTimeout;
    /**
     * screenWidth is kept as the portrait width even in landscape (see setWindowsSize). sourceMode
     * 1 means cloud for isCloudMode. windowsHigh is the player frame height used in portrait.
     */
    private int screenHigh, screenWidth, sourceMode, windowsHigh;
    /**
     * Three states. null means nothing has been captured; otherwise it holds whether playback was
     * running when a pause came in. checkNeedPlay writes it and clears it.
     */
    private Boolean needPlay = null;
    /**
     * exitActivity reads this; while it is false the back key never leaves the screen.
     */
    private boolean exitAble = true;
    /**
     * This one list instance goes to the presenter and the adapter. It is cleared in place and
     * never reassigned, so all three keep seeing the same contents.
     */
    private List<QvMediaFile> mediaFileList = new ArrayList<>();
    private MyFileDownDialog myFileDownDialog;
    private MyLinearLayoutManager linearLayoutManager;
    private OrientationEventListenerImpl orientationEventListener;
    private PlaybackRecordAdapter playbackRecordAdapter;
    /**
     * Set only when the screen opens with a record extra. Its first file is what download and the
     * back-to-search button use.
     */
    private QvSearchMedia qvSearchMedia;
    /**
     * Last status accepted by showPlayStatus; -1 until the first call.
     */
    private int previewStatus = -1;
    /**
     * Changes only on codes -100 and -101 in showPlayInfo. While it is -100, the codes 2, 19 and 4
     * are ignored.
     */
    private int showStatus = -1;
    /**
     * Last error code passed to showPlayInfo. Code 5 reads it to decide whether to clear the
     * status text.
     */
    private int lastShowStatus = -1;
    /**
     * Last OSD info applied. Its time format builds simpleDateFormat, and dateOsd is reused for
     * each time update so no new Date is made per tick.
     */
    private QvDeviceOsdInfo deviceOsdInfo = null;
    private SimpleDateFormat simpleDateFormat = null;
    private Date dateOsd = null;
    private Date queryDate = null; // 选择的查询日期
    /**
     * Formats the start and end labels of the current file. datePlay is one reused instance, set
     * before each format call.
     */
    private SimpleDateFormat dateFormatPlay = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    private Date datePlay = new Date();
    /**
     * True when opened with a record extra. It hides the date bar and the record list, and
     * download then targets the searched file. The back-to-search button clears it.
     */
    private boolean isDirectPlaybackMode = false;
    /**
     * Holds one region per mediaFileList entry, in the same order, so one index picks a file and
     * its region.
     */
    private ArrayList<TimerShaftRegionItem> mTimeShaftItemList = new ArrayList<>();
    private CustomTimePickerView mTimePicker;
    /**
     * Set by showMode. It gates download, progress updates and play-status handling.
     */
    private boolean isVideoMode = true; // 播放图像或视频
    /**
     * Index into mediaFileList. It can be past the end after the list shrinks, so findSelectFile
     * checks it against the size.
     */
    private int currentPlayPosition = 0;
    /**
     * Set to false when a timeline drag ends, so the scroll that follows does not reset the
     * timeline to the first visible item. The next/previous buttons set it back to true, and
     * rvRecord can change it through its callback.
     */
    private boolean needRefreshTimerShaft = true; // 滑动停止时是否同步时间轴

    @Override
    protected ActivityPlaybackBinding getViewBinding() {
        return ActivityPlaybackBinding.inflate(getLayoutInflater());
    }

    /**
     * Builds the view parts that do not depend on the device. These are the title-bar download
     * button, the horizontal record list, the tracking of the navigation-bar state, the date
     * picker, and the tap handling on the live window.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(Bundle bundle) {
        mTitlebar.bringToFront();
        // Download acts only in video mode. findSelectFile returns null when currentPlayPosition
        // is past the list, and that null is passed to the presenter as is.
        setTitlebarRightBtn(R.drawable.selector_download, view -> {
            if (isVideoMode) {
                getP().downFile(isDirectPlaybackMode ? qvSearchMedia.getFileList().get(0) : findSelectFile());
            }
        });
        // The presenter gets the same list the adapter shows, so files it loads appear in the list
        // after updateFileList.
        getP().setCurrentFileList(mediaFileList);
        playbackRecordAdapter = new PlaybackRecordAdapter(mediaFileList, this);
        binding.rvRecord.setAdapter(playbackRecordAdapter);
        linearLayoutManager = new MyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvRecord.setLayoutManager(linearLayoutManager);
        binding.rvRecord.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 2.5 dp on each side of every item, so neighbouring items end up 5 dp apart.
                outRect.set(ScreenUtil.dip2px(mContext, 2.5f), 0, ScreenUtil.dip2px(mContext, 2.5f), 0);
            }
        });
        // rvRecord reports whether the next idle scroll should move the timeline; the scroll
        // listener in setListener reads the flag.
        binding.rvRecord.setIsNeedRefreshTimerShaft(need -> needRefreshTimerShaft = need);
        // VIRTUAL_NAVIGATION_BAR_STATE is a shared static. It is set to 1 when no navigation bar
        // shows, then overwritten with the raw visibility flags on every system UI change.
        if (!ScreenUtil.checkNavigationBarShow(this, getWindow())) {
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = 1;
        }
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            LogUtil.e("setOnSystemUiVisibilityChangeListener: " + visibility);
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = visibility;
        });
        binding.tvBindNow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The query date starts at the current time, so the first search is for today.
        queryDate = new Date();
        CustomTimePickerBuilder pickerBuilder = new CustomTimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                getP().playSwitch(false);
                queryDate = date;
                setQueryDate();
            }
        });
        pickerBuilder.setTextColorCenter(getResources().getColor(R.color.pickerview_bgColor_default));
        pickerBuilder.setBgColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
        pickerBuilder.setTitleBgColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
        pickerBuilder.setDecorView(binding.clBackground);
        mTimePicker = pickerBuilder.build();
        // setZoomEnabled(true) turns on zoom for the video surface.
        binding.svWindow.setZoomEnabled(true);
        // A tap only toggles the tools in landscape. ACTION_DOWN is consumed in both orientations,
        // so the view's own touch handling never sees the down event; all other events are passed
        // on.
        binding.svWindow.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (ScreenUtils.isLandscape(mContext)) {
                    // The flag is flipped here and then passed to showOrHideTools. That call
                    // stores it again and, when showing, starts the 5-second auto-hide.
                    isShowTools = !isShowTools;
                    binding.viewBottom.getRoot().setVisibility(isShowTools ? View.VISIBLE : View.GONE);
                    showOrHideTools(isShowTools);
                    // Any change to the cloud player's layout size is undone back to match_parent.
                    checkCpvView();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Sets up device-dependent parts. It sets the title, sizes the player frame, and hands the
     * device, channel and player views to the presenter, either for one searched record or for
     * browsing by date.
     */
    @Override
    public void processLogic() {
        super.processLogic();
        // Only multi-channel devices with a known channel get ": <channel number>" added to the
        // title.
        if (device.isHaveMultiChannel() && channel != null) {
            setTitlebar(device.getDeviceName() + " : " + channel.getChannelNo());
        } else {
            setTitlebar(device.getDeviceName());
        }
        // Wraps ivWindow for zoom and pan of still pictures. showImage and the window-mode buttons
        // set its scale type.
        attacher = new PhotoViewAttacher(binding.ivWindow);
        // The screen size has to be known before setWindowsHigh, because the height is computed
        // from screenWidth.
        setWindowsSize();
        setWindowsHigh();
        // The player frame sits below the title bar at the computed portrait height; landscape
        // later replaces these params with match_parent.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, windowsHigh);
        layoutParams.topToBottom = R.id.publico_titlebar;
        binding.flWindow.setLayoutParams(layoutParams);
        QvCloudPlayerView cpvView = findViewById(R.id.cpv_window);
        // A QvSearchMedia passed under this key starts direct playback of that search result
        // instead of browsing by date.
        Serializable record = getIntent().getSerializableExtra("intent_record_info");
        NetUtil.isShowMobileNetworkTip(mContext);
        if (null != record) {
            isDirectPlaybackMode = true;
            qvSearchMedia = (QvSearchMedia) record;
            getP().setDevice(channel, binding.svWindow, cpvView, qvSearchMedia);
        } else {
            getP().setDevice(channel, binding.svWindow, cpvView);
            // Record type 1 is video and 2 is picture, as the search-type buttons show. Devices
            // without record support start on pictures.
            getP().setRecordFileType(device.getDeviceAbility().isSupportRecord() ? 1 : 2, false);
        }
        // This only sets the search-type icons, always to video. The presenter's record type was
        // chosen on the line above.
        setSearchRecordType(true); // 默认是视频回放
        showPlayMode();
    }

    /**
     * The back key is always consumed. Presses inside the filter window do nothing. In landscape
     * the first press only rotates back to portrait, and a press in portrait leaves the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (filterBackPress.filter()) {
                return true;
            }
            if (!orientationEventListener.isPortrait()) {
                orientationEventListener.setPortrait(true);
            } else {
                exitActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs when the cloud storage management screen returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CS_BIND_DEVICE && resultCode == RESULT_OK) {
            getP().setDeviceBind();
        }
    }

    /**
     * Device events arrive on the main thread for every device; only the one whose uid equals this
     * device's cid is passed on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChangeMessage(MessageDeviceChangeEvent event) {
        LogUtil.i("onDeviceChangeMessage");
        if (device.getCid().equals(event.getUid())) {
            getP().updateDeviceInfo(event.isBind());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both pause and resume filters are reset before the layout is rebuilt. Landscape always
        // means the fullscreen layout and portrait the normal one.
        super.onConfigurationChanged(newConfig);
        LogUtil.i("newConfig:" + newConfig.orientation);
        filterPause.resetLastClickTime();
        filterResume.resetLastClickTime();
        showOrHideFullScreenView(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Both onResume and a window-focus gain call resume(); filterResume decides whether the second
     * call goes through.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("onResume");
        if (null != myFileDownDialog && myFileDownDialog.isShowing()) {
            LogUtil.i("show download dialog...");
            return; // 有下载对话框时，退出应用,再进入时不重新连接
        }
        resume();
    }

    /**
     * Runs in focus order, not lifecycle order. getP() can still be null, so it returns early.
     * Gaining focus resumes only when nothing is playing. Losing focus first records needPlay and
     * then pauses only if playback is running.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i("onWindowFocusChanged: " + hasFocus);
        if (null == getP()) {
            return;
        }
        if (hasFocus && !getP().isPlaying()) {
            resume();
        }
        if (!hasFocus) { // 不在当前Activity
            checkNeedPlay(false);
        }
        if (!hasFocus && getP().isPlaying()) {
            pause();
        }
    }

    /**
     * Every onPause ends in pause(), which filterPause and isPermissionChecking can still stop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("onPause");
        pause();
    }

    /**
     * When the network comes back and playback is running, the presenter restarts it; without a
     * network, or when not playing, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageNetworkChange bean) {
        LogUtil.i("onMessageReceive network: " + bean.isEnable());
        if (bean.isEnable() && getP().isPlaying()) {
            getP().reStart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageDeviceBatterChange bean) {
        LogUtil.i("onMessageReceive MessageDeviceBatterChange: " + bean.getUid());
        getP().onBatterInfoChange(bean.getUid());
    }

    /**
     * Picture mode shows a picture file. The list marks it as selected, except in direct mode
     * where the list is hidden. The loader's return value goes to showImage(Bitmap), and so does
     * the bitmap from its callback. A null bitmap is skipped there, so whichever path delivers a
     * picture shows it.
     */
    @Override
    public void showImage(QvMediaFile mediaFile, File imageFile) {
        if (!isDirectPlaybackMode) {
            playbackRecordAdapter.setSelectName(mediaFile.getFileName());
        }
        showImage(NativeImageLoader.getInstance(mContext).loadNativeImage(0, imageFile.getAbsolutePath(), false, (bitmap, path) -> {
            showImage(bitmap);
        }));
    }

    /**
     * Showing through this overload always starts the 5-second auto-hide.
     */
    private void showOrHideTools(boolean isShowTools) {
        showOrHideTools(isShowTools, true);
    }

    /**
     * Any pending timer is cancelled first. The flag is stored before the attached-view check, so
     * the state stays right even when the view is detached. The bottom bar is only touched in
     * landscape. The record-list button stays hidden in direct mode, and the list itself shows
     * only when the user has toggled it on.
     */
    private void showOrHideTools(boolean isShowTools, boolean autoHide) {
        if (null != disposableHToolsTimeout && !disposableHToolsTimeout.isDisposed()) {
            disposableHToolsTimeout.dispose();
        }
        if (isShowTools && autoHide) {
            autoHideTools();
        }
        this.isShowTools = isShowTools;
        if (!isViewAttached()) {
            return;
        }
        if (ScreenUtils.isLandscape(mContext)) {
            binding.viewBottom.getRoot().setVisibility(isShowTools ? VISIBLE : GONE);
        }
        binding.ivFullscreenShowRecordList.setVisibility(isShowTools && !isDirectPlaybackMode ? VISIBLE : GONE);
        binding.clRecordList.setVisibility(isShowTools && isFullscreenShowRecordList ? VISIBLE : GONE);
        binding.clTime.setVisibility(isShowTools ? VISIBLE : GONE);
    }

    /**
     * Hides the tools 5 seconds after subscription. The timer waits on an io thread and delivers
     * on the main thread, and onSubscribe keeps the Disposable so a later showOrHideTools or
     * seek-bar drag can cancel it.
     */
    private void autoHideTools() {
        Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                showOrHideTools(false);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposableHToolsTimeout = d;
            }
        });
    }

    /**
     * Window mode 1 fits the picture inside the view and mode 0 stretches it to fill. Any other
     * mode leaves the scale type alone. The attacher's scale type is posted so it runs after the
     * view has taken the new setting. The bitmap size then goes to setWindowSize so the frame
     * follows the picture's aspect ratio.
     */
    private void showImage(Bitmap bitmap) {
        LogUtil.i("show image");
        if (null == bitmap) {
            return;
        }
        int mode = getP().getWindowMode();
        switch (mode) {
            case 1:
                binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_CENTER);
                binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_CENTER));
                break;

            case 0:
                binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_XY);
                binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_XY));
                break;
        }
        binding.ivWindow.setImageBitmap(bitmap);
        setWindowSize(bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * When no file is at currentPlayPosition, it shows play status 2: the play button is visible
     * and the loader hidden, though only in video mode. Otherwise the adapter marks the current
     * file by its name.
     */
    private void SetSelectFileInfo() {
        QvMediaFile file = findSelectFile();
        if (null == file) {
            LogUtil.i("current file is null");
            showPlayStatus(2);
            return;
        }
        playbackRecordAdapter.setSelectName(mediaFileList.get(currentPlayPosition).getFileName());
    }

    /**
     * Keeps the screen on while playing; showPlayState adds and clears this flag.
     */
    private void addFlagForWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Called when the landscape list or controls are touched. The timer is always cancelled, but
     * only restarted in fullscreen, so in portrait the tools are not auto-hidden.
     */
    private void autoHideFullscreenTools() {
        if (null != disposableHToolsTimeout && !disposableHToolsTimeout.isDisposed()) {
            disposableHToolsTimeout.dispose();
        }
        if (isFullscreen) {
            autoHideTools();
        }
    }

    /**
     * Forces the cloud player view back to match_parent in both directions, and only calls
     * setLayoutParams when something else has changed them.
     */
    private void checkCpvView() {
        ViewGroup.LayoutParams params = binding.cpvWindow.getLayoutParams();
        if (params.width != ConstraintLayout.LayoutParams.MATCH_PARENT || params.height != ConstraintLayout.LayoutParams.MATCH_PARENT) {
            LogUtil.d("cpv layout params change, w: " + params.width + " ,h: " + params.height);
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.cpvWindow.setLayoutParams(params);
        }
    }

    /**
     * Example: playing, then focus is lost, so needPlay becomes true. onPause comes next and keeps
     * true, because only a null value is overwritten. resume() then gets true and playback
     * restarts. If the first pause found playback stopped, needPlay is false, resume() gets false,
     * and playback stays stopped. Either way the value goes back to null for the next cycle.
     */
    private boolean checkNeedPlay(boolean needResume) {
        LogUtil.i("checkNeedPlay: " + needResume + " need: " + needPlay);
        if (needResume) {
            if (needPlay != null && !needPlay) {
                needPlay = null;
                return false;
            }
            needPlay = null;
        } else if (null == needPlay) {
            needPlay = getP().isPlaying();
            LogUtil.i("need play = " + needPlay);
        }
        return true;
    }

    private void clearFlagForWindow() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * An intent without a target carrying this screen's device and channel (for the cloud storage
     * screen).
     */
    private Intent createIntent() {
        Intent intent = new Intent();
        // Each extra is added only when its source is known, so the target screen can find a
        // missing device or channel.
        if (device != null) intent.putExtra("intent_device_uid", device.getCid());
        if (channel != null) intent.putExtra("intent_device_channel_num", channel.getChannelNo());
        return intent;
    }

    /**
     * When this screen is the task root, it goes to the main screen through backToMain instead of
     * finishing, so the app is not left with no screen.
     */
    private void exitActivity() {
        if (!exitAble) {
            LogUtil.i("filter");
            return;
        }
        if (isTaskRoot()) {
            backToMain();
        } else {
            finish();
        }
    }

    /**
     * Returns null instead of throwing. For example, an empty list with position 0 gives null.
     */
    private QvMediaFile findSelectFile() {
        if (currentPlayPosition >= mediaFileList.size()) {
            return null;
        }
        return mediaFileList.get(currentPlayPosition);
    }

    /**
     * Landscape makes the control bar a vertical, full-height column on the right edge over a
     * translucent background. Portrait makes it a horizontal row under the player frame. A value
     * of -1 is ConstraintLayout's UNSET, which clears a constraint left over from the other
     * orientation.
     */
    private void fitLayout(boolean isLandscape) {
        binding.llControl.setOrientation(isLandscape ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        ConstraintLayout.LayoutParams controlLayoutParams = (ConstraintLayout.LayoutParams) binding.llControl.getLayoutParams();
        int controlPaddingTop = ScreenUtil.dip2px(mContext, 20);
        if (isLandscape) {
            controlLayoutParams.topToBottom = -1;
            controlLayoutParams.bottomToTop = -1;
            controlLayoutParams.startToStart = -1;
            controlLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.llControl.setPadding(0, controlPaddingTop, 0, controlPaddingTop);
            controlLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            controlLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.llControl.setBackgroundResource(R.color.black_90_transparent);
            binding.ivFullscreen.setVisibility(GONE);
            binding.llControl.bringToFront();
        } else {
            controlLayoutParams.topToBottom = R.id.fl_window;
            controlLayoutParams.bottomToTop = -1;
            controlLayoutParams.startToStart = -1;
            controlLayoutParams.endToEnd = -1;
            binding.llControl.setPadding(0, 0, 0, 0);
            controlLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            controlLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            binding.llControl.setBackgroundResource(R.color.public_bg_color);
            binding.clTime.bringToFront();
        }
        binding.llControl.setLayoutParams(controlLayoutParams);

        // In landscape the record list is pinned to the top of the parent, 30 px down (raw pixels,
        // not dp), and to the left of the control column. In portrait it fills the space between
        // the date bar and the source-mode button.
        ConstraintLayout.LayoutParams recordListLayoutParams = (ConstraintLayout.LayoutParams) binding.clRecordList.getLayoutParams();
        if (isLandscape) {
            recordListLayoutParams.topToBottom = -1;
            recordListLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            recordListLayoutParams.bottomToTop = -1;
            recordListLayoutParams.endToStart = R.id.ll_control;
            recordListLayoutParams.endToEnd = -1;
            recordListLayoutParams.topMargin = 30;
            binding.clRecordList.setBackground(null);
        } else {
            recordListLayoutParams.topToBottom = R.id.cl_date;
            recordListLayoutParams.topToTop = -1;
            recordListLayoutParams.bottomToTop = R.id.iv_source_mode;
            recordListLayoutParams.endToStart = -1;
            recordListLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.clRecordList.setBackgroundResource(R.color.public_bg_color);
        }
        binding.clRecordList.setLayoutParams(recordListLayoutParams);

        // In landscape the time bar sits at the bottom, 50 dp up and left of the control column.
        // In portrait its top and bottom are both tied to v_cut_line, which centres it on that
        // line.
        ConstraintLayout.LayoutParams clTimeLayoutParams = (ConstraintLayout.LayoutParams) binding.clTime.getLayoutParams();
        if (isLandscape) {
            clTimeLayoutParams.endToEnd = -1;
            clTimeLayoutParams.endToStart = R.id.ll_control;
            clTimeLayoutParams.topToTop = -1;
            clTimeLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            clTimeLayoutParams.setMargins(0, 0, 0, ScreenUtil.dip2px(50));
            binding.viewBottom.llBottomView.setBackgroundColor(getResources().getColor(R.color.black_90_transparent));
        } else {
            clTimeLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            clTimeLayoutParams.endToStart = -1;
            clTimeLayoutParams.topToTop = R.id.v_cut_line;
            clTimeLayoutParams.bottomToBottom = R.id.v_cut_line;
            clTimeLayoutParams.setMargins(0, 0, 0, 0);
            binding.viewBottom.llBottomView.setBackgroundColor(getResources().getColor(R.color.public_bg_color));
        }
        binding.clTime.setLayoutParams(clTimeLayoutParams);
    }

    /**
     * In landscape the timeline background is transparent and the no-record panel is hidden. In
     * portrait the opaque background returns, and an empty list shows the no-record panel, unless
     * the back-to-search button is visible, which only happens in direct mode.
     */
    private void fitTimerShaftLayout(boolean isLandscape) {
        if (isLandscape) {
            binding.timerShaft.setBackgroundColor(getResources().getColor(R.color.transparent));
            binding.timerShaft.setTimerShaftBackColor(getResources().getColor(R.color.transparent));
            binding.timerShaft.invalidate();
            binding.clNoRecord.setVisibility(GONE);
        } else {
            binding.timerShaft.setBackgroundColor(getResources().getColor(R.color.public_bg_color));
            binding.timerShaft.setTimerShaftBackColor(getResources().getColor(R.color.public_bg_color));
            binding.timerShaft.invalidate();
            if (binding.ivShowRecordSearch.getVisibility() == VISIBLE) {
                return;
            }
            if (null == mediaFileList || mediaFileList.size() == 0) {
                binding.clRecordList.setVisibility(GONE);
                binding.clNoRecord.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fallback portrait height when no stored ratio is usable. 50 is used both as a dp margin and
     * as the divisor. Example: a 2340 px screen at density 3 gives 23 * (2340 - 150) / 50 = 50370
     * / 50 = 1007 px. The multiplication runs before the integer division, so nothing is cut off
     * early.
     */
    private int getWindowsHigh() {
        int statusBar = 50;
        return 23 * (ScreenUtil.getScreenHeight(this) - com.wuhenzhizao.titlebar.utils.ScreenUtils.dp2PxInt(this, statusBar)) / statusBar;
    }

    private void hideDownloadDialog() {
        if (myFileDownDialog != null && myFileDownDialog.isShowing()) {
            myFileDownDialog.dismiss();
        }
    }

    @Override
    public void hideFishEye() {
        binding.fecMain.setVisibility(GONE);
    }

    @Override
    public void hideLoading() {
        // filterResume.filter() is called only for its effect on the filter state, before the
        // loading indicator goes away.
        filterResume.filter();
        super.hideLoading();
    }

    private boolean isCloudMode() {
        return sourceMode == 1;
    }

    /**
     * Calls inside the filter window and calls during a permission request do nothing. Otherwise
     * it stops orientation tracking, records needPlay before stopping, and switches all playback
     * off; that order lets the next resume know whether to restart.
     */
    private void pause() {
        LogUtil.i("pause");
        if (filterPause.filter()) {
            LogUtil.i("filter");
            return;
        }
        if (isPermissionChecking) {
            return;
        }
        orientationEventListener.disable();
        LogUtil.i("checkNeedPlay: false need: " + needPlay);
        checkNeedPlay(false);
        getP().playAllSwitch(false);
    }

    /**
     * Only runs in cloud mode. It waits 100 ms for the list to lay out, then asks for details of
     * up to 10 items from the first visible one. Example: first visible 3 with 8 files gives
     * indices 3 to 8, five items. With no items laid out the position is -1, so start is 0 and the
     * end is 9 or the size, whichever is smaller. If the list shrank below the start (for example
     * start 5 with size 3), it retries every 200 ms while the view is attached.
     */
    private void refreshImage() {
        if (!isCloudMode() || null == mediaFileList) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        binding.rvRecord.postDelayed(() -> {
            int firstVisible = 0;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.rvRecord.getLayoutManager();
            if (linearLayoutManager != null) {
                firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            }
            int startIndex = Math.max(0, firstVisible);
            int endIndex = firstVisible + 10;
            endIndex = Math.min(endIndex, mediaFileList.size());
            if (endIndex >= startIndex) {
                try {
                    // A failure while taking the sublist or requesting details is only logged.
                    getP().getFileDetail(mediaFileList.subList(startIndex, endIndex));
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            } else {
                LogUtil.e("index error, start: " + startIndex + " ,end: " + endIndex + " ,size: " + mediaFileList.size());
                if (isViewAttached()) {
                    binding.rvRecord.postDelayed(this::refreshImage, 200);
                }
            }
        }, 100);
    }

    /**
     * Posting lets the surface view apply the mode after its current layout pass.
     */
    private void refreshWindow(int mode) {
        LogUtil.i("refreshWindow: " + mode);
        binding.svWindow.post(() -> binding.svWindow.setShowMode(mode));
    }

    /**
     * Moves the timeline to the start time of the first visible record. It is skipped when no item
     * is visible (position -1) or the position is past the list, and any exception is logged
     * rather than thrown.
     */
    private void resetTimeShaftIndex() {
        try {
            int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
            if (isViewAttached() && firstPos >= 0 && firstPos < mediaFileList.size()) {
                Calendar calendar = mediaFileList.get(firstPos).getStartTime().toCalendar();
                binding.timerShaft.setRefreshPlayCalendar(calendar);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

    }

    /**
     * With the screen locked it only re-enables orientation tracking and returns; this check comes
     * before filterResume, so locked calls leave the filter untouched. Otherwise it forces
     * portrait and then restarts playback, but only if checkNeedPlay says it was running or was
     * never captured.
     */
    private void resume() {
        LogUtil.i("resume");
        if (QvSystemUtil.IsScreenLock()) {
            LogUtil.i("锁屏情况下不允许自动预览");
            orientationEventListener.enable();
            return;
        }
        if (filterResume.filter()) {
            LogUtil.i("filter");
            return;
        }
        if (!ScreenUtil.isPortrait()) { // 若是关闭了竖屏开关方向不对，需要强制翻转回竖屏状态
            ScreenUtils.setPortrait(this);
        }
        // Without a device there is nothing to play, so orientation tracking is also left off.
        if (null == device) {
            return;
        }
        orientationEventListener.enable();

        if (QvSystemUtil.IsScreenLock()) {
            LogUtil.i("锁屏情况下不允许自动预览");
            return;
        }
        if (!checkNeedPlay(true)) {
            return;
        }
        getP().playAllSwitch(true);
    }

    /**
     * The plain scroll only makes the item visible. The offset-0 call also lines its left edge up
     * with the start of the list.
     */
    private void scrollToPosition(int index) {
        binding.rvRecord.scrollToPosition(index);
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) binding.rvRecord.getLayoutManager();
        if (mLayoutManager == null) {
            return;
        }
        mLayoutManager.scrollToPositionWithOffset(index, 0);
    }

    /**
     * Edit mode true shows select-all and delete, and sets adapter mode 1; false hides them and
     * sets mode 0. The selection is cleared both ways, and the list redraws without fetching
     * details again.
     */
    private void setCloudEditMode(boolean mode) {
        binding.ivAll.setVisibility(mode ? VISIBLE : GONE);
        binding.ivDelete.setVisibility(mode ? VISIBLE : GONE);
        binding.ivEdit.setImageResource(mode ? R.drawable.select_small_close : R.drawable.select_small_edit);
        playbackRecordAdapter.clearSelect();
        playbackRecordAdapter.setMode(mode ? 1 : 0);
        updateFileList(false);
    }

    /**
     * The selected state of these buttons follows fullscreen, so their drawables can switch
     * between the portrait and landscape looks.
     */
    private void setControlButtonResource(boolean res) {
        binding.viewBottom.ivPlay.setSelected(res);
        binding.viewBottom.ivVoice.setSelected(res);
        binding.viewBottom.ivRecord.setSelected(res);
        binding.ivWindowType.setSelected(res);
        binding.viewBottom.ivSnapshot.setSelected(res);
        binding.ivDownload.setSelected(res);
    }

    /**
     * Asks the presenter to search queryDate. Edit mode is left, so no selection from the old list
     * carries over to the new one.
     */
    private void setQueryDate() {
        getP().setRecordDate(queryDate);
        if (playbackRecordAdapter.isEditMode()) {
            setCloudEditMode(false);
        }
    }

    /**
     * Only swaps the two search-type icons; the presenter's record type is set separately by the
     * callers.
     */
    private void setSearchRecordType(boolean isVideoType) {
        binding.ivSearchRecordPicture.setImageResource(isVideoType ? R.drawable.playback_search_type_picture : R.drawable.playback_search_type_picture_selected);
        binding.ivSearchRecordVideo.setImageResource(isVideoType ? R.drawable.playback_search_type_video_selected : R.drawable.playback_search_type_video);
    }

    /**
     * Stores the height / width ratio as a decimal string. Example: 1920 x 1080 gives "0.5625". A
     * zero width gives "Infinity", or "NaN" when both are zero, because double division does not
     * throw; setWindowsHigh then falls back to the default height. When the ratio is unchanged
     * nothing happens. Otherwise the ratio is saved on the device, and through RxJavaUtils.Wait
     * the presenter gets it, the height is recomputed, and the layout is rebuilt for the current
     * orientation.
     */
    private void setWindowSize(int width, int height) {
        String scale = "";
        try {
            double value = (height * 1.0) / width;
            scale = String.valueOf(value);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        LogUtil.i("onChange: " + width + " : " + height + " : " + scale);
        if (scale.equals(device.getScreenPlaybackInfo())) {// 比例未变化不处理
            return;
        }
        device.setScreenPlaybackInfo(scale);
        String finalScale = scale;
        RxJavaUtils.Wait(0, () -> {
            getP().setWindowScale(finalScale);
            setWindowsHigh();
            showOrHideFullScreenView(!orientationEventListener.isPortrait());
        });
    }

    private void setWindowsHigh() {
        // Expects the stored info as "width:height", and the height becomes screenWidth * second /
        // first. Example: "16:9" with screenWidth 1080 gives 607 px. A value without a colon is
        // taken as the height / width ratio itself, as stored by setWindowSize. Empty text, a
        // non-number or a non-finite ratio falls back to getWindowsHigh().
        double windowScale = 0;
        if (!TextUtils.isEmpty(device.getScreenPlaybackInfo())) {
            String[] windowRatio;
            try {
                windowRatio = device.getScreenPlaybackInfo().split(":");
                if (windowRatio.length == 1) {
                    windowScale = Double.parseDouble(windowRatio[0]);
                } else {
                    windowScale = Double.parseDouble(windowRatio[1]) / Double.parseDouble(windowRatio[0]);
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        // A zero from parsing or no stored value fails the > 0 test, and so does NaN. The result
        // is only applied to the frame when the portrait layout is built.
        if (windowScale > 0 && !Double.isInfinite(windowScale)) {
            windowsHigh = (int) (windowScale * screenWidth);
        } else {
            windowsHigh = getWindowsHigh();
        }
        LogUtil.i("setWindowsHigh: " + windowsHigh);
    }

    /**
     * Stored sizes win when both are positive. Otherwise it reads the visible window frame, and in
     * landscape swaps the two sides, so screenWidth always means the portrait width. Example: a
     * 2340 x 1080 landscape frame gives screenHigh 2340 and screenWidth 1080.
     */
    private void setWindowsSize() {
        int high = SpUtil.getInstance().getAppIsScreenSizeHigh();
        int width = SpUtil.getInstance().getAppIsScreenSizeWidth();

        if (high > 0 && width > 0) {
            screenHigh = high;
            screenWidth = width;
        } else {
            View view = getWindow().getDecorView();
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);

            if (orientationEventListener.isPortrait()) {
                screenHigh = rect.bottom;
                screenWidth = rect.right;
            } else {
                screenHigh = rect.right;
                screenWidth = rect.bottom;
            }
        }
        LogUtil.i("screenHigh = " + screenHigh + " screenWidth = " + screenWidth);
    }

    /**
     * An empty selection shows nothing. The files are only deleted after the user confirms.
     * filterPause.filter() is called just before the dialog opens.
     */
    private void showDelete(List<QvMediaFile> list) {
        if (list.size() == 0) {
            return;
        }
        MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(R.string.key_delete_hint);
        myDialog2.setPositiveClickListener(R.string.key_confirm, () -> {
            myDialog2.dismiss();
            getP().deleteFile(list);
        });
        myDialog2.setNegativeClickListener(R.string.key_cancel, myDialog2::dismiss);
        filterPause.filter();
        myDialog2.show();
    }

    /**
     * Scrolls to one item past the last visible one. needRefreshTimerShaft is set so the timeline
     * follows when the scroll stops.
     */
    private void showNextRecord() {
        needRefreshTimerShaft = true;
        int lastPos = linearLayoutManager.findLastVisibleItemPosition();
        binding.rvRecord.smoothScrollToPosition(lastPos + 1);
    }

    /**
     * Rebuilds the whole layout for one orientation; true means landscape fullscreen. The order
     * matters: the screen size is re-read before the frame is sized, the adapter is refreshed
     * before scrolling to the current file, and fitLayout runs after the per-orientation
     * visibility changes.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showOrHideFullScreenView(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        LogUtil.i("showOrHideFullScreenView: " + this.isFullscreen);
        if (this.isFullscreen) hideNavigationBar(null);
        else showNavigationBar(null);

        binding.viewBottom.getRoot().setVisibility(VISIBLE);
        // In fullscreen, touching the list or the controls restarts the 5-second auto-hide; in
        // portrait these handlers are removed.
        binding.clRecordList.setOnViewTouch(this.isFullscreen ? () -> autoHideFullscreenTools() : null);
        binding.llControl.setOnViewTouch(this.isFullscreen ? () -> autoHideFullscreenTools() : null);

        setControlButtonResource(this.isFullscreen);

        // The source-mode bar only comes back in portrait when showSourceModeSwitchAble left it
        // enabled.
        if (binding.clBottom.isEnabled()) {
            binding.clBottom.setVisibility(this.isFullscreen ? GONE : VISIBLE);
        }
        setWindowsSize();

        ConstraintLayout.LayoutParams fecParams = (ConstraintLayout.LayoutParams) binding.fecMain.getLayoutParams();

        playbackRecordAdapter.setFullscreen(this.isFullscreen);

        // The adapter's fullscreen flag changes the item layout, so the list is redrawn and its
        // details are refreshed before scrolling back to the current file.
        updateFileList(true);
        scrollToPosition(currentPlayPosition);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.ivPreviousRecord.getLayoutParams();
        // The previous/next buttons are 50 dp high in fullscreen and 70 dp in portrait.
        layoutParams.height = com.wuhenzhizao.titlebar.utils.ScreenUtils.dp2PxInt(mContext, this.isFullscreen ? 50 : 70);
        binding.ivPreviousRecord.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) binding.ivNextRecord.getLayoutParams();
        layoutParams.height = com.wuhenzhizao.titlebar.utils.ScreenUtils.dp2PxInt(mContext, this.isFullscreen ? 50 : 70);
        binding.ivNextRecord.setLayoutParams(layoutParams);
        binding.ivHBack.setVisibility(this.isFullscreen ? VISIBLE : GONE);

        if (this.isFullscreen) { // 横屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            VideoVariates.curOrientation = 0;
            mTitlebar.setVisibility(GONE);
            binding.clDate.setVisibility(GONE);
            binding.vLineLlControl.setVisibility(GONE);
            // The landscape download button only shows in video mode.
            binding.viewBottom.ivDownload.setVisibility(isVideoMode ? VISIBLE : GONE);
            showOrHideTools(true);
            // In landscape, a tap on the frame or on a still picture toggles the tools. The frame
            // listener returns false, so the touch still reaches the views under it.
            binding.flWindow.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showOrHideTools(!isShowTools);
                    checkCpvView();
                }
                return false;
            });
            attacher.setOnPhotoTapListener((view, x, y) -> {
                showOrHideTools(!isShowTools);
            });
            binding.flWindow.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            // The fisheye control is lifted 50 dp so it stays above the bottom tool bar.
            fecParams.setMargins(0, 0, 0, com.wuhenzhizao.titlebar.utils.ScreenUtils.dp2PxInt(mContext, 50));
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            VideoVariates.curOrientation = 1;
            mTitlebar.setVisibility(VISIBLE);
            binding.clDate.setVisibility(VISIBLE);
            binding.vLineLlControl.setVisibility(VISIBLE);
            showOrHideTools(false);
            binding.viewBottom.ivDownload.setVisibility(GONE);
            // Portrait always shows the list and time bar again; the direct-mode check at the end
            // of this method may hide the list.
            binding.clRecordList.setVisibility(VISIBLE);
            binding.clTime.setVisibility(VISIBLE);

            ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, this.windowsHigh);
            layoutParams1.topToBottom = R.id.publico_titlebar;
            binding.flWindow.setLayoutParams(layoutParams1);
            // The landscape tap handlers are removed so taps in portrait do not toggle tools.
            binding.flWindow.setOnTouchListener(null);
            attacher.setOnPhotoTapListener(null);
            fecParams.setMargins(0, 0, 0, 0);
        }
        binding.fecMain.setLayoutParams(fecParams);
        checkCpvView();

        refreshWindow(getP().getWindowMode());
        fitTimerShaftLayout(this.isFullscreen);
        fitLayout(this.isFullscreen);
        binding.ivFullscreenShowRecordList.bringToFront();

        // OSD text views are re-styled after the layout change when OSD info is already known.
        if (deviceOsdInfo != null) {
            deviceOsdInfo.applyTime(binding.tvTime);
            deviceOsdInfo.applyChannel(binding.tvChannel);
        }
        LogUtil.i("screen info: window high = " + windowsHigh);
        // The back-to-search button is only visible in direct mode, where the date bar and record
        // list must stay hidden even though the portrait branch made them visible.
        if (binding.ivShowRecordSearch.getVisibility() == VISIBLE) {
            binding.clDate.setVisibility(GONE);
            binding.clRecordList.setVisibility(GONE);
        }
    }

    /**
     * Direct mode hides the list and date bar, shows the back-to-search button, and stops
     * automatic rotation. Normal mode shows the date bar instead.
     */
    private void showPlayMode() {
        if (isDirectPlaybackMode) {
            binding.clRecordList.setVisibility(GONE);
            orientationEventListener.setFilter(true); // 直接进入回放，不处理自动旋转
            binding.ivShowRecordSearch.setVisibility(View.VISIBLE);
            binding.clDate.setVisibility(GONE);
        } else {
            binding.ivShowRecordSearch.setVisibility(GONE);
            binding.clDate.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing when the first item is already the first visible one (position 0) or nothing is
     * laid out (-1).
     */
    private void showPreviousRecord() {
        needRefreshTimerShaft = true;
        int topPos = linearLayoutManager.findFirstVisibleItemPosition();
        if (topPos > 0) {
            binding.rvRecord.smoothScrollToPosition(topPos - 1);
        }
    }

    /**
     * Redraws the list from mediaFileList. Passing true also fetches details for the visible
     * items, and refreshImage only does that in cloud mode.
     */
    private void updateFileList(boolean refresh) {
        playbackRecordAdapter.notifyDataSetChanged();
        if (refresh) {
            refreshImage();
        }
    }

    /**
     * Rebuilds one timeline region per file, in list order. Files of media type 2 get a region 20
     * seconds longer than their end time; for example, an end of 10:00:00 becomes 10:00:20. Once
     * the timeline has laid out, it is moved to the first visible file, but only when a file is
     * selected.
     */
    private void updateTimeShaft() {
        mTimeShaftItemList.clear();
        for (QvMediaFile file : mediaFileList) {
            QvDateTime endTime;
            if (file.getMediaType() == 2) { // 媒体类型为2时结束时间延长20秒
                Calendar timelapseCalendar = file.getEndTime().toCalendar();
                timelapseCalendar.add(Calendar.SECOND, 20);
                endTime = new QvDateTime(timelapseCalendar);
            } else {
                endTime = file.getEndTime();
            }
            TimerShaftRegionItem item = new TimerShaftRegionItem(file.getStartTime(), endTime);
            mTimeShaftItemList.add(item);
        }
        binding.timerShaft.setTimeShaftItems(mTimeShaftItemList);
        if (null != findSelectFile()) {
            binding.timerShaft.post(() -> resetTimeShaftIndex());
        }
    }

    /**
     * Clears the shared list and the timeline regions, unselects, and blanks the picture view, so
     * nothing from the previous query stays on screen.
     */
    @Override
    public void resetData() {
        binding.clRecordList.setVisibility(GONE);
        mediaFileList.clear();
        playbackRecordAdapter.setSelectName("");
        updateFileList(false);
        mTimeShaftItemList.clear();
        binding.ivWindow.setImageBitmap(null);
    }

    @Override
    public void setActivityTitle(String title) {
        setTitlebar(title);
    }

    /**
     * Maps a timeline time to a file. Video uses the half-open span from start to end, so a time
     * equal to a file's end matches the next file. Pictures need an exact start-time match. The
     * first match wins, and no match changes nothing.
     */
    @Override
    public void setCurrentPlayFile(long time) {
        for (int i = 0; i < mediaFileList.size(); i++) { // 时间轴播放，查找当前播放文件位置
            if (isVideoMode) { // 开始时间和结束时间，处于视频播放中间
                if (mediaFileList.get(i).getStartTime().parseTime() <= time && mediaFileList.get(i).getEndTime().parseTime() > time) {
                    setCurrentPlayingPosition(i, true);
                    return;
                }
            } else { // 图像，查找开始时间，和播放时间相同的索引
                if (mediaFileList.get(i).getStartTime().parseTime() == time) {
                    setCurrentPlayingPosition(i, true);
                    return;
                }
            }
        }
    }

    @Override
    public void setCurrentPlayingPosition(int position, boolean needScroll) {
        // The guard checks the timeline list, not mediaFileList; the two have the same size after
        // updateTimeShaft.
        if (mTimeShaftItemList.size() <= position) {
            return;
        }
        currentPlayPosition = position;
        // Forces the timeline to the start of the chosen region before marking the file in the
        // list.
        binding.timerShaft.forceSetPlayCalendar(mTimeShaftItemList.get(position).getStartCalendar());
        SetSelectFileInfo();
        if (needScroll) {
            scrollToPosition(position);
        }
    }

    /**
     * Wires up every button, the list, the timeline and the seek bar, and creates
     * orientationEventListener.
     */
    @Override
    public void setListener() {
        super.setListener();
        binding.ivHBack.setOnClickListener(view -> orientationEventListener.setPortrait(true));
        View.OnClickListener onDisplayPlayClickListener = view -> getP().playSwitch();

        binding.ivPlay.setOnClickListener(onDisplayPlayClickListener);
        binding.ivItemPlay.setOnClickListener(onDisplayPlayClickListener);
        binding.ivVoice.setOnClickListener(view -> {
            getP().trackSwitch();
        });
        binding.ivRecord.setOnClickListener(view -> {
            // The record action asks for storage access first and runs only when access is
            // granted.
            if (clickFilterRecord.filter()) return;
            QvPermissionUtils.externalStorage(mContext, () -> getP().recordSwitch());
        });
        // Switches between window modes 0 and 1 for both the video surface and the picture view;
        // any other mode does nothing.
        binding.ivWindowType.setOnClickListener(view -> {
            int mode = getP().getWindowMode();
            switch (mode) {
                case 0:
                    getP().setWindowMode(1);
                    refreshWindow(1);
                    binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_CENTER));
                    break;

                case 1:
                    getP().setWindowMode(0);
                    refreshWindow(0);
                    binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_XY);
                    binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_XY));
                    break;
            }
        });

        binding.ivSnapshot.setOnClickListener(view -> QvPermissionUtils.externalStorage(mContext, () -> getP().snapshot()));
        binding.ivFullscreen.setOnClickListener(view -> orientationEventListener.setPortrait(false));
        // Steps the query date one day back. Playback stops first, as with the picker.
        binding.ivDateAbove.setOnClickListener(view -> { // 前一天
            getP().playSwitch(false);
            queryDate = QvDateUtil.getSpecifiedDayBefore(queryDate);
            setQueryDate();
        });

        binding.tvDate.setOnClickListener(view -> {
            mTimePicker.setDate(QvDateUtil.getCalendarByDate(queryDate));
            mTimePicker.show();
        });

        binding.ivDateNext.setOnClickListener(view -> { // 后一天
            getP().playSwitch(false);
            queryDate = QvDateUtil.getSpecifiedDayAfter(queryDate);
            setQueryDate();
        });
        binding.tvRefresh.setOnClickListener(view -> setQueryDate());

        // Type 1 searches video and type 2 searches pictures; the icons change before the
        // presenter searches again.
        binding.ivSearchRecordVideo.setOnClickListener(view -> {
            setSearchRecordType(true);
            getP().setRecordFileType(1, true);
        });

        binding.ivSearchRecordPicture.setOnClickListener(view -> {
            setSearchRecordType(false);
            getP().setRecordFileType(2, true);
        });
        binding.ivPreviousRecord.setOnClickListener(view -> showPreviousRecord());

        binding.ivNextRecord.setOnClickListener(view -> showNextRecord());
        // Leaves direct mode and browses by date instead. The date is taken from the searched
        // record's first file, that day is queried, and the source-mode controls and type icons
        // are refreshed for normal mode.
        binding.ivShowRecordSearch.setOnClickListener(view -> {
            getP().setDirectPlaybackMode(false);
            isDirectPlaybackMode = false;
            showPlayMode();
            QvDateTime datetime = qvSearchMedia.getFileList().get(0).getStartTime();
            queryDate = new Date(datetime.parseTime());
            getP().getRecordByDate(queryDate);
            showSourceMode(sourceMode);
            setSearchRecordType(isVideoMode);
        });

        // Toggles the landscape record list and restarts the auto-hide timer. Item details are
        // refreshed only when the list opens.
        binding.ivFullscreenShowRecordList.setOnClickListener(view -> {
            autoHideFullscreenTools();
            isFullscreenShowRecordList = !isFullscreenShowRecordList;
            binding.ivFullscreenShowRecordList.setImageResource(isFullscreenShowRecordList ? R.drawable.playback_fullscreen_show_record_list_focus : R.drawable.playback_fullscreen_show_record_list_normal);
            binding.clRecordList.setVisibility(isFullscreenShowRecordList ? VISIBLE : GONE);
            if (isFullscreenShowRecordList) {
                refreshImage();
            }
        });
        binding.ivAll.setOnClickListener(v -> playbackRecordAdapter.switchSelectAllStatus());
        binding.ivDelete.setOnClickListener(v -> showDelete(playbackRecordAdapter.getSelectItem()));
        binding.ivEdit.setOnClickListener(v -> setCloudEditMode(!playbackRecordAdapter.isEditMode()));
        // From cloud it switches to local (0). From local, the record type is first reset to
        // video, because cloud mode hides the type buttons, and then it switches to cloud (1).
        binding.ivSourceMode.setOnClickListener(v -> {
            if (isCloudMode()) {
                getP().setSourceMode(0);
            } else {
                setSearchRecordType(true);
                getP().setRecordFileType(1, true, false);
                getP().setSourceMode(1);
            }
        });
        binding.ivDownload.setOnClickListener(view -> getP().downFile(isDirectPlaybackMode ? qvSearchMedia.getFileList().get(0) : findSelectFile()));
        binding.tvBindNow.setOnClickListener(view -> RouterService.mCloud(service -> {
            // The result comes back through onActivityResult with REQUEST_CS_BIND_DEVICE.
            service.startCloudStorageManageActivityForResult(this, createIntent(), REQUEST_CS_BIND_DEVICE);
        }));
        // Everything that reads orientationEventListener, including processLogic, resume and
        // pause, relies on this line having run.
        orientationEventListener = new OrientationEventListenerImpl(this);
        orientationEventListener.setAutoRotateEnable(true);
        // A tap on a list item moves the timeline to that file's start and has the presenter
        // select it.
        playbackRecordAdapter.setListener(position -> {
            Calendar calendar = mediaFileList.get(position).getStartTime().toCalendar();
            binding.timerShaft.setRefreshPlayCalendar(calendar);
            getP().selectFile(position, false);
        });
        binding.timerShaft.setBackgroundColor(getResources().getColor(R.color.public_bg_color));
        binding.timerShaft.setTimerShaftBackColor(getResources().getColor(R.color.public_bg_color));
        binding.timerShaft.invalidate();
        binding.rvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the timeline follows the first visible file only when
                // needRefreshTimerShaft allows it. Item details are refreshed after every scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && needRefreshTimerShaft) {
                    resetTimeShaftIndex();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshImage(); // 刷新图像信息
                }
            }

        });
        binding.timerShaft.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarDown() {

            }

            @Override
            public void onTimerShaftBarPosChanged(Calendar calendar) {

            }

            // Snaps the dropped time onto a recording. Example: files at 10:00-10:10 and
            // 10:30-10:40. A drop at 10:20 lies in the gap, so it goes to 10:30 and the list
            // scrolls to item 1. A drop at 11:00 goes to the last end, 10:40. A drop at 10:05
            // stays where it is. The comparisons are strict, so a time exactly on a start or end
            // matches no case for that file. An empty list does nothing.
            @Override
            public void onTimerShaftBarPosChangedEnd(Calendar calendar) {
                if (mediaFileList == null) {
                    return;
                }
                // Clearing the flag stops the coming idle scroll from moving the timeline back to
                // the first visible file's start.
                needRefreshTimerShaft = false;
                List<QvMediaFile> list = mediaFileList;
                Calendar last = null;
                for (int i = 0; i < list.size(); i++) {
                    QvMediaFile item = list.get(i);
                    Calendar calendarStart = item.getStartTime().toCalendar();
                    Calendar calendarEnd = item.getEndTime().toCalendar();
                    if (i == 0 && calendar.before(calendarStart)) {
                        binding.timerShaft.setRefreshPlayCalendar(calendarStart);
                        binding.rvRecord.smoothScrollToPosition(0);
                        break;
                    } else {
                        if (null != last && calendar.after(last) && calendar.before(calendarStart)) {
                            binding.timerShaft.setRefreshPlayCalendar(calendarStart);
                            binding.rvRecord.smoothScrollToPosition(i);
                            break;
                        } else if (calendar.after(calendarStart) && calendar.before(calendarEnd)) {
                            //当前时间在录像文件内
                            binding.timerShaft.setRefreshPlayCalendar(calendar);
                            binding.rvRecord.smoothScrollToPosition(i);
                            break;
                        }
                    }
                    if (i == list.size() - 1) {
                        binding.timerShaft.setRefreshPlayCalendar(calendarEnd);
                        binding.rvRecord.smoothScrollToPosition(i);
                    }
                    last = calendarEnd;
                }
            }
        });
        binding.sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last progress seen during a drag, or -1 when the bar did not move.
            int time = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                time = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtil.i("onStartTrackingTouch");
                if (null != disposableHToolsTimeout && !disposableHToolsTimeout.isDisposed()) {
                    disposableHToolsTimeout.dispose();
                }
                // Dragging pauses playback and cancels the auto-hide timer so the tools stay up.
                getP().playPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.i("onStopTrackingTouch");
                if (time >= 0) {
                    // The progress is an offset from the file start, because showTimeInfo sets the
                    // bar's maximum to end minus start.
                    getP().seekTimeProgress(time);
                }
                time = -1;
                // In fullscreen the auto-hide timer restarts after the drag.
                if (isFullscreen) {
                    autoHideTools();
                }
            }
        });
        // Changes made on the fisheye control are passed straight to the presenter.
        binding.fecMain.setOnTypeChangeListener(new FishEyeController.OnTypeChangeListener() {
            @Override
            public void onFishEyeFixTypeChange(int type) {
                getP().setFishEyeFixType(type);
            }

            @Override
            public void onFishEyesPlayerTypeChange(EapilSingleFishPlayerType mType) {
                getP().setFishEyesPlayerType(mType);
            }

            @Override
            public void onShowOrHideDetail(boolean show) {

            }
        });
        // The bottom tool bar repeats the main controls with the same actions, including the
        // shared record throttle.
        binding.viewBottom.ivPlay.setOnClickListener(onDisplayPlayClickListener);
        binding.viewBottom.ivVoice.setOnClickListener(view -> {
            getP().trackSwitch();
        });
        binding.viewBottom.ivSnapshot.setOnClickListener(view -> QvPermissionUtils.externalStorage(mContext, () -> getP().snapshot()));
        binding.viewBottom.ivRecord.setOnClickListener(view -> {
            if (clickFilterRecord.filter()) return;
            QvPermissionUtils.externalStorage(mContext, () -> getP().recordSwitch());
        });
        binding.viewBottom.ivWindowMode.setOnClickListener(view -> {
            int mode = getP().getWindowMode();
            switch (mode) {
                case 0:
                    getP().setWindowMode(1);
                    refreshWindow(1);
                    binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_CENTER));
                    break;
                case 1:
                    getP().setWindowMode(0);
                    refreshWindow(0);
                    binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_XY);
                    binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_XY));
                    break;
            }
        });
        // Rotates to the other orientation from the one currently in use.
        binding.viewBottom.ivRotate.setOnClickListener(v -> {
            if (ScreenUtils.isPortrait(mContext)) {
                orientationEventListener.setPortrait(false);
            } else {
                orientationEventListener.setPortrait(true);
            }
        });
        binding.viewBottom.ivDownload.setOnClickListener(view -> getP().downFile(isDirectPlaybackMode ? qvSearchMedia.getFileList().get(0) : findSelectFile()));
    }

    @Override
    public void showBatterInfo(boolean visible) {
        binding.ivBatter.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void showCurrentDate(String date) {
        binding.tvDate.setText(date);
    }

    @Override
    public void showDownloadFileExist() {
        showSnackBar(R.string.key_file_exist_hint);
    }

    @Override
    public void showDownloadProgress(int percent) {
        // Progress is shown only while the dialog is open.
        if (null != myFileDownDialog && myFileDownDialog.isShowing()) {
            myFileDownDialog.showProgress(percent);
        }
    }

    /**
     * Uses the dialog when it is open, otherwise a snackbar.
     */
    @Override
    public void showDownloadResult(boolean result) {
        if (null != myFileDownDialog && myFileDownDialog.isShowing()) {
            myFileDownDialog.showDownResult(result);
        } else {
            showSnackBar(result ? R.string.key_save_success : R.string.key_save_fail);
        }
    }

    /**
     * Any earlier dialog is closed before a new one opens. The new dialog cannot be dismissed with
     * back, and its button cancels the download and closes it.
     */
    @Override
    public void showDownloadStart() {
        hideDownloadDialog();
        myFileDownDialog = new MyFileDownDialog(mContext);
        myFileDownDialog.setOnViewClickListener(() -> {
            getP().cancelDownload();
            hideDownloadDialog();
        });
        myFileDownDialog.setCancelable(false);
        myFileDownDialog.show();
    }

    /**
     * Rebuilds both the list and the timeline from mediaFileList, and clears the edit selection.
     */
    @Override
    public void showFileDeleteSuccess(List<QvMediaFile> mediaFileList) {
        playbackRecordAdapter.clearSelect();
        updateFileList(true);
        updateTimeShaft();
    }

    @Override
    public void showFishEye(EapilSingleFishPlayerType mType, int fixType) {
        binding.fecMain.setVisibility(VISIBLE);
        binding.fecMain.setStatus(mType, fixType);
        binding.fecMain.bringToFront();
    }

    @Override
    protected void showFullScreenLoading() {
        // filterPause.filter() is called before the loading view shows; showLoading does the same.
        filterPause.filter();
        super.showFullScreenLoading();
    }

    @Override
    public void showGetFileDetailSuccess(List<QvMediaFile> qvMediaFiles) {
        updateFileList(false);
    }

    @Override
    public void showLoading() {
        filterPause.filter();
        super.showLoading();
    }

    /**
     * Picture mode hides the play, voice and seek controls and shows the still-picture view. The
     * bottom record button follows the mode only while ivRecord is enabled, which showSourceMode
     * sets in local mode. Download shows only for cloud video.
     */
    @Override
    public void showMode(boolean isVideoMode) {
        LogUtil.i("showMode: " + isVideoMode);
        this.isVideoMode = isVideoMode;

        binding.viewBottom.ivPlay.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
        if (binding.ivRecord.isEnabled()) {
            binding.viewBottom.ivRecord.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
        }
        binding.viewBottom.ivVoice.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
        binding.ivItemPlay.setEnabled(isVideoMode);
        binding.clNoRecord.setVisibility(View.GONE);
        binding.ivWindow.setVisibility(isVideoMode ? View.GONE : View.VISIBLE);
        binding.clTime.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
        binding.sbTime.setProgress(0);
        binding.sbTime.setVisibility(isVideoMode ? VISIBLE : GONE);
        if (!isVideoMode) {
            binding.tvTime.setVisibility(View.GONE);
            binding.tvChannel.setVisibility(View.GONE);
            binding.ivItemPlay.setVisibility(View.GONE);
            binding.pbLoad.setVisibility(GONE);
        }
        binding.ivDownload.setVisibility(isVideoMode && isCloudMode() ? VISIBLE : GONE);
        mTitlebar.getRightImageButton().setVisibility(this.isVideoMode ? VISIBLE : GONE);
    }

    @Override
    public void showNoPermission() {
        backToMain();
    }

    /**
     * Empties the shared list and shows the no-record panel. An offline device gets the bind link,
     * an online one the refresh link.
     */
    @Override
    public void showNoRecordFileList(boolean isDeviceOnline, int msgRes) {
        mediaFileList.clear();
        binding.clRecordList.setVisibility(View.GONE);
        binding.clNoRecord.setVisibility(View.VISIBLE);
        binding.tvNoRecord.setText(msgRes);
        binding.tvBindNow.setVisibility(isDeviceOnline ? View.GONE : View.VISIBLE);
        binding.tvRefresh.setVisibility(isDeviceOnline ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOsdInfo(QvDeviceOsdInfo osdInfo) {
        // Info equal to the current one is skipped, so the formatter is not rebuilt.
        if (deviceOsdInfo != null && deviceOsdInfo.equals(osdInfo)) {
            LogUtil.i("equal");
            return;
        }
        LogUtil.i("osd info: " + osdInfo.toString());
        deviceOsdInfo = osdInfo;
        // The device's own time format is used with an English locale.
        simpleDateFormat = new SimpleDateFormat(osdInfo.getTimeFormat(), Locale.ENGLISH);
        dateOsd = new Date();
        osdInfo.applyChannel(binding.tvChannel);
        osdInfo.applyTime(binding.tvTime);
        binding.tvStatus.bringToFront();
    }

    /**
     * Does nothing until showOsdInfo has set the info; that call also creates simpleDateFormat and
     * dateOsd.
     */
    @Override
    public void showOsdTime(long time) {
        if (null == deviceOsdInfo) return;
        binding.tvChannel.init();
        binding.tvTime.init();
        dateOsd.setTime(time);
        binding.tvTime.setText(simpleDateFormat.format(dateOsd));
    }

    /**
     * After -100 hides the status, the codes 2, 19 and 4 are ignored until -101 comes in, because
     * only those two codes change showStatus. -37 and -29 leave the text as it is. Code 5 clears
     * the text only when the previous code was 2, 19 or 4. Any unlisted code shows the
     * connect-fail text with the code, for example ": 7".
     */
    @Override
    public void showPlayInfo(int errCode) {
        if (showStatus == -100 && (errCode == 2 || errCode == 19 || errCode == 4)) {
            return;
        }
        // The status view is made visible before the switch; only -100 and 4 hide it again.
        binding.tvStatus.setVisibility(View.VISIBLE);
        switch (errCode) {
            case -101:
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText("");
                showStatus = errCode;
                break;
            case -100:
                binding.tvStatus.setVisibility(View.GONE);
                binding.tvStatus.setText("");
                showStatus = errCode;
                break;
            case -37:
            case -29:
                break;
            case 2:
                binding.tvStatus.setText(R.string.key_connecting);
                break;
            case 3:
                binding.tvStatus.setText(R.string.key_connect_fail);
                break;
            case 4:
                binding.tvStatus.setVisibility(View.GONE);
                break;
            case 5:
                if (lastShowStatus == 2 || lastShowStatus == 19 || lastShowStatus == 4) {
                    binding.tvStatus.setText("");
                }
                break;
            case 6:
                binding.tvStatus.setText("");
                break;
            case 19:
                binding.tvStatus.setText(R.string.key_buffering);
                break;
            case 100:
                binding.tvStatus.setText(R.string.key_device_interrupt);
                break;
            case 101:
                binding.tvStatus.setText(R.string.key_device_offline);
                break;
            case 102:
                binding.tvStatus.setText(R.string.key_channel_offline);
                break;
            case 103:
                binding.tvStatus.setText(R.string.key_device_busy);
                break;
            case 104:
                binding.tvStatus.setText(R.string.key_preview_timeout);
                break;
            case 105:
                binding.tvStatus.setText(R.string.key_device_feature_not_support);
                break;
            case 106:
                binding.tvStatus.setText(R.string.key_ret_auth_unauthorized);
                break;
            case 107:
                binding.tvStatus.setText(R.string.key_device_busy_hint);
                break;
            case 111:
                binding.tvStatus.setText(R.string.key_low_power);
                break;
            default:
                binding.tvStatus.setText(getString(R.string.key_connect_fail) + ": " + errCode);
                break;
        }
        lastShowStatus = errCode;
    }

    @Override
    public void showPlaySpeed(int type) {

    }

    /**
     * Besides swapping the bottom play icon, this keeps the screen on while playing and releases
     * it when stopped.
     */
    @Override
    public void showPlayState(boolean isPlaying) {
        if (isPlaying) {
            binding.viewBottom.ivPlay.setImageResource(R.drawable.preview_selector_btn_stop);
            addFlagForWindow();
        } else {
            binding.viewBottom.ivPlay.setImageResource(R.drawable.preview_selector_btn_play);
            clearFlagForWindow();
        }
    }

    /**
     * Ignored in picture mode. Status 0 right after 4 is dropped, so the loader stays up. 1 hides
     * both play button and loader, 2 shows the play button, 3 and 4 show the loader, and 0 and 5
     * hide both. Any other value is stored without changing the UI.
     */
    @Override
    public void showPlayStatus(int status) {
        if (!isVideoMode) return;
        if (previewStatus == 4 && status == 0) {
            return;
        }
        previewStatus = status;
        switch (previewStatus) {
            case 1:
                binding.ivItemPlay.setVisibility(View.GONE);
                binding.pbLoad.setVisibility(View.GONE);
                showPlayState(false);
                break;

            case 2:
                binding.ivItemPlay.setVisibility(View.VISIBLE);
                binding.pbLoad.setVisibility(View.GONE);
                showPlayState(false);
                break;

            case 3:
            case 4:
                binding.ivItemPlay.setVisibility(View.GONE);
                binding.pbLoad.setVisibility(View.VISIBLE);
                showPlayState(true);
                break;

            case 0:
            case 5:
                binding.ivItemPlay.setVisibility(View.GONE);
                binding.pbLoad.setVisibility(View.GONE);
                showPlayState(true);
                break;

            default:
                break;
        }
    }

    /**
     * Only video mode has a seek bar and OSD time, so picture mode ignores progress.
     */
    @Override
    public void showProgress(long curTime, int value) {
        if (!isVideoMode) return;
        binding.sbTime.setProgress(value);
        showOsdTime(curTime);
    }

    @Override
    public void showQuerying() {
        showSnackBar(R.string.key_querying_hint);
    }

    @Override
    public void showRecordDownStatus(boolean isExists) {
        binding.ivDownload.setImageResource(isExists ? R.drawable.selector_download_complete : R.drawable.selector_download);
    }

    @Override
    public void showRecordEditAble(boolean isEditAble) {
        binding.ivEdit.setEnabled(isEditAble);
        binding.ivEdit.setVisibility(isEditAble ? VISIBLE : GONE);
    }

    /**
     * In list mode the first file is selected and the timeline forced to its start. In direct mode
     * the list stays hidden and the selection is left alone.
     */
    @Override
    public void showRecordList() {
        if (mediaFileList.size() > 0 && !isDirectPlaybackMode) {
            binding.clRecordList.setVisibility(View.VISIBLE);
        }
        updateTimeShaft();
        if (!isDirectPlaybackMode) { // 默认进入第一个录像文件
            currentPlayPosition = 0;
            SetSelectFileInfo();
            binding.timerShaft.forceSetPlayCalendar(mTimeShaftItemList.get(0).getStartCalendar());
        }
    }

    /**
     * The chronometer base is reset on every call, so recording time counts from zero.
     */
    @Override
    public void showRecordState(boolean isRecord) {
        binding.viewBottom.ivRecord.setImageResource(isRecord ? R.drawable.live_btn_record_pre : R.drawable.preview_selector_btn_record);
        binding.llRecordingTime.setVisibility(isRecord ? View.VISIBLE : View.GONE);
        binding.chRecord.setBase(SystemClock.elapsedRealtime());
        if (isRecord) {
            binding.chRecord.start();
        } else {
            binding.chRecord.stop();
            ToastUtils.showS(R.string.key_record_save_hint);
        }
    }

    /**
     * -1 means failure and 1 means the file already exists; any other value means saved.
     */
    @Override
    public void showSnapShotView(int result) {
        switch (result) {
            case -1:
                ToastUtils.showS(R.string.key_save_fail);
                break;

            case 1:
                ToastUtils.showS(R.string.key_file_exist_hint);
                break;

            default:
                ToastUtils.showS(R.string.key_picture_save_hint);
                break;
        }
    }

    /**
     * sourceMode is stored first because isCloudMode reads it throughout. Picture mode hides both
     * video views. Direct mode hides the edit and source-mode buttons. Cloud shows edit only if
     * showRecordEditAble enabled it. Local leaves edit mode and shows the type buttons by playback
     * support; INVISIBLE keeps their space.
     */
    @Override
    public void showSourceMode(int mode) {
        sourceMode = mode;
        binding.clNoRecord.setVisibility(View.GONE);
        if (isVideoMode) {
            binding.svWindow.setVisibility(isCloudMode() ? GONE : View.VISIBLE);
            binding.cpvWindow.setVisibility(isCloudMode() ? View.VISIBLE : View.GONE);
        } else {
            binding.svWindow.setVisibility(GONE);
            binding.cpvWindow.setVisibility(GONE);
        }
        binding.ivRecord.setVisibility(isCloudMode() || !isVideoMode ? View.GONE : View.VISIBLE);
        binding.ivRecord.setEnabled(!isCloudMode());
        binding.ivDownload.setVisibility(isVideoMode && isCloudMode() ? VISIBLE : GONE);
        if (isDirectPlaybackMode) {
            binding.ivEdit.setVisibility(GONE);
            binding.ivSourceMode.setVisibility(GONE);
            return;
        }

        binding.ivSourceMode.setVisibility(VISIBLE);
        if (isCloudMode()) {
            if (binding.ivEdit.isEnabled()) {
                binding.ivEdit.setVisibility(VISIBLE);
            }
            binding.ivSourceMode.setImageResource(R.drawable.icon_source_cloud);
            binding.ivSearchRecordVideo.setVisibility(View.INVISIBLE);
            binding.ivSearchRecordPicture.setVisibility(View.INVISIBLE);
        } else {
            binding.ivEdit.setVisibility(GONE);
            binding.ivSourceMode.setImageResource(R.drawable.icon_source_local);
            setCloudEditMode(false);
            boolean isVisible = device.getDeviceAbility().isSupportPlayback();
            binding.ivSearchRecordVideo.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            binding.ivSearchRecordPicture.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
        // Code 5 clears leftover connecting or buffering text.
        showPlayInfo(5);
    }

    @Override
    public void showSourceModeSwitchAble(boolean visible) {
        // The enabled flag remembers the choice so showOrHideFullScreenView can bring the bar back
        // in portrait.
        binding.clBottom.setEnabled(visible);
        binding.clBottom.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The times are epoch milliseconds, shown as HH:mm:ss. The seek bar range is their difference,
     * so a 10-minute file gives a maximum of 600000.
     */
    @Override
    public void showTimeInfo(long startTime, long endTime, long curTime) {
        datePlay.setTime(startTime);
        binding.tvTimeStart.setText(dateFormatPlay.format(datePlay));
        datePlay.setTime(endTime);
        binding.tvTimeEnd.setText(dateFormatPlay.format(datePlay));
        binding.sbTime.setMax((int) (endTime - startTime));
        SetSelectFileInfo();
    }

    @Override
    public void showTrackState(boolean isTrack) {
        binding.viewBottom.ivVoice.setImageResource(isTrack ? R.drawable.selector_playback_btn_sound : R.drawable.selector_playback_btn_sound_close);
    }

    /**
     * Mode 1 shows the ratio icon; any other mode shows the full-window icon.
     */
    @Override
    public void showWindowMode(int mode) {
        switch (mode) {
            case 1:
                binding.viewBottom.ivWindowMode.setImageResource(R.drawable.selector_window_ratio);
                break;

            default:
                binding.viewBottom.ivWindowMode.setImageResource(R.drawable.selector_window_full);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public PlaybackContract.Presenter createPresenter() {
        return new PlaybackPresenter(new PlaybackModel(), this);
    }

    /**
     * isPermissionChecking is true from construction until any outcome of the request, and pause()
     * does nothing while it is set.
     */
    class MySimpleRequestPermission extends QvPermissionUtils.SimpleRequestPermission {
        MySimpleRequestPermission(Context context) {
            super(context);
            isPermissionChecking = true;
        }

        @Override
        public void onRequestPermissionFailure(List<String> permissionsDenied) {
            super.onRequestPermissionFailure(permissionsDenied);
            isPermissionChecking = false;
        }

        @Override
        public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissionsDeniedForever) {
            super.onRequestPermissionFailureWithNeverAskAgain(permissionsDeniedForever);
            isPermissionChecking = false;
        }

        @Override
        public void onRequestPermissionSuccess() {
            isPermissionChecking = false;
        }
    }
}
