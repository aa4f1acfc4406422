package com.taltalia.qvfun.alarm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.taltalia.core.export.RouterService;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.helper.AlarmHelper;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.push.entity.AlarmMessageInfo;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.alarm.R;
import com.taltalia.qvfun.alarm.contract.PushCallContract;
import com.taltalia.qvfun.alarm.databinding.ActivityPushCallBinding;
import com.taltalia.qvfun.alarm.model.PushCallModel;
import com.taltalia.qvfun.alarm.presenter.PushCallPresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvTelephoneManager;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

public class PushCallActivity extends BaseActivity<ActivityPushCallBinding, PushCallContract.Presenter> implements PushCallContract.View {

    /**
     * These flags let the call screen show over the lock screen, turn the display on and keep it
     * on. initView adds them and onDestroy clears them.
     */
    private static final int WINDOWS_FLAGS =
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

    private AlarmMessageInfo alarmMessageInfo;

    private QvTelephoneManager qvTelephoneManager;
    private boolean isAppInBackground;
    private boolean needReTalk = false;

    @Override
    public PushCallContract.Presenter createPresenter() {
        return new PushCallPresenter(new PushCallModel(), this);
    }

    @Override
    protected ActivityPushCallBinding getViewBinding() {
        return ActivityPushCallBinding.inflate(getLayoutInflater());
    }

    private void hideTalkAndAccept() {
        hideOrShowTalk(false);
        hideOrShowAccept(false);
        binding.vAcceptBefore.setVisibility(View.VISIBLE);
        binding.vAcceptAfter.setVisibility(View.GONE);
    }

    /**
     * The alarm is read from the intent passed in, so onNewIntent can hand over the newer alarm.
     * If the alarm_message_info extra is missing, the call is refused at once and nothing below
     * runs.
     */
    private void initPushData(Intent intent) {
        getP().initPushData(false);
        alarmMessageInfo = intent.getParcelableExtra("alarm_message_info");
        isAppInBackground = intent.getBooleanExtra("intent_in_background", false);
        if (alarmMessageInfo == null) {
            getP().refuse();
            return;
        }
        // alarm event 38 is an indoor call
        if (alarmMessageInfo.getAlarmEvent() == 38) {
            AppVariate.isIndoorCalling = true;
        } else {
            AppVariate.isIndoorCalling = false;
        }
        getP().receiveMessage(alarmMessageInfo, intent.getBooleanExtra("auto_accept_indoor_call", false));
    }

    /**
     * The player item uses index 0, the device's only channel and a new surface view.
     */
    private void setDevice(Device device) {
        MyGLSurfaceView surfaceView = new MyGLSurfaceView(mContext);
        PlayerItem item = new PlayerItem(0, device.getOnlyChannel(), surfaceView);
        getP().setDevice(item);
    }

    /**
     * The uid must already be in DeviceManager's device map, because the name and icon are read
     * from the device it returns.
     */
    private void startIndoorCall(String deviceUid) {
        // Bluetooth is switched under this class's simple name as the tag. stopIndoorCall turns it
        // off with the same tag, so the two calls must keep matching.
        QvOpenSDK.getInstance().setBluetoothEnable(PushCallActivity.class.getSimpleName(), true);
        final Device device = DeviceManager.getDeviceMap().get(deviceUid);

        binding.tvDeviceName.setText(device.getDeviceName());
        binding.ivDeviceIcon.setImageDrawable(getDrawable(DeviceHelper.getInstance().getCategoryImageRes3(device)));

        hideTalkAndAccept();

        // setDevice runs only inside the permission callback, so the player is set up only after
        // audio recording is allowed.
        QvPermissionUtils.recordAudio(mContext, () -> setDevice(device));
    }

    /**
     * This also runs from onNewIntent and onDestroy when no indoor call was started.
     */
    private void stopIndoorCall() {
        QvOpenSDK.getInstance().setBluetoothEnable(PushCallActivity.class.getSimpleName(), false);
        getP().previewAllSwitch(false);
    }

    void hideOrShowAccept(boolean show) {
        binding.ivAccept.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void hideOrShowTalk(boolean show) {
        binding.llTalk.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.ivTrack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getWindow().addFlags(WINDOWS_FLAGS);
    }

    @Override
    public void onBackPressed() {
        getP().refuse();
    }

    @Override
    protected void onDestroy() {
        // Null is stored here rather than false, so once this screen closes the flag reads as
        // unset rather than as a non-indoor call.
        AppVariate.isIndoorCalling = null;
        stopIndoorCall();
        super.onDestroy();
        getWindow().clearFlags(WINDOWS_FLAGS);
        qvTelephoneManager.release();
    }

    /**
     * The old call's state is cleared and its talk stopped before the incoming-call layout comes
     * back. Only then is the new alarm read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //原来的推送状态重置
        needReTalk = false;
        getP().stop();
        //停止对讲，接收下一条消息
        stopIndoorCall();
        showCallIn();
        initPushData(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before switching preview back on, so the resume restarts it only
        // once.
        if (needReTalk) {
            needReTalk = false;
            getP().previewAllSwitch(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        qvTelephoneManager.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        qvTelephoneManager.end(this);
    }

    @Override
    public void processLogic() {
        super.processLogic();

        // onStart, onStop and onDestroy use this manager without a null check, so it has to exist
        // before they run. The phone-call state is passed on to the presenter.
        qvTelephoneManager = new QvTelephoneManager();
        qvTelephoneManager.setCallBack(inCall -> getP().setTelephoneStatus(inCall));

        Intent intent = getIntent();
        String deviceUidForTalking = intent.getStringExtra("intent_device_uid");
        // A device uid extra starts the indoor talk directly. It skips the incoming-call screen
        // and alarm parsing, and tells the presenter true instead of false.
        if (deviceUidForTalking != null) {
            AppVariate.isIndoorCalling = true;
            startIndoorCall(deviceUidForTalking);
            getP().initPushData(true);
        } else {
            showCallIn();
            initPushData(intent);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.ivRefuse.setOnClickListener(view -> getP().refuse());

        binding.ivAccept.setOnClickListener(view -> getP().accept());

        // Each tap sends the opposite of the current talk-send state.
        binding.ivTalk.setOnClickListener(view -> getP().talkDataSend(!getP().getTalkSendState()));

        binding.ivTrack.setOnClickListener(view -> getP().trackSwitch());
    }

    /**
     * The alarm is marked as read first. An event 38 alarm starts the talk on this screen. Any
     * other alarm hands a preview request to the main service and closes this screen.
     */
    @Override
    public void showAccept() {
        if (alarmMessageInfo != null) {
            AlarmSetRecordStateReqContent.Record record = new AlarmSetRecordStateReqContent.Record(alarmMessageInfo.devUid, alarmMessageInfo.alarmId);
            List<AlarmSetRecordStateReqContent.Record> list = new ArrayList<>();
            list.add(record);
            getP().setReadAllMessage(10, list);
        }
        if (alarmMessageInfo.getAlarmEvent() == 38) {
            startIndoorCall(alarmMessageInfo.getDevUid());
        } else {
            AppVariate.isCallToPreview = true;
            AppVariate.isCallToPreview1 = true;
            RouterService.Main(mainService -> {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                Device device = DeviceManager.getDeviceMap().get(alarmMessageInfo.devUid);
                // The channel stays 0 unless AlarmHelper derives it from the alarm's source and
                // channel.
                int channel = 0;
                if (alarmMessageInfo != null) {
                    channel = AlarmHelper.getInstance().getChannelNum(device, alarmMessageInfo.getSource(), alarmMessageInfo.getChannel());
                }
                bundle.putString("push_channel_id", "channel_alarm_preview");
                bundle.putString("push_c_id", alarmMessageInfo.getDevUid());
                bundle.putString("push_alarm_time", alarmMessageInfo.alarmTime);
                bundle.putInt("push_channel_no", channel);
                intent.putExtra("push_bundle", bundle);
                mainService.handlePush(this, intent);
                finish();
            });
        }
    }

    @Override
    public void showAuthCodeForceModifyDialog(Device device) {
        LogUtil.e("showAuthCodeForceModifyDialog");
        QvToastUtil.showL(R.string.K2697_default_password_warning);
        backToMain();
    }

    /**
     * This is the incoming-call layout: accept is shown, the talk controls are hidden, and both
     * background views are visible.
     */
    void showCallIn() {
        hideOrShowAccept(true);
        hideOrShowTalk(false);
        binding.vAcceptBefore.setVisibility(View.VISIBLE);
        binding.vAcceptAfter.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeviceName() {
        binding.tvDeviceName.setText(AlarmHelper.getInstance().getAlarmDeviceName(alarmMessageInfo.getAlarmEvent(), alarmMessageInfo.getChannel(), alarmMessageInfo.getCameraName(), alarmMessageInfo.getSourceName(), alarmMessageInfo.getAlarmInfo(), alarmMessageInfo.getState()));
        final Device device = DeviceManager.getDeviceMap().get(alarmMessageInfo.getDevUid());
        binding.ivDeviceIcon.setImageDrawable(getDrawable(DeviceHelper.getInstance().getCategoryImageRes3(device)));
    }

    @Override
    public void showDeviceReceived() {
        showMessage(R.string.key_call_accept);
    }

    /**
     * Every case that shows an error message, and case 5, closes the screen through
     * RxJavaUtils.Wait(1, finish). Cases 2, 4, 19, -100 and -101 only update the status line. Any
     * code not listed only makes the status line visible.
     */
    @Override
    public void showPreviewInfo(int status) {
        binding.tvStatus.setVisibility(View.VISIBLE);
        // status codes reported by the player
        switch (status) {
            case 2:
                binding.tvStatus.setText(R.string.key_connecting);
                break;
            case 3:
                showMessage(R.string.key_connect_fail);
                LogUtil.i("talking stop finish");
                RxJavaUtils.Wait(1, this::finish);
                break;
            case 4:
                binding.tvStatus.setText("");
                break;
            case 5:
                LogUtil.i("talking stop finish");
                RxJavaUtils.Wait(1, this::finish);
                break;
            case 19:
                binding.tvStatus.setText(R.string.key_buffering);
                break;
            case -29:
                showMessage(R.string.taltalia_key_sdk_password_error);
                LogUtil.i("talking stop finish");
                RxJavaUtils.Wait(1, this::finish);
                break;
            case 101:
            case 102:
                showMessage(R.string.key_channel_offline);
                LogUtil.i("talking stop finish");
                RxJavaUtils.Wait(1, this::finish);
                break;
            case 103:
                showMessage(R.string.key_device_busy);
                LogUtil.i("talking stop finish");
                RxJavaUtils.Wait(1, this::finish);
                break;
            case 100:
                showMessage(R.string.key_device_interrupt);
                LogUtil.i("talking stop finish");
                RxJavaUtils.Wait(1, this::finish);
                break;
            case -101:
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText("");
                break;
            // INVISIBLE hides the status text but keeps its layout space, unlike GONE.
            case -100:
                binding.tvStatus.setVisibility(View.INVISIBLE);
                binding.tvStatus.setText("");
                break;
            case 104:
                showMessage(getString(R.string.key_preview_timeout));
                LogUtil.i("talking stop finish");
                RxJavaUtils.Wait(1, this::finish);
                break;
            case 105:
                showMessage(R.string.key_device_feature_not_support);
                LogUtil.i("talking stop finish");
                RxJavaUtils.Wait(1, this::finish);
                break;
            case 106:
                showMessage(R.string.key_ret_auth_unauthorized);
                LogUtil.i("talking stop finish");
                RxJavaUtils.Wait(1, this::finish);
                break;
        }
    }

    /**
     * If the screen was opened while the app was in the background, the task is sent back too, so
     * refusing does not leave the app in front.
     */
    @Override
    public void showRefuse() {
        if (isAppInBackground) {
            moveTaskToBack(true);
        }
        finish();
    }

    /**
     * This is the in-call layout: the talk controls are shown, accept is hidden, and only the
     * after-accept background stays visible.
     */
    @Override
    public void showTalkState() {
        hideOrShowTalk(true);
        hideOrShowAccept(false);
        binding.vAcceptBefore.setVisibility(View.GONE);
        binding.vAcceptAfter.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTalking(boolean isTalking) {
        binding.ivTalk.setImageDrawable(getResources().getDrawable(isTalking ? R.drawable.btn_inner_door_call_focus : R.drawable.btn_inner_door_call_normal));

    }

    @Override
    public void showTracking(boolean isTracking) {
        binding.ivTrack.setImageDrawable(getResources().getDrawable(isTracking ? R.drawable.btn_inner_door_sound_focus : R.drawable.btn_inner_door_sound_normal));
    }
}
