/*
 * Hosts the app's main screen: a drawer menu on the left and one content page at a time in the
 * content frame, each page chosen by a string tag. Menu taps through switchContent, push intents
 * in onNewIntent, EventBus events and restored state all end in switchFragment. It builds the page
 * for a tag on first use, hands the previous page to hideFragment, shows the new one and records
 * it in mCurrentFragment and mCurrentFragmentTag. Menu switches wait until the drawer has finished
 * closing. The activity also warns before mobile data is used during preview or playback, and
 * checks the clipboard for device-share data on every resume.
 */
package com.taltalia.eye.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import butterknife.BindView;

import com.taltalia.core.QvCore;
import com.taltalia.eye.R;
import com.taltalia.eye.account.ui.view.LoginActivity;
import com.taltalia.eye.alarm.view.fragment.AlarmMsgListFragment;
import com.taltalia.eye.config.view.fragment.ConfigFragment;
import com.taltalia.eye.device.manage.view.fragment.DeviceManageFragment;
import com.taltalia.eye.file.view.fragment.FileManageFragment;
import com.taltalia.eye.main.adapter.MenuAdapter;
import com.taltalia.eye.main.contract.MainContract;
import com.taltalia.eye.main.event.SwitchFragmentEvent;
import com.taltalia.eye.main.model.MainModel;
import com.taltalia.eye.main.presenter.MainPresenter;
import com.taltalia.eye.main.view.fragment.MenuFragment;
import com.taltalia.eye.playback.view.fragment.PlaybackFragmentQv;
import com.taltalia.eye.preview.view.fragment.PreviewFragmentQv;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.event.MessageLoginChangeEvent;
import com.taltalia.eye.publico.event.SharePushEvent;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.share.entity.card.DeviceShareCard;
import com.taltalia.eye.share.manager.DeviceShareManager;
import com.taltalia.eye.share.view.fragment.DeviceShareManageFragment;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvlib.util.QvHandleBackUtil;
import com.taltalia.qvlib.util.QvSystemUtil;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<ViewBinding, MainPresenter> implements MainContract.View {

    //region 成员变量
    private PreviewFragmentQv previewFragment;
    /**
     * Cached content pages, one per tag. Each is null until its get...Fragment method creates it
     * on first request, or until initContents finds it by tag after the activity is recreated.
     */
    private PlaybackFragmentQv playbackFragment;
    private DeviceManageFragment deviceManageFragment;
    private DeviceShareManageFragment deviceShareManageFragment;
    private AlarmMsgListFragment alarmMsgListFragment;
    private FileManageFragment fileManageFragment;
    private ConfigFragment configFragment;
    private MenuFragment menuFragment;

    /**
     * These strings are both the keys switchFragment accepts and the tags initContents passes to
     * findFragmentByTag after recreation, so restore only finds a page that was added under the
     * same string.
     */
    public static final String FRAGMENT_TAG_PREVIEW = "PreviewFragmentQv";
    public static final String FRAGMENT_TAG_PLAYBACK = "PlaybackFragmentQv";
    public static final String FRAGMENT_TAG_DEVICE_MANAGE = "DeviceManageFragment";
    public static final String FRAGMENT_TAG_DEVICE_SHARE_MANAGE = "DeviceShareManageFragment";
    public static final String FRAGMENT_TAG_ALARM = "AlarmMsgListFragment";
    private static final String FRAGMENT_TAG_FILE_MANAGE = "FileManageFragment";
    private static final String FRAGMENT_TAG_CONFIG = "ConfigFragment";
    /**
     * Bundle key under which onSaveInstanceState stores mCurrentFragmentTag and initContents reads
     * it back.
     */
    private static final String CURRENT_FRAGMENT_TAG = "current_fragment_tag";
    /**
     * Passed to DeviceShareManager.checkShareInfo; onActivityResult matches on it to recheck and
     * then clear the clipboard.
     */
    private static final int REQUEST_CODE_ADD_SHARE = 1;

    /**
     * The page and tag now in the content frame. switchFragment and the two switch...Fragment
     * methods keep them in step, and only the tag survives recreation.
     */
    private Fragment mCurrentFragment;
    private String mCurrentFragmentTag;
    private Runnable switchFragmentRunnable = null;
    private OnContentShowCompletedListener listener;// 主菜单显示完毕的监听器
    /**
     * One-shot action that the drawer listener runs on the next close and then sets back to null;
     * switchContent sets it.
     */
    private OnSwitchAndDrawerClosedListener mSwitchAndDrawerClosedListener = null;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Static count of open share-request dialogs. showNewDeviceShareDialog returns early while it
     * is above zero, so only one shows at a time, and each of its buttons takes one off.
     */
    public static int dialog_num = 0;
    /**
     * Static so a network warning already on screen is not stacked with another; both of its
     * buttons set it back to null.
     */
    private static MyDialog2 mDialog;
    private static boolean bCheckGTPushTaskRun = true;
    //endregion

    @BindView(R.id.dl_main_drawer)
    DrawerLayout dlDrawer;
    @BindView(R.id.ll_main_menu)
    LinearLayout flMenu;
    @BindView(R.id.fl_main_content)
    FrameLayout flContent;
    @BindView(R.id.et_test)
    EditText etTest;

    @Override
    protected void initActivityOrientation() {
        // Pad mode locks the screen to landscape, in either direction the user allows; otherwise
        // the system chooses the orientation.
        setRequestedOrientation(
                AppVariate.isPadMode ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE :
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        );
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(new MainModel(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_main;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        AppVariate.isFirstLoadPreview = true;
        // Content goes first because initMenu passes the tag that initContents restores to
        // MenuAdapter to mark the selected item.
        initContents(savedInstanceState);
        initMenu(savedInstanceState);
    }

    private void initContents(Bundle savedInstanceState) {
        // With local login the alarm page is never shown, so it is neither taken back from the
        // FragmentManager nor chosen as the start page.
        boolean localLogin = SpUtil.getInstance().isLocalLogin();
        String targetTag = FRAGMENT_TAG_PREVIEW;
        // After recreation the FragmentManager still holds the old pages. Each is found by its tag
        // and handed to hideFragment, so switchFragment can show only the selected one and reuse
        // these instances instead of building new ones.
        if (savedInstanceState != null) {
            // 获取已存在的Fragment
            FragmentManager fm = getSupportFragmentManager();
            previewFragment = (PreviewFragmentQv) fm.findFragmentByTag(FRAGMENT_TAG_PREVIEW);
            playbackFragment = (PlaybackFragmentQv) fm.findFragmentByTag(FRAGMENT_TAG_PLAYBACK);
            deviceManageFragment = (DeviceManageFragment) fm.findFragmentByTag(FRAGMENT_TAG_DEVICE_MANAGE);
            deviceShareManageFragment = (DeviceShareManageFragment) fm.findFragmentByTag(FRAGMENT_TAG_DEVICE_SHARE_MANAGE);
            if (!localLogin) {
                // 本地登录时不显示告警Fragment，不需要将其从栈中取出
                alarmMsgListFragment = (AlarmMsgListFragment) fm.findFragmentByTag(FRAGMENT_TAG_ALARM);
            }
            fileManageFragment = (FileManageFragment) fm.findFragmentByTag(FRAGMENT_TAG_FILE_MANAGE);
            configFragment = (ConfigFragment) fm.findFragmentByTag(FRAGMENT_TAG_CONFIG);
            // 隐藏所有已存在的Fragment
            hideFragment(previewFragment);
            hideFragment(playbackFragment);
            hideFragment(deviceManageFragment);
            hideFragment(deviceShareManageFragment);
            hideFragment(alarmMsgListFragment);
            hideFragment(fileManageFragment);
            hideFragment(configFragment);
            // 恢复当前选择栏目
            mCurrentFragmentTag = savedInstanceState.getString(CURRENT_FRAGMENT_TAG);
        }

        // Falls back to preview when no tag was saved, or when the saved tab is alarms but the
        // login is local. For example, a saved AlarmMsgListFragment with local login starts on
        // PreviewFragmentQv.
        if (TextUtils.isEmpty(mCurrentFragmentTag) ||
                (localLogin && FRAGMENT_TAG_ALARM.equals(mCurrentFragmentTag))) {
            mCurrentFragmentTag = targetTag;
        } else {
            targetTag = mCurrentFragmentTag;
        }
        // mCurrentFragmentTag already equals targetTag here, so switchFragment takes its same-tag
        // branch. It shows the page only if it is not visible and hides nothing, which fits a
        // fresh start where mCurrentFragment is still null.
        switchFragment(targetTag);
    }

    private void initMenu(Bundle savedInstanceState) {
        // 获取已存在的Fragment
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            // The menu is found by its class's simple name. The selected tag is given to
            // MenuAdapter statically so the highlighted item matches the restored content.
            menuFragment = (MenuFragment) fm.findFragmentByTag(MenuFragment.class.getSimpleName());
            MenuAdapter.setSelectedFragmentTag(mCurrentFragmentTag);
        }
        if (menuFragment == null) {
            menuFragment = new MenuFragment();
        }
        showFragment(R.id.ll_main_menu, menuFragment);
    }

    @Override
    public void setListener() {
        registerReceiver();
        // Runs any switch that switchContent queued only once the drawer is fully closed, then
        // clears it so a later close does nothing.
        dlDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (mSwitchAndDrawerClosedListener != null) {
                    mSwitchAndDrawerClosedListener.onSwitchAndDrawerClosed();
                    mSwitchAndDrawerClosedListener = null;
                }
            }
        });
    }

    private void registerReceiver() {
        IntentFilter it = new IntentFilter();
        // Connectivity changes feed mReceiver; releaseRes unregisters it from onDestroy.
        it.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, it);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
    }

    @Override
    public void processLogic() {
        // For each online-status update, sets the status on the cached Device with that uid.
        // Updates for uids DeviceManager does not know are dropped, and a device that is
        // P2P-online is pre-connected through QvDeviceSDK.
        QvCore.getInstance().addOnlineListener(onlineStatus -> {
            String uid = onlineStatus.getUid();
            LogUtil.d("addOnlineListener uid = " + uid + ",onlineStatus = " + onlineStatus.getStatus());
            Device device = DeviceManager.getDevice(uid);
            if (device == null) return;
            DeviceHelper.getInstance().setOnlineStatus(device, onlineStatus);
            if (onlineStatus.isP2pOnline()) {
                QvDeviceSDK.getInstance().preConnect(uid);
            }
        });

        // Outside no-login mode, a stored user whose login has not yet succeeded is sent to
        // LoginActivity. Posting to flContent defers the start until setup has returned to the
        // message loop.
        if (!AppVariate.isNoLoginMode() && getP().getUser() != null && !AppVariate.isLoginSuccess()) {
            flContent.post(() -> startActivity(LoginActivity.class));
        }
    }

    @Override
    public void showNewDeviceShareDialog(Context context, DeviceShareCard card) {
        // Only one share request dialog at a time; a request that arrives while one is open is
        // dropped, not queued.
        if (dialog_num > 0) return;
        dialog_num++;

        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(String.format(getString(R.string.key_share_request_info), card.getSrcName(), card.getDevName()));
        dialog.setPositiveClickListener(R.string.key_accept, () -> {
            // true accepts the share for the card's device uid and false ignores it. Either button
            // lowers dialog_num, so the next request can show.
            getP().setDeviceShareStatus(card.getDevUid(), true);
            --dialog_num;
            dialog.dismiss();
        });
        dialog.setNegativeClickListener(R.string.share_ignore, () -> {
            getP().setDeviceShareStatus(card.getDevUid(), false);
            --dialog_num;
            dialog.dismiss();
        });
        // Back and outside taps are blocked, so the dialog only closes through the two buttons
        // that lower dialog_num; any other close would leave the counter stuck above zero.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 刷新设备状态等
     */
    @Override
    public void refresh() {
        // Only the device management page is refreshed, and only while it is the shown content.
        if (mCurrentFragment == deviceManageFragment) {
            deviceManageFragment.refresh();
        }
    }

    /**
     * Central switch used by every navigation path. Empty tags are ignored, and unknown tags fall
     * through to preview.
     */
    public void switchFragment(String targetTag) {
        LogUtil.i("switchFragment, tag = " + targetTag);
        if (TextUtils.isEmpty(targetTag)) {
            return;
        }

        Fragment targetFragment;
        // Each case also sets isInPreviewOrPlaybackModule, which mReceiver reads to decide whether
        // moving to mobile data needs a warning. Only preview and playback set it to true.
        switch (targetTag) {
            case FRAGMENT_TAG_PLAYBACK:
                AppVariate.isInPreviewOrPlaybackModule = true;
                targetFragment = getPlaybackFragment();
                break;
            case FRAGMENT_TAG_DEVICE_MANAGE:
                AppVariate.isInPreviewOrPlaybackModule = false;
                targetFragment = getDeviceManageFragment();
                break;
            case FRAGMENT_TAG_DEVICE_SHARE_MANAGE:
                AppVariate.isInPreviewOrPlaybackModule = false;
                targetFragment = getDeviceShareManageFragment();
                break;
            case FRAGMENT_TAG_ALARM:
                AppVariate.isInPreviewOrPlaybackModule = false;
                targetFragment = getAlarmMsgListFragment();
                break;
            case FRAGMENT_TAG_FILE_MANAGE:
                AppVariate.isInPreviewOrPlaybackModule = false;
                targetFragment = getFileManageFragment();
                break;
            case FRAGMENT_TAG_CONFIG:
                AppVariate.isInPreviewOrPlaybackModule = false;
                targetFragment = getConfigFragment();
                break;
            case FRAGMENT_TAG_PREVIEW:
            default:
                AppVariate.isInPreviewOrPlaybackModule = true;
                targetFragment = getPreviewFragment();
                break;
        }

        // 上一个选择项和要选择的目标一样，并且Fragment未显示，则允许显示Fragment
        if (targetTag.equals(mCurrentFragmentTag)) {
            if (!targetFragment.isVisible()) {
                showFragment(R.id.fl_main_content, targetFragment);
            }
        } else {
            // Different tag: the old page (null on the first switch) goes to hideFragment before
            // the new one is shown, and only then is the tag updated.
            hideFragment(mCurrentFragment);
            showFragment(R.id.fl_main_content, targetFragment);
            mCurrentFragmentTag = targetTag;
        }

        // Assigned in both branches, so mCurrentFragment also follows an instance the getter
        // created for a tag that was already current.
        mCurrentFragment = targetFragment;
    }

    /**
     * Returns the cached page, or builds it and caches it on the first request; later calls return
     * the same instance until the field is replaced.
     */
    private PreviewFragmentQv getPreviewFragment() {
        PreviewFragmentQv fragment = previewFragment;
        if (fragment == null) {
            fragment = new PreviewFragmentQv();
        }
        previewFragment = fragment;
        return previewFragment;
    }

    private PlaybackFragmentQv getPlaybackFragment() {
        PlaybackFragmentQv fragment = playbackFragment;
        if (fragment == null) {
            fragment = new PlaybackFragmentQv();
        }
        playbackFragment = fragment;
        return playbackFragment;
    }

    /**
     * Same lazy pattern as the private getters; calling it builds the page even if it is never
     * shown.
     */
    public DeviceManageFragment getDeviceManageFragment() {
        DeviceManageFragment fragment = deviceManageFragment;
        if (fragment == null) {
            fragment = new DeviceManageFragment();
        }
        deviceManageFragment = fragment;
        return deviceManageFragment;
    }

    public DeviceShareManageFragment getDeviceShareManageFragment() {
        DeviceShareManageFragment fragment = deviceShareManageFragment;
        if (fragment == null) {
            fragment = new DeviceShareManageFragment();
        }
        deviceShareManageFragment = fragment;
        return deviceShareManageFragment;
    }

    public AlarmMsgListFragment getAlarmMsgListFragment() {
        AlarmMsgListFragment fragment = alarmMsgListFragment;
        if (fragment == null) {
            fragment = new AlarmMsgListFragment();
        }
        alarmMsgListFragment = fragment;
        return alarmMsgListFragment;
    }

    public FileManageFragment getFileManageFragment() {
        FileManageFragment fragment = fileManageFragment;
        if (fragment == null) {
            fragment = new FileManageFragment();
        }
        fileManageFragment = fragment;
        return fileManageFragment;
    }

    public ConfigFragment getConfigFragment() {
        ConfigFragment fragment = configFragment;
        if (fragment == null) {
            fragment = new ConfigFragment();
        }
        configFragment = fragment;
        return configFragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("MainActivity onNewIntent");
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent);
        String channelId = intent.getStringExtra("push_channel_id");

        // 根据推送渠道切换选中的Fragment，并通知菜单刷新
        if (TextUtils.isEmpty(channelId)) return;
        String targetFragmentTag;
        // Any non-empty channel other than channel_alarm opens share management. For example,
        // "channel_alarm" gives AlarmMsgListFragment and any other value gives
        // DeviceShareManageFragment; the menu is then told which item to highlight.
        if ("channel_alarm".equals(channelId)) {
            targetFragmentTag = FRAGMENT_TAG_ALARM;
        } else {
            targetFragmentTag = FRAGMENT_TAG_DEVICE_SHARE_MANAGE;
        }
        switchFragment(targetFragmentTag);
        notifyMenuRefresh(targetFragmentTag);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i("MainActivity onSaveInstanceState");
        // Saves only the tag. The pages themselves come back through the FragmentManager and are
        // matched up in initContents.
        outState.putString(CURRENT_FRAGMENT_TAG, mCurrentFragmentTag);
    }

    //region 切换Fragment，菜单关闭
    public void switchContent(final String targetFragmentTag) {
        // The drawer is always closed. When the target is already current the method returns
        // before queuing anything; otherwise the switch runs from onDrawerClosed after the close
        // finishes.
        if (TextUtils.isEmpty(targetFragmentTag)) return;
        toggleDrawer(false);
        // 如果将要切换的Fragment是现在显示的Fragment，则不需要切换，直接关闭菜单
        if (!TextUtils.isEmpty(mCurrentFragmentTag) && mCurrentFragmentTag.equals(targetFragmentTag))
            return;
        setOnSwitchAndDrawerClosedListener(new OnSwitchAndDrawerClosedListener() {
            @Override
            public void onSwitchAndDrawerClosed() {
                switchFragment(targetFragmentTag);
            }
        });
    }

    public void switchPreviewFragment(Fragment targetFragment) {
        // Puts a caller-supplied preview instance in place of the cached one; any other type
        // throws.
        if (!(targetFragment instanceof PreviewFragmentQv)) {
            throw new RuntimeException("this fragment is not PreviewFragment!");
        }
        AppVariate.isInPreviewOrPlaybackModule = true;
        hideFragment(mCurrentFragment);
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        Fragment lastFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREVIEW);
        // Any page still added under the preview tag is removed in ts. commitAllowingStateLoss
        // lets the commit go through even after the state has been saved.
        if (lastFragment != null && lastFragment.isAdded()) {
            ts.remove(lastFragment);
        }
        // The cache and tag are updated so later switchFragment calls with the preview tag reuse
        // this instance, and the menu is told to highlight preview.
        previewFragment = (PreviewFragmentQv) targetFragment;
        showFragment(R.id.fl_main_content, targetFragment);
        ts.commitAllowingStateLoss();

        mCurrentFragment = targetFragment;
        mCurrentFragmentTag = FRAGMENT_TAG_PREVIEW;
        notifyMenuRefresh(mCurrentFragmentTag);
    }

    public void switchPlaybackFragment(Fragment targetFragment) {
        // Mirror of switchPreviewFragment for playback: checks the type, removes the old playback
        // page under its tag and makes the new one current.
        if (!(targetFragment instanceof PlaybackFragmentQv)) {
            throw new RuntimeException("this fragment is not PlayBackFragment!");
        }
        AppVariate.isInPreviewOrPlaybackModule = true;
        hideFragment(mCurrentFragment);
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        Fragment lastFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_PLAYBACK);
        if (lastFragment != null && lastFragment.isAdded()) {
            ts.remove(lastFragment);
        }
        playbackFragment = (PlaybackFragmentQv) targetFragment;
        showFragment(R.id.fl_main_content, targetFragment);
        ts.commitAllowingStateLoss();

        mCurrentFragment = targetFragment;
        mCurrentFragmentTag = FRAGMENT_TAG_PLAYBACK;
        notifyMenuRefresh(mCurrentFragmentTag);
    }
    //endregion

    //region 菜单显示相关

    public void setDrawerGestureSwipeEnable(boolean enable) {
        // Locked closed blocks opening by swipe; openDrawer through toggleDrawer still works.
        dlDrawer.setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void setDrawerBg(int color) {
        dlDrawer.setBackgroundColor(color);
    }

    public void notifyMenuRefresh(final String selectedFragmentTag) {
        // Does nothing before the menu fragment and its adapter exist, or for an empty tag.
        if (menuFragment != null && menuFragment.getMenuAdapter() != null
                && !TextUtils.isEmpty(selectedFragmentTag)) {
            menuFragment.getMenuAdapter().refreshSelectedFragmentTag(selectedFragmentTag);
        }
    }

    public void toggleDrawer() {
        // Flips the left drawer to the opposite of its current open state.
        toggleDrawer(!dlDrawer.isDrawerOpen(Gravity.START));
    }

    public void toggleDrawer(boolean open) {
        if (!open) {
            dlDrawer.closeDrawer(Gravity.START);
        } else {
            dlDrawer.openDrawer(Gravity.START);
        }
    }

    public boolean isDrawerOpen() {
        return dlDrawer.isDrawerOpen(Gravity.START);
    }
    //endregion

    public void releaseRes() {
        // Resets process-wide static flags that outlive this activity, so a new MainActivity
        // starts with no prior continue or cancel choice, then deletes files under the download
        // picture path.
        AppVariate.isPcNeedStop = false;
        AppVariate.isFromHelpFrag = false;
        // Pairs with the registration made in setListener; it runs once, from onDestroy.
        unregisterReceiver(mReceiver);
        Constants.isClickedCancel = false;
        Constants.isClickedContinue = false;
        AppVariate.isInPreviewOrPlaybackModule = false;

        QvFileUtils.delAllFile(AppVariate.getDownloadPicPath(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the share flow returns OK and the user is logged in, the clipboard is checked
        // again. For any result of this request it is then cleared with clearClipboard(3).
        if (requestCode == REQUEST_CODE_ADD_SHARE) {
            if (resultCode == Activity.RESULT_OK && AppVariate.isLoginSuccess()) {
                checkShareInfoFromClipboard();
            }

            DeviceShareManager.getInstance().clearClipboard(3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground checks the clipboard for share data.
        checkShareInfoFromClipboard();
    }

    @SuppressLint("CheckResult")
    private void checkShareInfoFromClipboard() {
        // From Android 10 only the app with input focus may read the clipboard. A hidden EditText
        // is focused without a soft keyboard, the check runs in a post after focus is taken, and
        // focus and the keyboard are then released.
        if (QvSystemUtil.IsAndroidQ()) {
            etTest.setShowSoftInputOnFocus(false);
            etTest.requestFocus();
            etTest.post(() -> {
                DeviceShareManager.getInstance().checkShareInfo(mContext, REQUEST_CODE_ADD_SHARE);
                etTest.clearFocus();
                hideSoftInput();
            });
        } else {
            DeviceShareManager.getInstance().checkShareInfo(mContext, REQUEST_CODE_ADD_SHARE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sets the menu background again from the current resources after a configuration change
        // such as rotation.
        flMenu.setBackgroundColor(getResources().getColor(R.color.public_bg_color));
    }

    @Override
    protected void onPause() {
        super.onPause();
        bCheckGTPushTaskRun = false;
    }

    //region 生命周期相关方法
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("come to onDestroy!");
        // Pending subscriptions are dropped before releaseRes unregisters the receiver and deletes
        // files.
        mCompositeDisposable.clear();
        releaseRes();
    }
    //endregion

    public void onClosed() {// 主菜单显示之后
        // Runs the registered callback if one is set. It is never cleared here, so it fires on
        // each call.
        if (listener != null) listener.onShowCompleted();
    }

    public void setOnContentShowCompletedListener(
            OnContentShowCompletedListener listener) {
        // Only one listener is kept; a new one replaces the old.
        this.listener = listener;
    }

    public void setOnSwitchAndDrawerClosedListener(OnSwitchAndDrawerClosedListener listener) {
        // Replaces any switch still waiting for the drawer to close, so only the most recent menu
        // choice runs.
        mSwitchAndDrawerClosedListener = listener;
    }

    public interface OnContentShowCompletedListener {// 主菜单显示完毕的回调
        void onShowCompleted();
    }

    public interface OnSwitchAndDrawerClosedListener {
        void onSwitchAndDrawerClosed();
    }

    //region 注册网络状况改变的广播
    public static void showNetworkChangeDialog(Context context) {
        // Shows no dialog while one is already open, or once the user has chosen never to be
        // prompted. The checkbox appears only when AppConfig enables it, but both buttons read its
        // state.
        if (mDialog == null
                && !SpUtil.getInstance().isNetChangedNoTip()// 设置为不提示
                ) {
            mDialog = new MyDialog2(context);
            mDialog.setMessage(R.string.network_to_mobile_warning);
            if (AppConfig.IS_NET_CHANGE_SHOW_NO_PROMPT_CHECKBOX) {
                mDialog.setCheckBoxText(R.string.never_prompt);
            }
            mDialog.setPositiveClickListener(R.string.general_confirm, () -> {
                // Continue sets the flags that mReceiver checks, so no further warning appears
                // until Wi-Fi clears isClickedContinue.
                Constants.isClickedContinue = true;
                Constants.isClickedContinueInPreview = true;
                if (mDialog.isChecked()) {
                    SpUtil.getInstance().setIsNetChangedNoTip(true);
                }
                mDialog.dismiss();
                mDialog = null;
            });
            mDialog.setNegativeClickListener(R.string.cancel, () -> {
                // Cancel only records the choice; isClickedContinue stays false, so the next move
                // to mobile data warns again.
                Constants.isClickedCancel = true;
                if (mDialog.isChecked()) {
                    SpUtil.getInstance().setIsNetChangedNoTip(true);
                }
                mDialog.dismiss();
                mDialog = null;
            });
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only acts when a network is available. On mobile data it warns if the user is in
            // preview or playback and has not already chosen to continue. On Wi-Fi it clears that
            // choice, so the next move to mobile warns again. Losing the connection changes
            // nothing.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean connected = NetworkUtils.isNetworkAvailable(context);
                if (connected) {
                    if (NetworkUtils.isMobileConnected(context)) {
                        if (!Constants.isClickedContinue &&
                                AppVariate.isInPreviewOrPlaybackModule) {
                            showNetworkChangeDialog(context);
                        }
                    } else if (NetworkUtils.isWifiConnected(context)) {
                        Constants.isClickedContinue = false;
                    }
                }
            }
        }
    };
    //endregion

    @Override
    public void onBackPressed() {
        // Child pages first get a chance to consume back through QvHandleBackUtil. Then an open
        // drawer is closed; otherwise moveTaskToBack(false) moves the task back only if this is
        // its root activity, without finishing it.
        if (!QvHandleBackUtil.handleBackPress(this)) {
            if (isDrawerOpen()) {
                dlDrawer.closeDrawer(Gravity.START);
            } else {
                moveTaskToBack(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchFragmentEvent(SwitchFragmentEvent event) {
        // Events with no tag are ignored; otherwise the page is switched at once and the menu
        // highlight is updated to match.
        if (event != null && !TextUtils.isEmpty(event.getFragmentTag())) {
            String targetFragmentTag = event.getFragmentTag();
            switchFragment(targetFragmentTag);
            notifyMenuRefresh(targetFragmentTag);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSharePushEvent(SharePushEvent event) {
        if (event != null && event.getMsg() != null) {
            // Share pushes without device info are ignored; otherwise the presenter reloads the
            // device list and looks for new shares.
            if (TextUtils.isEmpty(event.getMsg().getDevInfo())) return;
            getP().refreshDevListAndCheckNewShare();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLoginChangeEvent(MessageLoginChangeEvent event) {
        // Any login change sends the content back to preview and resets the menu selection to
        // match.
        switchFragment(FRAGMENT_TAG_PREVIEW);
        notifyMenuRefresh(FRAGMENT_TAG_PREVIEW);
    }

    public void hideNavigationBar() {
        hideNavigationBar(null);
    }

    public void showNavigationBar() {
        showNavigationBar(null);
    }

}
