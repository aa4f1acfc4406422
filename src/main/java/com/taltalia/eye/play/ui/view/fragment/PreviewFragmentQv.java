/*
 * Runs the live-preview screen: a paged grid of play windows, a bottom menu for portrait and a
 * vertical menu for landscape, an optional top device strip, PTZ controls and alarm-output popups,
 * all driven through a presenter obtained with getP(). The shared state is two maps on
 * getVideoPlayer(): the channel map (global window position to SubChannel) and the player-core map
 * (position to QvPlayerCore). Most methods here rebuild or read those maps, then call
 * getPlayWindow().setWindowNum or the presenter to lay out and start play. processLogic chooses
 * the first window count, onResume reconciles the maps with DeviceManager through
 * updateChannelMapAndPcMap and then doLogical, and onStop stops playback and saves the channel
 * list to SpUtil. Channel pickers report back through onActivityResult with request code 100, and
 * grid touches either page the grid or, in PTZ mode, become camera-move commands.
 */
package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.common.base.App;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.core.export.RouterService;
import com.taltalia.core.export.RouterServiceVdp;
import com.taltalia.core.export.service.DeviceSettingService;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.eventbus.RefuseEvent;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.common.PlayIconManager;
import com.taltalia.eye.play.common.PlayVariate;
import com.taltalia.eye.play.databinding.PlayFragmentPreviewQvBinding;
import com.taltalia.eye.play.entity.PreviewMenuEnable;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.listener.impl.SimpleOperationListener;
import com.taltalia.eye.play.publico.widget.MyPtzControllerView;
import com.taltalia.eye.play.publico.widget.PTZView;
import com.taltalia.eye.play.publico.widget.PreviewLayout;
import com.taltalia.eye.play.publico.widget.VerticalMenuLayout;
import com.taltalia.eye.play.publico.widget.WindowMenuLayout;
import com.taltalia.eye.play.publico.widget.playwindow.DragDropGrid;
import com.taltalia.eye.play.publico.widget.playwindow.OnPageChangedListener;
import com.taltalia.eye.play.publico.widget.playwindow.OnScrollLeftOrRightListener;
import com.taltalia.eye.play.publico.widget.playwindow.PlayCellLayout;
import com.taltalia.eye.play.thread.RemovePlayerCoreRunnable;
import com.taltalia.eye.play.ui.adapter.AlarmOutputAdapter;
import com.taltalia.eye.play.ui.adapter.FavoriteAdapter;
import com.taltalia.eye.play.ui.adapter.NewAlarmOutAdapter;
import com.taltalia.eye.play.ui.adapter.NewAlarmOutDelayAdapter;
import com.taltalia.eye.play.ui.adapter.NewNvrAlarmOutAdapter;
import com.taltalia.eye.play.ui.adapter.PlayAdapter;
import com.taltalia.eye.play.ui.contract.PreviewContractQv;
import com.taltalia.eye.play.ui.model.PreviewModelQv;
import com.taltalia.eye.play.ui.presenter.PreviewPresenterQv;
import com.taltalia.eye.play.ui.view.SelectChannelActivity;
import com.taltalia.eye.play.ui.view.SelectFavoriteChannelActivity;
import com.taltalia.eye.preview.adapter.HorizontalDeviceListAdapter;
import com.taltalia.eye.play.ui.view.viewstub.PreviewPtzController;
import com.taltalia.eye.publico.widget.CircleWheelView;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow;
import com.taltalia.eye.publico.dialog.item.BottomItemPopupWindow;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceUpgradeStatusInfo;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.entity.FavoritesChannel;
import com.taltalia.eye.publico.entity.Mode;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.entity.PtzControlBean;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.event.DeviceShareCancelEvent;
import com.taltalia.eye.publico.event.GoogleVerityHideTipEvent;
import com.taltalia.eye.publico.event.GoogleVerityTipEvent;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.event.MessageDeviceInitChangeEvent;
import com.taltalia.eye.publico.event.MessageDeviceShadowArmingChangeEvent;
import com.taltalia.eye.publico.event.MessageDeviceShadowChangeEvent;
import com.taltalia.eye.publico.event.MessageFoldingScreen;
import com.taltalia.eye.publico.event.MessageLoginChangeEvent;
import com.taltalia.eye.publico.event.MessageLoginOutEvent;
import com.taltalia.eye.publico.event.MessageNetworkChange;
import com.taltalia.eye.publico.event.NotifyBottomMenuEvent;
import com.taltalia.eye.publico.helper.FavoritesHelper;
import com.taltalia.eye.publico.listener.CallBackListener1;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.task.ThreadPool;
import com.taltalia.eye.publico.util.BarUtils;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.publico.util.NotchUtil;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.util.SharePermissionUtil;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.widget.CircleFlowIndicator;
import com.taltalia.eye.publico.widget.HorizontalListView;
import com.taltalia.eye.publico.widget.MyUnlockDialog;
import com.taltalia.eye.publico.widget.dialog.MyUpgradeDialog2;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under the path in the annotation, so other modules can open this preview
 * screen by path instead of by class.
 */
@Route(path = "/play/preview")
public class PreviewFragmentQv extends PlayWindowBaseFragmentQv<PlayFragmentPreviewQvBinding, PreviewPresenterQv> implements PreviewContractQv.View {

    /**
     * Minimum scroll step, in pixels, that onScroll needs on at least one axis before it sends a
     * PTZ command. With 0x0a (10), a drag event of 8 px horizontally and 6 px vertically is passed
     * to the default handler instead.
     */
    public static final int SCROLL_CONTROL_CLOUD_FLAG = 0x0a;
    /**
     * Tangent bounds for handlePtzOperation. Ratios in [DEGREE_ORIGIN, DEGREE_HALF] are treated as
     * straight moves and ratios in (DEGREE_HALF, DEGREE_FINAL] as diagonal ones. 0.404 is about
     * tan(22 degrees) and 1.0 is tan(45 degrees).
     */
    public static final float DEGREE_HALF = 0.404f;
    public static final float DEGREE_FINAL = 1.0f;
    public static final float DEGREE_ORIGIN = 0;
    /**
     * The plain view fields below are set only in initView from the view binding, so they are null
     * until initView has run.
     */
    PreviewLayout llPreviewLayout;
    CircleFlowIndicator indicator;
    MyPtzControllerView mpcPtz;
    ImageView ivRefreshDev;
    View layoutDevList;
    TextView tvSpeed;
    Chronometer chTalk;
    private FrameLayout flTalkTimer;
    WindowMenuLayout llWindowMenu;
    private PTZView ptzView;
    VerticalMenuLayout mVerticalMenu;
    View bottomMenuLayout;
    HorizontalListView hlvDevListView;
    ProgressBar progressDev;
    /**
     * Child fragment that holds the portrait menu; initView replaces any restored instance with a
     * new one, so there is only one at a time.
     */
    private BottomMenuPanel bottomMenu;
    /**
     * Built in setListener. The grid's touch listener feeds it events only while the play window
     * is in PTZ mode.
     */
    private GestureDetector gestureScanner;
    /**
     * Both are rebuilt by setFolderList; favoritesList is reloaded from AppDatabase after each
     * delete or rename so the adapter shows current folders.
     */
    private FavoriteAdapter favoritesAdapter;
    private List<Favorites> favoritesList;
    private Dialog alertDialog;
    /**
     * Each popup field keeps the most recently built window, so hideAllDialog and the show methods
     * can check isShowing or dismiss it.
     */
    private BaseBottomPopupWindow alarmDialog;
    private BaseBottomPopupWindow newAlarmOutDialog;
    private BaseBottomPopupWindow mTalkTypePopWindow;
    private BaseBottomPopupWindow mSelectDelayWindow;
    /**
     * Created anew on each showEnterPassword call.
     */
    private MyUnlockDialog unlockDialog;
    private BottomItemPopupWindow mFaceComparePopWindow;
    /**
     * Created by initPtzController. refreshPresetList, showPTZControlLoading, switchPtzModeView
     * and others use it without a null check, so initPtzController has to run first.
     */
    private PreviewPtzController ptzController;
    /**
     * Last straight-line PTZ command sent by handlePtzOperation. A repeated straight move in the
     * same direction is not sent again, and the grid's up() callback resets this to 0x04.
     */
    private byte mCurrPtzCmd = 0x04;
    /**
     * Gate read by doLogical. processLogic sets it, onActivityResult and onDestroyView clear it,
     * and doLogical sets it after the first skipped pass.
     */
    private boolean isRestart = false;
    /**
     * Set by onScroll once a PTZ drag started inside ptzView. On finger up, the touch listener or
     * the grid's up() callback sends 0x04 once and clears it.
     */
    private boolean isPtzCommandExecute = false;
    public boolean plan = false;
    public boolean preset = false;
    public boolean more = false;
    /**
     * Created in setListener over mAllDeviceList, so positions reported by the device strip index
     * into that list.
     */
    private HorizontalDeviceListAdapter horizonDevListAdapter = null;
    /**
     * Backing list shared with horizonDevListAdapter. It is cleared and refilled in place, never
     * replaced, so the adapter keeps the same reference.
     */
    private List<Device> mAllDeviceList = new ArrayList<>();
    /**
     * 500 ms click filter; filter() is called whenever the PTZ preset dialog or the unlock dialog
     * opens.
     */
    private QvClickFilter filterPause = new QvClickFilter(500);
    /**
     * Window-menu listener. It is used only for the PTZ-mode icon, and only when
     * AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM is false.
     */
    private SimpleOperationListener mWindowOperationListener;
    /**
     * Set by the logout event. The next visible onResume consumes it to reset the grid and the
     * title bar.
     */
    private boolean isLogOut = false;
    private boolean isRefreshScreen = false;
    /**
     * Last state reported by MessageNetworkChange. It starts true, so getNetWorkState reports
     * connected until the first event arrives.
     */
    private boolean isNetState = true;
    /**
     * Limits the fisheye-mode toast in updateChannelMapAndPcMap to one per resume; onResume sets
     * it back to true.
     */
    private boolean isCollectShowTip = true;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * onDestroyView removes every pending message and runnable, including the delayed startPlay
     * posts from the page listener.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Full reset after logout: the presenter clears the views, stops channels and
                // players, then the indicator is reset to a single page and the channel map is
                // emptied so nothing is played again.
                case 0x513: {
                    getP().clearAllView();
                    getP().stopAllChannel();
                    getP().stopAll(false, false);

                    showPageIndicatorView(1, getPlayWindow().getCurrentPage());
                    getVideoPlayer().getChannelMap().clear();
                    break;
                }
                // Copies the play window's current PTZ flag onto the cloud-mode icon of both
                // menus.
                case 0x666: {
                    operationListener.operateCloudMode(getPlayWindow().isPtzMode());
                    mVerticalOperationListener.operateCloudMode(getPlayWindow().isPtzMode());
                    break;
                }
            }
        }
    };
    /**
     * Firmware-upgrade prompt; showUpgradeDialog keeps at most one showing, and onPause dismisses
     * it.
     */
    private MyUpgradeDialog2 myDialog2 = null;

    /**
     * Replaces the channel map with the fisheye-enabled sub-channels of the current player's
     * device, keyed 0..n-1. Player cores already at those keys are reused and only empty slots get
     * a new one. For a device with three sub-channels of which two have fisheye enabled, keys 0
     * and 1 are filled. If the device is unknown, the map is left empty. doLogical runs once per
     * added channel.
     */
    @RequiresApi(api = 24)
    @Override
    public void refreshPreview() {
        Device dev = DeviceManager.getDevice(getCurrentPc().getCid());
        getVideoPlayer().getChannelMap().clear();
        if (dev != null) {
            // Only fisheye-enabled sub-channels are kept. Collection streams need API 24, hence
            // the RequiresApi annotation.
            List<SubChannel> list = dev.getSubChannelList().stream().filter(subChannel -> subChannel.isFishEyeEnable).collect(Collectors.toList());
            for (int i = 0; i < list.size(); i++) {
                // The first kept sub-channel decides which device the bottom menu acts on.
                if (i == 0) {
                    SubChannel subChannel = list.get(0);
                    if (subChannel != null) getBottomMenu().cId = subChannel.getCid();
                }
                SubChannel subChannel = list.get(i);
                // Server-side copy of the sub-channel held by DeviceManager; when present, its
                // parameters are copied onto the listed object.
                SubChannel device = DeviceManager.getSubChannel(dev.getCid(), subChannel.getId());
                subChannel.setStop(false);
                getVideoPlayer().getChannelMap().put(i, subChannel);
                if (device != null) {
                    subChannel.refreshServerParamInfo(device);
                }
                if (getVideoPlayer().getQvPcMap().get(i) == null)
                    getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                doLogical();
            }
        }
    }

    /**
     * Older overload that shows frame rate and bit rate. It does nothing once the fragment is
     * detached or hidden, and it skips setText when the formatted text has not changed.
     */
    @Deprecated
    @Override
    public void showFrameRateView(int frameRate, int bitRate) {
        if (!isAdded() || isHidden() || tvSpeed == null) {
            return;
        }

        String str = getString(R.string.speed, frameRate, bitRate);
        if (!tvSpeed.getText().toString().equals(str)) {
            tvSpeed.setText(str);
        }
    }

    @Override
    public void showSmartLightSwitchView(int smartLightType) {
        // Uses the presenter's support array, so both menus show the light types the presenter
        // currently holds.
        showSmartLightSwitchView(smartLightType, getP().getSupportArr());
    }

    /**
     * Overload taking a primitive boolean: it drives enableUnlock on both menus. The Boolean
     * overload further down drives enableUnLockSwitch instead.
     */
    @Override
    public void showUnlockEnable(boolean isEnable) {
        getBottomMenuOperateListener().enableUnlock(isEnable);
        getVerticalMenuOperateListener().enableUnlock(isEnable);
    }

    @Override
    public PreviewPresenterQv createPresenter() {
        // Seeds the saved preview icon order before the presenter exists, so the presenter can
        // read it when it is built.
        createPreviewIcon();
        return new PreviewPresenterQv(new PreviewModelQv(), PreviewFragmentQv.this);
    }

    @Override
    protected PlayFragmentPreviewQvBinding getViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return PlayFragmentPreviewQvBinding.inflate(inflater, container, false);
    }

    /**
     * On logout: the current window's state bar is updated, the next onResume is told to reset the
     * grid, and the current device is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageAccountChangeEvent(MessageLoginOutEvent event) {
        showPlayWindowStateBar(getCurrentPcGlobalPos(), -1, 5);
        isLogOut = true;
        DeviceManager.mCurrentDevice = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageAccountChangeEvent(MessageLoginChangeEvent event) {

    }

    /**
     * Updates the light icon on both menus first, then refreshes each menu's light submenu with
     * the same type and support array.
     */
    @Override
    public void showSmartLightSwitchView(int smartLightType, boolean[] supportArr) {
        getBottomMenuOperateListener().operateLight(smartLightType);
        getVerticalMenuOperateListener().operateLight(smartLightType);

        getBottomMenu().refreshSecondMenuLight(smartLightType, supportArr);
        getVerticalMenu().refreshSecondMenuLight(smartLightType, supportArr);
    }

    @Override
    public void showUnlockEnable(Boolean isEnable) {
        mVerticalOperationListener.enableUnLockSwitch(isEnable);
        operationListener.enableUnLockSwitch(isEnable);
    }

    /**
     * Shows the bit rate in kbit/s, with the same attach, hidden and unchanged-text guards as the
     * older overload. doLogical and refreshSpeed pass 0 to reset the label.
     */
    @Override
    public void showFrameRateView(int kBitPerSecond) {
        if (!isAdded() || isHidden() || tvSpeed == null) {
            return;
        }

        String str = getString(R.string.preview_stream_bit_rate, kBitPerSecond);
        if (!tvSpeed.getText().toString().equals(str)) {
            tvSpeed.setText(str);
        }
    }

    /**
     * Swaps one device's windows for its fisheye sub-channels. First, the first window that shows
     * the device is emptied and its player and recording are stopped. Then each fisheye
     * sub-channel is added at its index in the filtered list, or at the next free key above it.
     */
    @RequiresApi(api = 24)
    @Override
    public void refreshPreview(String devId) {
        Device dev = DeviceManager.getDevice(devId);
        // Removing through a ConcurrentHashMap key iterator removes the mapping and does not throw
        // during iteration.
        Iterator<Integer> iterator = getVideoPlayer().getChannelMap().keySet().iterator();
        while (iterator.hasNext()) {
            Integer index = iterator.next();
            SubChannel subChannel = getVideoPlayer().getChannelMap().get(index);
            if (subChannel == null) {
                continue;
            }
            if (devId.equals(subChannel.getCid())) {
                QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(index);
                if (qvPlayerCore != null) {
                    showPlayWindowAddBtnView(index);
                    removeWindowBgcView(index);
                    getP().stopRecord(index, qvPlayerCore);
                    getP().stopPlayerCore(qvPlayerCore, true);
                }
                // Only the first matching window is cleared; the break ends the scan even if the
                // device fills more windows.
                iterator.remove();
                break;
            }
        }
        if (dev != null) {
            List<SubChannel> list = dev.getSubChannelList().stream().filter(subChannel -> subChannel.isFishEyeEnable).collect(Collectors.toList());
            ConcurrentHashMap<Integer, SubChannel> channelMap = getVideoPlayer().getChannelMap();
            ConcurrentHashMap<Integer, QvPlayerCore> pcMap = getVideoPlayer().getQvPcMap();
            // Worked case: channel keys {0,1,2} are occupied and two fisheye sub-channels arrive.
            // Index 0 probes up to key 3, then index 1 probes 2 and 3 (now taken) and lands on key
            // 4. The player-core map is probed by the same rule on its own keys.
            for (SubChannel subChannel : list) {
                int index = list.indexOf(subChannel);
                //在集合中添加设备及其pc，若存在则继续往下添加
                if (channelMap.containsKey(index)) {
                    int next = index;
                    while (channelMap.containsKey(++next)) ;
                    channelMap.put(next, subChannel);
                } else channelMap.put(index, subChannel);
                if (pcMap.containsKey(index)) {
                    int next = index;
                    while (pcMap.containsKey(++next)) ;
                    pcMap.put(next, new QvPlayerCore());
                } else {
                    pcMap.put(index, new QvPlayerCore());
                }

                // Only the sub-channel at filtered index 0 sets the bottom menu's cid.
                if (index == 0) {
                    getBottomMenu().cId = subChannel.getCid();
                }
                SubChannel device = DeviceManager.getSubChannel(dev.getCid(), subChannel.getId());
                subChannel.setStop(false);
                if (device != null) {
                    subChannel.refreshServerParamInfo(device);
                }
                doLogical();
            }
        }
    }

    /**
     * Asks for Bluetooth permission. Only on success is Bluetooth enabled in the open SDK, tagged
     * with the simple class name of mContext; onStop turns it off using the hosting activity's
     * class name.
     */
    private void checkBluetoothPermission() {
        QvPermissionUtils.bluetooth(getActivity(), new QvPermissionUtils.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                LogUtil.e("setBluetoothEnable=====success===1623");
                QvOpenSDK.getInstance().setBluetoothEnable(mContext.getClass().getSimpleName(), true);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                LogUtil.e("setBluetoothEnable=====failure===1623");
            }

            @Override
            public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {

            }
        });
    }

    @NonNull
    private View createHTalkLayout(Device dev) {
        View popView = getLayoutInflater().inflate(R.layout.play_popwindow_talk_h, null);

        TextView tv_one = (TextView) popView.findViewById(R.id.tv_item_1);
        TextView tv_two = (TextView) popView.findViewById(R.id.tv_item_2);
        TextView tv_three = (TextView) popView.findViewById(R.id.tv_item_3);

        // Item 1 is hidden when the device lacks device intercom.
        if (!dev.getDeviceAbility().isSupportDeviceIntercom()) {
            tv_one.setVisibility(View.GONE);
        }

        // Item 2 is hidden whenever the device reports passage intercom support.
        if (dev.getDeviceAbility().isSupportPassagewayIntercom()) {
            tv_two.setVisibility(View.GONE);
        }

        tv_one.setOnClickListener(v -> {
            // mTalkTypePopWindow is assigned in showTalkDevTypeSelectPopView before show(), so it
            // is set by the time a click arrives.
            mTalkTypePopWindow.dismiss();
            getP().openTalk(1);
        });

        tv_two.setOnClickListener(v -> {
            mTalkTypePopWindow.dismiss();
            getP().openTalk(0);
        });

        tv_three.setOnClickListener(v -> {
            if (mTalkTypePopWindow != null && mTalkTypePopWindow.isShowing()) {
                mTalkTypePopWindow.dismiss();
            }
        });

        return popView;
    }

    @NonNull
    private View createTalkLayout(Device dev) {
        View popView = getLayoutInflater().inflate(R.layout.play_popwindow_talk, null);

        TextView tv_one = (TextView) popView.findViewById(R.id.tv_item_1);
        TextView tv_two = (TextView) popView.findViewById(R.id.tv_item_2);
        TextView tv_three = (TextView) popView.findViewById(R.id.tv_item_3);

        if (!dev.getDeviceAbility().isSupportDeviceIntercom()) {
            tv_one.setVisibility(View.GONE);
        }

        if (dev.getDeviceAbility().isSupportPassagewayIntercom()) {
            tv_two.setVisibility(View.GONE);
        }

        tv_one.setOnClickListener(v -> {
            mTalkTypePopWindow.dismiss();
            checkBluetoothPermission();
            getP().openTalk(1);
        });

        tv_two.setOnClickListener(v -> {
            mTalkTypePopWindow.dismiss();
            checkBluetoothPermission();
            getP().openTalk(0);
        });

        tv_three.setOnClickListener(v -> {
            if (mTalkTypePopWindow != null && mTalkTypePopWindow.isShowing()) {
                mTalkTypePopWindow.dismiss();
            }
        });

        return popView;
    }

    private void dealWaitAcceptShareDevice() {
        if (DeviceManager.getWaitAcceptShareDevList().size() <= 0) return;
        Device device = (Device) DeviceManager.getWaitAcceptShareDevList().get(0);
        showWaitAcceptShareDialog(getContext(), device);
    }

    /**
     * Closes the popups of both menus, because either may be open after a rotation.
     */
    private void dismissPopupWindow() {
        bottomMenu.dismissPopupWindow();
        mVerticalMenu.dismissPopupWindow();
    }

    /**
     * Shared setup run on resume and after channel-map rebuilds. It clears the first-load flag,
     * corrects submenu state, may warn about mobile data, resets the speed label to 0, optionally
     * loads the top device list, and sets the title bar's left button. Unless the isRestart gate
     * stops it, it then re-applies the window layout.
     */
    private void doLogical() {
        AppVariate.isFirstLoadPreview = false;
        getP().correctSubMenuState(false);

        // The mobile-data warning is shown only if the user has not already chosen to continue,
        // the app is in the preview or playback module, a network is available and it is a mobile
        // connection.
        if (!Constants.isClickedContinue && AppVariate.isInPreviewOrPlaybackModule) {
            if (mContext != null && NetworkUtils.isNetworkAvailable(mContext) && NetworkUtils.isMobileConnected(mContext)) {
                if (mainService != null) mainService.showNetworkChangeDialog();
            }
        }
        showFrameRateView(0);
        LogUtil.i("preview onResume");
        LogUtil.i("pclist.size=" + getVideoPlayer().getQvPcMap().size() + "player=" + getVideoPlayer());
        // The top device strip is fetched only when the build enables it; results come back
        // through showGetTopDeviceList* methods.
        if (AppConfig.IS_SUPPORT_PREVIEW_DEV_LIST) getP().queryDeviceList();

        // After a jump from playback, the left button returns to playback; otherwise it opens the
        // drawer.
        if (AppVariate.isPlaybackJumpPreview) {
            setTitlebarLeftBtn(R.drawable.publico_selector_btn_back_new, view -> {
                disHideSecondMenuDialog();
                getP().previewJumpPlaybackSwitch();
            });
        } else {
            setTitlebarLeftBtn(R.drawable.selector_title_menu, new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       if (mainService != null) {
                                           mainService.toggleDrawer();
                                       }
                                   }
                               }
            );
        }

        // The first call after onActivityResult only marks isRestart and returns, because the
        // window layout was just set by that caller. Other calls re-apply the window count and
        // un-stop every window that has a player core.
        if (!isRestart) {
            isRestart = true;
            return;
        }

        // Calling setWindowNum with the same count and position forces a re-layout. Each window
        // that has a player core is then marked not stopped and its play view is laid out again.
        if (getPlayWindow() != null) {
            getPlayWindow().setWindowNum(getPlayWindow().getWindowNum(), getPlayWindow().getCurrentPosition(), true, true, -1);
            bottomMenu.refreshWndNum(getPlayWindow().getWindowNum());
            mVerticalMenu.refreshWndNum(getPlayWindow().getWindowNum());
            for (Integer key : getVideoPlayer().getQvPcMap().keySet()) {
                setDeviceStop(key, false);
                setPlayViewLayout(key);
            }
        }
    }

    /**
     * Uses the visibility of the bottom menu's flView as the PTZ-mode signal. When it is already
     * hidden nothing happens, so the repeated calls from onPause and onStop toggle PTZ mode at
     * most once.
     */
    private void exitPtzMode() {
        if (bottomMenu.binding.flView.getVisibility() == View.VISIBLE) {
            bottomMenu.binding.flView.setVisibility(View.GONE);
            getP().ptzModeSwitch();
        }
    }

    /**
     * Replaces all windows with deviceList (keys 0..n-1) and returns to page one. Each current
     * window is cleaned up. Its core is stopped only if its channel moves to another index, so a
     * channel kept in the same slot keeps playing. Old {0:A,1:B} with new [B,A] stops both cores;
     * with new [A,C], A keeps playing and B's core is not stopped here. A null list leaves the map
     * empty.
     */
    private void initPlayWindowStatus(List<SubChannel> deviceList) {
        restorePagedGridToFirstPage();
        // Per-window item and smart-light data is keyed by position, so it is discarded before
        // positions are reassigned.
        getVideoPlayer().getPlayerItemMap().clear();
        getVideoPlayer().getSmartList().clear();
        getVideoPlayer().getSmartLightAbility().clear();

        for (Map.Entry<Integer, SubChannel> subChannelEntry : getVideoPlayer().getChannelMap().entrySet()) {
            int position = subChannelEntry.getKey();
            SubChannel subChannel = subChannelEntry.getValue();
            QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(subChannelEntry.getKey());
            if (subChannel != null && qvPlayerCore != null) {
                qvPlayerCore.setIsCleanLastView(true);
                removeWindowBgcView(position);
                showPlayWindowAddBtnView(position, false);
                if (deviceList != null)
                    for (int i = 0; i < deviceList.size(); i++) {
                        if (subChannel.equals(deviceList.get(i))) {
                            // The same channel at a different index would otherwise keep decoding
                            // into its old slot while also being started in the new one.
                            if (position != i) QvPlayerCoreApi.stopPlayerCore(qvPlayerCore, true);
                        }
                    }
            }
        }

        // Only the channel map is rebuilt; player cores stay in the core map and are reused by
        // position.
        getVideoPlayer().getChannelMap().clear();
        getPlayWindow().setAllStop(false);
        if (deviceList != null) {
            for (int i = 0; i < deviceList.size(); i++) {
                SubChannel subChannel = deviceList.get(i);
                subChannel.setStop(false);
                getVideoPlayer().getChannelMap().put(i, subChannel);
            }
        }

        getP().restoreWindowNumSwitchMenu();
    }

    /**
     * Opens VDP advanced settings after checking, in order: network, device online, and, for
     * shared devices, permission type "15". Each failure shows a message. The device id travels in
     * the intent under "intent_device_uid".
     */
    private void jumpVdpSetting(Device dev) {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_general_network_unavailable);
            return;
        }

        if (!dev.isShowOnline()) {
            showMessage(R.string.key_device_offline);
            return;
        }

        if (dev.isShareDevice()) {
            if (!SharePermissionUtil.INSTANCE.checkPermissionType(dev, "15")) {
                showMessage(getString(R.string.key_download_nopermission));
                return;
            }else if (SharePermissionUtil.INSTANCE.checkHavePermissionChannel(dev, "15")) {
                showMessage(getString(R.string.sdk_err_share_no_period));
            }
        }

        RouterServiceVdp.INSTANCE.mDeviceSetting(new RouterServiceVdp.Callback<DeviceSettingService>() {
            @Override
            public void onCall(DeviceSettingService service) {
                Intent intent = new Intent();
                intent.putExtra("intent_device_uid", dev.getCid());
                service.startAdvanceConfigActivity(mContext, intent);
            }
        });
    }

    /**
     * Same network, online and share-permission checks as jumpVdpSetting. It then routes VSU
     * devices to the device-config service with type, category and channel count, and all other
     * devices to the IoT config service with the id alone.
     */
    private void jumpVsuSetting(Device device) {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_general_network_unavailable);
            return;
        }

        if (!device.isShowOnline()) {
            showMessage(R.string.key_device_offline);
            return;
        }

        if (device.isShareDevice()) {
            if (!SharePermissionUtil.INSTANCE.checkPermissionType(device, "15")) {
                showMessage(getString(R.string.key_download_nopermission));
                return;
            }else if (SharePermissionUtil.INSTANCE.checkHavePermissionChannel(device, "15")) {
                showMessage(getString(R.string.sdk_err_share_no_period));
            }
        }

        if (device.isVsuDevice()) {
            RouterService.DeviceConfig(service -> service.config(getActivity(), device.getCid(), device.getDeviceType(), device.getDeviceCategory(), device.getChannelList().size()));
        } else {
            RouterService.DeviceIotConfig(service -> service.config(getActivity(), device.getCid()));
        }
    }

    /**
     * Replaces the list reference, so an adapter built on the old list needs setNewData to see the
     * change.
     */
    private void refreshFavoritesData() {
        favoritesList = AppDatabase.getAllFavorites();
    }

    /**
     * Resets the speed label to 0 when the window is empty, has no core, or its core is in state
     * 5. Otherwise the label is left for later showFrameRateView calls.
     */
    private void refreshSpeed(int position) {
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(position);
        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(position);
        if (subChannel == null || qvPlayerCore == null || qvPlayerCore.getPlayerState() == 5) {
            showFrameRateView(0);
        }
    }

    private void resetPtzButtonState() {
        bottomMenu.resetPtzButtonState();
        mVerticalMenu.resetPtzButtonState();
    }

    private void resetVideoPlayerStatuas() {
        for (Map.Entry<Integer, SubChannel> channelEntry : getVideoPlayer().getChannelMap().entrySet()) {
            channelEntry.getValue().setPlayerStatePlaying(-1);
            channelEntry.getValue().setPlayerStateConnecting(-1);
        }
    }

    /**
     * The play-window model is set first because restoreCurrentPage reads the page back from it.
     */
    private void restorePagedGridToFirstPage() {
        getPlayWindow().setCurrentPage(0);
        mPagedGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
    }

    /**
     * Joins the fixed menu order into one string separated by "&", skipping entries that contain
     * "UNDEF", and drops the trailing separator. For [A, UNDEF_X, B] it stores "A&B"; an empty
     * list stores an empty string.
     */
    private static void saveDefaultIconOrder() {
        StringBuilder sb = new StringBuilder();
        for (String item : PlayIconManager.INSTANCE.getFinalMenuFixedOrderList()) {
            if (!item.contains("UNDEF")) {
                sb.append(item).append("&");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        SpUtil.getInstance().setPreviewIconOrder(sb.toString());
    }

    /**
     * Scrolls the device strip so a tapped edge item becomes fully visible; items in between do
     * not move it. If the first visible item has left -40 and currentX is 300, the strip scrolls
     * to 260. If the last one has right 1100 in a strip 1080 wide, it scrolls to 300 + 20 + 5 =
     * 325.
     */
    private void scrollHLVToShowItem(AdapterView<?> adapterView, View view, int position) {
        if (position == hlvDevListView.getFirstVisiblePosition()) {
            int scrollX = hlvDevListView.getCurrentX() + view.getLeft();
            hlvDevListView.scrollTo(scrollX);
        } else if (position == hlvDevListView.getLastVisiblePosition()) {
            int scrollX = hlvDevListView.getCurrentX() + (view.getRight() - adapterView.getWidth()) + 5;
            hlvDevListView.scrollTo(scrollX);
        }
    }

    /**
     * Plays every channel of the device at pos in the top strip. If the device has no channels,
     * the windows are not touched. Otherwise the windows are rebuilt from that list, laid out from
     * position 0, and both menus show the playing icon.
     */
    private void selectDevicePlay(int pos) {
        Device dev = mAllDeviceList.get(pos);
        if (dev == null) return;

        List<SubChannel> channelList = dev.getDeviceServiceAttachmentInfo().getChannelList();
        // A null or empty channel list returns before any window is cleared.
        if (channelList == null || channelList.size() <= 0) return;
        initPlayWindowStatus(channelList);
        getPlayWindow().setWindowNum(getPlayWindow().getWindowNum(), 0, true, true, -1);
        operationListener.operateCloseOrPlay(true);
        mVerticalOperationListener.operateCloseOrPlay(true);
    }

    private void setPtz(int cmd) {
        LogUtil.i("setPtz: " + cmd);
        // The int command goes to the presenter for the current core; the wheel callbacks in
        // initPtzController pass 0 to 4.
        getP().ptzControl(getCurrentPc(), cmd);
    }

    /**
     * Wires the two right-hand title-bar icons. Collect resets VDP control, clears device
     * selection, leaves PTZ mode, then toggles collection in the presenter. Setting opens device
     * settings only when a current core, a channel, a running grid and a known device all exist.
     */
    private void setTitlebarRightCustomView() {
        if (mTitlebar == null) return;
        View mTitlebarRightCustomView = mTitlebar.getRightCustomView();
        ImageView mCollect = (ImageView) mTitlebarRightCustomView.findViewById(R.id.titlebar_iv_right_first);
        mCollect.setImageResource(R.drawable.play_preview_selector_bottom_collect);
        mCollect.setOnClickListener(v -> {
            getBottomMenu().resetVdpControl("");
            AppVariate.isSelectDevice = false;
            exitPtzMode();
            getP().collectSwitch();
        });
        ImageView mSetting = (ImageView) mTitlebarRightCustomView.findViewById(R.id.titlebar_iv_right_second);
        mSetting.setImageResource(R.drawable.play_preview_selector_bottom_setting);
        mSetting.setOnClickListener(v -> {
            if (getCurrentPc() == null) return;
            SubChannel subChannel = getVideoPlayer().getChannel(getCurrentPcGlobalPos());
            if (subChannel == null) return;
            if (getP().getPlayWindow().isAllStop()) return;
            Device device = DeviceManager.getDevice(getCurrentPc().getCid());
            if (device == null) return;
            // Cloud devices that are not IoT devices open VSU settings only when isIpAdd is set
            // and the device table returns "true" for the id; otherwise the tap is ignored.
            if (device.isHsCloudDevice() && !device.isIotDevice()) {
                if (device.isIpAdd() && ("true".equals(QvDeviceBean_Table.getUid(device.getCid())))) {
                    jumpVsuSetting(device);
                }
            } else {
                if (device.isVdpDevice()) {
                    jumpVdpSetting(device);
                } else {
                    jumpVsuSetting(device);
                }
            }
        });
    }

    /**
     * Reconciles saved windows with DeviceManager, then applies any "devicelist" argument. Windows
     * whose device is gone, fisheye devices whose channel lacks fisheye, and unknown sub-channels
     * (except CCTV type 3, which is given the device info instead) are removed. Any removal
     * re-keys the map to 0..n-1. The argument bundle is cleared at the end, so the next resume
     * does not apply the same list again.
     */
    private void updateChannelMapAndPcMap() {
        // If the equipment deciphering and acquiring equipment information is unsuccessful,
        // the image cannot be played, so delete the data from the stream
        Set<Integer> keys = getVideoPlayer().getChannelMap().keySet();
        Integer[] temp = new Integer[keys.size()];
        keys.toArray(temp);
        // Keys are sorted so the removal pass runs in window order; the re-index below walks the
        // live key set.
        Arrays.sort(temp);

        boolean shouldReIndexAllStreams = false;
        for (int i = 0; i < temp.length; i++) {
            Integer key = temp[i];
            SubChannel subChannel = getVideoPlayer().getChannelMap().get(key);
            if (subChannel == null || TextUtils.isEmpty(subChannel.getCid())) continue;
            // Hung-up VDP windows are left as they are, without lookup or removal.
            if (subChannel.isVdpHangUp) continue;
            if (key == getPlayWindow().getCurrentPosition()) {
                getBottomMenu().cId = subChannel.getCid();
            }

            Device device = DeviceManager.getDevice(subChannel.getCid());
            if (device == null) {
                getVideoPlayer().getChannelMap().remove(key);
                shouldReIndexAllStreams = true;
                continue;
            }
            SubChannel channel = DeviceManager.getSubChannel(device.getCid(), subChannel.getId());
            if (channel != null) {
                if (device.isFishDevice() && !channel.isFishEyeEnable) {
                    getVideoPlayer().getChannelMap().remove(key);
                    // The fisheye toast appears only when arriving from favorites, and at most
                    // once per resume because of isCollectShowTip.
                    if (AppVariate.isCollectToPreview && isCollectShowTip) {
                        isCollectShowTip = false;
                        showMessage(R.string.key_collect_fisheye_mode);
                    }
                    shouldReIndexAllStreams = true;
                }
                subChannel.refreshServerParamInfo(channel);
            } else {
                if (subChannel.getCctvType() == 3) {
                    subChannel.setDeviceInfo(device);
                } else {
                    getVideoPlayer().getChannelMap().remove(key);
                    shouldReIndexAllStreams = true;
                }
            }
        }

        // Compaction: {0:A, 1:B removed, 2:C} becomes {0:A, 1:C}. Only the channel map is
        // re-keyed; player cores stay at their old keys.
        if (shouldReIndexAllStreams) {
            Set<Integer> set = getVideoPlayer().getChannelMap().keySet();
            //如果设备是被移除，则其之后的设备需要向前移
            ConcurrentHashMap<Integer, SubChannel> channelMapNew = new ConcurrentHashMap<>();
            for (int index : set) {
                channelMapNew.put(channelMapNew.size(), getVideoPlayer().getChannelMap().get(index));
            }
            getVideoPlayer().setChannelMap(channelMapNew);
        }

        Bundle bundle = getArguments();
        // Arriving from playback: the card list replaces the map. An empty list leaves the current
        // map, because clearing only happens at index 0.
        if (AppVariate.isPlaybackJumpPreview) {
            if (bundle != null) {
                ArrayList<ChannelCard> devs = bundle.getParcelableArrayList("devicelist");
                if (null != devs) {
                    getPlayWindow().setAllStop(false);
                    List<SubChannel> selectBeanList = DeviceManager.getSubChannelListFromChannelCardList(devs, false);
                    for (int i = 0; i < selectBeanList.size(); i++) {
                        if (i == 0) {
                            getVideoPlayer().getChannelMap().clear();
                            getBottomMenu().cId = selectBeanList.get(i).getCid();
                        }
                        SubChannel subChannel = selectBeanList.get(i);
                        if (subChannel != null) {
                            subChannel.setStop(false);
                            getVideoPlayer().getChannelMap().put(i, subChannel);
                        }
                        if (getVideoPlayer().getQvPcMap().get(i) == null)
                            getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore(""));
                    }
                }
            }
        } else {
            ArrayList<ChannelCard> devs = null;
            if (bundle != null) {
                devs = bundle.getParcelableArrayList("devicelist");
            }
            if (null != devs) {
                List<SubChannel> selectBeanList = DeviceManager.getSubChannelListFromChannelCardList(devs, true);
                // From the device or alarm list: one channel makes the presenter switch the window
                // count, several force four windows, before the map is replaced.
                if (selectBeanList.size() == 1) {
                    getP().windowNumChangeSwitch();
                } else if (selectBeanList.size() > 1) {
                    getPlayWindow().setWindowNum(4);
                }
                getPlayWindow().setAllStop(false);
                LogUtil.d(" dev or alarm fragment jump to preview. size = " + selectBeanList.size());
                for (int i = 0; i < selectBeanList.size(); i++) {
                    if (i == 0) {
                        getBottomMenu().cId = selectBeanList.get(i).getCid();
                        getVideoPlayer().getChannelMap().clear();
                    }
                    SubChannel subChannel = selectBeanList.get(i);
                    if (subChannel != null) {
                        subChannel.setStop(false);
                        getVideoPlayer().getChannelMap().put(i, subChannel);
                    }
                    if (getVideoPlayer().getQvPcMap().get(i) == null)
                        getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                }
                // iot设备版本检查
                if (selectBeanList.size() > 0 && AppVariate.isFromDeviceFrg) {
                    AppVariate.isFromDeviceFrg = false;
                    if (selectBeanList.get(0).getDevice().isIotDevice()) {
                        getP().queryUpgradeStatus(selectBeanList.get(0).getDevice());
                    }
                }
            } else if (AppVariate.isFirstLoadPreview || AppVariate.isBackKeyOrMenuToPreview) {
                AppVariate.isBackKeyOrMenuToPreview = false;
                getP().moveToDefaultPage(SpUtil.getInstance().getLastWindowIndex());
            }
        }
        if (bundle != null) {
            bundle.clear();
        }
    }

    /**
     * Moves the single shared ptzView into the cell at globalPos, sized to that cell's current
     * height and aligned to its top. The view is removed from its old parent first, because
     * Android throws if a view with a parent is added again. A missing cell leaves ptzView where
     * it was.
     */
    private void updatePtzView(int globalPos) {
        PlayCellLayout playCellLayout = (PlayCellLayout) getPagedGrid().getChildAtPos(globalPos);
        if (playCellLayout != null) {
            ViewGroup rlContainer = (ViewGroup) playCellLayout.getChildAt(0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = rlContainer.getHeight();
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.rl);
            ViewGroup ptzParent = (ViewGroup) ptzView.getParent();
            if (ptzParent != null) {
                ptzParent.removeView(ptzView);
            }
            rlContainer.addView(ptzView, layoutParams);
        }
    }

    @Override
    public void backToLastWindowNum() {
        changeWindowNum(getPlayWindow().getLastWindowNum());
    }

    @Override
    public void changePreviewViewSwitchView() {
        showPlayWindowAddBtnView(getPlayWindow().getCurrentPosition(), true);
    }

    /**
     * Clears the strip highlight, then highlights the first device whose cid matches. A null
     * channel or empty cid leaves nothing highlighted.
     */
    @Override
    public void changeTopDevBgColor(SubChannel subChannel) {
        if (subChannel == null || TextUtils.isEmpty(subChannel.getCid())) {
            horizonDevListAdapter.changeSelectedItemPos(-1);
            return;
        }

        String cid = subChannel.getCid();
        horizonDevListAdapter.changeSelectedItemPos(-1);
        for (int pos = 0; pos < mAllDeviceList.size(); pos++) {
            Device dev = mAllDeviceList.get(pos);
            if (dev != null && cid.equals(dev.getCid())) {
                horizonDevListAdapter.changeSelectedItemPos(pos);
                break;
            }
        }
    }

    /**
     * Only the menu for the current orientation is refreshed and told which window count to mark.
     */
    @Override
    public void changeWindowNum(int windowNum) {
        if (ScreenUtils.isPortrait(mContext)) {
            getBottomMenu().refreshWndNum(windowNum);
            operationListener.operateWhichCheck(windowNum);
        } else {
            getVerticalMenu().refreshWndNum(windowNum);
            mVerticalOperationListener.operateWhichCheck(windowNum);
        }
    }

    /**
     * Rewrites the saved icon order when the stored version is older than AppConfig's, then stores
     * the new version. For example, stored 2 and current 3 writes the order and stores 3. It also
     * writes the order when the saved order is empty.
     */
    public void createPreviewIcon() {
        int lastVersion = SpUtil.getInstance().getUpdatePreviewIconVersion();
        if (lastVersion < AppConfig.UPDATE_PREVIEW_ICON_VERSION) {
            // 保存默认顺序
            saveDefaultIconOrder();
            // 更新版本号
            SpUtil.getInstance().setIsUpdatePreviewIcon(AppConfig.UPDATE_PREVIEW_ICON_VERSION);
        } else if (TextUtils.isEmpty(SpUtil.getInstance().getPreviewIconOrder())) {
            // 保存默认顺序
            saveDefaultIconOrder();
        }
    }

    @Override
    public void disHideSecondMenuDialog() {
        hideAllDialog();
        bottomMenu.dismissDialog();
        bottomMenu.dismissPopupWindow();
        bottomMenu.hidePtzView();
    }

    @Override
    public void enableSmartLightView(boolean isEnable) {
        // Do nothing
    }

    /**
     * The icon is swapped only when the view is an ImageView; the command byte is sent either way.
     */
    public void executeCloudCommand(View v, int resId, byte cmd) {
        if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(resId);
        }
        getP().executeCloudCommand(cmd);
    }

    /**
     * Maps each lens button to its command byte. The pressed state sends a button-specific byte
     * with the "_pre" icon; the normal state sends 0x04 with the white icon. 0x04 is the same byte
     * the grid sends when a PTZ drag ends.
     */
    public void executeCommand(View view, boolean isNormal) {
        int id = view.getId();
        if (id == R.id.add_focal_length) {
            if (isNormal) {
                executeCloudCommand(view, R.drawable.live_btn_largefocallength_white, (byte) 0x04);
            } else {
                executeCloudCommand(view, R.drawable.live_btn_largefocallength_pre, (byte) 0x0c);
            }
        } else if (id == R.id.reduce_focal_length) {
            if (isNormal) {
                executeCloudCommand(view, R.drawable.live_btn_smallfocallength_white, (byte) 0x04);
            } else {
                executeCloudCommand(view, R.drawable.live_btn_smallfocallength_pre, (byte) 0x0d);
            }
        } else if (id == R.id.add) {
            if (isNormal) {
                executeCloudCommand(view, R.drawable.live_btn_farfocus_white, (byte) 0x04);
            } else {
                executeCloudCommand(view, R.drawable.live_btn_farfocus_pre, (byte) 0x0e);
            }
        } else if (id == R.id.reduce) {
            if (isNormal) {
                executeCloudCommand(view, R.drawable.live_btn_nearfocus_white, (byte) 0x04);
            } else {
                executeCloudCommand(view, R.drawable.live_btn_nearfocus_pre, (byte) 0x0f);
            }
        } else if (id == R.id.add_aperture) {
            if (isNormal) {
                executeCloudCommand(view, R.drawable.live_btn_largaperture_white, (byte) 0x04);
            } else {
                executeCloudCommand(view, R.drawable.live_btn_largaperture_pre, (byte) 0x10);
            }
        } else if (id == R.id.reduce_aperture) {
            if (isNormal) {
                executeCloudCommand(view, R.drawable.live_btn_samallaperture_white, (byte) 0x04);
            } else {
                executeCloudCommand(view, R.drawable.live_btn_samallaperture_pre, (byte) 0x11);
            }
        }
    }

    @Override
    public BottomMenuPanel getBottomMenu() {
        return bottomMenu;
    }

    public PreviewLayout getLlPreviewLayout() {
        return llPreviewLayout;
    }

    @Override
    public boolean getNetWorkState() {
        return this.isNetState;
    }

    @Override
    public String getTitle() {
        return mTitlebar.getCenterTextView().getText().toString();
    }

    public VerticalMenuLayout getVerticalMenu() {
        return mVerticalMenu;
    }

    public WindowMenuLayout getWindowMenu() {
        return llWindowMenu;
    }

    /**
     * Closes both menus' popups, each tracked dialog that is showing, and the PTZ controller's
     * dialog. It is safe to call when none has been built, because each field is null-checked.
     */
    @Override
    public void hideAllDialog() {
        LogUtil.i("hideAllDialog");
        dismissPopupWindow();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (alarmDialog != null && alarmDialog.isShowing()) {
            alarmDialog.dismiss();
        }
        if (newAlarmOutDialog != null && newAlarmOutDialog.isShowing()) {
            newAlarmOutDialog.dismiss();
        }
        if (mTalkTypePopWindow != null && mTalkTypePopWindow.isShowing()) {
            mTalkTypePopWindow.dismiss();
        }

        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }
        if (ptzController != null) ptzController.dismissDialog();
    }

    /**
     * Shows the title bar again and asks the grid's hide/show listener to hide the horizontal
     * overlay.
     */
    public void hideHorizontalView() {
        mTitlebar.setVisibility(View.VISIBLE);
        mPagedGrid.getHideOrShowListener().hideHorizonalView();
    }

    /**
     * Wraps the PTZ view in a controller. Wheel directions send commands 0 to 3 through setPtz and
     * releasing sends 4. Preset add, delete, select, thumbnail and photo requests go to the
     * presenter for the current core. Switching into PTZ mode hides the loading state, and
     * switching out reloads the preset list.
     */
    public void initPtzController(MyPtzControllerView ptzControllerView) {
        ptzController = new PreviewPtzController(ptzControllerView);
        CircleWheelView.CircleClickListener circleClickListener = new CircleWheelView.CircleClickListener() {
            @Override
            public void onLeftClick() {
                setPtz(2);// 向左
            }

            @Override
            public void onRightClick() {
                setPtz(3);// 向右
            }

            @Override
            public void onUpClick() {
                setPtz(0);// 向上
            }

            @Override
            public void onDownClick() {
                setPtz(1);//向下
            }

            @Override
            public void onActionUp() {
                setPtz(4);//停止
            }
        };
        ptzController.setCircleClickListener(circleClickListener);
        ptzController.setPtzOnItemClickListener(new MyPtzControllerView.OnItemClickListener() {
            @Override
            public void onPresetAdd(PTZPresetBean bean) {
                hideSoftInput();
                getP().addPreset(getCurrentPc(), bean);
            }

            @Override
            public void onPresentDelete(List<PTZPresetBean> list) {
                getP().deletePreset(getCurrentPc(), list);
            }

            @Override
            public void onPresetSelect(PTZPresetBean bean) {
                getP().setPreset(getCurrentPc(), bean);
            }

            @Override
            public File onPresentAddRequired() {
                return getP().getPresetPhoto(getCurrentPc());
            }

            @Override
            public void onThumbnailUpdate(PTZPresetBean bean) {
                getP().updatePresetThumbnail(getCurrentPc(), bean);
            }

            @Override
            public void onModeChange(boolean mode) {
                LogUtil.i("onModeChange is ptz mode: " + mode);
                if (mode) {
                    showPTZControlLoading(false);
                } else {
                    getP().getPresetList(getCurrentPc());
                }
            }

            @Override
            public void onCallFunction(int eId, int type, int status) {
            }

            @Override
            public void onShowDialog() {
                filterPause.filter();
            }
        });
    }

    /**
     * Binds the views, builds the floating PTZ view and the title bar, installs a new
     * BottomMenuPanel, attaches the vertical and window menus to this fragment, and sizes the
     * device-strip area.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        mTitlebar.bringToFront();

        llPreviewLayout = binding.rlPreview;
        layoutDevList = binding.layoutDevList;
        tvSpeed = binding.tvSpeed;
        bottomMenuLayout = binding.menuLayoutContainer;
        mVerticalMenu = binding.menuVertical.getRoot();
        llWindowMenu = binding.previewLlWindowMenu.getRoot();
        indicator = binding.indicator;
        mpcPtz = binding.mpcView;
        hlvDevListView = binding.hlvDevList;
        progressDev = binding.progressDev;
        ivRefreshDev = binding.ivRefreshDev;
        flTalkTimer = binding.flTalkTimer;
        chTalk = binding.clTalkTimer.chTalker;

        ptzView = new PTZView(getActivity());

        setTitlebarRightCustomView();
        setTitlebar(getString(R.string.key_preview), R.drawable.selector_title_menu, v -> {
            if (mainService != null) {
                mainService.toggleDrawer();
            }
            getBottomMenu().resetVdpControl("");
        });

        // After a restore, the framework has re-added the old panel; removing it before adding a
        // fresh one keeps a single panel in the container.
        if (savedInstanceState != null) {
            bottomMenu = (BottomMenuPanel) getChildFragmentManager().findFragmentByTag(BottomMenuPanel.class.getSimpleName());
            if (bottomMenu != null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(bottomMenu);
                transaction.commit();
                bottomMenu = null;
            }
        }

        bottomMenu = new BottomMenuPanel();
        showFragment(R.id.menu_layout_container, bottomMenu);

        mVerticalMenu.attachFragment(PreviewFragmentQv.this);
        llWindowMenu.attachFragment(PreviewFragmentQv.this);

        // With the device strip enabled the area is 60 dp tall; otherwise it only provides the
        // grid's top margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutDevList.getLayoutParams();
        if (AppConfig.IS_SUPPORT_PREVIEW_DEV_LIST)
            layoutParams.height = ConvertUtils.dp2px(getActivity(), 60);
        else
            layoutParams.height = (int) getResources().getDimension(R.dimen.play_paged_grid_margin_top_vertical);
        layoutDevList.setLayoutParams(layoutParams);
    }

    /**
     * Sizes the title bar for a status-bar overlay. Its last child gets the action-bar height, its
     * first child gets the status-bar height, and the bar itself gets their sum. For example, a
     * 168 px action bar with a 72 px status bar gives a 240 px title bar.
     */
    public void invalidateTitleBar() {
        TypedValue tv = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        int height = getResources().getDimensionPixelSize(tv.resourceId);
        mTitlebar.measure(0, 0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitlebar.getLayoutParams();
        View mTitleBarIvLeft = mTitlebar.getChildAt(mTitlebar.getChildCount() - 1);
        View mTitleBarLayoutLeft = mTitlebar.getChildAt(0);
        RelativeLayout.LayoutParams ivLeftParams = (RelativeLayout.LayoutParams) mTitleBarIvLeft.getLayoutParams();
        RelativeLayout.LayoutParams layoutLeftParams = (RelativeLayout.LayoutParams) mTitleBarLayoutLeft.getLayoutParams();
        ivLeftParams.height = height;
        mTitleBarIvLeft.setLayoutParams(ivLeftParams);
        layoutLeftParams.height = BarUtils.getStatusBarHeight();
        mTitleBarLayoutLeft.setLayoutParams(layoutLeftParams);
        lp.height = height + BarUtils.getStatusBarHeight();
        mTitlebar.setLayoutParams(lp);
    }

    @Override
    public void jumpToFaceDatabaseListView() {
        // Do nothing.
    }

    /**
     * Opens the channel picker with request code 100. The current selection goes in as channel
     * cards, and the play window and player are parked in PlayVariate for the picker to read. The
     * result comes back through onActivityResult.
     */
    @Override
    public void jumpToSelectChannelView(ChoiceMode choiceMode) {
        isSelectingChannel = true;
        getP().setDevChoiceMode(choiceMode);
        AppVariate.isSelectDevice = false;

        Constants.clickAddButton = true;
        Intent intent = new Intent(getActivity(), SelectChannelActivity.class);
        intent.putExtra("choiceMode", choiceMode);
        intent.putExtra("checkZeroChannelAbility", true);
        intent.putParcelableArrayListExtra("selectDevs", (ArrayList) getVideoPlayer().getChannelCardList());
        PlayVariate.Companion.setPlayWindow(getPlayWindow());
        PlayVariate.Companion.setVideoPlayer(getVideoPlayer());
        AppVariate.isCallToPreview = false;
        startActivityForResultWithTransition(intent, 100);
    }

    @Override
    public void jumpToSelectFaceDatabaseView(int i) {

    }

    @Override
    public void jumpToSelectFavoriteChannelView() {
        isSelectingChannel = true;
        getP().setDevChoiceMode(ChoiceMode.SINGLE);
        // The favorites picker only fills one window, so PTZ mode is left first: play mode 0, last
        // window count 1.
        if (getPlayWindow().isPtzMode()) {
            getPlayWindow().setPlayMode(0);
            getPlayWindow().setLastWindowNum(1);
            showPtzModeSwitchView(false);
        }

        Intent intent = new Intent(getActivity(), SelectFavoriteChannelActivity.class);
        intent.putExtra("choiceMode", ChoiceMode.SINGLE);
        PlayVariate.Companion.setPlayWindow(getPlayWindow());
        PlayVariate.Companion.setVideoPlayer(getVideoPlayer());
        startActivityForResultWithTransition(intent, 100);
    }

    /**
     * Applies picker results. Any return clears the selecting flag and isRestart, so the next
     * doLogical skips its re-layout. Request 100 with data and result 200 replaces all windows;
     * 201 puts one channel into the current window. Result 211 only re-lays out and starts play,
     * and any other result resets the choice mode to multiple.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isSelectingChannel = false;
        isRestart = false;
        if (requestCode == 100 && data != null) {
            List<SubChannel> selectListBean = DeviceManager.getSubChannelListFromChannelCardList(data.getParcelableArrayListExtra("selectedDevices"), true);
            if (data.getBooleanExtra("selectedDevicesHaveFishEye", false)) {
                QvToastUtil.showS(getString(R.string.key_collect_fisheye_mode));
            }
            showBottomMenuEnableState(getP().getBottomMenuEnableState());
            operationListener.operateCloseOrPlay(true);
            mVerticalOperationListener.operateCloseOrPlay(true);
            // An empty selection only resets the title; the windows stay as they were.
            if (selectListBean.size() <= 0) {
                setTitleName(getString(R.string.key_preview));
                return;
            }
            if (resultCode == 200) {
                getP().setDevChoiceMode(ChoiceMode.MULTIPLE);
                for (SubChannel subChannel : selectListBean) {
                    Device dev = subChannel.getDevice();
                    // VDP channels are marked not play-complete before the rebuild.
                    if (dev.isVdpDevice()) subChannel.isPlayComplete = false;
                }
                initPlayWindowStatus(selectListBean);
                getPlayWindow().setWindowNum(getPlayWindow().getWindowNum(), 0, true, true, -1);
            } else if (resultCode == 201) {
                getVideoPlayer().getPlayerItemMap().clear();
                getVideoPlayer().getSmartList().clear();
                getVideoPlayer().getSmartLightAbility().clear();

                SubChannel subDevice = selectListBean.get(0);
                if (subDevice == null) return;
                subDevice.setStop(false);
                Device dev = DeviceManager.getDevice(subDevice.getCid());
                if (dev != null && dev.isVdpDevice()) {
                    dev.setCurrentChannelNo(subDevice.getId());
                }

                if (getPlayWindow().isAllStop()) {
                    getVideoPlayer().getChannelMap().clear();
                    getPlayWindow().setAllStop(false);
                }
                // With one window, the target is the last global position; otherwise it is the
                // selected window. For example, four windows with window 2 selected puts the
                // channel at 2.
                int position = getPlayWindow().getWindowNum() == 1 ? getPlayWindow().getLastGlobalPos() : getPlayWindow().getCurrentPosition();
                Iterator<Integer> iterator = getVideoPlayer().getChannelMap().keySet().iterator();
                removeWindowBgcView(getPlayWindow().getCurrentPosition());
                // A channel already shown in another window is moved, not duplicated. VDP devices
                // match on cid alone and others on name, cid and channel id, and the old window is
                // stopped and emptied. The scan ends at the first match or at the first null
                // entry.
                while (iterator.hasNext()) {
                    Integer index = iterator.next();
                    SubChannel sbc = getVideoPlayer().getChannelMap().get(index);
                    if (sbc == null) break;
                    Device devDva = DeviceManager.getDevice(sbc.getCid());
                    if (devDva != null && devDva.isVdpDevice()) {
                        if (subDevice.getCid().equals(sbc.getCid())) {
                            iterator.remove();
                            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(index);
                            if (pc != null) {
                                showPrivacyModeView(index, false);
                                showPlayWindowAddBtnView(index);
                                removeWindowBgcView(index);
                                clearPlayWindowStateBar(index, -1, -1);
                                getP().stopRecord(index, pc);
                                getP().stopPlayerCore(pc, true);
                            }
                            break;
                        }
                    } else if (subDevice.getName().equals(sbc.getName()) && subDevice.getCid().equals(sbc.getCid()) && subDevice.getId() == sbc.getId()) {
                        iterator.remove();
                        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(index);
                        if (pc != null) {
                            showPrivacyModeView(index, false);
                            showPlayWindowAddBtnView(index);
                            removeWindowBgcView(index);
                            clearPlayWindowStateBar(index, -1, -1);
                            getP().stopRecord(index, pc);
                            getP().stopPlayerCore(pc, true);
                        }
                        break;
                    }
                }
                // Whatever was playing at the target position is stopped, so the new channel
                // starts there after the re-layout.
                getVideoPlayer().setChannel(position, subDevice);
                QvPlayerCore pc = getVideoPlayer().getQvPc(position);
                if (pc != null) {
                    getP().stopRecord(position, pc);
                    getP().stopPlayerCore(pc, true);
                }
                LogUtil.i("device list.size = " + getVideoPlayer().getChannelMap().size() + ";currentPage=" + getPlayWindow().getCurrentPage() + ";position=" + position);
                getPlayWindow().setWindowNum(getPlayWindow().getWindowNum(), position, true, true, mPlayAdapter.pageCount());
            }
        } else if (resultCode == 211) {
            if (getVideoPlayer().getChannelMap() == null) return;
            getPlayWindow().setWindowNum(getPlayWindow().getWindowNum(), getPlayWindow().getCurrentPosition(), true, true, mPlayAdapter.pageCount());
            getP().startPlay();
        } else {
            getP().setDevChoiceMode(ChoiceMode.MULTIPLE);
        }
    }

    /**
     * Called when the grid has laid out. The double-tap flag is cleared after 150 ms, paging is
     * disabled in PTZ mode, and the PTZ view is moved into a single PTZ window. After the first
     * load, a pending screen-change flag is consumed; otherwise a multi-window switch starts play.
     */
    @Override
    public void onCompleteLoadPagedGrid(boolean isMultiWindowSwitch) {
        mHandler.postDelayed(() -> mPagedGrid.setChildDoubleTap(false), 150);
        boolean isPtzMode = getPlayWindow().isPtzMode();
        LogUtil.i("Preview onCompleteLoadPagedGrid isPtzMode = " + isPtzMode);
        mPagedGrid.setScrollAble(!isPtzMode);

        if (AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM) {
            if (isPtzMode && getPlayWindow().getWindowNum() == 1) {
                updatePtzView(getCurrentPcGlobalPos());
            }
        }

        if (!AppVariate.isFirstLoadPreview) {
            if (getP().getIsChangeScreen()) {
                getP().setIsChangeScreen(false);
            } else if (isMultiWindowSwitch) {
                getP().startPlay();
            }
        }
    }

    /**
     * Pending handler work, such as delayed startPlay or core removal, must not run against a
     * destroyed view, so all of it is dropped here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isRestart = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoUpdateEvent(MessageDeviceChangeEvent event) {
        // Events without a device id are ignored, and updates only apply while the fragment is
        // visible.
        if (event == null || TextUtils.isEmpty(event.getUid()))
            return;
        if (isVisible()) getP().updateDeviceInfo(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInitChangeEvent(MessageDeviceInitChangeEvent event) {
        // Initialisation changes are applied only while the fragment is not visible.
        if (!isVisible()) {
            getP().updateInitDeviceInfo(event.uid);
        }
    }

    /**
     * Only the device in the selected window is updated. A disarmState of 0 is passed as isArming,
     * and the switch also depends on the device being online.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceShadowArmingChangeEvent(MessageDeviceShadowArmingChangeEvent event) {
        int pos = getPlayWindow().getCurrentPosition();
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(pos);
        if (subChannel != null && subChannel.getCid().equals(event.uid)) {
            Device device = DeviceManager.getDevice(event.uid);
            if (device != null) {
                device.disarmState = event.state;
                refreshDeviceArmingViewState(device.disarmState == 0, device.isShowOnline());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceShareCancelEvent(DeviceShareCancelEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getUid())) {
            getP().shareCancel(event.getUid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoogleVerityLogoutEvent(GoogleVerityHideTipEvent event) {
        DeviceManager.mCurrentDevice = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoogleVerityTipEvent(GoogleVerityTipEvent event) {
        // A Google verification tip stops all windows before the current device is dropped.
        getP().allStopSwitch(false, false);
        DeviceManager.mCurrentDevice = null;
    }

    /**
     * Hiding or showing a fragment does not drive its lifecycle, so onPause and onResume are
     * called by hand. When hidden, playback, play views, dialogs and the zoom label are all shut
     * down.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            showZoomSizeView("", false);
            getP().stopWatchPcPlayStateBackTask();
            showOrHideAllSvPlayView(false);
            onPause();
            getP().stopAllPlay(true, true);
            hideAllDialog();
        } else {
            onResume();
        }
    }

    /**
     * Posting defers the read until the grid has been laid out at the new folded or unfolded size.
     * The new size is stored, then the grid is rebuilt and returned to its page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageFoldingScreenEvent(MessageFoldingScreen messageFoldingScreen) {
        mPagedGrid.post(() -> {
            int mPagedGridWidth = mPagedGrid.getWidth();
            int mPagedGridHeight = mPagedGrid.getHeight();
            AppVariate.setPlayWindowWidth(mPagedGridWidth);
            AppVariate.setPlayWindowHeight(mPagedGridHeight);
            mPagedGrid.notifyDataSetChanged(!getPlayWindow().isPtzMode());
            mPagedGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageNetworkChangeEvent(MessageNetworkChange messageNetworkChange) {
        if (messageNetworkChange != null) {
            isNetState = messageNetworkChange.isEnable();
        }
    }

    /**
     * Saves the last previewed channel, closes menus and PTZ mode, and dismisses the upgrade
     * prompt, so nothing stays open while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        getP().saveLastPreviewChannel();
        if (isSelectingChannel) {
            isSelectingChannel = false;
        }
        bottomMenu.hideSecondMenuDialog();
        getVerticalMenu().dismissPopView();
        exitPtzMode();
        if (myDialog2 != null) myDialog2.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshBottomMenuEvent(NotifyBottomMenuEvent event) {
        bottomMenu.dismissPopupWindow();
    }

    /**
     * Does nothing while hidden. After logout it queues the 0x513 reset and rebuilds the title
     * bar. If devices are already known or this is not the first load, the maps are reconciled at
     * once; otherwise the device list is fetched on an IO thread and reconciliation runs on the
     * main thread after preConnect.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) {
            return;
        }

        if (isLogOut) {
            AppVariate.isFirstLoadPreview = true;
            isLogOut = false;
            mHandler.sendEmptyMessageAtTime(0x513, 100);
            if (AppVariate.isPlaybackJumpPreview) {
                setTitlebarLeftBtn(R.drawable.publico_selector_btn_back_new, view -> {
                    disHideSecondMenuDialog();
                    getP().previewJumpPlaybackSwitch();
                });
            } else {
                setTitlebarLeftBtn(R.drawable.selector_title_menu, new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           if (mainService != null) {
                                               mainService.toggleDrawer();
                                           }
                                       }
                                   }
                );
            }
            setTitleName(getString(R.string.key_preview));
        }

        getPlayWindow().getWindowNum();
        PlayIconManager.INSTANCE.setCloseAllStatus(true);
        // The VDP menu is always turned off on resume and switched back on later by presenter
        // callbacks.
        showVdpMenuType(false);
        showOrHideAllSvPlayView(true);
        if (!AppVariate.isFirstLoadPreview) {
            updateChannelMapAndPcMap();
            doLogical();
        } else if (DeviceManager.getDeviceList().size() > 0) {
            updateChannelMapAndPcMap();
            doLogical();
        } else {
            showLoading();
            SdkDeviceCoreHelper.getInstance().queryDeviceList(false, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<AppComResult<List<Device>>>((BasePresenter) getP()) {
                        @Override
                        public void onCustomNext(@NonNull AppComResult<List<Device>> listAppComResult) {
                            super.onCustomNext(listAppComResult);
                            hideLoading();
                            getP().preConnect();
                            updateChannelMapAndPcMap();
                            doLogical();
                        }
                    });
        }
        // The favorites-to-preview flag is consumed once, and the saved preview map is cleared.
        if (AppVariate.isCollectToPreview) {
            AppVariate.isCollectToPreview = false;
            SpUtil.getInstance().setPreviewChannelMap(null);
        }
        isCollectShowTip = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShadowChangeEvent(MessageDeviceShadowChangeEvent event) {
        getP().updateShadowDeviceInfo(event.uid);
    }

    /**
     * The page the grid is loading becomes the model's current page before the presenter prepares
     * cores for that window count.
     */
    @Override
    public void onStartLoadPagedGrid(int windowNum) {
        getPlayWindow().setCurrentPage(mPagedGrid.currentPage());
        getP().preparePcList(windowNum);
    }

    /**
     * Stops all playback, leaves PTZ mode, closes dialogs and turns SDK Bluetooth off. It then
     * saves each window whose device still exists as a ChannelCard under a dense index: keys {0:A,
     * 1:removed device, 2:C} save as {0:A, 1:C}. The last window index is saved when a key equals
     * the current page.
     */
    @Override
    public void onStop() {
        super.onStop();
        QvOpenSDK.getInstance().setBluetoothEnable(requireActivity().getClass().getSimpleName(), false);
        showOrHideAllSvPlayView(false);
        getP().stopAllPlay(true, true);
        exitPtzMode();
        hideAllDialog();
        ConcurrentHashMap<Integer, SubChannel> channelMap = getVideoPlayer().getChannelMap();
        HashMap<Integer, ChannelCard> map = new HashMap<>();
        int index = 0;
        for (int i : channelMap.keySet()) {
            if (channelMap.get(i) != null && DeviceManager.getDevice(channelMap.get(i).getCid()) != null) {
                map.put(index, new ChannelCard(channelMap.get(i)));
                if (i == getPlayWindow().getCurrentPage()) {
                    SpUtil.getInstance().setLastWindowIndex(index);
                }
                index++;
            }
        }
        SpUtil.getInstance().setLasePreviewChannelMap(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVDPRefuseEvent(RefuseEvent event) {
        // The refuse flag is copied to every VDP window; other devices keep theirs.
        for (int i : getVideoPlayer().getChannelMap().keySet()) {
            SubChannel subChannel = getVideoPlayer().getChannelMap().get(i);
            if (subChannel == null) continue;
            Device dev = subChannel.getDevice();
            if (dev == null) continue;
            if (dev.isVdpDevice()) {
                subChannel.isRefuse = event.isRefuse;
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Chooses the first layout. Jumps from alarm, device or playback (not from favorites) set the
     * window count: four, or previewWindow for playback, which is forced to 1 by the alarm or
     * one-window flags. Otherwise the last preview state is restored, in full on the app's first
     * start and in reset form on later ones.
     */
    @Override
    public void processLogic() {
        super.processLogic();
        // Set here so the first doLogical after this setup re-applies the window layout.
        isRestart = true;
        // 1、从其它页面跳转
        if ((AppVariate.isFromAlarmOrDeviceFrg || AppVariate.isPlaybackJumpPreview) && !AppVariate.isCollectToPreview) {
            AppVariate.isFromAlarmOrDeviceFrg = false;
            if (AppVariate.isAlarmToPlayBack || AppVariate.isPlaybackJumpPreviewShowOneWindow) {
                AppVariate.previewWindow = 1;
                AppVariate.isAlarmToPlayBack = false;
                AppVariate.isPlaybackJumpPreviewShowOneWindow = false;
            }
            // For example, a playback jump after an alarm gives previewWindow 1 and one window; a
            // device-list jump gives four.
            int windowNum = AppVariate.isPlaybackJumpPreview ? AppVariate.previewWindow : 4;
            getPlayWindow().setWindowNum(windowNum);
        } else {
            // 首次启动app
            if (App.Companion.getInstances().isFirstToStartApp()) {
                getP().restoreLastPreviewStateMessage();
                App.Companion.getInstances().setFirstToStartApp(false);
            } else {
                getP().restoreLastPreviewStateMessageReset();
            }
        }
    }

    public void refreshDelay() {
        mPagedGrid.getHideOrShowListener().showOrHide(true, true, false);
    }

    @Override
    public void refreshMenuWindowNum(int windowNum) {
        if (ScreenUtils.isPortrait(mContext)) {
            getBottomMenu().refreshWndNum(windowNum);
        } else {
            getVerticalMenu().refreshWndNum(windowNum);
        }
    }

    /**
     * Re-applies play parameters to every window showing the device, not only the first, and sets
     * both menus' pause icon to not paused. An unknown device id does nothing.
     */
    @Override
    public void refreshModifyPreview(String devID) {
        Device devNow = DeviceManager.getDevice(devID);
        if (devNow == null) {
            return;
        }
        Iterator<Integer> iterator = getVideoPlayer().getChannelMap().keySet().iterator();
        while (iterator.hasNext()) {
            Integer index = iterator.next();
            SubChannel subChannel = getVideoPlayer().getChannelMap().get(index);
            if (subChannel == null) continue;
            if (devNow.getCid().equals(subChannel.getCid())) {
                QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(index);
                getP().setPlayParams(index, qvPlayerCore, subChannel, false);
                getBottomMenuOperateListener().operatePauseOrResume(false);
                getVerticalMenuOperateListener().operatePauseOrResume(false);
            }
        }

    }

    @Override
    public void refreshPresetList(PtzControlBean ptzControlBean) {
        // The preset list, reset mode and selected presets are pushed into the controller in that
        // order.
        ptzController.setPresetBeanList(ptzControlBean.reserList);
        ptzController.setPtzResetMode(ptzControlBean.model);
        ptzController.setSelectPresetBeanList(ptzControlBean.selectBean);
    }

    /**
     * Restarts one window by re-applying its channel and core to the presenter, then resets both
     * menus' pause icon.
     */
    @Override
    public void replayStart(int pos) {
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(pos);
        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(pos);
        getP().setPlayParams(pos, qvPlayerCore, subChannel, false);
        getBottomMenuOperateListener().operatePauseOrResume(false);
        getVerticalMenuOperateListener().operatePauseOrResume(false);
    }

    @Override
    public void resetZoomInfo() {
        showZoomSizeView("", false);
    }

    /**
     * Selects the window; if it has no core, or its core is in state 0 or 5, the single-channel
     * picker opens to fill it.
     */
    @Override
    public void selectSingleChannel(int pos) {
        int index = getPlayWindow().getIndex(pos);
        getP().clickPlayWindow(getPlayWindow().getCurrentPage(), index, pos);
        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(pos);
        int state = 0;
        if (qvPlayerCore != null) {
            state = qvPlayerCore.getPlayerState();
            LogUtil.i("play state=" + state);
        }
        if (qvPlayerCore == null || state == 5 || state == 0) {
            jumpToSelectChannelView(ChoiceMode.SINGLE);
        }
    }

    @Override
    public void setAbove(View view, boolean isAbove) {
        super.setAbove(view, isAbove);
        if (view == null) return;
        // Only the speed label gets a fixed 20 px top margin when it is not placed above.
        if (!isAbove && view == tvSpeed) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = 20;
        }
    }

    @Override
    public void setCurrentCid() {
        mVerticalOperationListener.setCurrentCid();
        operationListener.setCurrentCid();
    }

    void setDeviceStop(int position, boolean isStop) {
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(position);
        if (subChannel != null) {
            subChannel.setStop(isStop);
        }
    }

    /**
     * Fills the favorites folder list. A tap saves the channel into that folder, or reports that
     * it is already there or that there is no channel. A long press edits the folder and reloads
     * the list. The quick-preview icon replaces every window with the folder's channels.
     */
    public void setFolderList(RecyclerView mFolderRecyclerView, SubChannel subChannel) {
        refreshFavoritesData();
        favoritesAdapter = new FavoriteAdapter(favoritesList);
        favoritesAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (subChannel == null) {
                showMessage(R.string.key_floder_shibai);
            } else {
                Favorites favorites = favoritesList.get(position);
                if (AppDatabase.alreadyExisted(favorites, subChannel)) {
                    showMessage(R.string.key_share_device_exist);
                } else {
                    FavoritesChannel favoritesChannel = new FavoritesChannel(favorites, subChannel);
                    favoritesChannel.save();
                    showMessage(R.string.taltalia_key_collection_success);
                }
            }
            if (alertDialog != null) alertDialog.dismiss();
        });
        favoritesAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            FavoritesHelper.getInstance().modifyFavorites(mContext, favoritesList.get(position), null, new FavoritesHelper.OnModifyFavorite() {
                @Override
                public void onDeleteFavorites() {
                    refreshFavoritesData();
                    favoritesAdapter.setNewData(favoritesList);
                }

                @Override
                public void onModifyName() {
                    refreshFavoritesData();
                    favoritesAdapter.setNewData(favoritesList);
                }

            });
            return true;
        });
        favoritesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (favoritesAdapter == null) return;
            if (view.getId() == R.id.iv_quick_preview) {
                List<FavoritesChannel> favoritesChannelList = AppDatabase.getAllFavoritesChannelByFavoritesId(favoritesAdapter.getItem(position));
                // An empty folder shows a message and leaves the windows as they are.
                List<SubChannel> selectBeanList = DeviceManager.getSubChannelListFromFavoritesChannelList(favoritesChannelList, true);
                if (selectBeanList.size() <= 0) {
                    showMessage(R.string.play_favorite_empty);
                    return;
                }
                operationListener.operateCloseOrPlay(true);
                mVerticalOperationListener.operateCloseOrPlay(true);
                getP().setDevChoiceMode(ChoiceMode.MULTIPLE);
                initPlayWindowStatus(selectBeanList);
                getPlayWindow().setWindowNum(getPlayWindow().getWindowNum(), 0, true, true, -1);
                if (alertDialog != null) alertDialog.dismiss();
            }
        });
        mFolderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFolderRecyclerView.setHasFixedSize(true);
        mFolderRecyclerView.setAdapter(favoritesAdapter);
    }

    /**
     * Switches between full-screen (landscape) and normal (portrait) layouts. Both paths save PTZ
     * preset state per device into the presenter and move the PTZ UI to the matching menu. Shared
     * steps afterwards hide the speed label and dialogs, pick the menu for the new orientation,
     * and re-measure the grid after layout.
     */
    @Override
    public void setFullScreen(boolean isFullScreen) {
        mPagedGrid.getHideOrShowListener().showOrHide(isFullScreen);
        if (isFullScreen) {
            // On tablets the title bar stays visible in full screen.
            getTitlebar().setVisibility(AppVariate.isPadMode ? View.VISIBLE : View.GONE);
            setAbove(tvSpeed, false);
            tvSpeed.setBackgroundColor(getResources().getColor(R.color.play_bottom_menu_bg_landscape));
            setAbove(indicator, false);
            indicator.setVisibility(View.GONE);
            bottomMenu.dismissPopupWindow();

            layoutDevList.setVisibility(View.GONE);
            //适配横屏刘海屏的控件布局
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            // In ROTATION_270, a notched screen gets a right margin equal to the notch size on the
            // right menu; ROTATION_90 sets that margin back to 0.
            if (rotation == Surface.ROTATION_270) {
                if (NotchUtil.getScreenType(mContext)) {
                    int rect = NotchUtil.getScreenRect(mContext);
                    RelativeLayout.LayoutParams paramsRight = (RelativeLayout.LayoutParams) llPreviewLayout.getVerticalRightMenu().getLayoutParams();
                    paramsRight.rightMargin = rect;
                    llPreviewLayout.getVerticalRightMenu().setLayoutParams(paramsRight);
                }
            } else if (rotation == Surface.ROTATION_90) {
                RelativeLayout.LayoutParams paramsRight = (RelativeLayout.LayoutParams) llPreviewLayout.getVerticalRightMenu().getLayoutParams();
                paramsRight.rightMargin = 0;
                llPreviewLayout.getVerticalRightMenu().setLayoutParams(paramsRight);
            }

            // Preset mode, list and selection are copied from the controller into the presenter's
            // per-cid cache before the controller is hidden, so the vertical menu can show the
            // same state.
            if (getPlayWindow().isPtzMode()) {
                Mode mode = ptzController.getPtzResetMode();
                List<PTZPresetBean> reserList = ptzController.getPresetBeanList();
                List<PTZPresetBean> selectList = ptzController.getSelectPresetBeanList();

                PtzControlBean ptzControlBean = getP().getDeviceReset(getCurrentPc().getCid());
                if (ptzControlBean == null) {
                    ptzControlBean = new PtzControlBean();
                }
                ptzControlBean.model = mode;
                ptzControlBean.reserList = reserList;
                ptzControlBean.selectBean = selectList;
                getP().setDeviceReset(getCurrentPc().getCid(), ptzControlBean);

                ptzController.setVisibility(View.GONE);
                ptzController.dismissDialog();
                mVerticalMenu.showPtzView();
                bottomMenu.hidePtzView();
            }
            //用于缩放比例小窗口显示位置
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) binding.flZoom.getLayoutParams();
            layout.topMargin = ConvertUtils.dp2px(mContext, 50);
            binding.flZoom.setLayoutParams(layout);
        } else {
            // Returning to portrait recomputes the title-bar height, because the status bar takes
            // space again.
            invalidateTitleBar();
            bottomMenuLayout.setVisibility(View.VISIBLE);
            bottomMenu.binding.getRoot().setVisibility(View.VISIBLE);
            getTitlebar().setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
            setAbove(tvSpeed, true);
            tvSpeed.setBackgroundColor(getResources().getColor(R.color.transparent));
            setAbove(indicator, true);
            mVerticalMenu.dismissPopView();
            layoutDevList.setVisibility(View.GONE);

            if (getPlayWindow().isPtzMode()) {
                Mode mode = ptzController.getPtzResetMode();
                List<PTZPresetBean> reserList = ptzController.getPresetBeanList();
                List<PTZPresetBean> selectList = ptzController.getSelectPresetBeanList();

                PtzControlBean ptzControlBean = getP().getDeviceReset(getCurrentPc().getCid());
                if (ptzControlBean == null) {
                    ptzControlBean = new PtzControlBean();
                }
                ptzControlBean.model = mode;
                ptzControlBean.reserList = reserList;
                ptzControlBean.selectBean = selectList;
                getP().setDeviceReset(getCurrentPc().getCid(), ptzControlBean);
                bottomMenu.showPtzView();
            } else {
                bottomMenu.hidePtzView();
            }
            //用于缩放比例小窗口显示位置
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) binding.flZoom.getLayoutParams();
            layout.topMargin = ConvertUtils.dp2px(mContext, 20);
            binding.flZoom.setLayoutParams(layout);
        }
        tvSpeed.setVisibility(View.GONE);

        hideAllDialog();
        bottomMenu.hideSecondMenuDialog();

        if (tvSpeed != null) {
            tvSpeed.setTextColor(isFullScreen ? Color.WHITE : getResources().getColor(R.color.play_play_state_text));
        }

        showSecondMenuView(getP().getSecondMenuType(), !isFullScreen);
        LogUtil.i("currentPage=" + getPlayWindow().getCurrentPage());
        mPagedGrid.post(() -> {
            int mPagedGridWidth = mPagedGrid.getWidth();
            int mPagedGridHeight = mPagedGrid.getHeight();
            AppVariate.setPlayWindowWidth(mPagedGridWidth);
            AppVariate.setPlayWindowHeight(mPagedGridHeight);

            // Parsed as (presenter present and screen-change flag set) or isFullScreen: entering
            // full screen always rebuilds the grid at the new size.
            if (getP() != null && getP().getIsChangeScreen() || isFullScreen) {
                mPagedGrid.notifyDataSetChanged(!getPlayWindow().isPtzMode());
                mPagedGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
            }
            if (isRefreshScreen) {
                isRefreshScreen = false;
            }
        });

        // After a screen change, both menus show the window count again and every core's play view
        // is re-laid out.
        if (getP() != null && getP().getIsChangeScreen()) {
            bottomMenu.refreshWndNum(getPlayWindow().getWindowNum());
            mVerticalMenu.refreshWndNum(getPlayWindow().getWindowNum());
            for (Integer key : getVideoPlayer().getQvPcMap().keySet()) {
                setPlayViewLayout(key);
            }
        }
        if (mFaceComparePopWindow != null && mFaceComparePopWindow.isShowing()) {
            mFaceComparePopWindow.dismiss();
            showFaceMenuPopView();
        }
        LogUtil.i("screen  on scroll");
        // Resets the bottom menu's scroll offset to 0 after the layout change.
        bottomMenu.onScroll(0);
    }

    /**
     * Wires the grid, its touch and gesture handling, page changes, VDP channel swiping and the
     * top device strip. The vertical and window menu listeners are fetched here, so methods that
     * use them need setListener to have run.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        mPlayAdapter = new PlayAdapter(getActivity(), this, getPlayWindow(), getVideoPlayer(), this, true, 1);
        mPagedGrid.setAdapter(mPlayAdapter);
        gestureScanner = new GestureDetector(getActivity(), new PlayWindowGestureListener());
        mPagedGrid.setGestureScanner(gestureScanner);

        // In multi-window layouts, tapping the selected window toggles the overlay and tapping
        // another restores the window-count menu. The title then shows the selected channel's
        // name, or the default title when the window is empty or all windows are stopped.
        mPagedGrid.setOnItemClickListener((pagedGrid, pageNo, index, position) -> {
            if (getPlayWindow().getWindowNum() > 1) {
                if (position == getPlayWindow().getCurrentPosition()) {
                    //窗口页显示或隐藏进行切换
                    mPagedGrid.getHideOrShowListener().showOrHide();
                } else {
                    getP().restoreWindowNumSwitchMenu();
                    mPagedGrid.getHideOrShowListener().showOrHide(true);
                }
            }
            getP().clickPlayWindow(pageNo, index, position);
            if (!getPlayWindow().isAllStop()) {
                SubDevice subDevice = getVideoPlayer().getChannelMap().get(getPlayWindow().getCurrentPosition());
                if (subDevice != null) {
                    setTitleName(subDevice.getBean().getName(), true);
                } else {
                    setTitleName(getString(R.string.key_preview));
                }
            }else {
                setTitleName(getString(R.string.key_preview));
            }
            getBottomMenu().resetVdpControl("");
            getVerticalMenu().resetVdpControl();
        });

        mPagedGrid.setOnGestureDetectorListener(new DragDropGrid.OnGestureDetectorListener() {
            @Override
            public void onDeleted(int position) {
                //Remove the decoding and information of the page
                getP().deleteWindow(position);
                setTitleName(getString(R.string.key_preview));
                removeWindowBgcView(position);
            }

            @Override
            public void onDraggedStart() {
                // The change-window flag brackets a drag, from onDraggedStart to onDraggedEnd, so
                // the play window knows a reorder is in progress.
                getPlayWindow().setChangeWindow(true);
            }

            @Override
            public void onSwapPosition(int oldPosition, int newPosition) {
                // The presenter swaps both windows' data as the dragged cell passes over another
                // position.
                getP().swapWindow(oldPosition, newPosition);
            }

            @Override
            public void onDraggedEnd() {
                getPlayWindow().setChangeWindow(false);
            }

            @Override
            public void up() {
                // Sends 0x04 once when a PTZ drag ends; without a drag nothing is sent.
                if (isPtzCommandExecute) {
                    getP().executeCloudCommand((byte) 0x04);
                    mCurrPtzCmd = 0x04;
                    isPtzCommandExecute = false;
                    if (ptzView != null) ptzView.gone();
                }
            }
        });

        mPagedGrid.setOnTouchListener(new View.OnTouchListener() {
            // Per-listener state: the paging threshold (computed once), the time of the last
            // handled up event, the page's expected scroll offset, and whether the gesture
            // detector consumed the current gesture.
            private int mTouchSlop;
            private long cancelTime;
            int oldScrollX;
            boolean specialEventUsed;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();

                // 当放大状态下不允许滑动或者左右滑动
                MyGLSurfaceView sv = PlayWindowHelper.getSvPlayView(getCurrentPcGlobalPos(), getPlayWindow());
                // In a one-window layout zoomed beyond scale 1, every event is consumed so panning
                // the video cannot page the grid.
                if (sv != null && sv.currentScale > 1f && getPlayWindow().getWindowNum() == 1)
                    return true;

                // Only PTZ mode feeds the gesture detector. specialEventUsed keeps its last result
                // and is cleared on the first event after leaving PTZ mode.
                if (getPlayWindow().isPtzMode()) {
                    if (gestureScanner != null) {
                        specialEventUsed = gestureScanner.onTouchEvent(event);
                    }
                } else if (specialEventUsed) {
                    specialEventUsed = false;
                }

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.i("parent on touch down currentPage=" + mPagedGrid.currentPage());
                        // Consuming the down event is what makes Android deliver the rest of this
                        // gesture to the listener.
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Ignore repeated up events within 200 ms
                        final long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - cancelTime < 200) {
                            cancelTime = currentTimeMillis;
                            return true;
                        }
                        cancelTime = currentTimeMillis;

                        // Ends a PTZ drag with 0x04 here as well, for drags where the grid's up()
                        // callback does not fire.
                        if (isPtzCommandExecute) {
                            getP().executeCloudCommand((byte) 0x04);
                            isPtzCommandExecute = false;
                            if (ptzView != null) {
                                ptzView.gone();
                            }
                        }

                        // Pages by how far the grid was dragged from the page's resting offset.
                        // For example, on page 1 of a 1080 px screen the rest is 1080. A slop of
                        // 129 px (24 system + 105 for 40 dp) with scrollX 1250 gives 170, so the
                        // grid moves to the next page if there is one. A drag under the slop, or
                        // beyond one screen width, snaps back to the current page.
                        if (!specialEventUsed && !mPagedGrid.isChildDoubleTap() && !getPlayWindow().isPtzMode()) {
                            // 左右滑动
                            int scrollX = mPagedGrid.getScrollX();
                            if (mTouchSlop == 0) {
                                mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop() + ConvertUtils.dp2px(getActivity(), 40);//减小触摸敏感度
                            }
                            oldScrollX = getPlayWindow().getCurrentPage() * ScreenUtils.getScreenPointWidth(getActivity());
                            int currentPage = mPagedGrid.currentPage();
                            if (scrollX - oldScrollX >= mTouchSlop && scrollX - oldScrollX <= AppVariate.getScreenWidth()) {
                                // left 下一页
                                if (currentPage < mPlayAdapter.pageCount() - 1) {
                                    currentPage++;
                                }
                            } else if (oldScrollX - scrollX >= mTouchSlop && oldScrollX - scrollX <= AppVariate.getScreenWidth()) {
                                // right 上一页
                                if (currentPage > 0) {
                                    currentPage--;
                                }
                            }
                            mPagedGrid.scrollToPage(currentPage, true);
                            return true;
                        }
                        // Outside the paging case, the result depends on whether the PTZ gesture
                        // detector used the event.
                        return specialEventUsed;
                    default:
                        return false;
                }
            }
        });
        mPagedGrid.setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageHandChanged(final int preIndex, final int currentIndex) {
                indicator.setCurrentPage(currentIndex);
                int windowNum = getPlayWindow().getWindowNum();
                int pos = currentIndex * windowNum;
                getPlayWindow().setCurrentPage(currentIndex);// 设置当前屏幕位于第几页
                getPlayWindow().setLastSlidePage(preIndex);
                getPlayWindow().setCurrentIndex(0);

                QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPc(pos);
                setCurrentPc(qvPlayerCore);

                // With one window, the previous page is also the last global position; an empty
                // page switches play mode to 2.
                if (windowNum == 1) {
                    getPlayWindow().setLastGlobalPos(preIndex);
                    if (qvPlayerCore == null) {
                        getP().switchPlayMode(2);
                    }
                }

                changeSelectedWindowBg(pos);
                getPlayWindow().setLastItemPosition(currentIndex, 0, pos);
                getP().correctSubMenuState(false);
                getP().preparePcList(windowNum);
                getVideoPlayer().setNeedCheckSmartLight(true);

                refreshSpeed(pos);
                showBottomMenuEnableState(getP().getBottomMenuEnableState());

                // Delays: 150 ms for 1 window, 250 for 4, 350 for 9, 500 for 16, and none for
                // other counts.
                int delayTime = 0;
                switch (windowNum) {
                    case 1:
                        delayTime = 150;
                        break;
                    case 4:
                        delayTime = 250;
                        break;
                    case 9:
                        delayTime = 350;
                        break;
                    case 16:
                        delayTime = 500;
                        break;
                }

                mHandler.postDelayed(() -> getP().startPlay(), delayTime);

                SubDevice subDevice = getVideoPlayer().getChannelMap().get(pos);
                if (subDevice != null) setTitleName(subDevice.getBean().getName(), true);
                else setTitleName(getString(R.string.key_preview));

                if (AppConfig.IS_SUPPORT_PREVIEW_DEV_LIST) {
                    changeTopDevBgColor(getVideoPlayer().getChannelMap().get(pos));
                }

            }

            @Override
            public void onPageHandChangeBefore(int preIndex, int pageInbound) {
                int windowNum = getPlayWindow().getWindowNum();
                int start = windowNum * preIndex;
                int end = windowNum * (preIndex + 1);
                // The page is set to the incoming one before any task is queued, so the check in
                // each task sees the move.
                getPlayWindow().setCurrentPage(pageInbound);
                for (int i = start; i < end; i++) {
                    if (getVideoPlayer().getQvPcMap().containsKey(i)) {
                        int position = i;
                        ThreadPool.getInstance().getDefaultExecutor().execute(new RemovePlayerCoreRunnable(preIndex) {
                            @Override
                            public void run() {
                                if (pageNo != getPlayWindow().getCurrentPage()) {
                                    mHandler.post(() -> {
                                        getP().stopPlayerCore(getVideoPlayer().getQvPc(position));
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(() -> {
                                                PlayWindowHelper.removeSvPlayView(position, getPlayWindow());
                                                getVideoPlayer().getQvPcMap().remove(position);
                                            });
                                        }
                                    });
                                }
                            }

                        });
                    }
                }
            }
        });

        mPagedGrid.setOnScrollLeftOrRightListener(new OnScrollLeftOrRightListener() {
            // For a VDP device, swiping left shows the previous sub-channel. The current one is
            // found by its shown channel number; the last match wins and 0 is used if none
            // matches. For ids [1,2,3] showing 2, index 1 becomes 0 and channel 1 is shown. At
            // index 0 nothing happens.
            @Override
            public void onLeft() {
                // 设备切换左滑
                QvPlayerCore player = getCurrentPc();
                if (player != null) {
                    Device dev = DeviceManager.getDevice(player.getCid());
                    if (dev != null && dev.isVdpDevice()) {
                        int channelNo = dev.getCurrentShowChannel();
                        List<SubChannel> subChannels = dev.getSubChannelList();
                        int position = 0;
                        for (int i = 0; i < subChannels.size(); i++) {
                            int channelNo2 = subChannels.get(i).getId();
                            if (channelNo2 == channelNo) {
                                position = i;
                            }
                        }
                        position--;

                        if (position >= 0) {
                            SubChannel subChannel = subChannels.get(position);
                            getP().channelSwitch(subChannel);
                        }
                    }
                }
            }

            @Override
            public void onRight() {
                QvPlayerCore player = getCurrentPc();
                // 设备切换右滑
                if (player != null) {
                    Device dev = DeviceManager.getDevice(player.getCid());
                    if (dev != null && dev.isVdpDevice()) {
                        int channelNo = dev.getCurrentShowChannel();
                        List<SubChannel> subChannels = dev.getSubChannelList();
                        int position = 0;
                        for (int i = 0; i < subChannels.size(); i++) {
                            int channelNo2 = subChannels.get(i).getId();
                            if (channelNo2 == channelNo) {
                                position = i;
                            }
                        }
                        position++;

                        if (position < subChannels.size()) {
                            SubChannel subChannel = subChannels.get(position);
                            getP().channelSwitch(subChannel);
                        }
                    }
                }
            }

        });

        mVerticalOperationListener = mVerticalMenu.getOperationListener();
        mWindowOperationListener = llWindowMenu.getOperationListener();

        horizonDevListAdapter = new HorizontalDeviceListAdapter(mAllDeviceList, getActivity());
        hlvDevListView.setAdapter(horizonDevListAdapter);
        // The tap marks the item in the adapter, scrolls it fully into view, then plays every
        // channel of that device.
        hlvDevListView.setOnItemClickListener((parent, view, position, id) -> {
            horizonDevListAdapter.selectedItemPos = position;
            horizonDevListAdapter.notifyDataSetChanged();
            scrollHLVToShowItem(parent, view, position);
            selectDevicePlay(position);
        });
        ivRefreshDev.setOnClickListener(v -> getP().queryDeviceList());

    }

    /**
     * Receives the bottom menu's listener. Many methods here call operationListener without a null
     * check, so it must be set before they run.
     */
    public void setOperationListener(SimpleOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public ImageView setPlayViewLayout(int pos) {
        // Lays out the play view for a window and returns the ImageView built by PlayWindowHelper.
        return PlayWindowHelper.setIvPlayView(pos, getPlayWindow());
    }

    @Override
    public void setRealtimeOrFluentStatus(boolean enable) {
        if (getBottomMenuOperateListener() != null) {
            getBottomMenuOperateListener().enableFluent(enable);
        }

        if (getVerticalMenuOperateListener() != null) {
            getVerticalMenuOperateListener().enableFluent(enable);
        }
    }

    @Override
    public void setRedBlueLightStatus(HashMap<Integer, Integer> status) {
        // In landscape only the vertical menu is updated; in portrait both listeners get the
        // status.
        if (ScreenUtils.isLandscape(getContext())) {
            //横屏时仅能操作纵向控件
            getVerticalMenu().enableRedBlueLight(status);
        } else {
            operationListener.enableRedBlueLight(status);
            mVerticalOperationListener.enableRedBlueLight(status);
        }
    }

    public void setRefreshScreen(boolean isRefreshScreen) {
        this.isRefreshScreen = isRefreshScreen;
    }

    /**
     * Shows the alarm-output list, one popup at a time. When the adapter reports a changed output,
     * the first row with the same name is redrawn. Portrait opens a square popup at the bottom
     * sized by screen width; landscape opens a square popup on the left sized by screen height. An
     * outside tap does not close it.
     */
    @Override
    public void showAlarmOutConfigDialog(List<QvAlarmOut> alarmOutList) {
        if (alarmDialog != null && alarmDialog.isShowing()) {
            return;
        }
        LinearLayout alarmDialog_oneView = (LinearLayout) getInflater().inflate(R.layout.play_alarmoutput_dialog, null);
        TextView textview_title = alarmDialog_oneView.findViewById(R.id.tv_alarmoutput_dialog_title);
        textview_title.setText(getString(R.string.taltalia_key_alarmout));
        RecyclerView recycleview_alarm = alarmDialog_oneView.findViewById(R.id.listview_alarmoutput);

        View cancel = alarmDialog_oneView.findViewById(R.id.iv_cancel);
        recycleview_alarm.setLayoutManager(new LinearLayoutManager(getContext()));
        cancel.setOnClickListener(v -> alarmDialog.dismiss());

        AlarmOutputAdapter alarmOutputAdapter = new AlarmOutputAdapter(R.layout.play_item_alarmoutput, alarmOutList);
        alarmOutputAdapter.setOperationListener(operationListener);
        recycleview_alarm.setAdapter(alarmOutputAdapter);
        alarmOutputAdapter.setMenuConfigListener(qvAlarmOut -> {
            for (int i = 0; i < alarmOutputAdapter.getData().size(); i++) {
                if (alarmOutputAdapter.getData().get(i).getName().equals(qvAlarmOut.getName())) {
                    alarmOutputAdapter.notifyItemChanged(i);
                    break;
                }
            }
        });

        if (ScreenUtils.isPortrait(mContext)) {
            alarmDialog = new BaseBottomPopupWindow(mContext, ScreenUtil.getScreenWidth(mContext), ScreenUtil.getScreenWidth(mContext)) {
                @Override
                public View onCreateContentView() {
                    return alarmDialog_oneView;
                }
            };
            alarmDialog.setPopupGravity(Gravity.BOTTOM);
        } else {
            alarmDialog = new BaseBottomPopupWindow(mContext, ScreenUtil.getScreenHeight(mContext), ScreenUtil.getScreenHeight(mContext)) {
                @Override
                public View onCreateContentView() {
                    return alarmDialog_oneView;
                }
            };
            alarmDialog.setPopupGravity(Gravity.LEFT);
        }
        alarmDialog.setOutSideDismiss(false);
        alarmDialog.setOutSideTouchable(false);
        alarmDialog.show();
    }

    @Override
    public void showAllStopIconView(boolean isAllStop) {
        // The close-or-play icon shows play (false) when all windows are stopped and close (true)
        // otherwise, on both menus.
        if (isAllStop) {
            operationListener.operateCloseOrPlay(false);
            mVerticalOperationListener.operateCloseOrPlay(false);
        } else {
            operationListener.operateCloseOrPlay(true);
            mVerticalOperationListener.operateCloseOrPlay(true);
        }
    }

    @Override
    public void showAllStopSwitchView(boolean isAllStop) {
        // After stop-all, sound, mic and recording icons go off, and smart light and alarm-out
        // become enabled again with no light type selected.
        operationListener.operateSound(false);
        mVerticalOperationListener.operateSound(false);
        operationListener.operateMic(false);
        mVerticalOperationListener.operateMic(false);
        operationListener.operateRecord(false);
        mVerticalOperationListener.operateRecord(false);

        getP().restoreWindowNumSwitchMenu();
        operationListener.enableSmartLight(true, new boolean[]{false, false, false});
        mVerticalOperationListener.enableSmartLight(true, new boolean[]{false, false, false});
        operationListener.enableAlarmOut(true);
        mVerticalOperationListener.enableAlarmOut(true);
    }

    @Override
    public void showAndHideZoomInfo(boolean show) {
        if (binding != null) {
            // The zoom badge is shown only when requested and a size text is present.
            binding.flZoom.setVisibility(show && !TextUtils.isEmpty(binding.tvZoomSize.getText()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Pushes the presenter's enable flags to both menus. Smart light is updated only when the
     * selected window has a channel, because its support array comes from that channel.
     */
    @Override
    public void showBottomMenuEnableState(PreviewMenuEnable data) {
        int position = getPlayWindow().getCurrentPosition();
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(position);
        if (subChannel != null) {
            getBottomMenuOperateListener().enableSmartLight(data.isSmartLightEnable(), subChannel.getSupportArr());
            getVerticalMenuOperateListener().enableSmartLight(data.isSmartLightEnable(), subChannel.getSupportArr());
        }

        getBottomMenuOperateListener().enableAlarmOut(data.isAlarmOutEnable());
        getVerticalMenuOperateListener().enableAlarmOut(data.isAlarmOutEnable());

        getBottomMenuOperateListener().enableivMic(data.isMicEnable());
        getVerticalMenuOperateListener().enableivMic(data.isMicEnable());

        getBottomMenuOperateListener().enableUnlock(data.isSupportUnlock());
        getVerticalMenuOperateListener().enableUnlock(data.isSupportUnlock());

        getBottomMenuOperateListener().enablePtz(data.isPtzEnable());
        getVerticalMenuOperateListener().enablePtz(data.isPtzEnable());

        getBottomMenuOperateListener().enablePlayback(data.isPlayBackEnable());
        getVerticalMenuOperateListener().enablePlayback(data.isPlayBackEnable());
    }

    @Override
    public void showBottomMenuEnableStateOpen() {

        // Turns on every listed control with no light type selected, on both menus.
        getBottomMenuOperateListener().enableSmartLight(true, new boolean[]{false, false, false});
        getVerticalMenuOperateListener().enableSmartLight(true, new boolean[]{false, false, false});

        getBottomMenuOperateListener().enablePtz(true);
        getVerticalMenuOperateListener().enablePtz(true);

        getBottomMenuOperateListener().enableAlarmOut(true);
        getVerticalMenuOperateListener().enableAlarmOut(true);

        getBottomMenuOperateListener().enableivMic(true);
        getVerticalMenuOperateListener().enableivMic(true);
    }

    @Override
    public void showChannelState(int index, Device subDevice) {
        // Non-VDP devices change nothing. VDP devices refresh channel info on the bottom menu and
        // lock info on both menus.
        if (subDevice.isVdpDevice()) updateVdpChannelInfo(subDevice);
        if (subDevice.isVdpDevice()) updateVdpLockInfo(index, subDevice);
    }

    @Override
    public void showCorridorModeSwitchView(boolean enable) {
        // The global one-to-one mode flag is set before both menus' corridor icons are updated.
        PlayIconManager.INSTANCE.setOneOneMode(enable);
        getBottomMenuOperateListener().operateCorridorMode(enable);
        getVerticalMenuOperateListener().operateCorridorMode(enable);
    }

    @Override
    public void showDeviceArmingMenuView(Boolean supportDeviceArming) {
        if (getBottomMenuOperateListener() != null) {
            getBottomMenuOperateListener().showArmingView(supportDeviceArming);
        }

        if (getVerticalMenuOperateListener() != null) {
            getVerticalMenuOperateListener().showArmingView(supportDeviceArming);
        }
    }

    @Override
    public void showDirectUnlockState(int code) {
        // Unlock progress: code 1 shows the loader; codes 2 to 6 hide it and show the matching
        // message; any other code only hides it.
        switch (code) {
            case 1:
                showLoading();
                break;
            case 2:
                hideLoading();
                ToastUtils.showS(R.string.key_unlock_success);
                break;
            case 3:
                hideLoading();
                ToastUtils.showS(R.string.key_unlock_fail);
                break;
            case 4:
                hideLoading();
                ToastUtils.showS(R.string.key_unlock_timeout);
                break;
            case 5:
                hideLoading();
                ToastUtils.showS(R.string.key_device_busy_hint);
                break;
            case 6:
                hideLoading();
                ToastUtils.showS(R.string.key_sdk_password_error);
                break;
            default:
                hideLoading();
                break;
        }
    }

    @Override
    public void showEnterPassword(int flat, boolean codeMode) {
        // The password is sent to the presenter along with the flat and codeMode values from this
        // call.
        unlockDialog = new MyUnlockDialog(mContext);
        unlockDialog.setOnUnlockListener(psw -> getP().checkUnlockPassword(psw, flat, codeMode));
        filterPause.filter();
        unlockDialog.show();
    }

    @Override
    public void showFaceMenuPopView() {
    }

    @Override
    public void showFishEyeEnable(Boolean isShow) {
        operationListener.showFishEyeEnable(isShow);
    }

    @Override
    public void showFishEyeView(DeviceFishEyeSettingResp.Body.Content.Channel channel) {
        operationListener.showFishEyeView(channel);
    }

    @Override
    public void showGetTopDeviceListFailed() {
        hlvDevListView.setVisibility(View.GONE);
        progressDev.setVisibility(View.GONE);
        ivRefreshDev.setVisibility(View.VISIBLE);
    }

    /**
     * Refills the shared list from DeviceManager, then highlights the device of the selected
     * window.
     */
    @Override
    public void showGetTopDeviceListSucceed(List<Device> list) {
        ivRefreshDev.setVisibility(View.GONE);
        progressDev.setVisibility(View.GONE);
        hlvDevListView.setVisibility(View.VISIBLE);
        mAllDeviceList.clear();
        mAllDeviceList.addAll(DeviceManager.getDeviceList());
        changeTopDevBgColor(getVideoPlayer().getChannel(getPlayWindow().getCurrentPosition()));
    }

    @Override
    public void showHumanTrackMenuView(Boolean isShow) {
        if (getBottomMenuOperateListener() != null) {
            getBottomMenuOperateListener().showHumanTrack(isShow);
        }

        if (getVerticalMenuOperateListener() != null) {
            getVerticalMenuOperateListener().showHumanTrack(isShow);
        }
    }

    @Override
    public void showJumpPlayback(SubChannel subChannel, boolean isPlayback) {
        // Without mainService nothing happens. Playback mode switches to the playback fragment
        // with just this channel and locks the drawer swipe; otherwise it switches to the playback
        // tab and unlocks the drawer swipe.
        if (mainService == null) {
            return;
        }
        AppVariate.isSelectDevice = false;
        if (isPlayback) {
            List<ChannelCard> list = new ArrayList<>(1);
            list.add(new ChannelCard(subChannel));
            mainService.switchPlaybackFragment(list, SearchParam.getDefaultInstance(), "");
            mainService.setDrawerGestureSwipeEnable(false);
        } else {
            mainService.switchFunction(AppVariate.fragmentTagPlayback);
            mainService.setDrawerGestureSwipeEnable(true);
        }
    }

    @Override
    public void showLightAndVoice(Boolean isShow) {
        if (getBottomMenuOperateListener() != null) {
            getBottomMenuOperateListener().enableLightAndVoice(isShow);
        }

        if (getVerticalMenuOperateListener() != null) {
            getVerticalMenuOperateListener().enableLightAndVoice(isShow);
        }
    }

    /**
     * Shows two alarm-output sections: channel outputs (IPC card) and local device outputs (NVR
     * card). A section with a null or empty list is hidden. A tapped delay opens the matching
     * picker, and a switch change goes straight to the presenter. Sizing and outside-tap behaviour
     * match showAlarmOutConfigDialog.
     */
    @Override
    public void showNewAlarmOutConfigDialog(NewAlarmOutInfo data) {
        if (newAlarmOutDialog != null && newAlarmOutDialog.isShowing()) {
            return;
        }
        LinearLayout alarmDialog_oneView = (LinearLayout) getInflater().inflate(R.layout.play_new_alarmoutput_dialog, null);
        TextView textview_title = alarmDialog_oneView.findViewById(R.id.tv_alarmoutput_dialog_title);
        ImageView iv_close = alarmDialog_oneView.findViewById(R.id.iv_close);
        textview_title.setText(getString(R.string.K8976_AlarmOutputControl));

        RecyclerView rvAlarm = alarmDialog_oneView.findViewById(R.id.rv_alarm_output);
        TextView tvIpcName = alarmDialog_oneView.findViewById(R.id.tv_ipc_name);
        CardView cvIpcLayout = alarmDialog_oneView.findViewById(R.id.cv_ipc_layout);
        CardView cvNvrLayout = alarmDialog_oneView.findViewById(R.id.cv_nvr_layout);
        TextView tvNvrName = alarmDialog_oneView.findViewById(R.id.tv_nvr_name);
        RecyclerView rvNvrAlarm = alarmDialog_oneView.findViewById(R.id.rv_alarm_output_nvr);


        tvIpcName.setText(data.channelName);
        tvNvrName.setText(data.deviceName);
        if (data.localChannelList == null || data.localChannelList.isEmpty()) {
            cvNvrLayout.setVisibility(View.GONE);
        }

        if (data.channelList == null || data.channelList.isEmpty()) {
            cvIpcLayout.setVisibility(View.GONE);
        }

        rvAlarm.setLayoutManager(new LinearLayoutManager(getContext()));
        NewAlarmOutAdapter adapter = new NewAlarmOutAdapter();
        adapter.setNewData(data.channelList);
        rvAlarm.setAdapter(adapter);
        iv_close.setOnClickListener(v -> newAlarmOutDialog.dismiss());
        adapter.setClickListener(new NewAlarmOutAdapter.OnTimeClickListener() {
            @Override
            public void onClick(@NonNull NewAlarmOutInfo.Channel channelInfo) {
                // The IPC delay tap is rate-limited by ClickFilter; the NVR tap below is not.
                if (ClickFilter.filter()) return;
                showSelectDelayPopWindow(channelInfo, adapter);
            }

            @Override
            public void onSwitchState(@NonNull NewAlarmOutInfo.Channel channelInfo) {
                getP().setNewAlarmOutConfig(channelInfo);
            }
        });

        rvNvrAlarm.setLayoutManager(new LinearLayoutManager(getContext()));
        NewNvrAlarmOutAdapter nvrAlarmOutAdapter = new NewNvrAlarmOutAdapter();
        nvrAlarmOutAdapter.setNewData(data.localChannelList);
        rvNvrAlarm.setAdapter(nvrAlarmOutAdapter);
        nvrAlarmOutAdapter.setClickListener(new NewNvrAlarmOutAdapter.OnTimeClickListener() {
            @Override
            public void onClick(@NonNull NewAlarmOutInfo.LocalChannel channelInfo) {
                showNvrSelectDelayPopWindow(channelInfo, nvrAlarmOutAdapter);
            }

            @Override
            public void onSwitchState(@NonNull NewAlarmOutInfo.LocalChannel channelInfo) {
                getP().setNewNvrAlarmOutConfig(channelInfo);
            }
        });


        if (ScreenUtils.isPortrait(mContext)) {
            newAlarmOutDialog = new BaseBottomPopupWindow(mContext, ScreenUtil.getScreenWidth(mContext), ScreenUtil.getScreenWidth(mContext)) {
                @Override
                public View onCreateContentView() {
                    return alarmDialog_oneView;
                }
            };
            newAlarmOutDialog.setPopupGravity(Gravity.BOTTOM);
        } else {
            newAlarmOutDialog = new BaseBottomPopupWindow(mContext, ScreenUtil.getScreenHeight(mContext), ScreenUtil.getScreenHeight(mContext)) {
                @Override
                public View onCreateContentView() {
                    return alarmDialog_oneView;
                }
            };
            newAlarmOutDialog.setPopupGravity(Gravity.LEFT);
        }

        newAlarmOutDialog.setOutSideDismiss(false);
        newAlarmOutDialog.setOutSideTouchable(false);
        newAlarmOutDialog.show();
    }

    @Override
    public void showNoSupportZeroChannelView() {
        ToastUtils.showS(getString(R.string.taltalia_key_device_zero_not_support));
    }

    /**
     * Delay picker for a local output. The range string is split on commas into one row per value,
     * and the saved value is pre-selected. Picking a value with a network stores it, sets status
     * "on" and switchState -1, redraws the list and sends the config. Without a network, the popup
     * closes and nothing changes.
     */
    public void showNvrSelectDelayPopWindow(NewAlarmOutInfo.LocalChannel data, NewNvrAlarmOutAdapter adapter) {
        View rootView = getLayoutInflater().inflate(R.layout.play_popup_select_delay_view, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_delay);
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        NewAlarmOutDelayAdapter delayAdapter = new NewAlarmOutDelayAdapter();
        delayAdapter.setNewData(Arrays.asList(data.delay.range.split(",")));
        delayAdapter.setSelectDay(ConvertUtils.numDelayToString(String.valueOf(data.delay.value)));
        recyclerView.setAdapter(delayAdapter);
        ivClose.setOnClickListener(v -> mSelectDelayWindow.dismiss());
        delayAdapter.setClickListener(s -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_general_network_unavailable);
                mSelectDelayWindow.dismiss();
                return;
            }
            data.delay.value = String.valueOf(ConvertUtils.stringToNumDelay(s));
            data.status = "on";
            data.switchState = -1;
            adapter.notifyDataSetChanged();
            getP().setNewNvrAlarmOutConfig(data);
            mSelectDelayWindow.dismiss();
        });

        if (ScreenUtils.isPortrait(mContext)) {
            mSelectDelayWindow = new BaseBottomPopupWindow(mContext, ScreenUtil.getScreenWidth(mContext), ScreenUtil.getScreenWidth(mContext)) {
                @Override
                public View onCreateContentView() {
                    return rootView;
                }
            };
            mSelectDelayWindow.setPopupGravity(Gravity.BOTTOM);
        } else {
            mSelectDelayWindow = new BaseBottomPopupWindow(mContext, ScreenUtil.getScreenHeight(mContext), ScreenUtil.getScreenHeight(mContext)) {
                @Override
                public View onCreateContentView() {
                    return rootView;
                }
            };
            mSelectDelayWindow.setPopupGravity(Gravity.LEFT);
        }

        mSelectDelayWindow.show();
    }

    /**
     * Asks the grid's hide/show listener to show or hide the overlay, passing true.
     */
    public void showOrHide() {
        mPagedGrid.getHideOrShowListener().showOrHide(true);
    }

    @Override
    public void showOrHidePreset(boolean isLight) {
        ptzController.setPresetIsShow(isLight);
    }

    /**
     * Only VDP devices keep OSD data: a formatter for the device's time pattern, with English
     * locale and UTC zone, and the channel name.
     */
    @Override
    public void showOsdInfo(QvPlayerCore player, QvDeviceOsdInfo qvDeviceOsdInfo) {
        Device dev = DeviceManager.getDevice(player.getCid());
        if (dev != null && dev.isVdpDevice()) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(qvDeviceOsdInfo.getTimeFormat(), Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            dev.setSimpleDateFormat(simpleDateFormat);
            dev.setTvChannel(qvDeviceOsdInfo.getChannelName());
        }
    }

    @Override
    public void showOsdTime(QvPlayerCore player, long ts) {
        // One Date per device is created lazily, then updated in place with each timestamp.
        Device dev = DeviceManager.getDevice(player.getCid());
        if (dev != null && dev.isVdpDevice()) {
            if (dev.getDate() == null) {
                dev.setDate(new Date());
            }
            dev.getDate().setTime(ts);
        }
    }

    @Override
    public void showPTZControlLoading(boolean isShow) {
        ptzController.setLoading(isShow);
    }

    @Override
    public void showPageIndicatorView(int pageCount, int currentPage) {
        indicator.initData(pageCount, currentPage);
    }

    @Override
    public void showPicDialog(String path, @NonNull CallBackListener1<View> onResult1) {
        // Hands back the path with the preview root view as the host for the picture.
        onResult1.onResult(path, binding.rlPreview);
    }

    @Override
    public void showPlayModeSwitchView(int lastPlayMode, int currentPlayMode) {
        // Mode 1 is the ptz mode: drawer swipe and page scrolling are disabled
        boolean isPtzMode = currentPlayMode == 1;

        if (mainService != null) {
            mainService.setDrawerGestureSwipeEnable(!isPtzMode);
        }

        mPagedGrid.setScrollAble(!isPtzMode);

        // Leaving PTZ mode takes the PTZ UI down before the new mode sets itself up.
        if (lastPlayMode == 1) {
            showPtzModeSwitchView(false);
        }

        // Mode 0 turns digital zoom back on for the zoom window; modes 1 and 2 unbind digital
        // zoom, and mode 1 also sets up PTZ.
        switch (currentPlayMode) {
            case 0:
                showZoomSwitchView(getPlayWindow().getZoomPosition(), true);
                break;
            case 1:
                unbindAllDigitalZoomView();
                showPtzModeSwitchView(true);
                break;
            case 2:
                unbindAllDigitalZoomView();
                break;
        }
    }

    @Override
    public void showPlaySwitchView(boolean isPlay) {
        // Pause state is sent to the grid overlay and both menus.
        mPagedGrid.getHideOrShowListener().operatePauseOrResume(isPlay);
        getBottomMenuOperateListener().operatePauseOrResume(isPlay);
        getVerticalMenuOperateListener().operatePauseOrResume(isPlay);
    }

    @Override
    public void showPresetDataChange() {
        ptzController.dataChange();
    }

    @Override
    public void showPresetDelete(QvPlayerCore ptzOwner, List<PTZPresetBean> presetList) {
        // Delete results for a core other than the current one are dropped.
        if (ptzOwner != getCurrentPc()) return;
        ptzController.setPresetDeleteBeanList(presetList);
    }

    /**
     * Preset results for a core other than the current one are dropped. Otherwise the cached
     * per-device state is reused, or created with an empty selection, and only its list is
     * replaced before the controller is refreshed.
     */
    @Override
    public void showPresetList(QvPlayerCore ptzOwner, List<PTZPresetBean> presetBeanList) {
        if (ptzOwner != getCurrentPc()) return;
        PtzControlBean ptzControlBean = getP().getDeviceReset(ptzOwner.getCid());
        if (ptzControlBean == null) {
            ptzControlBean = new PtzControlBean();
            ptzControlBean.selectBean = new ArrayList<>();
        }
        ptzControlBean.reserList = presetBeanList;
        refreshPresetList(ptzControlBean);
    }

    @Override
    public void showPrivacyModeMenuView(Boolean isShow) {
        if (getBottomMenuOperateListener() != null) {
            getBottomMenuOperateListener().showPrivacyMode(isShow);
        }

        if (getVerticalMenuOperateListener() != null) {
            getVerticalMenuOperateListener().showPrivacyMode(isShow);
        }
    }

    /**
     * Turns PTZ mode on or off. It sets the cloud-mode icon, the second menu type (2 for PTZ, 0
     * otherwise) and the PTZ view in the current cell (position 0 when none is current), and
     * disables grid long-press while PTZ is on.
     */
    @Override
    public void showPtzModeSwitchView(boolean isPtzMode) {

        if (!isPtzMode) {
            dismissPopupWindow();
        }
        // With the PTZ button moved to the bottom, both menus show the icon; otherwise only the
        // window menu does.
        if (AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM) {
            operationListener.operateCloudMode(isPtzMode);
            mVerticalOperationListener.operateCloudMode(isPtzMode);
        } else {
            mWindowOperationListener.operateCloudMode(isPtzMode);
        }

        getP().setSecondMenuType(isPtzMode ? 2 : 0);
        int type = !isPtzMode ? 0 : 2;
        showSecondMenuView(type, ScreenUtils.isPortrait(mContext));
        int pos = getCurrentPcGlobalPos() < 0 ? 0 : getCurrentPcGlobalPos();
        if (isPtzMode) {

            updatePtzView(pos);

            if (ScreenUtils.isPortrait(requireContext())) {
                Device device = getVideoPlayer().getDevice(pos);
                if (device != null) {
                    // The middle preset button shows only for IoT devices that support presets. It
                    // is also hidden for multi-IoT category devices when their PTZ state list has
                    // a value of 1 at index 7. Since && binds tighter than ||, that last clause is
                    // one condition.
                    boolean haveMiddleBtn = true;
                    String idAndChannelNo = getCurrentPc().getCid() + ":" + getCurrentPc().getChannelNo();
                    List<Integer> list = DeviceManager.getInstance().getDeviceEnablePtzStateMap().get(idAndChannelNo);
                    if (!device.isIotDevice() || !device.getDeviceAbility().isSupportPreset()
                            || device.isMultiIotForCategory() && list != null && list.size() > 7 && list.get(7) == 1) {
                        haveMiddleBtn = false;
                    }

                    // Portrait also leaves preset mode and resets the menus' PTZ buttons; the
                    // landscape branch below only sets the button flag.
                    if (ptzController != null) {
                        ptzController.setHaveMiddleBtn(haveMiddleBtn);
                        ptzController.exitPresetMode();
                    }

                    resetPtzButtonState();
                }
            } else if (ScreenUtils.isLandscape(requireContext())) {
                Device device = getVideoPlayer().getDevice(pos);
                if (device != null) {
                    boolean haveMiddleBtn = true;
                    String idAndChannelNo = getCurrentPc().getCid() + ":" + getCurrentPc().getChannelNo();
                    List<Integer> list = DeviceManager.getInstance().getDeviceEnablePtzStateMap().get(idAndChannelNo);
                    if (!device.isIotDevice() || !device.getDeviceAbility().isSupportPreset()
                            || device.isMultiIotForCategory() && list != null && list.size() > 7 && list.get(7) == 1) {
                        haveMiddleBtn = false;
                    }

                    if (ptzController != null) {
                        ptzController.setHaveMiddleBtn(haveMiddleBtn);
                    }

                }
            }


            setPlayViewLayout(pos);
            mPagedGrid.setLongClickEnable(false);
        } else {
            // Leaving PTZ mode detaches the floating PTZ view from the cell it was added to.
            ViewGroup playCellLayout = (ViewGroup) getPagedGrid().getChildAtPos(pos);
            ViewGroup rlContainer = (ViewGroup) playCellLayout.getChildAt(0);
            if (rlContainer != null) rlContainer.removeView(ptzView);
            mPagedGrid.setLongClickEnable(true);
        }
    }

    @Override
    public void showRecordState(PlayerItem playerItem, boolean isRecording) {
        // Do nothing.
    }

    @Override
    public void showRecordView(String recordInfo) {
        ToastUtils.showS(recordInfo);
    }

    @Override
    public void showSecondMenuView(int menuType, boolean isPortrait) {
        // Portrait routes the second menu to the bottom panel and landscape to the vertical menu.
        if (isPortrait) getBottomMenu().showSecondMenuView(menuType);
        else getVerticalMenu().showSecondMenuView(menuType);
    }

    /**
     * Delay picker for a channel output. It matches the local-output picker, except that a pick
     * sets switchState to 1, and an outside tap does not close it.
     */
    public void showSelectDelayPopWindow(NewAlarmOutInfo.Channel data, NewAlarmOutAdapter adapter) {
        View rootView = getLayoutInflater().inflate(R.layout.play_popup_select_delay_view, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_delay);
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        NewAlarmOutDelayAdapter delayAdapter = new NewAlarmOutDelayAdapter();
        delayAdapter.setNewData(Arrays.asList(data.alarmout.delay.range.split(",")));
        delayAdapter.setSelectDay(ConvertUtils.numDelayToString(String.valueOf(data.alarmout.delay.value)));
        recyclerView.setAdapter(delayAdapter);
        ivClose.setOnClickListener(v -> mSelectDelayWindow.dismiss());
        delayAdapter.setClickListener(s -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_general_network_unavailable);
                mSelectDelayWindow.dismiss();
                return;
            }

            data.alarmout.delay.value = String.valueOf(ConvertUtils.stringToNumDelay(s));
            data.alarmout.status = "on";
            data.alarmout.switchState = 1;
            adapter.notifyDataSetChanged();
            getP().setNewAlarmOutConfig(data);
            mSelectDelayWindow.dismiss();
        });

        if (ScreenUtils.isPortrait(mContext)) {
            mSelectDelayWindow = new BaseBottomPopupWindow(mContext, ScreenUtil.getScreenWidth(mContext), ScreenUtil.getScreenWidth(mContext)) {
                @Override
                public View onCreateContentView() {
                    return rootView;
                }
            };
            mSelectDelayWindow.setPopupGravity(Gravity.BOTTOM);
        } else {
            mSelectDelayWindow = new BaseBottomPopupWindow(mContext, ScreenUtil.getScreenHeight(mContext), ScreenUtil.getScreenHeight(mContext)) {
                @Override
                public View onCreateContentView() {
                    return rootView;
                }
            };
            mSelectDelayWindow.setPopupGravity(Gravity.LEFT);
        }
        mSelectDelayWindow.setOutSideDismiss(false);
        mSelectDelayWindow.setOutSideTouchable(false);
        mSelectDelayWindow.show();
    }

    @Override
    public void showSelectedDeviceBgView(int pos) {
        horizonDevListAdapter.changeSelectedItemPos(pos);
    }

    /**
     * Both menus' stream icons are updated; only the bottom panel's stream submenu is refreshed.
     */
    @Override
    public void showStreamSwitchView(int streamType) {
        getBottomMenuOperateListener().operateStreamType(streamType);
        getVerticalMenuOperateListener().operateStreamType(streamType);
        getBottomMenu().refreshSecondMenuStream(streamType);
    }

    /**
     * Builds the talk-type popup for the selected window's device, and returns early when the
     * window or device is missing. Portrait uses the default bottom popup. Landscape uses a
     * right-side panel three-eighths of the screen wide, 900 px on a 2400 px screen.
     */
    @Override
    public void showTalkDevTypeSelectPopView() {
        SubDevice subChannel = getVideoPlayer().getChannel(getPlayWindow().getCurrentPosition());
        if (subChannel == null) {
            return;
        }
        Device device = DeviceManager.getDevice(subChannel.getCid());
        if (device == null) {
            return;
        }
        if (ScreenUtils.isPortrait(mContext)) {
            mTalkTypePopWindow = new BaseBottomPopupWindow(mContext) {
                @Override
                public View onCreateContentView() {
                    return createTalkLayout(device);
                }
            };

        } else {
            int width = (int) (AppVariate.getScreenWidth() * 3 / 8.0f);
            mTalkTypePopWindow = new BaseBottomPopupWindow(mContext, width, ScreenUtil.getScreenHeight(mContext)) {
                @Override
                public View onCreateContentView() {
                    return createHTalkLayout(device);
                }
            };
            mTalkTypePopWindow.setPopupGravity(Gravity.RIGHT);
        }
        mTalkTypePopWindow.show();
    }

    @Override
    public void showTalkSwitchView(boolean isTalking) {
        getBottomMenuOperateListener().operateMic(isTalking);
        getVerticalMenuOperateListener().operateMic(isTalking);
        // Stopping talk also hides and stops the talk timer.
        if (!isTalking) {
            showTalkTimeSwitchView(false);
        }
    }

    @Override
    public void showTalkTimeSwitchView(boolean show) {
        // The chronometer base is reset to now on both paths, so each talk starts counting from
        // zero.
        if (show) {
            flTalkTimer.setVisibility(View.VISIBLE);
            chTalk.setBase(SystemClock.elapsedRealtime());
            chTalk.start();
        } else {
            flTalkTimer.setVisibility(View.GONE);
            chTalk.setBase(SystemClock.elapsedRealtime());
            chTalk.stop();
        }
    }

    @Override
    public void showTitle(String deviceName) {
        // When all windows are stopped, the default title is shown instead of the device name.
        if (getPlayWindow().isAllStop())
            setTitleName(getString(R.string.key_preview));
        else
            setTitleName(deviceName, true);
    }

    @Override
    public void showTopDeviceListLoading() {
        hlvDevListView.setVisibility(View.GONE);
        ivRefreshDev.setVisibility(View.GONE);
        progressDev.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUnlockState(int state) {
        getBottomMenuOperateListener().setUnLockState(state);
        getVerticalMenuOperateListener().setUnLockState(state);
    }

    /**
     * Prompts for a firmware upgrade only when the device's upgrade status is 4 and no prompt is
     * already showing. Both buttons save the "never show" checkbox into the device's upgrade
     * record if one exists. The upgrade action opens the upgrade screen with the device id, the
     * first channel's number and connect mode 0. The dialog cannot be cancelled by back or an
     * outside tap.
     */
    @Override
    public void showUpgradeDialog(Device device) {
        if (device.getUpgradeStatus() != 4) {
            return;
        }
        if (myDialog2 != null && myDialog2.isShowing()) {
            return;
        }
        myDialog2 = new MyUpgradeDialog2(mContext);
        myDialog2.setTitle(R.string.K10683_NewFirmware);
        myDialog2.setMessage(R.string.K10684_UpgradeNote);
        myDialog2.setUpgradeCheckBoxText(R.string.K10685_NeverShow);
        myDialog2.setPositiveClickListener(R.string.K10686_ProcessNow, () -> {
            boolean cb = myDialog2.isChecked();
            DeviceUpgradeStatusInfo statusInfo = AppDatabase.getDeviceUpgradeStatusInfo(device.getCid());
            if (statusInfo != null) {
                statusInfo.isNeverShow = cb;
                statusInfo.save();
            }
            ARouter.getInstance().build("/deviceConfig/cloudUpgradeIpActivity")
                    .withString("intent_device_uid", device.getCid())
                    .withInt("intent_device_channel_num", ((Channel) device.getChannelList().get(0)).getChannelNo())
                    .withInt("intent_device_connect_mode", 0)
                    .navigation(mContext);
        });
        myDialog2.setNegativeClickListener(R.string.K10686_ProcessLater, () -> {
            boolean cb = myDialog2.isChecked();
            DeviceUpgradeStatusInfo statusInfo = AppDatabase.getDeviceUpgradeStatusInfo(device.getCid());
            if (statusInfo != null) {
                statusInfo.isNeverShow = cb;
                statusInfo.save();
            }
            myDialog2.dismiss();
        });
        myDialog2.setCanceledOnTouchOutside(false);
        myDialog2.setCancelable(false);
        myDialog2.show();
    }

    @Override
    public void showVdpMenuType(Boolean isShow) {
        mVerticalOperationListener.showVdpMenuType(isShow);
        operationListener.showVdpMenuType(isShow);
    }

    /**
     * Asks whether to accept a share. The text comes from the device's memo name and device name,
     * the checkbox is hidden, and ignore or accept reports false or true to the presenter. The
     * dialog cannot be cancelled by back or an outside tap.
     */
    @Override
    public void showWaitAcceptShareDialog(Context context, Device device) {
        Dialog mDialog = new Dialog(context, R.style.public_dialog_normal);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_checkbox, null);
        TextView tvContent = (TextView) view.findViewById(R.id.public_tv_content);
        CheckBox dontIndicate = (CheckBox) view.findViewById(R.id.cb_taltalia_key_noLongerRemind);
        Button cancel = (Button) view.findViewById(R.id.public_btn_negative);
        Button update = (Button) view.findViewById(R.id.public_btn_positive);
        dontIndicate.setVisibility(View.GONE);
        dontIndicate.setChecked(false);
        tvContent.setText(String.format(getString(R.string.key_share_request_info), device.getMemoName(), device.getDeviceName()));
        cancel.setText(R.string.taltalia_key_share_ignore);
        update.setText(R.string.key_accept);
        cancel.setOnClickListener(v -> {
            getP().setDeviceShareStatus(device.getCid(), false);
            mDialog.dismiss();
        });
        update.setOnClickListener(v -> {
            getP().setDeviceShareStatus(device.getCid(), true);
            mDialog.dismiss();
        });
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(view);
        mDialog.show();
    }

    @Override
    public void showWindowMenuView(boolean refreshWindowMenu) {
        // Hiding the window menu also closes the popups opened from it.
        llPreviewLayout.setWindowMenuEnableShow(refreshWindowMenu);
        if (!refreshWindowMenu) //隐藏窗口时需要同时隐藏所选择的功能窗口
        {
            dismissPopupWindow();
        }
    }

    @Override
    public void showWindowStatus(QvPlayerCore pc, int errorCode) {
        // Do nothing.
    }

    @Override
    public void showZoomSizeView(String size, boolean zoom) {
        // The zoom badge's visibility follows the zoom flag; the text is set even while hidden.
        if (binding != null) {
            binding.flZoom.setVisibility(zoom ? View.VISIBLE : View.GONE);
            binding.tvZoomSize.setText(size);
        }
    }

    @Override
    public void showZoomSwitchView(int pos, boolean isEnableZoomView) {
        // Zoom and touch are toggled together on the window's GL view; a window without one is
        // ignored.
        MyGLSurfaceView glSufaceView = PlayWindowHelper.getSvPlayView(pos, getPlayWindow());
        if (glSufaceView == null) {
            return;
        }
        glSufaceView.setZoomEnabled(isEnableZoomView);
        glSufaceView.setTouchAble(isEnableZoomView);
    }

    @Override
    public void showalarmVoiceLightSwitchView() {
        // Portrait uses the bottom panel's own view; landscape opens second-menu type 4 in the
        // vertical menu.
        if (ScreenUtils.isPortrait(getContext())) {
            getBottomMenu().showalarmVoiceLightSwitchView();
        } else {
            getVerticalMenu().showSecondMenuView(4);
        }
    }

    @Override
    public void stopOperateClose() {
        operationListener.operateClose();
    }

    @Override
    public void switchPlaybackMode(boolean isPlayBackMode) {
        getVerticalMenuOperateListener().switchPlaybackMode(isPlayBackMode);
        getBottomMenuOperateListener().switchPlaybackMode(isPlayBackMode);
    }

    @Override
    public void switchPtzModeView(boolean isPtzMode) {
        ptzController.switchPtzMode(isPtzMode);
    }

    @Override
    public void updatePlayAdapterParam(boolean isMultiWindowSwitch, int windowNum) {
        super.updatePlayAdapterParam(isMultiWindowSwitch, windowNum);
        // The page indicator is refreshed from the adapter's page count after the base class
        // updates its parameters.
        showPageIndicatorView(mPlayAdapter.pageCount(), getPlayWindow().getCurrentPage());
    }

    /**
     * Only the bottom menu receives VDP channel info, and cllUpdate must follow setCllChannelInfo
     * to show it.
     */
    public void updateVdpChannelInfo(Device device) {
        getBottomMenuOperateListener().setCllChannelInfo(device);
        getBottomMenuOperateListener().cllUpdate();
    }

    /**
     * Quick-unlock mode and lock count for the device are set on both menus.
     */
    public void updateVdpLockInfo(int index, Device device) {
        getBottomMenuOperateListener().setHDirectUnlockMode(device.isQuickUnlock());
        getBottomMenuOperateListener().setLockNum(index, device);
        getVerticalMenuOperateListener().setHDirectUnlockMode(device.isQuickUnlock());
        getVerticalMenuOperateListener().setLockNum(index, device);
    }

    /**
     * Receives events only while the play window is in PTZ mode, because the grid's touch listener
     * forwards them only then. Scroll becomes PTZ movement, double tap changes the window count,
     * and single taps are consumed.
     */
    private class PlayWindowGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Acts only in play mode 2. In one window, if the current core is not playing, the last
         * window count is restored, with a last count of 1 treated as 4. In several windows, the
         * layout switches to one window, which is recorded as the last count. The double-tap flag
         * is raised when the count changes, which blocks paging until onCompleteLoadPagedGrid
         * clears it.
         */
        private void doubleTap() {
            int position = getPlayWindow().getCurrentPosition();
            LogUtil.i("onDoubleTap currentPosition = " + position);
            setCurrentPc(getVideoPlayer().getQvPcMap().get(position));

            if (getPlayWindow().getPlayMode() == 2) {
                if (getPlayWindow().getWindowNum() == 1) {
                    // 判断是否已经在播放，如果在播放不做处理
                    if (!getP().currentPcIsPlaying()) {
                        // 同时，回到初始化双击之前的分屏
                        if (getPlayWindow().getLastWindowNum() != getPlayWindow().getWindowNum()) {
                            mPagedGrid.setChildDoubleTap(true);
                        }
                        if (getPlayWindow().getLastWindowNum() == 1) {
                            getPlayWindow().setLastWindowNum(4);
                        }
                        backToLastWindowNum();
                    }
                } else {
                    // 同时，切换到1分开
                    if (getPlayWindow().getLastWindowNum() != getPlayWindow().getWindowNum()) {
                        mPagedGrid.setChildDoubleTap(true);
                    }
                    if (getP().currentPcIsPlaying())
                        getP().switchPlayMode(0, position);
                    changeWindowNum(1);
                    getPlayWindow().setLastWindowNum(1);
                }
            }
        }

        /**
         * Converts a scroll step into a direction. Distances are previous minus current, so
         * negative distanceX means the finger moved right and positive distanceY means it moved
         * up. For distanceX −30 and distanceY 10, the ratio 0.33 gives a straight right move
         * (0x03). For distanceY 20 instead, the ratio 0.67 gives the up-right diagonal (0x07).
         * Protocol 0x01 gets straight moves only. Straight commands are sent only when the
         * direction changes; diagonals are sent on every step.
         */
        private void handlePtzOperation(int protocol, float distanceX, float distanceY) {
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                // 左右移动
                float standard0 = Math.abs(distanceY) / Math.abs(distanceX);// 角度与正切值的对应关系
                // 在x轴上
                if (distanceX <= 0) {
                    if (standard0 >= DEGREE_ORIGIN && standard0 <= DEGREE_HALF) {
                        LogUtil.i("---右");
                        if (mCurrPtzCmd != 0x03) {
                            mCurrPtzCmd = 0x03;
                            getP().executeCloudCommand((byte) 0x03);
                        }
                        ptzView.changePtzViewForRight();

                    } else if (protocol != 0x01) {
                        if (standard0 > DEGREE_HALF && standard0 <= DEGREE_FINAL) {
                            if (distanceY > 0) {
                                // 向右上
                                LogUtil.i("---右上");
                                getP().executeCloudCommand((byte) 0x07);
                                ptzView.changePtzViewForRightTop();
                            } else if (distanceY < 0) {
                                getP().executeCloudCommand((byte) 0x08);
                                LogUtil.i("---右下");
                                ptzView.changePtzViewForRightBottom();
                            }
                        }

                    }

                } else {
                    if (standard0 >= DEGREE_ORIGIN && standard0 <= DEGREE_HALF) {
                        LogUtil.i("---左");
                        if (mCurrPtzCmd != 0x02) {
                            mCurrPtzCmd = 0x02;
                            getP().executeCloudCommand((byte) 0x02);
                        }
                        ptzView.changePtzViewForLeft();
                    } else if (protocol != 0x01) {
                        if (standard0 > DEGREE_HALF && standard0 <= DEGREE_FINAL) {
                            if (distanceY > 0) {
                                getP().executeCloudCommand((byte) 0x05);
                                ptzView.changePtzViewForLeftTop();
                                LogUtil.i("---左上");
                            } else if (distanceY < 0) {
                                getP().executeCloudCommand((byte) 0x06);
                                LogUtil.i("---左下");
                                ptzView.changePtzViewForLeftBottom();
                            }
                        }

                    }

                }
            } else {
                // 上下移动
                float standard1 = Math.abs(distanceX) / Math.abs(distanceY);

                if (distanceY <= 0) {
                    if (standard1 >= DEGREE_ORIGIN && standard1 <= DEGREE_HALF) {
                        // 向下移动
                        LogUtil.i("---下");
                        if (mCurrPtzCmd != 0x01) {
                            mCurrPtzCmd = 0x01;
                            getP().executeCloudCommand((byte) 0x01);
                        }
                        ptzView.changePtzViewForBottom();
                    } else if (protocol != 0x01) {
                        if (standard1 > DEGREE_HALF && standard1 <= DEGREE_FINAL) {
                            if (distanceX > 0) {
                                // 向左下
                                LogUtil.i("---左下");
                                getP().executeCloudCommand((byte) 0x06);
                                ptzView.changePtzViewForLeftBottom();
                            } else if (distanceX < 0) {
                                // 向右下
                                LogUtil.i("---右下");
                                getP().executeCloudCommand((byte) 0x08);
                                ptzView.changePtzViewForRightBottom();
                            }
                        }
                    }
                } else {
                    // 向上移动
                    if (standard1 >= DEGREE_ORIGIN && standard1 <= DEGREE_HALF) {

                        LogUtil.i("---上");
                        if (mCurrPtzCmd != 0x00) {
                            mCurrPtzCmd = 0x00;
                            getP().executeCloudCommand((byte) 0x00);
                        }
                        ptzView.changePtzViewForTop();
                    } else if (protocol != 0x01) {
                        if (standard1 > DEGREE_HALF && standard1 <= DEGREE_FINAL) {
                            if (distanceX > 0) {
                                LogUtil.i("---左上");
                                getP().executeCloudCommand((byte) 0x05);
                                ptzView.changePtzViewForLeftTop();
                            } else if (distanceX < 0) {
                                LogUtil.i("---右上");
                                getP().executeCloudCommand((byte) 0x07);
                                ptzView.changePtzViewForRightTop();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Always consumed, so the grid does not also treat the tap as a click.
            doubleTap();
            return true;
        }

        /**
         * Single-finger drags in PTZ mode over 10 px are consumed even when no command is sent. A
         * command is sent only if the current core is playing and the drag started inside ptzView.
         * The device's PTZ state list, looked up by "cid:channelNo", blocks commands unless the
         * list is missing or its index-6 value is 0.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            LogUtil.i("distanceX=" + distanceX + ";distanceY=" + distanceY);
            // PTZ的处理
            if (e1.getPointerCount() == 1 && getP().isPtzMode()) {
                if (Math.abs(distanceX) > SCROLL_CONTROL_CLOUD_FLAG || Math.abs(distanceY) > SCROLL_CONTROL_CLOUD_FLAG) {

                    if (getP().currentPcIsPlaying()) {
                        if (ScreenUtils.isTouchPointInView(ptzView, (int) e1.getRawX(), (int) e1.getRawY())) {

                            // 获得对应设备的协议
                            String idAndChannelNo = getCurrentPc().getCid() + ":" + getCurrentPc().getChannelNo();
                            List<Integer> list = DeviceManager.getInstance().getDeviceEnablePtzStateMap().get(idAndChannelNo);
                            if (list == null) {
                                handlePtzOperation(getCurrentPc().getPtzProtocol(), distanceX, distanceY);
                            } else {
                                if (list.size() > 6 && list.get(6) == 0) {
                                    handlePtzOperation(getCurrentPc().getPtzProtocol(), distanceX, distanceY);
                                }
                            }
                            // The flag is set even when the state list blocked the command, so
                            // finger up still sends 0x04.
                            isPtzCommandExecute = true;
                        }
                    }
                    return true;
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            LogUtil.i("onSingleTapConfirmed");
            // Consumed so single taps in PTZ mode do nothing further.
            return true;
        }
    }

    @Override
    public void enableFluentView(boolean enable) {
        // Both menus receive the fluent-mode enable flag.
        operationListener.enableFluent(enable);
        mVerticalOperationListener.enableFluent(enable);
    }

    /**
     * The arming switch shows the device's state (armed or not), and only while it is online.
     */
    @Override
    public void refreshDeviceArmingViewState(boolean isArming, boolean isOnline) {
        operationListener.showArmingView(isOnline && isArming);
        mVerticalOperationListener.showArmingView(isOnline && isArming);
    }

    @Override
    public void refreshHumanTrackViewState(boolean isOpen) {
        // Both menus receive the human-tracking switch state.
        operationListener.showHumanTrack(isOpen);
        mVerticalOperationListener.showHumanTrack(isOpen);
    }

    @Override
    public void refreshPrivacyModeViewState(boolean isOpen) {
        // Besides both menus' icons, the privacy overlay is drawn on the current window.
        operationListener.showPrivacyMode(isOpen);
        mVerticalOperationListener.showPrivacyMode(isOpen);
        showPrivacyModeView(getCurrentPcGlobalPos(), isOpen);
    }

    /**
     * Enables the talk button (the selected channel can talk).
     */
    @Override
    public void showMicTalkView(boolean isShow) {
        operationListener.enableivMic(isShow);
        mVerticalOperationListener.enableivMic(isShow);
    }

    /**
     * Enables the PTZ button (the selected channel has a PTZ).
     */
    @Override
    public void showPtzOpenView(boolean isShow) {
        operationListener.enablePtz(isShow);
        mVerticalOperationListener.enablePtz(isShow);
    }
}
