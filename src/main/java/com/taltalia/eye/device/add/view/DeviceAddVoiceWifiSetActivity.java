/*
 * Runs the voice-based Wi-Fi configuration step of device adding. processLogic starts the
 * presenter's voice configuration, and onDestroy stops it. While it runs, the presenter reports
 * progress through showConfigStatus (states -1, 0, 1 and 2), showCountdownInfo and
 * showConfigSuccess. Each state switches which buttons, hints and Lottie animation are shown, and
 * it rebuilds the status text held in sbConfigInfo. A separate volume listener shows a turn-up
 * hint while media volume is below half of its maximum, until the waiting-online state hides the
 * hint for good.
 */
package com.taltalia.eye.device.add.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.add.contract.DeviceAddVoiceWifiSetContract;
import com.taltalia.eye.device.add.model.DeviceAddVoiceWifiSetModel;
import com.taltalia.eye.device.add.presenter.DeviceAddVoiceWifiSetPresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTextUtil;
import com.taltalia.qvlib.util.QvVolumeUtil;

public class DeviceAddVoiceWifiSetActivity extends BaseDeviceAddActivity<androidx.viewbinding.ViewBinding, DeviceAddVoiceWifiSetContract.Presenter> implements DeviceAddVoiceWifiSetContract.View {
    @BindView(R.id.tv_volume_hint)
    TextView tvVolumeHint;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.config_hint)
    TextView configHint;
    @BindView(R.id.bt_voice_send_success)
    Button btVoiceSendSuccess;
    @BindView(R.id.bt_voice_send_fail)
    TextView btVoiceSendFail;
    @BindView(R.id.ll_add_fail_hint)
    LinearLayout llAddFailHint;
    @BindView(R.id.iv_icon)
    LottieAnimationView ivIcon;
    /**
     * Created in setListener and unregistered in onDestroy, so onDestroy relies on setListener
     * having run first.
     */
    private QvVolumeUtil volumeHelper;
    /**
     * Status text for tvStatus. States 0, 1 and 2 clear it before appending, but -1 appends to
     * what is already there. Example: after state 1 the text is "\n<wait online>", and a following
     * -1 turns it into "\n<wait online>  <fail>".
     */
    private StringBuilder sbConfigInfo = new StringBuilder();
    /**
     * True while the configuration animation is the current one. It starts true, but the first
     * setConfigIcon still plays because nothing is animating yet.
     */
    private boolean isConfig = true;
    /**
     * Records which query animation (binding or waiting) was last started, so setQueryIcon can
     * skip reloading the same one.
     */
    private boolean isBinding = false;

    @Override
    public DeviceAddVoiceWifiSetContract.Presenter createPresenter() {
        return new DeviceAddVoiceWifiSetPresenter(new DeviceAddVoiceWifiSetModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //设置标题图标背景位透明色
        setTransparentTitleBar(false);
        setRightBackBtn();
        mTitlebar.getRightImageButton().setOnClickListener(v -> {
            // 显示取消添加的提示框
            showCancelAddDialog();
        });
        deviceAddInfo.getDeviceConfigInfo().getCategory();
        String hintText = getString(R.string.key_add_device_voice_hint);
        btVoiceSendFail.setText(R.string.key_add_device_voice_connect_fail);
        try {
            // The clickable part runs from the first double quote to the last, quotes included.
            // For a hint like Tap "Send" now, the block is "Send". If the text has no quote,
            // indexOf gives -1 and substring throws, which falls back to the plain text below.
            QvTextUtil.ClickBlock block = new QvTextUtil.ClickBlock(hintText.substring(hintText.indexOf("\""), hintText.lastIndexOf("\"") + 1), false, R.color.colorPrimary, null);
            QvTextUtil.setClickText(configHint, hintText, block);

        } catch (Exception e) {
            configHint.setText(hintText);
            LogUtil.printStackTrace(e);
        }

        // Next stays unclickable until the fail state turns it into a reconfigure button.
        btNext.setClickable(false);
    }

    @Override
    public void setListener() {
        super.setListener();
        volumeHelper = new QvVolumeUtil(this);
        // Hides the hint once volume reaches half of max, using INVISIBLE so the layout keeps its
        // space. With max 15, current 8 gives 16 >= 15 and hides it, while 7 gives 14 < 15 and
        // shows it. A GONE hint is left alone.
        volumeHelper.setVolumeChangeListener(current -> {
            int maxVolume = volumeHelper.getMaxMusicVolume();
            LogUtil.i("onVolumeChanged current: " + current + "  max: " + maxVolume);
            if (tvVolumeHint.getVisibility() != View.GONE) {
                if (current * 2 >= maxVolume) {
                    tvVolumeHint.setVisibility(View.INVISIBLE);
                } else {
                    tvVolumeHint.setVisibility(View.VISIBLE);
                }
            }
        });
        // Applies the same half-volume rule once to the starting volume before the receiver is
        // registered.
        int currentVolume = volumeHelper.getCurrentMusicVolume();
        int maxVolume = volumeHelper.getMaxMusicVolume();
        LogUtil.i("currentVolume: " + currentVolume + "  maxVolume: " + maxVolume);
        if (tvVolumeHint.getVisibility() != View.GONE) {
            if (currentVolume * 2 >= maxVolume) {
                tvVolumeHint.setVisibility(View.INVISIBLE);
            } else {
                tvVolumeHint.setVisibility(View.VISIBLE);
            }
        }
        volumeHelper.registerReceiver();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().voiceConfigSwitch(true);
    }


    @Override
    public void showConfigSuccess(Class activityClass) {
        startActivity(activityClass);
        finish();
    }

    @Override
    public void showConfigStatus(boolean isEncryptionMode, int stateValue) {

        // Only the fail state keeps the previous text, so it can mark the step that failed.
        if (stateValue != -1) {
            sbConfigInfo.delete(0, sbConfigInfo.length());
        }
        // Values other than -1 to 2 leave the views unchanged but still write the cleared, empty
        // text to tvStatus.
        switch (stateValue) {
            case -1:
                setFailIcon();
                sbConfigInfo.append("  ").append(getString(R.string.key_fail));
                configHint.setVisibility(View.GONE);
                tvStatus.setVisibility(View.GONE);
                btNext.setText(R.string.key_reconfigure);
                btNext.setVisibility(View.VISIBLE);
                btNext.setClickable(true);
                btVoiceSendSuccess.setVisibility(View.GONE);
                btVoiceSendFail.setVisibility(View.GONE);
                llAddFailHint.setVisibility(View.VISIBLE);
                break;
            case 0:          //发送配置信息
                setConfigIcon();
                sbConfigInfo.append(getString(R.string.key_device_config_status_send_data));
                configHint.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.GONE);
                btNext.setVisibility(View.GONE);
                btVoiceSendSuccess.setVisibility(View.VISIBLE);
                btVoiceSendFail.setVisibility(View.VISIBLE);
                llAddFailHint.setVisibility(View.GONE);
                break;
            case 1:          //等待设备上线
                setQueryIcon(false);
                // GONE is final: both volume checks skip a GONE hint, so it never reappears on
                // this screen.
                tvVolumeHint.setVisibility(View.GONE);
                sbConfigInfo.append("\n").append(getString(R.string.key_device_add_wait_device_online));
                configHint.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                btNext.setVisibility(View.VISIBLE);
                // Next is visible here only to show the countdown from showCountdownInfo, so it
                // must not react to taps.
                btNext.setClickable(false);
                btVoiceSendSuccess.setVisibility(View.GONE);
                btVoiceSendFail.setVisibility(View.GONE);
                llAddFailHint.setVisibility(View.GONE);
                break;
            case 2:          //开始绑定
                setQueryIcon(true);
                sbConfigInfo.append("\n").append(getString(R.string.key_binding));
                configHint.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                btNext.setVisibility(View.VISIBLE);
                btNext.setClickable(false);
                btVoiceSendSuccess.setVisibility(View.GONE);
                btVoiceSendFail.setVisibility(View.GONE);
                llAddFailHint.setVisibility(View.GONE);
                break;
        }
        tvStatus.setText(sbConfigInfo.toString());
    }

    @Override
    public void showCountdownInfo(int countdown) {
        // Overwrites whatever label Next has, including the reconfigure text set in the fail
        // state.
        btNext.setText(String.valueOf(countdown));
    }


    @Override
    protected void onDestroy() {
        getP().voiceConfigSwitch(false);
        volumeHelper.unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 显示取消添加的提示框
        showCancelAddDialog();
    }

    @OnClick({R.id.bt_voice_send_success, R.id.bt_voice_send_fail, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_voice_send_success:
                getP().sendVoiceSuccess();
                break;

            case R.id.bt_voice_send_fail:
                // The user reports the device did not react to the sound, so this screen is
                // swapped for the reset screen.
                startActivity(DeviceAddResetActivity.class);
                finish();
                break;

            case R.id.bt_next:
                reconfigure();
                break;
        }
    }

    /**
     * Leaves a running configuration animation alone. After a query animation (isConfig false) or
     * a fail (paused, so not animating), it reloads and restarts.
     */
    private void setConfigIcon() {
        if (isConfig) {
            if (ivIcon.isAnimating()) {
                return;
            }
        }
        isConfig = true;
        deviceAddInfo.getDeviceConfigInfo().getCategory();
        ivIcon.setAnimation(R.raw.lottie_iot_voice_config);
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.playAnimation();
    }

    /**
     * Skips only if a query animation is running with the same binding flag. Going from waiting
     * (false) to binding (true) loads the other animation.
     */
    private void setQueryIcon(boolean isBinding) {
        if (!isConfig) {
            if (ivIcon.isAnimating()) {
                if (this.isBinding == isBinding) return;
            }
        }
        isConfig = false;
        this.isBinding = isBinding;
        ivIcon.setVisibility(View.VISIBLE);
        int iot_scan_status_res = isBinding ? deviceAddInfo.getLottieBindingRes() : deviceAddInfo.getLottieQueryRes();
        ivIcon.setAnimation(iot_scan_status_res);
        ivIcon.playAnimation();
    }

    private void setFailIcon() {
        // A paused Lottie view does not report itself as animating, so the next icon call reloads
        // instead of returning early.
        ivIcon.pauseAnimation();
        ivIcon.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_voice_wifi_set;
    }
}
