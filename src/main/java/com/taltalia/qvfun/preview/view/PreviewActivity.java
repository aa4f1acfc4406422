/*
 * Shows live video from one or more device channels in a paged grid of windows, one PlayerItem per
 * occupied window, and routes every user action to the presenter. The launching intent
 * (processLogic) or a later one (onNewIntent) picks a device and channel. setDevice then builds a
 * surface and PlayerItem for a window, records it in playerItemMap and the shared mPlayerlist, and
 * hands it to the presenter, which reports back through the show* callbacks. One window is focused
 * (forcePosition / forcePlayerItem); it sets the title, the portrait function panels, the
 * landscape toolbar and the target of every device command. Lifecycle, window-focus and page
 * changes start, stop, resume or pause the previews, throttled by click filters, and orientation
 * changes swap between a portrait layout and a full-screen landscape layout.
 */
package com.taltalia.qvfun.preview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.core.export.RouterService;
import com.taltalia.core.export.RouterServiceVdp;
import com.taltalia.core.export.service.DeviceSettingService;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.VideoVariates;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceAbility;
import com.taltalia.eye.publico.entity.DeviceList;
import com.taltalia.eye.publico.entity.DevicePermissionInfo;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.event.MessageDeviceBatterChange;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.event.MessageNetworkChange;
import com.taltalia.eye.publico.helper.AlarmHelper;
import com.taltalia.eye.publico.listener.impl.OrientationEventListenerImpl;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.NetUtil;
import com.taltalia.eye.publico.util.QvBiometricUtil;
import com.taltalia.eye.publico.util.SystemUtil;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.widget.CircleWheelView;
import com.taltalia.eye.publico.widget.FishEyeController;
import com.taltalia.eye.publico.widget.MyHPtzControllerView;
import com.taltalia.eye.publico.widget.MyImageCardView;
import com.taltalia.eye.publico.widget.MyPtzControllerViewVdp;
import com.taltalia.eye.publico.widget.MyStrokeTextView;
import com.taltalia.eye.publico.widget.MyUnlockDialog;
import com.taltalia.eye.publico.widget.UnlockLayout;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.push.entity.AlarmMessageInfo;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.adapter.PlayAdapter;
import com.taltalia.qvfun.preview.adapter.PreviewDeviceAdapter;
import com.taltalia.qvfun.preview.bean.PlayerCell;
import com.taltalia.qvfun.preview.contract.PreviewContract;
import com.taltalia.qvfun.preview.databinding.ActivityPreviewBinding;
import com.taltalia.qvfun.preview.presenter.PreviewPresenter;
import com.taltalia.qvfun.preview.view.viewstub.FishEyeStubController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewChannelController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewDeviceListController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewHPtzController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewHTalkController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewLightController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewMessageController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewPtzController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewTalkController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewUnlockController;
import com.taltalia.qvfun.preview.widget.VideoSelectPopupWindow;
import com.taltalia.qvfun.preview.widget.playwindow.OnPageChangedListener;
import com.taltalia.qvfun.preview.widget.playwindow.PagedDragDropGrid;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvTelephoneManager;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.openapitdk.bean.QvDeviceVersionReleaseNotesInfo;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PreviewContract.View, so the presenter created in createPresenter drives the screen
 * through the show*, hide* and status callbacks further down, while user input flows back to it
 * through getP().
 */
public class PreviewActivity extends TitlebarBaseActivity<ActivityPreviewBinding, PreviewContract.Presenter> implements PreviewContract.View {
    /**
     * Landscape PTZ panel from the full-screen layout's stub; it becomes visible only through
     * showHFunctionView(SHOW_TYPE_PTZ) and is hidden by every hideHFunctionView call.
     */
    private PreviewHPtzController hPtzController;
    /**
     * Item in the focused window, or null when that window is empty. PTZ, talk, unlock, stream,
     * fps, preset and fisheye commands all target this item, so most of them first check it or let
     * the presenter check it.
     */
    private PlayerItem forcePlayerItem;
    /**
     * Window index that holds focus; -1 until the first setForcePlayerItem, so that first call
     * always repaints the cell backgrounds. It can point at an empty window while forcePlayerItem
     * is null, and the window title then reads "window N" using this index plus one.
     */
    private int forcePosition = -1;
    /**
     * Cards for the portrait control bar; cleared and refilled by updateControlView from the
     * focused device's abilities, so its order is the order the bar shows.
     */
    private List<View> controlList = new ArrayList<>();
    /**
     * Icons for the landscape control bar, rebuilt by updateControlView in the same way and also
     * pushed again after rotation in showOrHideFullScreenView.
     */
    private List<View> controlHList = new ArrayList<>();
    /**
     * Last MotionEvent action seen by the shared talk touch listener. A repeat of the same action
     * returns at once, so only a change such as down to up reaches the talk logic, and the
     * push-to-talk permission callback reads it to check the finger is still down.
     */
    private int lastTalkTouchState = -1;
    /**
     * True while a MySimpleRequestPermission instance is waiting for its result. pause() and the
     * talk touch listener return early while it is set, so the focus loss caused by the permission
     * dialog does not stop preview or start talking.
     */
    private boolean isPermissionChecking = false;
    /**
     * Whether the landscape overlay is visible; a touch on the landscape layout flips it, and
     * showOrHideTools sets it even when the view is detached.
     */
    private boolean isShowTools = false;
    /**
     * Throttles resume(). As these calls are used, calling filter() on its own (before dialogs, on
     * forced-upgrade cancel) makes a resume() that follows within 500 ms return early, and
     * resetLastClickTime() (on rotation) lets the next one through.
     */
    private QvClickFilter filterResume = new QvClickFilter(500);
    /**
     * Throttles pause() in the same way; dialogs and popups call filterPause.filter() before they
     * take window focus so the pause that focus loss triggers is skipped.
     */
    private QvClickFilter filterPause = new QvClickFilter(500);
    /**
     * Back-key throttle: a second back press within 800 ms is consumed and ignored.
     */
    private QvClickFilter filterBackPress = new QvClickFilter(800);
    /**
     * Throttles stop(); resume() primes it when the screen is locked, so an immediate stop() after
     * that is skipped.
     */
    private QvClickFilter filterLock = new QvClickFilter(500);
    /**
     * Debounces taps on the landscape layout that toggle the overlay.
     */
    private QvClickFilter filterHClick = new QvClickFilter(500);

    /*控制弹出框*/
    private PreviewTalkController talkController;
    /**
     * Chosen talk route; set by the inner/outer buttons only when it actually changes, set from
     * showTalkInfo, and reset to false when talk info is hidden.
     */
    private boolean isTalkInner;
    /**
     * Cleared while push-to-talk is held, which makes exitActivity return without closing; set
     * again when the finger is released or the touch is cancelled.
     */
    private boolean exitAble = true;
    private PreviewPtzController ptzController;
    /**
     * Portrait bottom-bar cards, created in initDynamicButton with normal and focused icons;
     * updateControlView adds each one only when the focused device supports its function.
     */
    MyImageCardView ivPlayBack, ivTalk, ivUnlock, ivPtz, ivChannel, ivLight, ivSoundMessage;
    /**
     * Side of each bottom card in pixels, 35 dp converted with the screen density.
     */
    private int bottomCardSize;
    private FishEyeStubController fishEyeController;
    private PreviewDeviceListController deviceListController;
    private PreviewUnlockController hUnlockController;
    private PreviewUnlockController unlockController;
    private PreviewHTalkController hTalkController;
    /**
     * Five-second auto-hide timer for the landscape overlay; showOrHideTools disposes the previous
     * one on every call, so at most one is pending.
     */
    private Disposable disposableHToolsTimeout;
    private PreviewChannelController channelController;
    private PreviewLightController lightController;
    private PreviewMessageController messageController;
    /**
     * Landscape toolbar icons created in code; those passed through initDynamicButton receive the
     * ids that onViewClicked dispatches on.
     */
    ImageView ivHVoice, ivHSnapshot, ivHRecord, ivHWindow, ivHTalk;
    ImageView ivHWindowMode, ivHUnlock, ivHRotate, ivHPtz, ivHFps, ivHSteam, ivHPreviewStrategy;

    /*app布局*/
    private int windowNum = 1;
    /**
     * windowNum is the number of windows per page and, through the shown code paths, is 1, 4, 9 or
     * 16. windowNumOld keeps the last value above 1, so that double-tapping out of single-window
     * mode returns to it.
     */
    private int windowNumOld = 1;
    /**
     * Portrait grid height in pixels, computed once in processLogic by getWindowsHigh and reused
     * whenever the portrait layout is restored.
     */
    private int windowsHigh;
    private PlayAdapter mPlayAdapter;
    private PreviewDeviceAdapter mDeviceAdapter;
    private RadioGroup rgStreamGroup;
    private int screenHigh;
    private int screenWidth;
    /**
     * Fps choice popup; recreated on each showFpsPopWindow and dismissed on rotation, tool hiding
     * and before a new one opens.
     */
    private VideoSelectPopupWindow videoSelectPopupWindow;
    /**
     * Upgrade prompt built on first use and reused, so a second notice while it is showing is
     * ignored.
     */
    private MyDialog2 myShowNewDeviceVersionDialog;
    /**
     * Whether a portrait function panel should be open. hideFunctionView(true) keeps this and
     * showFunctionType while the layout is in landscape so resumeFunctionView can reopen the same
     * panel in portrait.
     */
    private boolean isShowFunctionView = false;
    private boolean isShowHFunctionView = false;
    /**
     * SHOW_TYPE_* value of the open portrait panel and of the open landscape panel respectively;
     * SHOW_TYPE_NONE when closed.
     */
    private int showFunctionType = SHOW_TYPE_NONE;
    private int showHFunctionType = SHOW_TYPE_NONE;

    /*app内容*/
    private ArrayList<PlayerItem> mPlayerlist = new ArrayList<>();
    /**
     * Window position to item. mPlayerlist is the same list handed to the presenter and to
     * PlayAdapter, so every add or remove here is seen by both, and its order is insertion order,
     * not window order. A missing key marks an empty window that findNextEmptyWindow reuses.
     */
    private Map<Integer, PlayerItem> playerItemMap = new HashMap<>();
    /**
     * One battery-timeout popup per item, created lazily in showBatterTimeout; an entry is removed
     * when its popup is dismissed and cancelled on any new preview state for that item.
     */
    private Map<PlayerItem, DeviceBatterTimeoutPopupWindow> batterTimeoutPopupWindowMap;
    /**
     * Time of the last push-to-talk release; any talk touch within 500 ms after it is swallowed so
     * a quick re-press cannot restart talk too early.
     */
    private long talkTime = 0;
    /**
     * True while a PTZ direction other than stop is being sent, so onPause can send the stop
     * command (4) before the screen pauses.
     */
    private boolean isPtzing = false;
    /**
     * Set by the alarm-message paths; the next setDevice copies it onto the new PlayerItem and
     * clears it, so exactly one item is marked as a call preview.
     */
    private boolean isCallPreview;
    /**
     * Copied from the focused device in updateForceWindowData; decides both the talk hint text and
     * which touch actions the talk listener reacts to.
     */
    private int talkMode = 0;
    /**
     * Connect mode from the intent; 1 means local mode, which uses the LAN device, locks grid
     * scrolling, hides the window-count button and makes windowNumSwitch do nothing.
     */
    private int deviceConnectMode;
    private QvBiometricUtil biometricUtil;
    /**
     * Holds the pending delayed page check from checkWindowState. Clearing it on stop, on destroy
     * and before dialogs makes sure no window is resumed behind a dialog or after the screen is
     * gone.
     */
    private CompositeDisposable disposableWindow = new CompositeDisposable();
    /**
     * Set by showFishEye and cleared by hideFishEye; the fisheye controls are shown only while it
     * is set and the grid is in single-window mode.
     */
    private boolean needShowFishEye = false;
    private OrientationEventListenerImpl orientationEventListener;
    private QvTelephoneManager qvTelephoneManager;
    /**
     * Set by stop() and cleared by resume(); the delayed callback in checkWindowState reads it
     * when it fires, so a check scheduled before a stop does nothing.
     */
    private boolean isAllStop = false;
    /**
     * Panel types shared by the portrait and landscape panels; NONE also falls into the default
     * branch of both show methods, which closes them.
     */
    private static final int SHOW_TYPE_NONE = 0;
    private static final int SHOW_TYPE_UNLOCK = 1;//老锁功能
    private static final int SHOW_TYPE_TALK = 2;//对讲
    private static final int SHOW_TYPE_PTZ = 3;//云台
    private static final int SHOW_TYPE_CHANNEL = 4;//通道
    private static final int SHOW_TYPE_LIGHT = 5;//智能灯
    private static final int SHOW_TYPE_SOUND_MESSAGE = 6;//语音留言
    private static final int SHOW_TYPE_STREAM_SWITCH = 7;//主子码流切换

    /**
     * Passes mPlayerlist itself, so the presenter and this screen operate on one list of items.
     */
    @Override
    public PreviewPresenter createPresenter() {
        return new PreviewPresenter(this, this, mPlayerlist);
    }

    @Override
    protected ActivityPreviewBinding getViewBinding() {
        return ActivityPreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showMessage(int resId) {
        ToastUtils.showS(resId);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showS(message);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Title bar is brought above the grid so it stays on top of the video surfaces in
        // portrait.
        mTitlebar.bringToFront();
        orientationEventListener = new OrientationEventListenerImpl(this);
        // Orientation listener drives rotation; it is enabled in resume() and disabled in stop(),
        // and setPortrait calls on it are how the buttons and back key rotate the screen.
        orientationEventListener.setAutoRotateEnable(true);
        bottomCardSize = ScreenUtil.dip2px(35);
        // Each panel is wrapped around a ViewStub; click ids registered with addClickId are routed
        // to onViewClicked, which dispatches on those ids.
        channelController = new PreviewChannelController(binding.vsChannel);
        talkController = new PreviewTalkController(binding.vsTalk);
        talkController.addClickId(R.id.iv_talk_inner, R.id.iv_talk_outer);
        talkController.setClickListener(this::onViewClicked);
        ptzController = new PreviewPtzController(binding.vsPtz);
        unlockController = new PreviewUnlockController(binding.vsUnlock);
        fishEyeController = new FishEyeStubController(binding.vsFishEye);
        deviceListController = new PreviewDeviceListController(binding.vsDeviceList);
        lightController = new PreviewLightController(binding.vsLight);
        lightController.addClickId(R.id.iv_light_1);
        lightController.setClickListener(this::onViewClicked);
        messageController = new PreviewMessageController(binding.vsSoundMessage);
        // Picking a message in the sound message panel plays that file through the presenter.
        messageController.setListener(file -> getP().playSoundMessage(file));
        hPtzController = new PreviewHPtzController(binding.full.vsHPtz);
        hUnlockController = new PreviewUnlockController(binding.full.vsHUnlock);
        hTalkController = new PreviewHTalkController(binding.full.vsHTalk);
        hTalkController.addClickId(R.id.iv_h_talk_inner, R.id.iv_h_talk_outer);
        hTalkController.setClickListener(this::onViewClicked);
        // The tag records whether the landscape talk panel should reappear when the overlay is
        // shown; showOrHideTools casts it to boolean, so it must hold a Boolean before the overlay
        // is first shown.
        hTalkController.setTag(false);
        initDynamicButton();
        // With no navigation bar visible the static state is set to 1; the listener below
        // overwrites it with each later system UI visibility value.
        if (!ScreenUtil.checkNavigationBarShow(this, getWindow())) {
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = 1;
        }
        View decorView = getWindow().getDecorView();
        // The grid is forced left-to-right so window order and page order stay the same in
        // right-to-left locales.
        binding.grid.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            LogUtil.i("setOnSystemUiVisibilityChangeListener");
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = visibility;
        });
        rgStreamGroup = binding.previewRgStreamGroup;
    }

    /**
     * A zero resId leaves the image and selected state untouched; the id is always assigned so
     * onViewClicked can recognise the view.
     */
    private void initDynamicButton(ImageView iv, int resId, int id) {
        if (resId != 0) {
            iv.setImageResource(resId);
            iv.setSelected(true);
        }
        iv.setId(id);
    }

    /**
     * Bottom card with a normal and a second icon, sized as a 35 dp square; the second icon is the
     * one setSecondBackgroundMode switches to when its panel is open.
     */
    private void initDynamicButton(MyImageCardView card, int firstResId, int secondResId, int id) {
        card.setIcon(firstResId);
        card.setSecondIcon(secondResId);
        card.setSize(bottomCardSize, bottomCardSize);
        card.setId(id);
    }

    private void initDynamicButton() {
        // A landscape bar click first restarts the overlay's five-second hide timer through
        // onHViewClick and then runs the normal click dispatch.
        binding.full.mspHControl.setOnViewClickListener(view -> {
            onHViewClick();
            onViewClicked(view);
        });
        binding.mspControl.setOnViewClickListener(this::onViewClicked);
        ivPlayBack = new MyImageCardView(this);
        ivTalk = new MyImageCardView(this);
        ivUnlock = new MyImageCardView(this);
        ivPtz = new MyImageCardView(this);
        ivChannel = new MyImageCardView(this);
        ivLight = new MyImageCardView(this);
        ivSoundMessage = new MyImageCardView(this);

        ivHVoice = new ImageView(this);
        ivHSnapshot = new ImageView(this);
        ivHRecord = new ImageView(this);
        ivHWindow = new ImageView(this);
        ivHTalk = new ImageView(this);
        ivHWindowMode = new ImageView(this);
        ivHUnlock = new ImageView(this);
        ivHRotate = new ImageView(this);
        ivHPtz = new ImageView(this);
        ivHFps = new ImageView(this);
        ivHSteam = new ImageView(this);
        ivHPreviewStrategy = new ImageView(this);

        initDynamicButton(ivPlayBack, R.drawable.play_selector_btn_playback_st_off, R.drawable.play_selector_btn_playback_st_on, R.id.iv_playback);
        initDynamicButton(ivTalk, R.drawable.btn_talk_normal, R.drawable.btn_talk_focus, R.id.iv_talk);
        initDynamicButton(ivUnlock, R.drawable.btn_unlock_normal, R.drawable.btn_unlock_focus, R.id.iv_unlock);
        initDynamicButton(ivPtz, R.drawable.btn_ptz_normal, R.drawable.btn_ptz_focus, R.id.iv_ptz);
        initDynamicButton(ivChannel, R.drawable.btn_channel_normal, R.drawable.btn_channel_focus, R.id.iv_channel);
        initDynamicButton(ivLight, R.drawable.preview_function_light, R.drawable.preview_function_light_press, R.id.iv_light);
        initDynamicButton(ivSoundMessage, R.drawable.preview_function_message, R.drawable.preview_function_message_press, R.id.iv_sound_message);

        initDynamicButton(ivHVoice, R.drawable.selector_playback_btn_sound_close, R.id.iv_h_voice);
        initDynamicButton(ivHSnapshot, R.drawable.selector_bottom_capture, R.id.iv_h_snapshot);
        initDynamicButton(ivHRecord, R.drawable.play_selector_playback_btn_record, R.id.iv_h_record);
        initDynamicButton(ivHPreviewStrategy, R.drawable.preview_selector_btn_preview_strategy_actual, R.id.iv_h_preview_strategy);
        initDynamicButton(ivHWindowMode, R.drawable.selector_window_ratio, R.id.iv_h_window_mode);
        initDynamicButton(ivHTalk, R.drawable.play_selector_playback_btn_talk, R.id.iv_h_talk);
        initDynamicButton(ivHUnlock, R.drawable.selector_btn_h_unlock, R.id.iv_h_unlock);
        initDynamicButton(ivHRotate, R.drawable.play_selector_bottom_rotate, R.id.iv_h_rotate);

        binding.mspControl.setShowNum(6);
        binding.mspControl.setMarginMode(true);
        binding.full.mspHControl.setShowNum(10);
        // First build runs with no focused item, so in portrait the bar starts empty until a
        // device is set.
        updateControlView();
    }

    private int getWindowsHigh() {
        // Grid height is 20/50 (40%) of the screen height minus a 50 dp tool strip. Example:
        // screenHigh 2000 px and a strip of 150 px give 20 * 1850 / 50 = 740 px; multiplying
        // before dividing keeps integer precision.
        int toolsHigh = ScreenUtils.dp2PxInt(this, 50);
        return 20 * (screenHigh - toolsHigh) / 50;
    }


    private void setWindowsHigh() {
        windowsHigh = getWindowsHigh();
        LogUtil.i("setWindowsHigh: " + windowsHigh);
    }

    private void setWindowsSize() {
        // When the view is detached the fields keep their old values, which are 0 on first use,
        // and getWindowsHigh would then work from a screen height of 0.
        if (!isViewAttached()) return;
        screenHigh = AppVariate.getScreenHeight();
        screenWidth = AppVariate.getScreenWidth();
        LogUtil.i("screenHigh = " + screenHigh + " screenWidth = " + screenWidth);
    }

    /**
     * ======================执行动作=======================
     */

    private int findNextEmptyWindow() {
        // Returns the lowest window index with no item. Example: items at 0, 1 and 3 give 2; an
        // empty map gives 0. Indices removed earlier are filled before new ones are appended.
        int i = 0;
        while (playerItemMap.get(i) != null) i++;
        return i;
    }

    private int findCurrentForcePosition() {
        // Focused window index via the item's tag, or 0 when nothing is focused.
        return findPlayerItemPosition(forcePlayerItem);
    }

    private PlayerItem findPlayerItem(int position) {
        LogUtil.i("findPlayerItem: " + position);
        return playerItemMap.get(position);
    }

    private int findPlayerItemPosition(PlayerItem item) {
        // An item's tag is the window position it was created with in setDevice; a null item maps
        // to window 0, so callbacks given null look at the first cell.
        return item != null ? item.getTag() : 0;
    }

    private void setDeviceComplete(int position) {
        // Moves focus to the new window and then refreshes focus-dependent data;
        // setForcePlayerItem already calls updateForceWindowData, so that refresh runs twice here.
        setForcePlayerItem(position);
        updateForceWindowData();
    }

    private int setDevice(Device device, int channel) {
        // Always takes the next empty window. For a multi-channel device, the channel with the
        // requested number is placed there; if none matches, no item is created but focus still
        // moves to that empty window. A single-channel device has its only channel renumbered to
        // the requested value instead. Returns the chosen window.
        int position = findNextEmptyWindow();
        if (device.isHaveMultiChannel()) {
            for (Channel c : device.getChannelList()) {
                if (c.getChannelNo() == channel) {
                    setDevice(position, c);
                    break;
                }
            }
        } else {
            Channel c = device.getOnlyChannel();
            c.setChannelNo(channel);
            setDevice(position, c);
        }
        setDeviceComplete(position);
        return position;
    }

    private void setDevice(int windowPosition, Channel channel) {
        setDevice(windowPosition, channel, true);
    }

    private void setDevice(int windowPosition, Channel channel, boolean isPlay) {
        // Each window gets a new surface view and PlayerItem. The item is stored in the map and
        // the shared list before the adapter and presenter are told, so their callbacks can
        // already find it by position.
        LogUtil.i("setDevice position = " + windowPosition + " uid = " + channel.getDevice().getCid() + " channel = " + channel.getChannelNo() + " needPlay = " + isPlay);
        MyGLSurfaceView surfaceView = new MyGLSurfaceView(mContext);
        PlayerItem playerItem = new PlayerItem(windowPosition, channel, surfaceView);
        // Consumes the alarm flag so only this one item is marked as a call preview.
        if (isCallPreview) {
            LogUtil.i(" is call preview");
            isCallPreview = false;
            playerItem.setCallPreview(true);
        }
        playerItemMap.put(windowPosition, playerItem);
        mPlayerlist.add(playerItem);
        surfaceView.setOnViewSizeChangeListener((width, height) -> LogUtil.i("onChange: " + width + " : " + height));
        surfaceView.setOnSurfaceTouchEvent(new MyGLSurfaceView.OnSurfaceTouchEvent() {
            @Override
            public void onDown() {
            }

            @Override
            public void onDoubleTap() {
                LogUtil.i("onDoubleTap");
                // Double-tapping the video toggles between single-window mode and the last
                // multi-window count.
                windowNumSwitch(true);
            }
        });
        if (mPlayAdapter != null) mPlayAdapter.onPlayerItemAdd(playerItem);
        // Refreshes the grid without moving the page; page changes happen only with needRestart
        // true.
        setWindowNumView(false);
        getP().setDevice(playerItem);
        // Windows created off the current page (see setDeviceList) are registered but not started.
        if (isPlay) {
            getP().previewSwitch(playerItem, true);
        }
    }

    private void setPtz(int direction) {
        LogUtil.i("setPtz: " + direction);
        // 4 = stop
        isPtzing = direction != 4;
        getP().ptzControl(forcePlayerItem, direction);
    }

    private void setForcePlayerItem(int position) {
        // The item is looked up even when the position is unchanged, so an item just created in
        // the focused window becomes the focus; cell backgrounds and the adapter's focus are only
        // updated when the position really changes.
        LogUtil.i("setForcePlayerItem: " + position);
        forcePlayerItem = findPlayerItem(position);
        if (forcePosition == position) return;
        View lastChild = binding.grid.getChildAtPos(forcePosition);
        View curChild = binding.grid.getChildAtPos(position);
        if (lastChild != null) {
            lastChild.setBackgroundResource(R.drawable.preview_shape_item_bg_normal);
        }
        if (curChild != null) {
            curChild.setBackgroundResource(R.drawable.preview_shape_item_bg);
        }
        forcePosition = position;
        if (mPlayAdapter != null) mPlayAdapter.setFocusPosition(position);
        if (forcePlayerItem != null) {
            MyGLSurfaceView surfaceView = forcePlayerItem.getSurfaceView();
            if (surfaceView != null && surfaceView.getParent() != null) {
                // A surface wider than its parent cell is reset to the parent's layout params
                // before it becomes the focus.
                if (surfaceView.getWidth() > ((ViewGroup) surfaceView.getParent()).getWidth()) {
                    LogUtil.i("reset view size");
                    forcePlayerItem.getSurfaceView().setParentParams();
                }
            }
        }
        // Refreshes title and panels for the new focus, then reschedules which windows on the
        // current page play.
        updateForceWindowData();
        checkWindowState();
    }

    private void removePlayItems() {
        // iterate over a copy, removePlayItem modifies the map
        for (int position : new ArrayList<>(playerItemMap.keySet())) {
            removePlayItem(position);
        }
    }

    private void removePlayItem(int position) {
        // The presenter releases the item first, then it leaves the map and shared list; if it was
        // focused, focus data is cleared but forcePosition stays, so the empty window remains
        // focused. The adapter is told and the cell reset to its add state even when the window
        // was already empty.
        LogUtil.i("removePlayItem position = " + position);
        PlayerItem playerItem = findPlayerItem(position);
        if (playerItem != null) {
            getP().removeDevice(playerItem);
            playerItem.setDeviceOsdInfo(null);
            playerItemMap.remove(position);
            mPlayerlist.remove(playerItem);
            if (playerItem == forcePlayerItem) {
                forcePlayerItem = null;
                updateForceWindowData();
            }
        }
        mPlayAdapter.onPlayerItemDelete(position);
        PlayerCell rawHolder = getVideoViewHolder(position);
        if (rawHolder == null) {
            return;
        }
        rawHolder.getPbLoading().setVisibility(View.GONE);
        rawHolder.getIvPlay().setVisibility(View.GONE);
        rawHolder.getIvAdd().setVisibility(View.VISIBLE);
        rawHolder.getIvRefresh().setVisibility(View.GONE);
        rawHolder.getTvStatus().setVisibility(View.GONE);
        if (rawHolder.getTvChannel() != null)
            rawHolder.getTvChannel().setVisibility(View.GONE);
        if (rawHolder.getTvTime() != null) rawHolder.getTvTime().setVisibility(View.GONE);
    }

    private boolean isLocalMode() {
        // Only connect mode 1 counts as local; any other value, including the default 0, is
        // remote.
        return deviceConnectMode == 1;
    }

    private PlayerCell getVideoViewHolder(int position) {
        // Returns null when the adapter has no bound cell for that window, for example one off the
        // current page; every caller returns early or retries on null.
        return mPlayAdapter.getPlayerCell(position);
    }

    @Override
    public void showOsdInfo(PlayerItem playerItem, QvDeviceOsdInfo osdInfo) {
        // Text views are looked up inside the cell once and cached on it. The formatter and layout
        // are rebuilt only when the OSD info differs from what the cell already holds; the same
        // info again just logs and returns.
        PlayerCell rawHolder = getVideoViewHolder(findPlayerItemPosition(playerItem));
        if (rawHolder == null) {
            return;
        }
        if (rawHolder.getTvTime() == null) {
            MyStrokeTextView tv = rawHolder.getFlBackground().findViewById(R.id.tv_time);
            rawHolder.setTvTime(tv);
        }
        if (rawHolder.getTvChannel() == null) {
            MyStrokeTextView tv = rawHolder.getFlBackground().findViewById(R.id.tv_channel);
            rawHolder.setTvChannel(tv);
        }
        rawHolder.getTvChannel().init();
        if (rawHolder.getDeviceOsdInfo() == null || !rawHolder.getDeviceOsdInfo().equals(osdInfo)) {
            LogUtil.i("osd info: " + osdInfo.toString());
            rawHolder.setDeviceOsdInfo(osdInfo);
            SimpleDateFormat formatter = new SimpleDateFormat(osdInfo.getTimeFormat(), Locale.ENGLISH);
            // Formatting in UTC shows the time fields of the millisecond value from showOsdTime
            // without adding the phone's zone offset.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            rawHolder.setSimpleDateFormat(formatter);
            // Base is the reciprocal of the grid's row count, e.g. 0.5 when getRowCount returns 2.
            osdInfo.setBase(1.0 / mPlayAdapter.getRowCount());
            osdInfo.applyChannel(rawHolder.getTvChannel());
            osdInfo.applyTime(rawHolder.getTvTime());
            rawHolder.getTvChannel().bringToFront();
            rawHolder.getTvTime().bringToFront();
            // A time may have arrived through showOsdTime before the OSD info; it is shown at once
            // instead of waiting for the next tick.
            if (rawHolder.getDate() != null) {
                rawHolder.getTvTime().init();
                rawHolder.getTvTime().setText(rawHolder.getSimpleDateFormat().format(rawHolder.getDate()));
            }
        } else {
            LogUtil.i("equal");
        }
    }

    @Override
    public void showOsdTime(PlayerItem playerItem, long time) {
        PlayerCell rawHolder = getVideoViewHolder(findPlayerItemPosition(playerItem));
        if (rawHolder == null) {
            return;
        }
        if (rawHolder.getDeviceOsdInfo() == null) {
            if (rawHolder.getDate() == null) {
                rawHolder.setDate(new Date());
            }
            rawHolder.getDate().setTime(time);
        } else if (rawHolder.getDeviceOsdInfo() != null && rawHolder.getTvTime() != null) {
            if (rawHolder.getDate() == null) {
                rawHolder.setDate(new Date());
            }
            rawHolder.getTvTime().init();
            rawHolder.getDate().setTime(time);
            rawHolder.getTvTime().setText(rawHolder.getSimpleDateFormat().format(rawHolder.getDate()));
        }
    }

    @Override
    public void hideOSD(PlayerItem playerItem) {
        // Only hides the channel and time views; the cell keeps its OSD info, so a later
        // showOsdInfo with equal info will not lay them out again.
        PlayerCell rawHolder = getVideoViewHolder(findPlayerItemPosition(playerItem));
        if (rawHolder == null) {
            return;
        }
        if (rawHolder.getTvChannel() != null)
            rawHolder.getTvChannel().setVisibility(View.GONE);
        if (rawHolder.getTvTime() != null) rawHolder.getTvTime().setVisibility(View.GONE);
    }

    private void setForcePlayerItemTouchAble(boolean isAble) {
        // Lets the fisheye detail view decide whether the focused surface takes touches; other
        // windows are not changed.
        if (forcePlayerItem != null && forcePlayerItem.getSurfaceView() != null) {
            forcePlayerItem.getSurfaceView().setTouchAble(isAble);
        }
    }

    /**
     * ======================Activity生命周期=======================
     */
    @Override
    protected void onPause() {
        // Screen-on flags are dropped, and a held PTZ direction gets a stop command before preview
        // pauses so the camera is not left moving.
        super.onPause();
        LogUtil.e("PreviewActivity", "onPause");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isPtzing) {
            setPtz(4);
        }
        pause();
    }

    @Override
    protected void onResume() {
        // Keeps the screen on while visible; the grid refresh is posted so it runs after layout,
        // when the grid has its measured size.
        super.onResume();
        LogUtil.i("onResume");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        resume();
        binding.grid.post(() -> {
            if (isViewAttached()) setWindowNumView(true);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Telephone state is watched only between onStart and onStop; its callback (set in
        // processLogic) passes the busy state to the presenter.
        qvTelephoneManager.start(this);
        // Bluetooth use is requested and released under this class's simple name as the key.
        QvOpenSDK.getInstance().setBluetoothEnable(PreviewActivity.class.getSimpleName(), true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("PreviewActivity", "onStop");
        stop();
        qvTelephoneManager.end(this);
        QvOpenSDK.getInstance().setBluetoothEnable(PreviewActivity.class.getSimpleName(), false);
    }

    @Override
    protected void onDestroy() {
        // The pending page check is cancelled before the activity is torn down, so its callback
        // cannot call the presenter afterwards.
        disposableWindow.clear();
        super.onDestroy();
        LogUtil.e("PreviewActivity", "onDestroy");
        if (qvTelephoneManager != null) {
            qvTelephoneManager.release();
        }
    }

    private void pause() {
        // Skipped within 500 ms of the last call or while a permission request is open; otherwise
        // does a full stop().
        LogUtil.i("pause");
        if (filterPause.filter()) {
            LogUtil.i("filter");
            return;
        }
        if (isPermissionChecking) return;
        stop();
    }

    private void stop() {
        // Clears the show-over-lock-screen flags, disables rotation, sets isAllStop before
        // cancelling the pending page check, and stops every preview through the presenter.
        LogUtil.i("stop");
        if (filterLock.filter()) {
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        orientationEventListener.disable();
        isAllStop = true;
        disposableWindow.clear();
        getP().previewAllSwitch(false);
    }

    private void resume() {
        LogUtil.i("resume");
        // With the screen locked nothing is started: the right title button is hidden and the lock
        // and pause filters are primed, so stop() and pause() calls that quickly follow are
        // ignored; rotation stays enabled.
        if (QvSystemUtil.IsScreenLock()) {
            setRightBtnVisibility(false);
            filterLock.filter();
            filterPause.filter();
            LogUtil.i("锁屏情况下不允许自动预览");
            orientationEventListener.enable();
            return;
        }
        if (filterResume.filter()) {
            LogUtil.i("filter");
            return;
        }
        // Resuming always starts in portrait, rotating back if the screen was left in landscape.
        if (!ScreenUtil.isPortrait()) {
            com.taltalia.eye.publico.util.ScreenUtils.setPortrait(this);
        }
        orientationEventListener.enable();
        if (QvSystemUtil.IsScreenLock()) {
            setRightBtnVisibility(false);
            filterLock.filter();
            filterPause.filter();
            LogUtil.i("锁屏情况下不允许自动预览");
            return;
        }
        // Starts every preview, then the delayed page check pauses the ones outside the visible
        // page.
        setRightBtnVisibility(true);
        isAllStop = false;
        getP().previewAllSwitch(true);
        checkWindowState();

    }

    /**
     * An intent without a target, for the main screen to take over when this page closes.
     */
    private Intent createIntent() {
        return new Intent();
    }

    private void exitActivity() {
        // While push-to-talk is held, back and close do nothing. As task root, the page hands over
        // to the main screen with the call-page extra instead of finishing with no screen behind
        // it.
        if (!exitAble) {
            LogUtil.i("filter");
            return;
        }
        if (isTaskRoot()) {
            Intent intent = createIntent();
            intent.putExtra("intent_call_page", true);
            RouterService.Main(service -> service.backMain(mContext, intent));
        } else {
            finish();
        }

    }

    /**
     * ======================整体控制逻辑=======================
     */

    private void checkPreviewStream() {
        // In single-window mode only the focused channel's stream icon is refreshed; with several
        // windows the presenter decides per item whether the stream must change, for items whose
        // device supports data-rate changes.
        updateControlView();
        if (windowNum <= 1) {
            if (forcePlayerItem != null && forcePlayerItem.getChannel() != null) {
                showStreamView(forcePlayerItem.getChannel().getPreviewSteam());
            }
            return;
        }
        //多窗口切码流
        for (int i = 0; i < mPlayerlist.size(); i++) {
            PlayerItem playerItem = mPlayerlist.get(i);
            if (playerItem != null && playerItem.getDevice().getDeviceAbility().isSupportDataRate()) {
                getP().checkNeedChangeStream(playerItem);
            }
        }
    }

    private int getShowWindowStart() {
        // First and last window index on the current page. Example: page 2 with 4 windows per page
        // gives 8 to 11.
        return binding.grid.currentPage() * windowNum;
    }

    private int getShowWindowEnd() {
        return (binding.grid.currentPage() + 1) * windowNum - 1;
    }

    private void checkWindowState() {
        // Range is taken now; earlier pending checks are cancelled so only the latest one fires.
        // After 500 ms, items whose window lies on this page are resumed and all others paused,
        // unless stop() ran in between.
        int start = getShowWindowStart();
        int end = getShowWindowEnd();
        LogUtil.i("checkWindowState start = " + start + " end = " + end);
        disposableWindow.clear();
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposableWindow.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                if (isAllStop) {
                    LogUtil.i("is all stop");
                    return;
                }
                for (PlayerItem item : mPlayerlist) {
                    if (item.getTag() >= start && item.getTag() <= end) {
                        getP().previewResume(item);
                    } else {
                        getP().previewPause(item);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void updateForceWindowData() {
        // Can be reached before the presenter exists, so it just logs and returns then.
        if (getP() == null) {
            LogUtil.e("getP is null");
            return;
        }
        getP().setCurrentFocus(forcePlayerItem);
        if (forcePlayerItem != null && forcePlayerItem.getDevice() != null) {
            talkMode = forcePlayerItem.getDevice().getTalkMode();
            talkController.setTvTalkHintText(talkMode == 0 ? R.string.key_push_to_talk : R.string.key_click_to_talk);
            LogUtil.i("talk mode = " + talkMode);
        }
        if (forcePlayerItem == null) {
            // An empty focused window is titled with its one-based number, e.g. forcePosition 2
            // gives window 3.
            setActivityTitle(getString(R.string.key_window) + " " + (forcePosition + 1));
        } else {
            Device device = forcePlayerItem.getChannel().getDevice();
            // Multi-channel devices show the channel name, others the device name.
            setActivityTitle(device.isHaveMultiChannel() ? forcePlayerItem.getChannel().getChanName() : device.getDeviceName());
        }
        // Any focus change closes talk, resets PTZ to direction mode and closes both panel sets;
        // in landscape the overlay is shown and its hide timer restarted.
        showOrHideHTalking(false);
        ptzController.setPtzMode(true);
        hideFunctionView();
        hideHFunctionView();
        if (!orientationEventListener.isPortrait()) {
            showOrHideTools(true);
        }
    }

    private void callDeviceFunction(int type, int p1) {
        callDeviceFunction(type, p1, 0);
    }

    private void callDeviceFunction(int type, int p1, int p2) {
        // Without a focused item the command is dropped; p2 defaults to 0 in the two-argument
        // form.
        if (forcePlayerItem == null) return;
        LogUtil.i("type= " + type + " p1= " + p1 + " p2= " + p2);
        getP().callDeviceFunction(forcePlayerItem, type, p1, p2);
    }

    private void resumeFunctionView() {
        // Reopens the panel remembered across landscape; passing isResume false avoids the
        // close-on-repeat check.
        if (!isShowFunctionView) return;
        showFunctionView();
    }

    private void showHFunctionView() {
        showFunctionView(showHFunctionType);
    }

    private void showFunctionView() {
        showFunctionView(showFunctionType, false);
    }

    private void showFunctionView(int type) {
        // For button taps: isResume true makes a tap on the already open panel's button close it.
        showFunctionView(type, true);
    }

    private void hideHFunctionView() {
        hideHFunctionView(false);
    }

    private void hideFunctionView() {
        hideFunctionView(false);
    }

    private void showHFunctionView(int type) {
        LogUtil.i("showHFunctionView: " + type);
        // Both landscape panels are hidden first with isResume true, which keeps the saved state;
        // only PTZ and unlock have a landscape panel, any other type leaves none open and clears
        // the flag.
        hideHFunctionView(true);
        isShowHFunctionView = true;
        showHFunctionType = type;
        switch (type) {
            case SHOW_TYPE_PTZ:
                hPtzController.setVisibility(View.VISIBLE);
                ivHPtz.setImageResource(R.drawable.preview_btn_ptz_focus);
                break;
            case SHOW_TYPE_UNLOCK:
                hUnlockController.setVisibility(View.VISIBLE);
                ivHUnlock.setImageResource(R.drawable.icon_lock_press);
                break;
            default:
                isShowHFunctionView = false;
                break;
        }
    }

    private void hideHFunctionView(boolean isResume) {
        // False also forgets the panel type; true only hides the views and resets the two icons.
        if (!isResume) {
            isShowHFunctionView = false;
            showHFunctionType = SHOW_TYPE_NONE;
        }
        hUnlockController.setVisibility(View.GONE);
        hPtzController.setVisibility(View.GONE);
        ivHUnlock.setImageResource(R.drawable.play_selector_lock);
        ivHPtz.setImageResource(R.drawable.preview_selector_btn_ptz);
    }

    private void showFunctionView(int type, boolean isResume) {
        LogUtil.i("showFunctionView: " + type);
        // The flag is set before the repeat check; on a repeated tap hideFunctionView clears it
        // again.
        isShowFunctionView = true;
        if (isResume && showFunctionType == type) {
            hideFunctionView();
            return;
        }
        showFunctionType = type;
        // All panels and highlights are cleared first, so at most one portrait panel is open after
        // this call.
        clearBottomCardState();
        talkController.setVisibility(View.GONE);
        unlockController.setVisibility(View.GONE);
        ptzController.setVisibility(View.GONE);
        channelController.setVisibility(View.GONE);
        lightController.setVisibility(View.GONE);
        messageController.setVisibility(View.GONE);
        binding.previewRgStreamGroup.setVisibility(View.GONE);
        switch (type) {
            case SHOW_TYPE_TALK:
                ivTalk.setSecondBackgroundMode(true);
                binding.ivMenuMic.setImageResource(R.drawable.live_btn_talk_pre);
                binding.ivUnlock.setImageResource(R.drawable.play_selector_lock);
                binding.ivChannel.setImageResource(R.drawable.play_selector_bottom_add_channel);
                talkController.setVisibility(View.VISIBLE);
                hideStreamView();
                break;
            case SHOW_TYPE_UNLOCK:
                ivUnlock.setSecondBackgroundMode(true);
                binding.ivMenuMic.setImageResource(R.drawable.play_selector_playback_btn_talk);
                binding.ivUnlock.setImageResource(R.drawable.icon_lock_press);
                binding.ivChannel.setImageResource(R.drawable.play_selector_bottom_add_channel);
                unlockController.setVisibility(View.VISIBLE);
                hideStreamView();
                break;
            case SHOW_TYPE_PTZ:
                ivPtz.setSecondBackgroundMode(true);
                binding.ivMenuMic.setImageResource(R.drawable.play_selector_playback_btn_talk);
                binding.ivUnlock.setImageResource(R.drawable.play_selector_lock);
                binding.ivChannel.setImageResource(R.drawable.play_selector_bottom_add_channel);
                ptzController.setVisibility(View.VISIBLE);
                hideStreamView();
                break;
            case SHOW_TYPE_CHANNEL:
                ivChannel.setSecondBackgroundMode(true);
                binding.ivMenuMic.setImageResource(R.drawable.play_selector_playback_btn_talk);
                binding.ivChannel.setImageResource(R.drawable.play_bt_add_channel_pre);
                binding.ivUnlock.setImageResource(R.drawable.play_selector_lock);
                channelController.setVisibility(View.VISIBLE);
                hideStreamView();
                break;
            // Stream switching has no card to highlight and shows its radio group only when the
            // focused item has a channel.
            case SHOW_TYPE_STREAM_SWITCH:
                binding.ivMenuMic.setImageResource(R.drawable.play_selector_playback_btn_talk);
                binding.ivUnlock.setImageResource(R.drawable.play_selector_lock);
                binding.ivChannel.setImageResource(R.drawable.play_selector_bottom_add_channel);
                if (forcePlayerItem != null) {
                    if (forcePlayerItem.getChannel() != null) {
                        binding.previewRgStreamGroup.setVisibility(View.VISIBLE);
                        showStreamNewView(forcePlayerItem.getChannel().getPreviewSteam());
                    }
                }
                break;
            case SHOW_TYPE_LIGHT:
                ivLight.setSecondBackgroundMode(true);
                binding.ivMenuMic.setImageResource(R.drawable.play_selector_playback_btn_talk);
                binding.ivUnlock.setImageResource(R.drawable.play_selector_lock);
                binding.ivChannel.setImageResource(R.drawable.play_selector_bottom_add_channel);
                lightController.setVisibility(View.VISIBLE);
                hideStreamView();
                break;
            case SHOW_TYPE_SOUND_MESSAGE:
                ivSoundMessage.setSecondBackgroundMode(true);
                binding.ivMenuMic.setImageResource(R.drawable.play_selector_playback_btn_talk);
                binding.ivUnlock.setImageResource(R.drawable.play_selector_lock);
                binding.ivChannel.setImageResource(R.drawable.play_selector_bottom_add_channel);
                messageController.setVisibility(View.VISIBLE);
                hideStreamView();
                break;
            default:
                isShowFunctionView = false;
                binding.ivMenuMic.setImageResource(R.drawable.play_selector_playback_btn_talk);
                binding.ivUnlock.setImageResource(R.drawable.play_selector_lock);
                binding.ivChannel.setImageResource(R.drawable.play_selector_bottom_add_channel);
                hideStreamView();
                break;
        }
        // The bottom container is made visible for every type, including the default branch that
        // opens no panel.
        binding.clBottomView.setVisibility(View.VISIBLE);
    }

    private void clearBottomCardState() {
        ivUnlock.setSecondBackgroundMode(false);
        ivTalk.setSecondBackgroundMode(false);
        ivPtz.setSecondBackgroundMode(false);
        ivChannel.setSecondBackgroundMode(false);
        ivLight.setSecondBackgroundMode(false);
        ivSoundMessage.setSecondBackgroundMode(false);
    }

    private void hideFunctionView(boolean isResume) {
        // True keeps the saved panel type for resumeFunctionView; the views are hidden and PTZ
        // state reset in both cases.
        if (!isResume) {
            isShowFunctionView = false;
            showFunctionType = SHOW_TYPE_NONE;
        }
        binding.ivMenuMic.setImageResource(R.drawable.play_selector_playback_btn_talk);
        binding.ivUnlock.setImageResource(R.drawable.play_selector_lock);
        binding.ivChannel.setImageResource(R.drawable.play_selector_bottom_add_channel);
        binding.clBottomView.setVisibility(View.GONE);
        hideStreamView();
        ptzController.resetStatus();
        clearBottomCardState();
    }

    private void showOrHideFishEye() {
        // Fisheye controls appear only in single-window mode. While their buttons are shown the
        // grid cannot scroll and the focused surface takes touches; otherwise scrolling is
        // restored.
        if (needShowFishEye && windowNum == 1) {
            fishEyeController.setVisibility(View.VISIBLE);
            setGridScrollable(!fishEyeController.isShowButton());
            fishEyeController.bringToFront();
            setForcePlayerItemTouchAble(fishEyeController.isShowButton());
        } else {
            fishEyeController.setVisibility(View.GONE);
            setGridScrollable(true);
        }
    }

    private void dismissFpsPopWindow() {
        if (videoSelectPopupWindow != null && videoSelectPopupWindow.isShowing()) {
            videoSelectPopupWindow.dismiss();
        }
    }

    private void setGridScrollable(boolean needSet) {
        // Local mode never scrolls, whatever is requested.
        binding.grid.setScrollable(needSet && !isLocalMode());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showOrHideFullScreenView(boolean isFullScreen) {
        LogUtil.i("showOrHideFullScreenView: " + isFullScreen);
        deviceListController.setVisibility(View.GONE);
        binding.mspControl.setVisibility(View.GONE);
        dismissFpsPopWindow();
        if (isFullScreen) {
            hideNavigationBar(null);
        } else {
            showNavigationBar(null);
        }
        if (isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Shared orientation value: 0 for landscape here, 1 for portrait below.
            VideoVariates.curOrientation = 0;
            mTitlebar.setVisibility(View.GONE);
            binding.grid.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The PTZ panel is not carried across: entering landscape with PTZ open forgets it, so
            // returning to portrait leaves it closed, while other panels are restored.
            boolean needResumeFunctionView = showFunctionType != SHOW_TYPE_PTZ;
            hideFunctionView(needResumeFunctionView);
            binding.full.clHorizontalOperateLayout.setVisibility(View.VISIBLE);
            binding.viewBottom.getRoot().setVisibility(View.INVISIBLE);
            fishEyeController.setMargins(0, 0, 0, ScreenUtils.dp2PxInt(mContext, 55));
            unlockController.setScreenMode(true);
            hUnlockController.setScreenMode(true);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTitlebar.setVisibility(View.VISIBLE);
            VideoVariates.curOrientation = 1;
            resumeFunctionView();
            // Portrait grid goes back to the fixed height below the title bar.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowsHigh);
            params.topToBottom = R.id.publico_titlebar;
            binding.grid.setLayoutParams(params);
            binding.full.clHorizontalOperateLayout.setVisibility(View.GONE);
            binding.viewBottom.getRoot().setVisibility(View.VISIBLE);
            fishEyeController.setMargins(0, 0, 0, 0);
            unlockController.setScreenMode(false);
            hUnlockController.setScreenMode(false);
        }
        binding.grid.post(() -> {
            if (isFullScreen && isViewAttached()) {
                // The landscape bar takes the grid's width and gets the icon list, which depends
                // on the grid having been laid out in landscape.
                binding.full.mspHControl.setCustomWidth(binding.grid.getWidth());
                binding.full.mspHControl.setItems(controlHList);
            }
            setWindowNumView(true);
            updateControlView();
            mPlayAdapter.setPortrait(!isFullScreen);
        });
        if (!isFullScreen) {
            binding.mspControl.post(() -> {
                if (isViewAttached()) {
                    binding.mspControl.setItems(controlList, true);
                }
            });
        }
    }


    private void onHViewTouch(boolean isViewTouched) {
        // While a landscape PTZ view is touched the overlay stays without a timer; on release the
        // five-second timer starts again.
        showOrHideTools(true, !isViewTouched);
    }

    private void onHViewClick() {
        showOrHideTools(true);
    }

    private void showOrHideTools(boolean isShow) {
        showOrHideTools(isShow, true);
    }

    private void showOrHideTools(boolean isShow, boolean needHideTime) {
        // Any pending hide is cancelled first, so each call restarts or removes the timer.
        if (disposableHToolsTimeout != null && !disposableHToolsTimeout.isDisposed()) {
            disposableHToolsTimeout.dispose();
        }
        // Showing with a timer schedules showOrHideTools(false) five seconds later on the main
        // thread.
        if (isShow && needHideTime) {
            Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            disposableHToolsTimeout = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            showOrHideTools(false);
                        }
                    });
        }
        // The flag changes even when detached, but views are only touched while attached.
        isShowTools = isShow;
        if (!isViewAttached()) {
            return;
        }
        binding.full.flHFunction.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.full.mspHControl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.full.ivFullBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            // Showing restores the talk panel only if its saved tag is true; hiding uses needSave
            // false, so the tag survives for the next show.
            if ((boolean) hTalkController.getTag()) showOrHideHTalking(true, false);
        } else {
            showOrHideHTalking(false, false);
        }
        dismissFpsPopWindow();
    }

    private void showOrHideHTalking(boolean isShow) {
        showOrHideHTalking(isShow, true);
    }

    private void showOrHideHTalking(boolean isShow, boolean needSave) {
        // needSave false changes only the visibility and icon, leaving the tag that records the
        // wanted state.
        hTalkController.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ivHTalk.setImageResource(isShow ? R.drawable.live_btn_talk_pre : R.drawable.play_selector_playback_btn_talk);
        if (needSave) {
            hTalkController.setTag(isShow);
        }
    }

    public void setWindowNumView(boolean needRestart) {
        // Pushes the grid's current size and window count to the adapter and rebuilds the grid.
        mPlayAdapter.setGridParams(binding.grid.getHeight(), binding.grid.getWidth());
        mPlayAdapter.notifyDataChanged(windowNum);
        binding.grid.notifyDataSetChanged();
        if (needRestart) {
            // With needRestart the page holding the focus is restored. Example: forcePosition 5
            // with 4 windows per page gives page 1. A focus beyond the adapter's last count jumps
            // to page 0 without a page check.
            if (forcePosition >= mPlayAdapter.getLastCount()) {
                binding.grid.restoreCurrentPage(0);
            } else {
                int page = forcePosition / windowNum;
                binding.grid.restoreCurrentPage(page);
                checkWindowState();
            }
        }
        for (int i = 0; i < mPlayerlist.size(); i++) {
            PlayerItem item = mPlayerlist.get(i);
            if (item != null) {
                MyGLSurfaceView surfaceView = item.getSurfaceView();
                // Zoom and touch on surfaces are only allowed in single-window mode.
                if (windowNum == 1) {
                    surfaceView.setZoomEnabled(true);
                    surfaceView.setTouchAble(true);
                } else {
                    surfaceView.setZoomEnabled(false);
                    surfaceView.setTouchAble(false);
                }
            }
        }
        // When fisheye is active, its button state decides touch for the focused surface again.
        if (needShowFishEye) {
            setForcePlayerItemTouchAble(fishEyeController.isShowButton());
        }

    }

    @Override
    public void showPreviewState(boolean isPreviewing) {
        binding.ivPlay.setImageResource(isPreviewing ? R.drawable.preview_selector_btn_stop : R.drawable.preview_selector_btn_play);
        // When preview stops, any biometric prompt is cancelled and an open sound message panel is
        // closed.
        if (!isPreviewing) {
            if (null != biometricUtil) {
                biometricUtil.cancelAuthentication();
            }
            if (showFunctionType == SHOW_TYPE_SOUND_MESSAGE) {
                hideFunctionView();
            }
        }
    }

    @Override
    public void showTrackState(boolean isClose) {
        // Portrait and landscape voice icons always change together.
        binding.viewBottom.ivVoice.setImageResource(isClose ? R.drawable.selector_playback_btn_sound : R.drawable.selector_playback_btn_sound_close);
        ivHVoice.setImageResource(isClose ? R.drawable.selector_playback_btn_sound : R.drawable.selector_playback_btn_sound_close);
    }

    @Override
    public void showRecordState(PlayerItem playerItem, boolean isRecording) {
        // The record icons change only for the focused item, while the timer below starts or stops
        // for any item that has a cell.
        if (playerItem == forcePlayerItem) {
            binding.viewBottom.ivRecord.setImageResource(isRecording ? R.drawable.live_btn_record_pre : R.drawable.live_btn_record_n);
            ivHRecord.setImageResource(isRecording ? R.drawable.live_btn_record_pre : R.drawable.live_btn_record_n);
        }
        if (playerItem == null) return;
        PlayerCell rawHolder = getVideoViewHolder(findPlayerItemPosition(playerItem));
        if (rawHolder == null) {
            return;
        }
        // One shared timer for the screen, reset to now on each change so every recording start
        // counts from zero.
        binding.chRecord.setBase(SystemClock.elapsedRealtime());
        if (isRecording) binding.chRecord.start();
        else binding.chRecord.stop();
        binding.llRecordingTime.setVisibility(isRecording ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showVersionState(boolean isUpgrading) {

    }

    @Override
    public void showWindowMode(int fixState) {
        // 1 shows the ratio icon; any other state shows the full-window icon.
        if (fixState == 1) {
            binding.viewBottom.ivWindowMode.setImageResource(R.drawable.selector_window_ratio);
            ivHWindowMode.setImageResource(R.drawable.selector_window_ratio);
        } else {
            binding.viewBottom.ivWindowMode.setImageResource(R.drawable.selector_window_full);
            ivHWindowMode.setImageResource(R.drawable.selector_window_full);
        }
    }

    private void showTalkInnerStatus() {
        // Updates the inner and outer images of both the portrait and landscape talk controllers
        // from isTalkInner.
        talkController.setIvTalkInnerImageResource(isTalkInner ? R.drawable.preview_talk_inner : R.drawable.preview_talk_inner_press);
        talkController.setIvTalkOuterImageResource(isTalkInner ? R.drawable.preview_talk_outer_press : R.drawable.preview_talk_outer);
        hTalkController.setIvTalkInnerImageResource(isTalkInner ? R.drawable.preview_h_talk_inner : R.drawable.preview_h_talk_inner_press);
        hTalkController.setIvTalkOuterImageResource(isTalkInner ? R.drawable.preview_h_talk_outer_press : R.drawable.preview_h_talk_outer);
    }

    /**
     * ======================界面控制-UI=======================
     */

    private void updateControlView() {
        // Without a focused item, portrait gets an empty bar and landscape only voice, snapshot,
        // record and, outside local mode, the window-count icon. With one, per-channel attachment
        // info narrows what the device allows; a channel without it keeps device audio-in for
        // talk, turns unlock, channel and light off, and counts video as on.
        LogUtil.i("updateControlView");
        if (forcePlayerItem == null) {
            if (orientationEventListener.isPortrait()) {
                binding.ivFps.setVisibility(View.GONE);
                binding.ivStream.setVisibility(View.GONE);
                binding.ivSnapshot.setVisibility(View.GONE);
                binding.ivRecord.setVisibility(View.GONE);
                binding.ivPreviewStrategy.setVisibility(View.GONE);
                binding.ivWindowMode.setVisibility(View.GONE);
                binding.ivPlay.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                binding.ivWindow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                controlList.clear();
                binding.mspControl.setItems(controlList);
            } else {
                controlHList.clear();
                controlHList.add(ivHVoice);
                controlHList.add(ivHSnapshot);
                controlHList.add(ivHRecord);
                if (!isLocalMode()) controlHList.add(ivHWindow);
                binding.full.mspHControl.setItems(controlHList);
            }
            return;
        }
        Device device = forcePlayerItem.getDevice();
        DeviceAbility ability = device.getDeviceAbility();
        DevicePermissionInfo permissionInfo = device.getDevicePermissionInfo();
        DeviceAttachmentInfo info = forcePlayerItem.getDevice().getUseDeviceAttachmentInfo();
        SubChannel channelInfo = null;
        boolean isSupportTalk;
        boolean isSupportUnlock;
        boolean isSupportChannelFunction;
        boolean isSupportLight;
        boolean isSupportVideo;
        if (info != null) channelInfo = info.getChannel(forcePlayerItem.getChannel().getChannelNo());

        if (channelInfo != null) {
            isSupportTalk = ability.isSupportAudioIn() && channelInfo.isTalkEnable();
            isSupportUnlock = ability.isSupportUnlock() && channelInfo.isHaveEnableLock();
            // The channel panel is offered only when the attachment reports more than one channel.
            isSupportChannelFunction = info.getTotalChannelNum() > 1;
            isSupportLight = channelInfo.getSubSmartLightList() != null && channelInfo.getSubSmartLightList().size() > 0;
            isSupportVideo = channelInfo.isVideoEnable();
        } else {
            isSupportTalk = ability.isSupportAudioIn();
            isSupportUnlock = false;
            isSupportChannelFunction = false;
            isSupportLight = false;
            isSupportVideo = true;
        }
        //PTZ
        boolean isSupportPtz = ability.isSupportPtz();
        //语音留言
        boolean isSupportSoundMessage = ability.isSupportSoundMessage();
        if (!isSupportChannelFunction) binding.ivChannel.setVisibility(View.GONE);
        else binding.ivChannel.setVisibility(View.VISIBLE);
        boolean hideFunction = false;
        // An open panel whose function the new focus lacks is closed; sound message and stream
        // panels are not checked here.
        switch (showFunctionType) {
            case SHOW_TYPE_CHANNEL:
                hideFunction = !isSupportChannelFunction;
                break;
            case SHOW_TYPE_PTZ:
                hideFunction = !isSupportPtz;
                break;
            case SHOW_TYPE_TALK:
                hideFunction = !isSupportTalk;
                break;
            case SHOW_TYPE_UNLOCK:
                hideFunction = !isSupportUnlock;
                break;
            case SHOW_TYPE_LIGHT:
                hideFunction = !isSupportLight;
                break;
        }
        if (hideFunction) hideFunctionView();
        boolean hideHFunction = false;
        switch (showHFunctionType) {
            case SHOW_TYPE_CHANNEL:
                hideHFunction = !isSupportChannelFunction;
                break;
            case SHOW_TYPE_PTZ:
                hideHFunction = !isSupportPtz;
                break;
            case SHOW_TYPE_TALK:
                hideHFunction = !isSupportTalk;
                break;
            case SHOW_TYPE_UNLOCK:
                hideHFunction = !isSupportUnlock;
                break;
            case SHOW_TYPE_LIGHT:
                hideHFunction = !isSupportLight;
                break;
        }
        if (hideHFunction) hideHFunctionView();
        // Talk is switched off for the landscape panel when the new focus cannot talk.
        if (!isSupportTalk && hTalkController.getVisibility() == View.VISIBLE) {
            showOrHideHTalking(false);
            binding.ivMenuMic.setEnabled(false);
        }
        if (isSupportTalk) binding.ivMenuMic.setEnabled(true);
        else binding.ivMenuMic.setEnabled(false);
        if (isSupportUnlock) binding.ivUnlock.setEnabled(true);
        else binding.ivUnlock.setEnabled(false);
        if (ability.isSupportPlayback()) binding.ivPlayback.setEnabled(true);
        else binding.ivPlayback.setEnabled(false);
        // Portrait keeps the inline buttons hidden and fills the card bar in a fixed order:
        // playback, talk, unlock, PTZ, channel, light, sound message; setItems is posted so the
        // bar has been laid out.
        if (orientationEventListener.isPortrait()) {
            if (isSupportVideo) ability.isSupportFpsModify();
            binding.ivFps.setVisibility(View.GONE);
            if (windowNum <= 1 && isSupportVideo) ability.isSupportDataRate();
            binding.ivStream.setVisibility(View.GONE);
            binding.ivSnapshot.setVisibility(View.GONE);
            binding.ivRecord.setVisibility(View.GONE);
            binding.ivPreviewStrategy.setVisibility(View.GONE);
            binding.ivWindowMode.setVisibility(View.GONE);
            binding.ivPlay.setScaleType(isSupportVideo ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_END);
            binding.ivWindow.setScaleType(isSupportVideo ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_START);
            controlList.clear();
            if (ability.isSupportPlayback()) controlList.add(ivPlayBack);
            if (isSupportTalk) controlList.add(ivTalk);
            if (isSupportUnlock) controlList.add(ivUnlock);
            if (isSupportPtz) controlList.add(ivPtz);
            if (isSupportChannelFunction) controlList.add(ivChannel);
            if (isSupportLight) controlList.add(ivLight);
            if (isSupportSoundMessage) controlList.add(ivSoundMessage);
            binding.mspControl.post(() -> binding.mspControl.setItems(controlList));
        } else {
            // Landscape always shows voice, preview strategy and rotate; snapshot, record and
            // window mode need video, and talk, unlock and PTZ need their abilities.
            controlHList.clear();
            controlHList.add(ivHVoice);
            if (isSupportVideo) {
                controlHList.add(ivHSnapshot);
                controlHList.add(ivHRecord);
            }
            controlHList.add(ivHPreviewStrategy);
            if (isSupportVideo) controlHList.add(ivHWindowMode);
            if (isSupportTalk) controlHList.add(ivHTalk);
            if (isSupportUnlock) controlHList.add(ivHUnlock);
            if (isSupportPtz) controlHList.add(ivHPtz);
            controlHList.add(ivHRotate);
            binding.full.mspHControl.setItems(controlHList);
        }
    }

    /**
     * mPlayAdapter is created in here and used without a null check by processLogic and
     * setWindowNumView, so this must run first.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        super.setListener();
        binding.ivPlay.setOnClickListener(this::onViewClicked);
        binding.ivVoice.setOnClickListener(this::onViewClicked);
        binding.ivSnapshot.setOnClickListener(this::onViewClicked);
        binding.ivRecord.setOnClickListener(this::onViewClicked);
        binding.ivWindow.setOnClickListener(this::onViewClicked);
        binding.ivFullscreen.setOnClickListener(this::onViewClicked);
        binding.full.ivFullBack.setOnClickListener(this::onViewClicked);
        binding.clRoot.setOnClickListener(this::onViewClicked);
        binding.ivStream.setOnClickListener(this::onViewClicked);
        binding.ivFps.setOnClickListener(this::onViewClicked);
        binding.ivPreviewStrategy.setOnClickListener(this::onViewClicked);
        binding.ivWindowMode.setOnClickListener(this::onViewClicked);
        binding.ivPlayback.setOnClickListener(this::onViewClicked);
        binding.ivMenuMic.setOnClickListener(this::onViewClicked);
        binding.ivUnlock.setOnClickListener(this::onViewClicked);
        binding.ivChannel.setOnClickListener(this::onViewClicked);
        binding.ivRotate.setOnClickListener(this::onViewClicked);
        binding.viewBottom.ivVoice.setOnClickListener(this::onViewClicked);
        binding.viewBottom.ivSnapshot.setOnClickListener(this::onViewClicked);
        binding.viewBottom.ivRecord.setOnClickListener(this::onViewClicked);
        binding.viewBottom.ivStream.setOnClickListener(this::onViewClicked);
        binding.viewBottom.ivPreviewStrategy.setOnClickListener(this::onViewClicked);
        binding.viewBottom.ivWindowMode.setOnClickListener(this::onViewClicked);

        binding.grid.setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(PagedDragDropGrid grid, int i) {
                // Focus stays if it is on the new page, otherwise it moves to the page's first
                // window. Example: 4 windows per page, page 2, focus 3 gives focus 8.
                int start = i * windowNum;
                int end = (i + 1) * windowNum - 1;
                LogUtil.i("onPageChanged: " + i + " start = " + start + " end = " + end);
                setForcePlayerItem(forcePosition < start || forcePosition > end ? windowNum * i : forcePosition);
            }

            @Override
            public void onPageChangedBefore(int i) {
                LogUtil.i("onPageChangedBefore: " + i);
            }
        });
        View.OnTouchListener onTouchListener = (v, event) -> {
            // Swallows touches within 500 ms of the last release, and repeats of the last action.
            if (System.currentTimeMillis() - talkTime < 500)
                return true;
            int action = event.getAction();
            if (action == lastTalkTouchState) return true;
            lastTalkTouchState = action;
            LogUtil.i("talk OnTouchListener: " + action);
            boolean needTalk;
            // talk mode 1: click to talk, otherwise push to talk
            if (talkMode != 1) {
                // Push mode: down starts talk, up or cancel stops it and stamps talkTime; rotation
                // is frozen and exit blocked while the finger is down.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        needTalk = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        needTalk = false;
                        talkTime = System.currentTimeMillis();
                        break;
                    default:
                        return true;
                }
                orientationEventListener.setFilter(needTalk);
                exitAble = !needTalk;
            } else {
                // Click mode reacts only on release and flips talk based on whether the presenter
                // is already sending.
                switch (action) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        needTalk = !getP().getTalkSendState();
                        break;
                    default:
                        return true;
                }
            }
            // Set after the state bookkeeping, so a touch during a permission request still
            // updates lastTalkTouchState but sends nothing.
            if (isPermissionChecking) {
                return true;
            }
            if (needTalk) {
                QvPermissionUtils.recordAudio(mContext, () -> {
                    if (talkMode != 1) {
                        // The permission callback can run after the finger lifted; push mode then
                        // starts talk only if the last action is still down.
                        if (lastTalkTouchState == MotionEvent.ACTION_DOWN) {
                            getP().talkDataSend(true);
                        }
                    } else {
                        getP().talkDataSend(true);
                    }
                });

            } else {
                getP().talkDataSend(false);
            }
            return true;
        };
        talkController.setTalkingListener(onTouchListener);
        hTalkController.setOnTouchListener(onTouchListener);
        // Each down toggles the overlay (debounced by 500 ms); returning false lets child views
        // still receive the touch.
        binding.full.clHorizontalOperateLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (filterHClick.filter()) return false;
                showOrHideTools(!isShowTools);
            }
            return false;
        });
        // One listener serves both the portrait and landscape unlock panels.
        UnlockLayout.OnItemClickListener unlockItemClickListener = new UnlockLayout.OnItemClickListener() {
            @Override
            public void onBiologicalUnlock(int password, boolean isDirectUnlock) {
                // Biometric unlock is only offered while the focused window is previewing.
                if (!getP().checkDevicePreview(forcePlayerItem)) return;
                biometricUnlock(password);
            }

            @Override
            public void onUnlockClick(String password, int lockNum, boolean isDirectUnlock) {
                getP().unlock(lockNum, password, isDirectUnlock);
            }

            private void biometricUnlock(int password) {
                if (biometricUtil == null) {
                    biometricUtil = new QvBiometricUtil(PreviewActivity.this);
                }
                filterPause.resetLastClickTime();
                SystemUtil.requestBiologicalVerify(biometricUtil, true, new SystemUtil.BiometricVerifyCallBack() {
                    @Override
                    public void onSuccess() {
                        getP().unlock(password, "", true);
                    }

                    @Override
                    public void onLockout(int errorCode) {
                        showEnterPassword(password);
                    }

                    @Override
                    public void onTextClick() {
                        showEnterPassword(password);
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.showS(error);
                    }
                });
            }
        };
        unlockController.setUnlockItemClickListener(unlockItemClickListener);
        hUnlockController.setUnlockItemClickListener(unlockItemClickListener);
        // Taps in the landscape unlock panel restart the overlay's hide timer.
        hUnlockController.setClickListener(view -> onHViewClick());
        hUnlockController.addClickId(R.id.ul_unlock);
        UnlockLayout.OnViewClickListener unlockViewClickListener = new UnlockLayout.OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                onHViewClick();
            }
        };
        hUnlockController.setOnViewClickListener(unlockViewClickListener);
        // ptz directions: 0 up, 1 down, 2 left, 3 right, 4 stop
        CircleWheelView.CircleClickListener circleClickListener = new CircleWheelView.CircleClickListener() {
            @Override
            public void onActionUp() {
                // Releasing the wheel always sends stop, whichever direction was held.
                setPtz(4);
            }

            @Override
            public void onDownClick() {
                setPtz(1);
            }

            @Override
            public void onLeftClick() {
                setPtz(2);
            }

            @Override
            public void onRightClick() {
                setPtz(3);
            }

            @Override
            public void onUpClick() {
                setPtz(0);
            }
        };

        hPtzController.setCircleClickListener(circleClickListener);
        // Landscape PTZ forwards device functions and keeps the overlay visible while its views
        // are touched.
        MyHPtzControllerView.OnItemClickListener hPtzItemClickListener = new MyHPtzControllerView.OnItemClickListener() {
            @Override
            public void onCallFunction(int type, int p1, int p2) {
                callDeviceFunction(type, p1, p2);
            }

            @Override
            public void onViewTouch(boolean isViewTouched) {
                PreviewActivity.this.onHViewTouch(isViewTouched);
            }

            @Override
            public void onViewClick() {
                PreviewActivity.this.onHViewClick();
            }
        };
        hPtzController.setOnItemClickListener(hPtzItemClickListener);
        ptzController.setCircleClickListener(circleClickListener);
        MyPtzControllerViewVdp.OnItemClickListener itemClickListener = new MyPtzControllerViewVdp.OnItemClickListener() {
            @Override
            public void onShowDialog() {
                // Primes filterPause so the pause caused by the dialog taking focus is skipped and
                // preview keeps running.
                filterPause.filter();
            }

            @Override
            public void onModeChange(boolean isPtzMode) {
                LogUtil.i("onModeChange is ptz mode: " + isPtzMode);
                // Switching to preset mode loads the focused item's preset list; showPresetList
                // drops replies for an item that is no longer focused.
                if (!isPtzMode) {
                    getP().getPresetList(forcePlayerItem);
                }
            }

            @Override
            public void onCallFunction(int type, int p1, int p2) {
                callDeviceFunction(type, p1, p2);
            }

            @Override
            public File onPresentAddRequired() {
                return getP().getPresetPhoto(forcePlayerItem);
            }

            @Override
            public void onPresetAdd(PTZPresetBean presetBean) {
                hideSoftInput();
                getP().addPreset(forcePlayerItem, presetBean);
            }

            @Override
            public void onThumbnailUpdate(PTZPresetBean ptzPresetBean) {
                getP().updatePresetThumbnail(forcePlayerItem, ptzPresetBean);
            }

            @Override
            public void onPresetSelect(PTZPresetBean presetBean) {
                getP().setPreset(forcePlayerItem, presetBean);
            }

            @Override
            public void onPresentDelete(List<PTZPresetBean> list) {
                getP().deletePreset(forcePlayerItem, list);
            }

            @Override
            public void onPtzCalibration() {

            }
        };
        ptzController.setPtzOnItemClickListener(itemClickListener);
        FishEyeController.OnTypeChangeListener typeChangeListener = new FishEyeController.OnTypeChangeListener() {
            @Override
            public void onFishEyesPlayerTypeChange(EapilSingleFishPlayerType type) {
                if (forcePlayerItem != null) {
                    getP().setFishEyesPlayerType(forcePlayerItem, type);
                }
            }

            @Override
            public void onFishEyeFixTypeChange(int fixType) {
                if (forcePlayerItem != null) {
                    getP().setFishEyeFixType(forcePlayerItem, fixType);
                }
            }

            @Override
            public void onShowOrHideDetail(boolean isShow) {
                // While fisheye details are open, the grid stops scrolling and the focused surface
                // takes touches.
                setGridScrollable(!isShow);
                setForcePlayerItemTouchAble(isShow);
            }
        };
        fishEyeController.setOnTypeChangeListener(typeChangeListener);
        // Adapter shares mPlayerlist and starts with the current window count.
        mPlayAdapter = new PlayAdapter(this, windowNum, mPlayerlist);
        binding.grid.setAdapter(mPlayAdapter);
        PlayAdapter.AdapterItemClickListener adapterListener = new PlayAdapter.AdapterItemClickListener() {

            @Override
            public void onPlay(int position) {
                // Play and refresh both start preview for that window's item.
                getP().previewSwitch(findPlayerItem(position), true);
            }

            @Override
            public void onRefresh(int position) {
                getP().previewSwitch(findPlayerItem(position), true);
            }

            @Override
            public void onAdd(int position) {
                // Asks the presenter for channels that can be played here; the reply comes in
                // showPlayAbleDevice with this same position.
                getP().getPlayAbleList(position);
            }

            @Override
            public void onRemove(int position) {
                LogUtil.i("position = " + position);
                PlayerItem playerItem = findPlayerItem(position);
                if (playerItem != null) {
                    getP().removeDevice(playerItem);
                    playerItem.setDeviceOsdInfo(null);
                    playerItemMap.remove(position);
                    mPlayerlist.remove(playerItem);
                    if (playerItem == forcePlayerItem) {
                        forcePlayerItem = null;
                        updateForceWindowData();
                    }
                }
                mPlayAdapter.onPlayerItemDelete(position);
                PlayerCell rawHolder = getVideoViewHolder(position);
                if (rawHolder == null) {
                    return;
                }
                rawHolder.getPbLoading().setVisibility(View.GONE);
                rawHolder.getIvPlay().setVisibility(View.GONE);
                rawHolder.getIvAdd().setVisibility(View.VISIBLE);
                rawHolder.getIvRefresh().setVisibility(View.GONE);
                rawHolder.getTvStatus().setVisibility(View.GONE);
                if (rawHolder.getTvChannel() != null)
                    rawHolder.getTvChannel().setVisibility(View.GONE);
                if (rawHolder.getTvTime() != null) rawHolder.getTvTime().setVisibility(View.GONE);
            }

            @Override
            public void onFocusedPositionChanged(int adapterPosition, int focusedPosition) {
                setForcePlayerItem(focusedPosition);
            }

            @Override
            public void onDoubleTap(int position) {
                windowNumSwitch(true);
            }

            @Override
            public void onTouch(int position) {
                deviceListController.setVisibility(View.GONE);
            }
        };
        mPlayAdapter.setOnItemClickListener(adapterListener);

        channelController.setChannelCustomViewListener(channel -> getP().channelSwitch(channel));
        rgStreamGroup.setOnCheckedChangeListener(streamChangeListener);
    }

    public RadioGroup.OnCheckedChangeListener streamChangeListener = new RadioGroup.OnCheckedChangeListener() {
        // Radio ids map to stream types main 1, sub 2 and third 3, checked against ability indices
        // 0, 1 and 2. Without channel ability the switch is sent unchecked; with it, an
        // unsupported stream only shows a toast. Example: third checked while getSupportStatus(2)
        // is false sends nothing. It reads forcePlayerItem's channel, which the stream panel
        // requires to be present before it is shown.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            QvChannelAbility channelAbility = forcePlayerItem.getChannel().getChannelAbility();
            if (checkedId == R.id.preview_rb_sub_stream){
                if (channelAbility == null) getP().steamSwitchNew(forcePlayerItem,2);
                else {
                    if(channelAbility.getSupportStatus(1)){
                        getP().steamSwitchNew(forcePlayerItem,2);
                    }else {
                        showMessage(R.string.common_no_support);
                    }
                }
            }else if (checkedId == R.id.preview_rb_main_stream){
                if (channelAbility == null) getP().steamSwitchNew(forcePlayerItem,1);
                else {
                    if(channelAbility.getSupportStatus(0)){
                        getP().steamSwitchNew(forcePlayerItem,1);
                    }else {
                        showMessage(R.string.common_no_support);
                    }
                }
            }else if (checkedId == R.id.preview_rb_third_stream){
                if (channelAbility == null) getP().steamSwitchNew(forcePlayerItem,3);
                else {
                    if(channelAbility.getSupportStatus(2)){
                        getP().steamSwitchNew(forcePlayerItem,3);
                    }else {
                        showMessage(R.string.common_no_support);
                    }
                }
            }
        }
    };

    public void onViewClicked(View view) {
        // One dispatcher, keyed by view id, for portrait buttons, landscape icons and panel
        // buttons.
        int id = view.getId();
        if (id == R.id.iv_play) {
            getP().previewSwitch(forcePlayerItem);
        } else if (id == R.id.iv_voice || id == R.id.iv_h_voice) {
            getP().trackSwitch();
        } else if (id == R.id.iv_snapshot || id == R.id.iv_h_snapshot) {
            // Snapshot and record run only after storage permission is granted.
            QvPermissionUtils.externalStorage(mContext,
                    () -> getP().snapshot());
        } else if (id == R.id.iv_record || id == R.id.iv_h_record) {
            QvPermissionUtils.externalStorage(mContext,
                    () -> getP().recordSwitch());
        } else if (id == R.id.iv_fullscreen || id == R.id.iv_rotate) {
            // Buttons only ask the orientation listener to rotate; onConfigurationChanged then
            // rebuilds the layout.
            orientationEventListener.setPortrait(false);
        } else if (id == R.id.iv_full_back || id == R.id.iv_h_rotate) {
            orientationEventListener.setPortrait(true);
        } else if (id == R.id.iv_channel) {
            showFunctionView(SHOW_TYPE_CHANNEL);
        } else if (id == R.id.iv_fps) {
            if (getP().checkDevicePreview(forcePlayerItem))
                showFpsPopWindow(binding.ivFps);
        } else if (id == R.id.iv_h_fps) {
            if (!getP().checkDevicePreview(forcePlayerItem)) return;
            hideHFunctionView();
            showFpsPopWindow(ivHFps);
        } else if (id == R.id.iv_unlock) {
            // Permission is checked before preview state, so a device without unlock rights gets
            // the no-permission message even when not previewing.
            if (!forcePlayerItem.getDevice().getDevicePermissionInfo().allowUnlock()) {
                showMessage(R.string.key_download_nopermission);
                return;
            }
            if (getP().checkDevicePreview(forcePlayerItem))
                showFunctionView(SHOW_TYPE_UNLOCK);
        } else if (id == R.id.iv_ptz) {
            if (getP().checkDevicePreview(forcePlayerItem))
                showFunctionView(SHOW_TYPE_PTZ);
        } else if (id == R.id.iv_talk || id == R.id.iv_h_talk || id == R.id.iv_menu_mic) {
            if (forcePlayerItem == null) return;
            if (!forcePlayerItem.getDevice().getDevicePermissionInfo().allowTalk()) {
                showMessage(R.string.key_download_nopermission);
                return;
            }
            // Only asks for talk status; the panel is opened when showTalkInfo is called, not by
            // this click.
            getP().getTalkStatus();
        } else if (id == R.id.iv_h_unlock) {
            if (showHFunctionType != SHOW_TYPE_UNLOCK) {
                if (!forcePlayerItem.getDevice().getDevicePermissionInfo().allowUnlock()) {
                    showMessage(R.string.key_download_nopermission);
                    return;
                }
                if (getP().checkDevicePreview(forcePlayerItem))
                    showHFunctionView(SHOW_TYPE_UNLOCK);
            } else hideHFunctionView();
        } else if (id == R.id.iv_h_ptz) {
            if (showHFunctionType != SHOW_TYPE_PTZ) showHFunctionView(SHOW_TYPE_PTZ);
            else hideHFunctionView();
        } else if (id == R.id.iv_stream || id == R.id.iv_h_steam) {
            showFunctionView(SHOW_TYPE_STREAM_SWITCH);
        } else if (id == R.id.iv_playback) {
            // Playback picks its device from the launching intent, not the focused window, while
            // getStartIntent below describes the focused item; the alarm path also marks the next
            // setDevice as a call preview.
            String uid = getIntent().getStringExtra("intent_device_uid");
            Device device = null;
            if (!TextUtils.isEmpty(uid)) {
                device = DeviceList.getDevice(uid);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                AlarmMessageInfo data = getIntent().getParcelableExtra("alarm_message_info");
                if (data != null) {
                    device = DeviceManager.getDevice(data.getDevUid());
                    isCallPreview = true;
                    if (device != null && !device.isHaveMultiChannel()) {
                        device.getOnlyChannel().setChannelNo(AlarmHelper.getInstance().getChannelNum(device, data.getSource(), data.getChannel()));
                    }
                }
            }
            if (device == null) {
                return;
            }
            boolean hasPlayBackPer = device.getDeviceAbility().isSupportPlayback();
            boolean hasPlayBackPerDevice = device.getDevicePermissionInfo().allowPlayback();
            if (!hasPlayBackPerDevice) {
                showMessage(R.string.key_download_nopermission);
                return;
            }
            // Rights are checked first with a message; a device without playback ability then does
            // nothing silently.
            if (hasPlayBackPer && hasPlayBackPerDevice) {
                Intent intent = getStartIntent();
                if (intent != null) {
                    RouterServiceVdp.INSTANCE.mPlayback(service -> service.startPlaybackActivity(mContext, intent));
                }
            }
        } else if (id == R.id.cl_root) {
            deviceListController.setVisibility(View.GONE);
        } else if (id == R.id.iv_preview_strategy || id == R.id.iv_h_preview_strategy) {
            getP().switchPreviewStrategy(forcePlayerItem);
        } else if (id == R.id.iv_window_mode || id == R.id.iv_h_window_mode) {
            int fixState = getP().getWindowMode();
            // Toggles between modes 0 and 1; any other value is left unchanged.
            if (fixState == 0) {
                getP().setWindowMode(1);
            } else if (fixState == 1) {
                getP().setWindowMode(0);
            }
        } else if (id == R.id.iv_talk_inner || id == R.id.iv_h_talk_inner) {
            if (!isTalkInner) {
                isTalkInner = true;
                getP().setTalkInner(true);
                showTalkInnerStatus();
            }
        } else if (id == R.id.iv_talk_outer || id == R.id.iv_h_talk_outer) {
            if (isTalkInner) {
                isTalkInner = false;
                getP().setTalkInner(false);
                showTalkInnerStatus();
            }
        } else if (id == R.id.iv_light) {
            showFunctionView(SHOW_TYPE_LIGHT);
        } else if (id == R.id.iv_light_1) {
            getP().switchSmartLightStatus(1);
        } else if (id == R.id.iv_sound_message) {
            // First tap fetches the list, and showSoundMessageList opens the panel; a tap while it
            // is open closes it.
            if (showFunctionType != SHOW_TYPE_SOUND_MESSAGE) {
                getP().getSoundMessageList();
                return;
            } else hideFunctionView();
        }
    }


    /**
     * ======================UI=======================
     */

    @Override
    public void setActivityTitle(String title) {
        setTitlebar(title);
    }

    private void setDeviceList(List<Channel> channels) {
        // Channels fill empty windows in order, and only those landing on the visible page start
        // playing. Example: page 0, 4 windows, 6 channels: windows 0–3 play and 4–5 are created
        // stopped. Focus goes to the first window filled.
        int start = getShowWindowStart();
        int firstPosition = findNextEmptyWindow();
        int position = firstPosition;
        int end = getShowWindowEnd();
        for (Channel c : channels) {
            setDevice(position, c, position >= start && position <= end);
            position = findNextEmptyWindow();
        }
        setDeviceComplete(firstPosition);
    }

    @Override
    protected void showFullScreenLoading() {
        // Clears the pause filter's last time before loading is shown.
        filterPause.resetLastClickTime();
        super.showFullScreenLoading();
    }

    @Override
    public void showLoading() {
        filterPause.resetLastClickTime();
        // In landscape the full-screen loading variant is used instead.
        if (!orientationEventListener.isPortrait()) {
            showFullScreenLoading();
            return;
        }
        super.showLoading();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Intent extras choose local or remote device and a channel; 0 means show every channel.
        deviceConnectMode = getIntent().getIntExtra("intent_device_connect_mode", 0);
        int channel = getIntent().getIntExtra("intent_device_channel_num", 0);
        setWindowsSize();
        setWindowsHigh();
        Device device;
        if (isLocalMode()) {
            device = AppVariate.lanDevice;
            setGridScrollable(false);
            binding.ivWindow.setVisibility(View.GONE);
        } else {
            String uid = getIntent().getStringExtra("intent_device_uid");
            if (!TextUtils.isEmpty(uid)) {
                device = DeviceList.getDevice(uid);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                AlarmMessageInfo data = getIntent().getParcelableExtra("alarm_message_info");
                if (data != null) {
                    device = DeviceList.getDevice(data.getDevUid());
                    isCallPreview = true;
                    if (device != null && !device.isHaveMultiChannel() && device.getOnlyChannel() != null) {
                        device.getOnlyChannel().setChannelNo(AlarmHelper.getInstance().getChannelNum(device, data.getSource(), data.getChannel()));
                    }
                } else {
                    device = null;
                }
            }
        }
        // Without a device the page exits at once, before any grid setup.
        if (device == null) {
            exitActivity();
            return;
        }
        binding.full.mspHControl.setCustomWidth(screenHigh);

        setTitlebar(device.getDeviceName(), R.drawable.publico_selector_btn_back, v -> exitActivity());
        if (channel == 0) {
            // smallest square grid (up to 16) that holds all channels
            int i = 1;
            // Picks the smallest square count, capped at 16, that holds all channels. Example: 5
            // channels try 1 and 4 (both below 5), then stop at 9; 20 channels stop at 16 through
            // the first condition.
            while (windowNum < 16 && (windowNum = i * i) < device.getChannelList().size()) {
                i++;
            }
            windowNumOld = windowNum;
            showWindowNum();
            setDeviceList(device.getChannelList());
        } else {
            setDevice(device, channel);
        }

        // The adapter is first sized to the portrait grid: full screen width by windowsHigh.
        mPlayAdapter.setGridParams(windowsHigh, screenWidth);
        mPlayAdapter.notifyDataChanged(windowNum);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowsHigh);
        params.topToBottom = R.id.publico_titlebar;
        binding.grid.setLayoutParams(params);
        binding.grid.post(() -> {
            binding.grid.notifyDataSetChanged();
        });

        // Created only here, near the end, yet onStart, onStop and onDestroy all use it.
        qvTelephoneManager = new QvTelephoneManager();
        qvTelephoneManager.setCallBack(isBusy -> getP().setTelephoneStatus(isBusy));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("newConfig:" + newConfig.orientation);
        // Both filters' last times are cleared on rotation. Any orientation other than landscape
        // is treated as portrait.
        filterPause.resetLastClickTime();
        filterResume.resetLastClickTime();
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                showOrHideFullScreenView(true);
                break;
            default:
            case Configuration.ORIENTATION_PORTRAIT:
                showOrHideFullScreenView(false);
                break;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i("onWindowFocusChanged: " + hasFocus);
        // Window focus drives preview: gaining it while stopped resumes, losing it while playing
        // pauses; both go through the filters, which is why dialogs prime filterPause before they
        // take focus.
        if (getP() == null) return;
        if (hasFocus && !getP().isPlaying()) {
            resume();
        }
        if (!hasFocus && getP().isPlaying()) {
            pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: in landscape it rotates to portrait, otherwise it exits, and
        // presses within 800 ms are ignored.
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

    private void showFpsPopWindow(View vAnchor) {
        dismissFpsPopWindow();
        if (forcePlayerItem == null || forcePlayerItem.getDevice() == null) {
            return;
        }
        // The device's current fps preselects one of three choices (high, low, picture), the same
        // order showFpsState uses for 0, 1 and 2.
        int flag = forcePlayerItem.getDevice().getFps();
        videoSelectPopupWindow = new VideoSelectPopupWindow(getApplicationContext(), "", new int[]{R.drawable.selector_btn_fps_high,
                R.drawable.selector_btn_fps_low, R.drawable.selector_btn_fps_picture}, flag);
        videoSelectPopupWindow.setCustomViewlistener(fps -> getP().setFps(fps));
        videoSelectPopupWindow.setFocusable(false);
        videoSelectPopupWindow.showViewUp(vAnchor);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageNetworkChange data) {
        LogUtil.i("onMessageReceive network: " + data.isEnable());
        // Only a network that becomes available while playing triggers a new preview.
        if (data.isEnable() && getP().isPlaying()) {
            getP().rePreview();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageDeviceBatterChange data) {
        LogUtil.i("onMessageReceive MessageDeviceBatterChange: " + data.getUid());
        getP().onBatterInfoChange(data.getUid());
    }

    /**
     * Device的状态或属性发生修改后，通过该接口通知用户重新获取Device数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChangeMessage(MessageDeviceChangeEvent event) {
        LogUtil.i("onDeviceChangeMessage: " + event.getUid());
        // A change to the focused device refreshes the title and panels; presenter data is then
        // refreshed for the first item in mPlayerlist whose device matches.
        if (forcePlayerItem != null && forcePlayerItem.getDevice() != null
                && forcePlayerItem.getDevice().getCid().equals(event.getUid())) {
            updateForceWindowData();
        }
        for (PlayerItem item : mPlayerlist) {
            if (item.getDevice() != null && item.getDevice().getCid().equals(event.getUid())) {
                getP().updateDeviceInfo(item);
                break;
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("onNewIntent");
        // Alarm intent: an existing window of that device is renumbered to the alarm channel,
        // played and focused; otherwise a new window is added. Either way the grid drops to
        // single-window mode on that window.
        AlarmMessageInfo data = intent.getParcelableExtra("alarm_message_info");
        if (data != null) {
            String uid = data.getDevUid();
            Device device = DeviceManager.getDevice(uid);
            if (device != null) {
                isCallPreview = true;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                int position = -1;
                for (PlayerItem item : mPlayerlist) {
                    if (item.getDevice().getCid().equals(uid)) {
                        position = item.getTag();
                        item.getChannel().setChannelNo(AlarmHelper.getInstance().getChannelNum(device, data.getSource(), data.getChannel()));
                        getP().previewSwitch(item, true);
                        setForcePlayerItem(item.getTag());
                        break;
                    }
                }
                if (position < 0) {
                    position = setDevice(device, AlarmHelper.getInstance().getChannelNum(device, data.getSource(), data.getChannel()));
                }
                windowNum = 1;
                setWindowNumView(true);
                showWindowNum();
                showOrHideFishEye();
                // With one window per page, the page index equals the window position.
                binding.grid.restoreCurrentPage(position);
            } else {
                LogUtil.e("device not found: " + uid);
            }
        } else {
            onNewIntentData(intent);
        }
    }

    public void onNewIntentData(Intent intent) {
        LogUtil.i("onNewIntentData");
        // Replaces everything: all windows are removed before the new device is resolved, so an
        // unknown device leaves an empty grid.
        removePlayItems();
        deviceConnectMode = intent.getIntExtra("intent_device_connect_mode", 0);
        int channelNum = intent.getIntExtra("intent_device_channel_num", 0);
        Device device;
        if (isLocalMode()) {
            device = AppVariate.lanDevice;
            setGridScrollable(false);
            binding.ivWindow.setVisibility(View.GONE);
        } else {
            String uid = intent.getStringExtra("intent_device_uid");
            if (!TextUtils.isEmpty(uid)) {
                device = DeviceManager.getDevice(uid);
            } else device = null;
        }
        if (device == null) return;
        setTitleName(device.getDeviceName());
        int i = 1;
        // windowNum starts at 1 so the square search below begins from one window.
        windowNum = 1;
        if (channelNum == 0) {
            // smallest square grid (up to 16) that holds all channels
            while (windowNum < 16 && (windowNum = i * i) < device.getChannelList().size()) {
                i++;
            }
            windowNumOld = windowNum;
            showWindowNum();
            setDeviceList(device.getChannelList());
        } else {
            setDevice(device, channelNum);
        }
        mPlayAdapter.notifyDataChanged(windowNum);
    }

    /**
     * ======================status=======================
     */
    @Override
    public void showPreviewInfo(PlayerItem playerItem, int channelState) {
        // Retries once if the cell is not bound yet.
        showPreviewInfo(playerItem, channelState, true);
    }

    private void showPreviewInfo(PlayerItem playerItem, int channelState, boolean needRetry) {
        PlayerCell rawHolder = getVideoViewHolder(findPlayerItemPosition(playerItem));
        // A pending retry for this item is dropped first so an older state cannot arrive after
        // this one.
        if (playerItem.playStateAction != null) {
            binding.grid.removeCallbacks(playerItem.playStateAction);
            playerItem.playStateAction = null;
        }
        if (rawHolder == null) {
            // With no cell, one retry is posted 100 ms later with needRetry false, so a still
            // missing cell ends the attempt.
            if (needRetry && isViewAttached()) {
                LogUtil.i("view holder is null, retry");
                playerItem.playStateAction = () -> showPreviewInfo(playerItem, channelState, false);
                binding.grid.postDelayed(playerItem.playStateAction, 100);
            }
            return;
        }
        // Repeated states are ignored; the status string built below is used only for the log.
        if (playerItem.lastPlayStatus == channelState) {
            return;
        }
        playerItem.lastPlayStatus = channelState;
        String status;
        switch (channelState) {
            case -29:
                status = "password error";
                break;
            case -37:
                status = "video close";
                break;
            case -42:
                status = "not support third steam";
                break;
            case 2:
                status = "connecting...";
                break;
            case 3:
                status = "connect fail";
                break;
            case 4:
                status = "playing...";
                break;
            case 5:
                status = "stop";
                break;
            case 6:
                status = "pause";
                break;
            case 19:
                status = "buffer...";
                break;
            case 0:
                status = "init";
                break;
            case 108:
                status = "not in share time";
                break;
            default:
                status = String.valueOf(channelState);
                break;
        }
        LogUtil.i("Tag: " + playerItem.getTag() + " status: " + status);
        /*屏蔽缓冲与播放状态的刷新*/
        if (rawHolder.getShowStatus() == -100) {
            switch (channelState) {
                case 19:
                case 4:
                case 2:
                    return;
            }
        }
        // Any state that gets this far cancels this item's battery-timeout popup.
        if (batterTimeoutPopupWindowMap != null) {
            DeviceBatterTimeoutPopupWindow batterTimeoutPopupWindow = batterTimeoutPopupWindowMap.get(playerItem);
            if (batterTimeoutPopupWindow != null) {
                batterTimeoutPopupWindow.cancel();
            }
        }
        rawHolder.getTvStatus().setVisibility(View.VISIBLE);
        switch (channelState) {
            case -37:
                rawHolder.getTvStatus().setText(R.string.key_preview_status_camera_close);
                break;
            case -101:
                rawHolder.getTvStatus().setVisibility(View.VISIBLE);
                rawHolder.getTvStatus().setText("");
                rawHolder.setShowStatus(channelState);
                break;
            case 4:
                rawHolder.getTvStatus().setVisibility(View.GONE);
                break;
            case 19:
                rawHolder.getTvStatus().setText(R.string.key_buffering);
                break;
            case 108:
                LogUtil.i("set text view");
                rawHolder.getTvStatus().setText(R.string.sdk_err_share_no_period);
                break;
            case 2:
                rawHolder.getTvStatus().setText(R.string.key_connecting);
                break;
            case 3:
                rawHolder.getTvStatus().setText(R.string.key_connect_fail);
                break;
            case -100:
                rawHolder.getTvStatus().setVisibility(View.GONE);
                rawHolder.getTvStatus().setText("");
                rawHolder.setShowStatus(channelState);
                break;
            case 5:
            case 6:
                break;
            case 106:
                rawHolder.getTvStatus().setText(R.string.key_ret_auth_unauthorized);
                break;
            case 105:
                rawHolder.getTvStatus().setText(R.string.key_device_feature_not_support);
                break;
            case 100:
                rawHolder.getTvStatus().setText(R.string.key_device_interrupt);
                break;
            case 102:
                rawHolder.getTvStatus().setText(R.string.key_channel_offline);
                break;
            case 101:
                rawHolder.getTvStatus().setText(R.string.key_device_offline);
                break;
            case 103:
                rawHolder.getTvStatus().setText(R.string.key_device_busy);
                break;
            case 104:
                rawHolder.getTvStatus().setText(R.string.key_preview_timeout);
                break;
            case 107:
            case 110:
                rawHolder.getTvStatus().setText(R.string.key_device_busy_hint);
                break;
            case 111:
                rawHolder.getTvStatus().setText(R.string.key_low_power);
                break;
            default:
                // Unlisted codes show the connect-fail text followed by the raw code.
                rawHolder.getTvStatus().setText(getString(R.string.key_connect_fail) + ": " + channelState);
                break;

        }
    }

    @Override
    public void showWindowStatus(PlayerItem playerItem, int status) {
        // Retries once if the cell is not bound yet.
        showWindowStatus(playerItem, status, true);
    }

    private void showWindowStatus(PlayerItem playerItem, int status, boolean needRetry) {
        PlayerCell rawHolder = getVideoViewHolder(findPlayerItemPosition(playerItem));
        if (playerItem.windowStateAction != null) {
            binding.grid.removeCallbacks(playerItem.windowStateAction);
            playerItem.windowStateAction = null;
        }
        if (rawHolder == null) {
            if (needRetry && isViewAttached()) {
                LogUtil.i("view holder is null, retry:" + status);
                playerItem.windowStateAction = () -> showWindowStatus(playerItem, status, false);
                binding.grid.postDelayed(playerItem.windowStateAction, 100);
            }
            return;
        }
        if (rawHolder.getPlayerItem() == null) {
            return;
        }
        // Repeats are dropped; state 0 is also ignored while the cell's preview status is 4.
        if (playerItem.lastPlayState == status) {
            return;
        }
        playerItem.lastPlayState = status;
        LogUtil.i("showWindowStatus: " + playerItem.getTag() + " : " + status);
        if (rawHolder.getPreviewStatus() == 4 && status == 0)
            return;
        boolean isForce = forcePlayerItem == playerItem;
        rawHolder.setPreviewStatus(status);
        // 2 shows the play button, 1 the refresh button, 3 and 4 the loading spinner, 0 and 5
        // none; the focused item's play/stop icon follows.
        switch (status) {
            case 2:
                rawHolder.getIvAdd().setVisibility(View.GONE);
                rawHolder.getIvPlay().setVisibility(View.VISIBLE);
                rawHolder.getIvRefresh().setVisibility(View.GONE);
                rawHolder.getPbLoading().setVisibility(View.GONE);
                if (isForce) showPreviewState(false);
                break;
            case 1:
                rawHolder.getIvAdd().setVisibility(View.GONE);
                rawHolder.getIvPlay().setVisibility(View.GONE);
                rawHolder.getIvRefresh().setVisibility(View.VISIBLE);
                rawHolder.getPbLoading().setVisibility(View.GONE);
                if (isForce) showPreviewState(false);
                break;
            case 3:
            case 4:
                rawHolder.getIvAdd().setVisibility(View.GONE);
                rawHolder.getIvPlay().setVisibility(View.GONE);
                rawHolder.getIvRefresh().setVisibility(View.GONE);
                rawHolder.getPbLoading().setVisibility(View.VISIBLE);
                if (isForce) showPreviewState(true);
                break;
            case 0:
            case 5:
                rawHolder.getIvAdd().setVisibility(View.GONE);
                rawHolder.getIvPlay().setVisibility(View.GONE);
                rawHolder.getIvRefresh().setVisibility(View.GONE);
                rawHolder.getPbLoading().setVisibility(View.GONE);
                if (isForce) showPreviewState(true);
                break;
            default:
                break;
        }
    }

    @Override
    public int getWindowNum() {
        return windowNum;
    }

    /**
     * ======================other=======================
     */
    private void showWindowNum() {
        // Any count other than 4, 9 or 16 falls back to the one-window icon.
        switch (windowNum) {
            case 16:
                binding.ivWindow.setImageResource(R.drawable.preview_selector_btn_16_window);
                ivHWindow.setImageResource(R.drawable.preview_selector_btn_16_window);
                break;
            case 9:
                binding.ivWindow.setImageResource(R.drawable.preview_selector_btn_9_window);
                ivHWindow.setImageResource(R.drawable.preview_selector_btn_9_window);
                break;
            case 4:
                binding.ivWindow.setImageResource(R.drawable.preview_selector_btn_4_window);
                ivHWindow.setImageResource(R.drawable.preview_selector_btn_4_window);
                break;
            default:
            case 1:
                binding.ivWindow.setImageResource(R.drawable.preview_selector_btn_1_window);
                ivHWindow.setImageResource(R.drawable.preview_selector_btn_1_window);
                break;
        }
    }

    public void windowNumSwitch(boolean twoButton) {

        // Does nothing when detached or in local mode; the change is posted so it runs after any
        // pending grid layout.
        if (!isViewAttached()) {
            return;
        }
        if (isLocalMode()) return;
        binding.grid.post(() -> {
            // Double-tap toggles 1 and windowNumOld; the button cycles 1, 4, 9, 16 and back to 1.
            if (twoButton) {
                windowNum = windowNum == 1 ? windowNumOld : 1;
            } else {
                switch (windowNum) {
                    case 1:
                        windowNum = 4;
                        break;
                    case 4:
                        windowNum = 9;
                        break;
                    case 9:
                        windowNum = 16;
                        break;
                    default:
                        windowNum = 1;
                        break;
                }
            }
            // Only multi-window counts are remembered. Example: 9 double-tapped gives 1 with 9
            // kept, and a second double-tap returns to 9.
            windowNumOld = windowNum == 1 ? windowNumOld : windowNum;
            checkPreviewStream();
            setWindowNumView(true);
            showWindowNum();
            showOrHideFishEye();
        });
    }

    private void hideStreamView() {
        // Hides the radio group and resets the bar icon to the focused channel's current stream.
        binding.previewRgStreamGroup.setVisibility(View.GONE);
        if (forcePlayerItem != null && forcePlayerItem.getChannel() != null) {
            showStreamView(forcePlayerItem.getChannel().getPreviewSteam());
        }
    }

    @Override
    public void hideFishEye() {
        needShowFishEye = false;
        showOrHideFishEye();
    }

    private Intent getStartIntent() {
        // Same extras that processLogic reads, so the target page opens the focused channel with
        // the same connect mode.
        if (forcePlayerItem == null || forcePlayerItem.getDevice() == null) return null;
        Intent intent = new Intent();
        intent.putExtra("intent_device_uid", forcePlayerItem.getDevice().getCid());
        intent.putExtra("intent_device_channel_num", forcePlayerItem.getChannel().getChannelNo());
        intent.putExtra("intent_device_connect_mode", deviceConnectMode);
        return intent;
    }

    @Override
    public void showSelectNoDevice() {
        // Resets the screen to a state with nothing selected.
        showPreviewState(false);
        showTrackState(false);
        showRecordState(null, false);
        showVersionState(false);
        hideFishEye();
        updateControlView();
    }

    @Override
    public void showOrHidePreset(boolean isShow) {
        ptzController.setPresetIsShow(isShow);
    }

    @Override
    public void showOrHideTalkFunction(boolean isShow) {
        // Landscape talk panel and saved tag follow the same flag as the portrait panel.
        showOrHideHTalking(isShow);
        if (isShow) {
            showFunctionView(SHOW_TYPE_TALK);
        } else {
            hideFunctionView();
        }
    }

    @Override
    public void showOrHideUnlock(boolean isShow) {
        // Unlock panels close only when hidden; showing just rebuilds the controls.
        if (!isShow) {
            hideFunctionView();
            hideHFunctionView();
        }
        updateControlView();
    }

    @Override
    public void showNewDeviceVersion(PlayerItem playerItem, QvDeviceVersionReleaseNotesInfo versionInfo) {
        LogUtil.e("showNewDeviceVersion");
        if (versionInfo == null) return;
        // Dialog and listeners are built on the first call only, so they keep the playerItem and
        // versionInfo of that call.
        if (myShowNewDeviceVersionDialog == null) {
            myShowNewDeviceVersionDialog = new MyDialog2(this);
            myShowNewDeviceVersionDialog.setNegativeClickListener(R.string.key_cancel, () -> {
                myShowNewDeviceVersionDialog.dismiss();
                // Cancelling a forced upgrade leaves the page; otherwise the item skips further
                // version prompts.
                if (versionInfo.getUpgradeForced() == 1) {
                    filterResume.filter();
                    exitActivity();
                } else {
                    playerItem.isFilterDeviceVersionCheck = true;
                }
            });
            myShowNewDeviceVersionDialog.setPositiveClickListener(R.string.key_confirm, () -> {
                filterResume.filter();
                myShowNewDeviceVersionDialog.dismiss();
                Intent intent = getStartIntent();
                if (intent != null) {
                    RouterService.DeviceConfig(service -> service.update(mContext, intent));
                }
            });
            myShowNewDeviceVersionDialog.setTitle(R.string.key_new_device_version_title);
            myShowNewDeviceVersionDialog.setMessage(TextUtils.isEmpty(versionInfo.getContent()) ? getString(R.string.K2704_device_version_too_low) : versionInfo.getContent());
            myShowNewDeviceVersionDialog.setCanceledOnTouchOutside(false);
            myShowNewDeviceVersionDialog.setCancelable(false);
        }
        if (myShowNewDeviceVersionDialog.isShowing()) {
            LogUtil.i("showNewDeviceVersion is showing");
            return;
        }
        // Cancels the pending page check so no window resumes while the dialog is up.
        disposableWindow.clear();
        myShowNewDeviceVersionDialog.show();
    }

    @Override
    public void showFpsState(int fixFps) {
        int drawId;
        // Values other than 0, 1 and 2 leave the icons unchanged.
        switch (fixFps) {
            case 0:
                drawId = R.drawable.selector_btn_fps_high;
                break;
            case 1:
                drawId = R.drawable.selector_btn_fps_low;
                break;
            case 2:
                drawId = R.drawable.selector_btn_fps_picture;
                break;
            default:
                return;

        }
        binding.ivFps.setImageResource(drawId);
        ivHFps.setImageResource(drawId);
    }

    @Override
    public void showPTZControlLoading(boolean isLoading) {
        ptzController.setLoading(isLoading);
    }

    @Override
    public void showConnectType(int connectType) {
        String str = "Connect type: " + connectType;
        binding.tvConnectType.setVisibility(View.VISIBLE);
        binding.tvConnectType.setText(str);
    }

    @Override
    public void showPreviewStrategy(int strategy) {
        int previewStrategy;
        // 0 selects the actual-strategy icon; any other value the fluent one.
        if (strategy == 0) {
            previewStrategy = R.drawable.preview_selector_btn_preview_strategy_actual;
        } else {
            previewStrategy = R.drawable.preview_selector_btn_preview_strategy_fluent;
        }
        binding.viewBottom.ivPreviewStrategy.setImageResource(previewStrategy);
        ivHPreviewStrategy.setImageResource(previewStrategy);
    }

    @Override
    public void showDirectUnlockState(int state) {
        // 1 shows loading and every other state hides it; 2 to 5 also toast a result.
        if (state == 1) {
            showLoading();
        } else {
            hideLoading();
        }
        switch (state) {
            case 2:
                ToastUtils.showS(R.string.key_unlock_success);
                break;
            case 3:
                ToastUtils.showS(R.string.key_unlock_fail);
                break;
            case 4:
                ToastUtils.showS(R.string.key_unlock_timeout);
                break;
            case 5:
                ToastUtils.showS(R.string.key_device_busy_hint);
                break;
        }
    }


    /**
     * ======================Presenter调用=======================
     */

    @Override
    public void showRecordView(String path) {
        ToastUtils.showS(path);
    }

    @Override
    public void showFishEye(EapilSingleFishPlayerType type, int typeFix) {
        needShowFishEye = true;
        fishEyeController.setStatus(type, typeFix);
        showOrHideFishEye();
    }

    @Override
    public void showPlayAbleDevice(List<Channel> channelList, int position) {
        LogUtil.i("showPlayAbleDevice: " + channelList.size());
        // An empty list opens nothing.
        if (channelList.size() <= 0) return;
        if (mDeviceAdapter == null) {
            mDeviceAdapter = new PreviewDeviceAdapter(this, channelList);
            deviceListController.setAdapter(mDeviceAdapter);
        } else {
            mDeviceAdapter.setData(channelList);
        }
        // Listeners are rebound on each call so they use this call's window. Tapping a
        // single-channel device's group picks its channel at once; for a multi-channel device the
        // group is expanded and a child must be chosen.
        deviceListController.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            Device device = (Device) mDeviceAdapter.getDeviceList().get(groupPosition);
            if (!device.getChannelList().get(0).getDevice().isHaveMultiChannel()) {
                Channel channel = ((Device) mDeviceAdapter.getDeviceList().get(groupPosition)).getChannelList().get(0);
                deviceListController.setVisibility(View.GONE);
                setDevice(position, channel);
                setDeviceComplete(position);
                return true;
            }
            return false;
        });
        deviceListController.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            Channel channel = ((Device) mDeviceAdapter.getDeviceList().get(groupPosition)).getChannelList().get(childPosition);
            deviceListController.setVisibility(View.GONE);
            setDevice(position, channel);
            setDeviceComplete(position);
            LogUtil.i("Children" + childPosition);
            return false;
        });
        ConstraintLayout.LayoutParams params;
        // Portrait places a 240 dp panel at the bottom; landscape places a 300 dp panel on the
        // right.
        if (orientationEventListener.isPortrait()) {
            params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, 240));
            params.bottomToBottom = R.id.cl_root;
        } else {
            params = new ConstraintLayout.LayoutParams(ScreenUtil.dip2px(mContext, 300), ViewGroup.LayoutParams.MATCH_PARENT);
            params.endToEnd = R.id.cl_root;
        }
        deviceListController.setLayoutParams(params);
        deviceListController.setVisibility(View.VISIBLE);
        deviceListController.bringToFront();
    }




    /*Presenter调用*/
    @Override
    public void showAuthCodeForceModifyDialog(Device device) {
        // Cancelling the prompt leaves the page; dismissing primes filterResume so the resume
        // after dialog focus returns is skipped.
        LogUtil.e("showAuthCodeForceModifyDialog");
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(getString(R.string.K2697_default_password_warning));
        dialog.setPositiveClickListener(getString(R.string.key_confirm), () -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("intent_device_uid", device.getCid());
            intent.putExtra("intent_modify_type", 3);
            intent.putExtra("intent_device_connect_mode", deviceConnectMode);
            intent.putExtra("intent_from_preview", true);
            RouterServiceVdp.INSTANCE.mDeviceSetting((DeviceSettingService service) -> service.startDeviceVerificationCodeModifyActivity(mContext, intent));
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(dialogInterface -> exitActivity());
        dialog.setOnDismissListener(dialogInterface -> filterResume.filter());
        disposableWindow.clear();
        dialog.show();
    }


    @Override
    public void showEnterPassword(int password) {
        MyUnlockDialog myUnlockDialog = new MyUnlockDialog(mContext);
        // The typed password is checked by the presenter against the expected int.
        myUnlockDialog.setOnUnlockListener(oPassword -> getP().checkUnlockPassword(oPassword, password));
        filterPause.filter();
        myUnlockDialog.show();
    }

    @Override
    public void showPreviewSpeed(PlayerItem playerItem, int speed) {

    }

    @Override
    public void showPresetList(PlayerItem playerItem, List<PTZPresetBean> presetList) {
        if (playerItem != forcePlayerItem) {
            return;
        }
        ptzController.setPresetBeanList(presetList);
    }

    @Override
    public void showPresetDelete(PlayerItem playerItem, List<PTZPresetBean> deleteList) {
        if (playerItem != forcePlayerItem) {
            return;
        }
        ptzController.setPresetDeleteBeanList(deleteList);
    }

    @Override
    public void showPresetDataChange() {
        ptzController.dataChange();
    }

    @Override
    public void showSnapShotView() {
        ToastUtils.showS(R.string.key_picture_save_hint);
    }

    @Override
    public void showBatterTimeout(PlayerItem playerItem) {
        // One popup per item in the map; a new one for the same item replaces the old entry, and
        // filterPause is primed before the popup shows.
        DeviceBatterTimeoutPopupWindow deviceBatterTimeoutPopupWindow = new DeviceBatterTimeoutPopupWindow(mContext);
        deviceBatterTimeoutPopupWindow.setFunctionListener(new DeviceBatterTimeoutPopupWindow.FunctionListener() {
            @Override
            public void onContinue() {
                getP().batterContinue(playerItem);
            }

            @Override
            public void onTimeout() {
                getP().batterTimeout(playerItem);
            }

            @Override
            public void onDismiss(DeviceBatterTimeoutPopupWindow pW) {
                if (batterTimeoutPopupWindowMap != null) batterTimeoutPopupWindowMap.remove(playerItem);
            }
        });
        if (batterTimeoutPopupWindowMap == null) {
            batterTimeoutPopupWindowMap = new HashMap<>();
        }
        batterTimeoutPopupWindowMap.put(playerItem, deviceBatterTimeoutPopupWindow);
        filterPause.filter();
        deviceBatterTimeoutPopupWindow.start(binding.grid);
    }

    @Override
    public void showBatterInfo(PlayerItem playerItem, boolean show) {
        LogUtil.i("showBatterInfo: " + playerItem.getTag() + " , is show: " + show);
        // The battery icon is looked up once per cell and brought to the front.
        PlayerCell rawHolder = getVideoViewHolder(findPlayerItemPosition(playerItem));
        if (rawHolder == null) {
            return;
        }
        if (rawHolder.getIvBatter() == null) {
            ImageView iv = rawHolder.getFlBackground().findViewById(R.id.iv_batter);
            rawHolder.setIvBatter(iv);
            rawHolder.getIvBatter().bringToFront();
        }
        rawHolder.getIvBatter().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBatterTimeoutCancel() {
        // Cancels every open battery-timeout popup.
        if (batterTimeoutPopupWindowMap != null) {
            for (PlayerItem p : batterTimeoutPopupWindowMap.keySet()) {
                DeviceBatterTimeoutPopupWindow batterTimeoutPopupWindow = batterTimeoutPopupWindowMap.get(p);
                if (batterTimeoutPopupWindow != null) {
                    batterTimeoutPopupWindow.cancel();
                }
            }
        }
    }

    @Override
    public void showStreamView(int type) {
        // 1 is HD, 2 SD and 3 LD; other values keep the current icons.
        switch (type) {
            case 1:
                binding.viewBottom.ivStream.setImageResource(R.drawable.preview_selector_btn_hd);
                ivHSteam.setImageResource(R.drawable.preview_selector_btn_hd);
                break;
            case 2:
                binding.viewBottom.ivStream.setImageResource(R.drawable.preview_selector_btn_sd);
                ivHSteam.setImageResource(R.drawable.preview_selector_btn_sd);
                break;
            case 3:
                binding.viewBottom.ivStream.setImageResource(R.drawable.preview_selector_btn_ld);
                ivHSteam.setImageResource(R.drawable.preview_selector_btn_ld);
                break;
        }
    }


    @Override
    public void showStreamNewView(int type){

        // The listener is detached while buttons are checked in code, so setChecked does not send
        // a stream switch, and reattached at the end.
        rgStreamGroup.setOnCheckedChangeListener(null);
        switch (type){
            case 1:
                binding.viewBottom.ivStream.setImageResource(R.drawable.preview_btn_hd_focus);
                binding.previewRbMainStream.setChecked(true);
                binding.previewRbMainStream.setPressed(true);
                binding.previewRbMainStream.setSelected(true);
                binding.previewRbThirdStream.setSelected(false);
                binding.previewRbSubStream.setSelected(false);
                break;
            case 2:
                binding.viewBottom.ivStream.setImageResource(R.drawable.preview_btn_sd_focus);
                binding.previewRbSubStream.setChecked(true);
                binding.previewRbSubStream.setPressed(true);
                binding.previewRbSubStream.setSelected(true);
                binding.previewRbThirdStream.setSelected(false);
                binding.previewRbMainStream.setSelected(false);
                break;
            case 3:
                binding.viewBottom.ivStream.setImageResource(R.drawable.preview_btn_ld_focus);
                binding.previewRbThirdStream.setChecked(true);
                binding.previewRbThirdStream.setPressed(true);
                binding.previewRbThirdStream.setSelected(true);
                binding.previewRbSubStream.setSelected(false);
                binding.previewRbMainStream.setSelected(false);
                break;
            default:
                break;
        }
        rgStreamGroup.setOnCheckedChangeListener(streamChangeListener);
    }

    @Override
    public void showControlLightSuccess(boolean isOn) {
        ToastUtils.showS(isOn ? R.string.key_shortcut_light_on : R.string.key_shortcut_light_off);
    }

    @Override
    public void showChannelState(int chanAbility, Device device) {
        // The landscape unlock icon's tag stores whether the device uses quick unlock.
        hUnlockController.setHDirectUnlockMode(device.isQuickUnlock());
        hUnlockController.setLockNum(chanAbility, device);
        unlockController.setLockNum(chanAbility, device);
        ivHUnlock.setTag(device.isQuickUnlock());
        channelController.setCllChannelInfo(device);
        channelController.cllUpdate();
        updateControlView();
    }

    @Override
    public void showUnlockState(int state) {
        unlockController.setUnlockState(state);
        hUnlockController.setUnlockState(state);
    }

    @Override
    public void showNetworkTip() {
        LogUtil.i("NetUtil.getNetworkType(this):" + QvNetUtil.getNetworkType(this));
        NetUtil.isShowMobileNetworkTip(mContext);
    }

    class MySimpleRequestPermission extends QvPermissionUtils.SimpleRequestPermission {
        /**
         * Construction marks a permission request as open; each result callback clears the flag
         * again.
         */
        MySimpleRequestPermission(Context context) {
            super(context);
            isPermissionChecking = true;
        }

        @Override
        public void onRequestPermissionFailure(List<String> permissions) {
            super.onRequestPermissionFailure(permissions);
            isPermissionChecking = false;
        }

        @Override
        public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
            super.onRequestPermissionFailureWithNeverAskAgain(permissions);
            isPermissionChecking = false;
        }

        @Override
        public void onRequestPermissionSuccess() {
            isPermissionChecking = false;
        }
    }

    /**
     * 语音留言
     */
    @Override
    public void showSoundMessageList(List<QvDeviceVoiceInfo.File> list) {
        // Fills the panel before opening it.
        messageController.setData(list);
        showFunctionView(SHOW_TYPE_SOUND_MESSAGE);
    }

    @Override
    public void showSoundMessagePlaySuccess() {
        ToastUtils.showS(R.string.key_ret_success);
    }

    @Override
    public void showTalkInfo(boolean show, boolean isInner) {
        // Route buttons appear in both talk panels only when talk info is shown.
        int visible = show ? View.VISIBLE : View.GONE;
        talkController.setIvTalkInnerVisibility(visible);
        talkController.setIvTalkOuterVisibility(visible);
        hTalkController.setIvTalkInnerVisibility(visible);
        hTalkController.setIvTalkOuterVisibility(visible);
        if (show) {
            isTalkInner = isInner;
            showTalkInnerStatus();
        } else {
            isTalkInner = false;
        }
        // Portrait opens the talk panel; landscape shows the talk panel when its saved tag is
        // false and hides it when true.
        if (orientationEventListener.isPortrait()) showFunctionView(SHOW_TYPE_TALK);
        else {
            boolean isTalkButtonShowInTalkInfo = hTalkController.getTag() != null && (boolean) hTalkController.getTag();
            showOrHideHTalking(!isTalkButtonShowInTalkInfo);
        }
    }

    @Override
    public void showTalkButtonState(boolean isTalking) {
        // In landscape the overlay stays up without a timer while talking and gets its timer back
        // on stop; the talk images change here only in push mode.
        if (!orientationEventListener.isPortrait()) {
            showOrHideTools(true, !isTalking);
        }
        if (talkMode != 1) {
            talkController.setTvTalkHintVisibility(isTalking ? View.INVISIBLE : View.VISIBLE);
            talkController.setIvTalkingImageResource(isTalking ? R.drawable.preview_talk_focus : R.drawable.preview_talk_normal);
            hTalkController.setIvTalkingImageResource(isTalking ? R.drawable.btn_push_to_talk_big_pre : R.drawable.btn_push_to_talk_big);
        }
    }

    @Override
    public void showTalkState(boolean isTalking) {
        // In click mode the talk images change here; the talk timer restarts from zero on every
        // change.
        if (talkMode == 1) {
            talkController.setIvTalkingImageResource(isTalking ? R.drawable.preview_talk_focus : R.drawable.preview_talk_normal);
            talkController.setTvTalkHintVisibility(isTalking ? View.INVISIBLE : View.VISIBLE);
            hTalkController.setIvTalkingImageResource(isTalking ? R.drawable.btn_push_to_talk_big_pre : R.drawable.btn_push_to_talk_big);
        }
        binding.llTalkTime.setVisibility(isTalking ? View.VISIBLE : View.GONE);
        binding.chTalk.setBase(SystemClock.elapsedRealtime());
        if (isTalking) {
            binding.chTalk.start();
            binding.llTalkTime.bringToFront();
        } else {
            binding.chTalk.stop();
        }
    }

    @Override
    public void showOrHideVsuFunction(boolean isShow) {
        ptzController.setShowVsuFunction(isShow);
        hPtzController.setShowVsuFunction(isShow);
    }
}
