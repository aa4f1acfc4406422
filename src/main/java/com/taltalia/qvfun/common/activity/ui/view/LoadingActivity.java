/*
 * Acts as the launch screen. It first decides whether the launch carries an alarm push, share data
 * or an unlock shortcut that should redirect elsewhere; otherwise it walks through permission
 * requests before letting the presenter start. Control runs from onPreStart into dealWithAlarm,
 * then from onStart through checkPermission to start. The presenter finally reports through
 * showLoadingComplete, which either opens main or finishes. alarmMessageInfo is the shared flag:
 * once dealWithAlarm posts a redirect, onStart skips the permission chain. Login-state events
 * arrive through EventBus and are passed on to the presenter.
 */
package com.taltalia.qvfun.common.activity.ui.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.taltalia.core.export.RouterServiceVdp;
import com.taltalia.core.export.service.AlarmService;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.entity.MessageLoginState;
import com.taltalia.eye.publico.helper.AlarmHelper;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.push.PushHelper;
import com.taltalia.eye.push.entity.AlarmMessageInfo;
import com.taltalia.eye.sdk.PreviewHelper;
import com.taltalia.eye.sdk.SdkManager;
import com.taltalia.eye.share.manager.DeviceShareManager;
import com.taltalia.qvfun.common.activity.databinding.MaActivityLoadingBinding;
import com.taltalia.qvfun.common.activity.ui.contract.LoadingContract;
import com.taltalia.qvfun.common.activity.ui.model.LoadingModel;
import com.taltalia.qvfun.common.activity.ui.presenter.LoadingPresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingActivity extends BaseActivity<MaActivityLoadingBinding, LoadingContract.Presenter> implements LoadingContract.View{

    /**
     * Cached so createPresenter returns the same instance however many times it is called,
     * including the direct call in onPreStart.
     */
    private LoadingPresenter loadingPresenter = null;

    private AlertDialog dialogPermission;

    /**
     * Set only when an alarm redirect has been posted; while it is non-null, onStart skips the
     * permission requests.
     */
    private AlarmMessageInfo alarmMessageInfo = null;

    /**
     * Set inside the posted redirect just before startActivity, so showLoadingComplete then
     * finishes instead of going to main.
     */
    private boolean isStartActivity;

    @Override
    public LoadingContract.Presenter createPresenter() {
        if (loadingPresenter == null) {
            loadingPresenter = new LoadingPresenter(new LoadingModel(), this);
        }
        return loadingPresenter;
    }

    @Override
    protected MaActivityLoadingBinding getViewBinding() {
        return MaActivityLoadingBinding.inflate(getLayoutInflater());
    }

    private void checkPermission() {
        // Storage permission is requested first; phone state is requested only after storage
        // succeeds.
        QvPermissionUtils.externalStorage(this, new QvPermissionUtils.RequestPermission() {
            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                // The null check keeps a single settings dialog open; its callback reruns the
                // whole check, and onStop clears the field so a later failure can show the dialog
                // again.
                if (dialogPermission == null) {
                    dialogPermission = QvPermissionUtils.showSettingDialog2(LoadingActivity.this, () -> {
                        checkPermission();
                    });
                }
            }

            @Override
            public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
                if (dialogPermission == null) {
                    dialogPermission = QvPermissionUtils.showSettingDialog2(LoadingActivity.this, () -> {
                        checkPermission();
                    });
                }
            }

            @Override
            public void onRequestPermissionSuccess() {
                // Phone state is optional: start() runs on success, on denial and on
                // never-ask-again alike.
                QvPermissionUtils.readPhoneState(LoadingActivity.this, new QvPermissionUtils.RequestPermission() {
                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {
                        start();
                    }

                    @Override
                    public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
                        start();
                    }

                    @Override
                    public void onRequestPermissionSuccess() {
                        start();
                    }
                });
            }
        });
    }

    private void checkPhoneScreenSize() {
        //获取屏幕大小
        binding.llBackground.post(() -> hideNavigationBar(() -> {
            Rect rect = new Rect();
            binding.llBackground.getWindowVisibleDisplayFrame(rect);// 去掉标题栏的高度
            LogUtil.i("high = " + rect.bottom + " width = " + rect.right);
            // Stored sizes only ever grow: with 1920 stored, a bottom of 2340 replaces it, and a
            // later 1800 leaves 2340 in place.
            if (rect.bottom > SpUtil.getInstance().getAppIsScreenSizeHigh()) {
                SpUtil.getInstance().setAppIsScreenSizeHigh(rect.bottom);
            }
            if (rect.right > SpUtil.getInstance().getAppIsScreenSizeWidth()) {
                SpUtil.getInstance().setAppIsScreenSizeWidth(rect.right);
            }
        }));
    }

    private void start() {
        // Reached only from the phone-state callbacks, so the presenter never starts before
        // storage permission is granted; the screen size is recorded first.
        checkPhoneScreenSize();
        if (getP() != null) {
            getP().start();
        }
    }

    @Override
    public int getLayoutId() {
        // The dark status-bar font is set here, before the base layout id is returned.
        setDarkFont(true);
        return super.getLayoutId();
    }

    @Override
    public void initView(Bundle bundle) {

    }

    @Override
    protected void onDestroy() {
        hideNavigationBar(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageLoginState message) {
        LogUtil.i("onMessageReceive");
        // Login-state events are passed to the presenter on the main thread; useEventBus returning
        // true opts this activity in to receiving them.
        getP().onLoginStateChange(message.isLogin());
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("on new intent");
        // A new alarm delivered to the running instance goes through the same handling as the
        // launch intent.
        AlarmMessageInfo messageInfo = intent.getParcelableExtra("alarm_message_info");
        dealWithAlarm(messageInfo);
    }

    /**
     * 处理跳转，返回false代表当前页面已关闭，不处理其他逻辑
     */
    private boolean dealWithAlarm(AlarmMessageInfo message) {
        // A null message skips straight to the share and shortcut handling.
        if (message != null) {
            LogUtil.i("start show push");
            PushHelper.stopPushService(this);
            Intent intent = null;
            boolean goToPreview = false;
            switch (message.getAlarmEvent()) {
                case 19:
                case 45:
                    // A missing "intent_in_lock" extra counts as locked. Locked opens the push
                    // call screen and records nothing; unlocked records the acceptance and opens
                    // the preview for the message's cloud type.
                    boolean isAppIsInLockByHumanDetectActive = getIntent().getBooleanExtra("intent_in_lock", true);
                    if (!isAppIsInLockByHumanDetectActive) {
                        AlarmHelper.getInstance().addAcceptRecord(message);
                    }
                    AlarmService alarm = RouterServiceVdp.INSTANCE.mAlarm();
                    if (isAppIsInLockByHumanDetectActive) {
                        if (alarm != null) {
                            intent = alarm.getPushCallActivityIntent(this);
                        }
                    } else {
                        intent = PreviewHelper.INSTANCE.getPreviewClassIntent(message.getCloudType(), this);
                    }
                    goToPreview = true;
                    break;
                case 38:
                    // Event 38 is handled only when its state is not 1. It always uses the push
                    // call screen, and when unlocked it also records the acceptance and adds
                    // auto_accept_indoor_call.
                    if (message.getState() != 1) {
                        //用户没有处理
                        boolean isAppIsInLock = getIntent().getBooleanExtra("intent_in_lock", true);
                        AlarmService alarm1 = RouterServiceVdp.INSTANCE.mAlarm();
                        if (alarm1 != null) {
                            intent = alarm1.getPushCallActivityIntent(this);
                        }
                        if (!isAppIsInLock && intent != null) {
                            AlarmHelper.getInstance().addAcceptRecord(message);
                            intent.putExtra("auto_accept_indoor_call", true);
                        }
                        goToPreview = true;
                    }
                    break;
                default:
                    break;
            }
            // A redirect needs both a handled event and a non-null intent. For example, event 19
            // while locked with no alarm service leaves intent null and falls through to the share
            // and shortcut checks.
            if (goToPreview && intent != null) {
                // Recorded now rather than in the posted runnable, so onStart sees it even if it
                // runs before the post.
                alarmMessageInfo = message;
                // A copy is needed because intent is reassigned above, and lambdas capture only
                // effectively final locals.
                Intent finalIntent = intent;
                getWindow().getDecorView().post(() -> {
                    isStartActivity = true;
                    finalIntent.putExtra("intent_in_background", getIntent().getBooleanExtra("intent_in_background", false));
                    finalIntent.putExtra("alarm_message_info", message);
                    startActivity(finalIntent);
                    finish();
                });
                // Returns true even though the page will close, because finish is deferred to the
                // posted runnable.
                return true;
            }
        }
        // Share data in the launch URI is checked on every pass that does not redirect to an alarm
        // screen.
        DeviceShareManager.getInstance().checkShareInfo(getIntent().getDataString());
        // When this is not the task root and the SDK is already initialized, an unlock shortcut
        // opens the unlock screen, and the page always closes and returns false.
        if (!isTaskRoot() && SdkManager.getInstance().isInitState()) {
            if (getIntent().getStringExtra("intent_unlock_shortcut_info") != null) {
                RouterServiceVdp.INSTANCE.mDeviceSetting(s -> {
                    s.startDeviceUnlockActivity(this, unlockIntent -> {
                        unlockIntent.putExtra("intent_unlock_shortcut_info", getIntent().getStringExtra("intent_unlock_shortcut_info"));
                        return null;
                    });
                });
            }
            finish();
            return false;
        }
        // On a root launch, a shortcut goes back to main with the shortcut extra, posted to the
        // decor view, and the page then finishes.
        if (getIntent().getStringExtra("intent_unlock_shortcut_info") != null) {
            getWindow().getDecorView().post(() -> {
                RouterServiceVdp.INSTANCE.mMain(s -> {
                    s.backMain(this, mainIntent -> {
                        mainIntent.putExtra("intent_unlock_shortcut_info", getIntent().getStringExtra("intent_unlock_shortcut_info"));
                        return null;
                    });
                });
                finish();
            });
        }
        return true;
    }

    @Override
    protected boolean onPreStart() {
        mPresenter = createPresenter();
        // Recovery launches skip the alarm, share and shortcut handling and carry on normally.
        if (getIntent().getBooleanExtra("intent_recovery_activity", false)) {
            return true;
        }
        AlarmMessageInfo message = getIntent().getParcelableExtra("alarm_message_info");
        return dealWithAlarm(message);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("onStart");
        // A pending alarm redirect owns this launch, so no permission prompts are shown.
        if (alarmMessageInfo != null) {
            return;
        }
        checkPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("onStop");
        if (this.dialogPermission != null) {
            // Nulled after dismissing, so the next permission failure creates a new dialog.
            dialogPermission.dismiss();
            dialogPermission = null;
        }
    }

    @Override
    public void showLoadingComplete() {
        // Main opens only when this is the task's root and no alarm screen was started; otherwise
        // the page just closes.
        if (isTaskRoot() && !isStartActivity) {
            backToMain();
        } else {
            finish();
        }
    }
}
