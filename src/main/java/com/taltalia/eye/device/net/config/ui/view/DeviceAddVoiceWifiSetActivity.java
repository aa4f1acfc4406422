/*
 * Runs the add-device step where the device is configured by voice, then shows progress while it
 * reaches the server and binds. The presenter, built in createPresenter, starts voice config in
 * processLogic and stops it in onDestroy. It reports progress through showConfigStatus,
 * showCountdownInfo, showConfigSuccess and showMainActivity, and this view turns each report into
 * an animation, a status text and button visibility. The isConfig and isBinding flags remember
 * which animation is loaded so that repeated reports do not restart it. A volume receiver,
 * registered in setListener and unregistered in onDestroy, shows a hint while media volume is
 * below half of its maximum.
 */
package com.taltalia.eye.device.net.config.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.taltalia.core.export.RouterServiceVdp;
import com.taltalia.core.export.service.DeviceAddService;
import com.taltalia.core.export.service.DeviceSettingService;
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.net.config.R;
import com.taltalia.eye.device.net.config.databinding.DncActivityDeviceAddVoiceWifiSetBinding;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddVoiceWifiSetContract;
import com.taltalia.eye.device.net.config.ui.model.DeviceAddVoiceWifiSetModel;
import com.taltalia.eye.device.net.config.ui.presenter.DeviceAddVoiceWifiSetPresenter;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTextUtil;
import com.taltalia.qvlib.util.QvVolumeUtil;

public class DeviceAddVoiceWifiSetActivity extends BaseDeviceAddActivity<DncActivityDeviceAddVoiceWifiSetBinding, DeviceAddVoiceWifiSetContract.Presenter>
	implements DeviceAddVoiceWifiSetContract.View {

	/**
	 * Filled by the ARouter injector and may be null, so every use below checks it first.
	 */
	@Autowired
	DeviceAddService deviceAddService;

	private QvVolumeUtil volumeHelper;

	/**
	 * Accumulates the status text. showConfigStatus clears it for every type except -1, so a
	 * failure adds "  <fail>" to the last message, e.g. after type 1 the text becomes
	 * "\n<connecting>  <fail>".
	 */
	private StringBuilder sbConfigInfo = new StringBuilder();
	/**
	 * isConfig is true while the voice-config animation is the loaded one; isBinding records which
	 * query animation setQueryIcon last loaded.
	 */
	private boolean isConfig = true;
	private boolean isBinding = false;

	@Override
	public DeviceAddVoiceWifiSetContract.Presenter createPresenter() {
		return new DeviceAddVoiceWifiSetPresenter(new DeviceAddVoiceWifiSetModel(), this);
	}

	@Override
	protected DncActivityDeviceAddVoiceWifiSetBinding getViewBinding() {
		return DncActivityDeviceAddVoiceWifiSetBinding.inflate(getInflater());
	}

	/**
	 * The early return keeps repeated type-0 reports from restarting an animation that is already
	 * playing. The category picks the animation: 2 and -100 share one, and unknown categories get
	 * the default.
	 */
	private void setConfigIcon() {
		if (isConfig && binding.ivIcon.isAnimating()) {
			return;
		}
		isConfig = true;
		switch (deviceAddInfo.getDeviceConfigInfo().getCategory()) {
			case 2:
			case -100:
				binding.ivIcon.setAnimation(R.raw.lottie_ids_voice_config);
				break;
			case 12:
				binding.ivIcon.setAnimation(R.raw.lottie_box_voice_config);
				break;
			case 13:
				binding.ivIcon.setAnimation(R.raw.lottie_ods_voice_config);
				break;
			default:
				binding.ivIcon.setAnimation(R.raw.lottie_iot_voice_config);
				break;
		}
		binding.ivIcon.setVisibility(View.VISIBLE);
		binding.ivIcon.playAnimation();
	}

	private void setFailIcon() {
		binding.ivIcon.pauseAnimation();
		binding.ivIcon.setVisibility(View.GONE);
	}

	private void setQueryIcon(boolean isBinding) {
		// Reloads only when switching away from the config animation, when nothing is playing, or
		// when the binding flag changes (type 1 followed by type 2). If the service is null, the
		// previously loaded animation is replayed.
		if (!isConfig && binding.ivIcon.isAnimating() && this.isBinding == isBinding) {
			return;
		}
		isConfig = false;
		this.isBinding = isBinding;
		binding.ivIcon.setVisibility(View.VISIBLE);
		if (deviceAddService != null) {
			binding.ivIcon.setAnimation(deviceAddService.getLottieBindingRes(deviceAddInfo));
		}
		binding.ivIcon.playAnimation();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTransparentTitleBar(false);
		setRightBackBtn();
		setTitlebar(getString(R.string.key_add_cam_to_app4));
		mTitlebar.getRightImageButton().setOnClickListener(v -> showCancelAddDialog());

		// Category 2 and 13 share texts, while -100 and the default case get their own.
		switch (deviceAddInfo.getDeviceConfigInfo().getCategory()) {
			case 2:
				binding.configHint.setText(R.string.key_add_device_voice_hint);
				binding.btVoiceSendFail.setText(R.string.key_add_vdp_device_voice_connect_fail);
				break;
			case 12:
				binding.configHint.setText(R.string.key_add_box_device_voice_hint);
				binding.btVoiceSendFail.setText(R.string.key_add_box_device_voice_connect_fail);
				break;
			case 13:
				binding.configHint.setText(R.string.key_add_device_voice_hint);
				binding.btVoiceSendFail.setText(R.string.key_add_vdp_device_voice_connect_fail);
				break;
			case -100:
				binding.configHint.setText(R.string.key_add_all_vdp_device_voice_hint);
				binding.btVoiceSendFail.setText(R.string.key_add_all_vdp_device_voice_connect_fail);
				break;
			default:
				// The default case colours the quoted part of the hint, taken from the first to
				// the last double quote inclusive. If the string has no quote, indexOf gives -1,
				// substring throws, and the catch falls back to plain text.
				String configHintString = getString(R.string.key_add_device_voice_hint);
				binding.btVoiceSendFail.setText(R.string.key_add_device_voice_connect_fail);
				try {
					QvTextUtil.ClickBlock[] clickBlocks = new QvTextUtil.ClickBlock[1];
					clickBlocks[0] = new QvTextUtil.ClickBlock(
							configHintString.substring(configHintString.indexOf("\""), configHintString.lastIndexOf("\"") + 1),
							false,
							R.color.colorPrimary,
							null
					);
					QvTextUtil.setClickText(binding.configHint, configHintString, clickBlocks);
				} catch (Exception e) {
					binding.configHint.setText(configHintString);
					LogUtil.printStackTrace(e);
				}
				break;
		}
		// Next stays unclickable until a failure report (type -1) enables it for reconfiguring.
		binding.btNext.setClickable(false);
	}

	@Override
	public void onBackPressed() {
		showCancelAddDialog();
	}

	@Override
	protected void onDestroy() {
		// Relies on setListener having created volumeHelper; otherwise the unregister call throws
		// NullPointerException.
		getP().voiceConfigSwitch(false);
		volumeHelper.unregisterReceiver();
		super.onDestroy();
	}

	@Override
	public void processLogic() {
		super.processLogic();
		// Starts voice configuration only after the base class has run its own setup.
		getP().voiceConfigSwitch(true);
	}

	@Override
	public void setListener() {
		super.setListener();
		binding.btVoiceSendSuccess.setOnClickListener(v -> getP().sendVoiceSuccess());
		binding.btVoiceSendFail.setOnClickListener(v -> {
			// "Voice not heard" leads to the reset screen and closes this one.
			startActivity(DeviceAddResetActivity.class);
			finish();
		});
		binding.btNext.setOnClickListener(v -> reconfigure());

		volumeHelper = new QvVolumeUtil(this);
		// The hint shows while current * 2 < max. With max 15, current 7 gives 14 < 15, so the
		// hint is visible; current 8 gives 16 >= 15, so it is hidden. Once type 1 sets the hint to
		// GONE, neither check touches it again.
		volumeHelper.setVolumeChangeListener(current -> {
			int max = volumeHelper.getMaxMusicVolume();
			LogUtil.i("onVolumeChanged current: " + current + "  max: " + max);
			if (binding.tvVolumeHint.getVisibility() != View.GONE) {
				binding.tvVolumeHint.setVisibility(current * 2 >= max ? View.INVISIBLE : View.VISIBLE);
			}
		});
		int currentVolume = volumeHelper.getCurrentMusicVolume();
		int maxVolume = volumeHelper.getMaxMusicVolume();
		LogUtil.i("currentVolume: " + currentVolume + "  maxVolume: " + maxVolume);
		if (binding.tvVolumeHint.getVisibility() != View.GONE) {
			binding.tvVolumeHint.setVisibility(currentVolume * 2 >= maxVolume ? View.INVISIBLE : View.VISIBLE);
		}
		// Registered after the first check, so the initial state comes from the direct read above.
		volumeHelper.registerReceiver();
	}

	@Override
	public void showConfigStatus(boolean isStart, int type) {
		// Type -1 keeps the previous text so the failure is appended to it; every other type
		// starts fresh.
		if (type != -1) {
			sbConfigInfo.delete(0, sbConfigInfo.length());
		}
		switch (type) {
			case -1:
				// Failure: hides the animation and hints and shows the add-fail help and an
				// enabled Reconfigure button.
				setFailIcon();
				sbConfigInfo.append("  ").append(getString(R.string.key_fail));
				binding.configHint.setVisibility(View.GONE);
				binding.tvStatus.setVisibility(View.GONE);
				binding.btNext.setText(R.string.key_reconfigure);
				binding.btNext.setVisibility(View.VISIBLE);
				binding.btNext.setClickable(true);
				binding.btVoiceSendSuccess.setVisibility(View.GONE);
				binding.btVoiceSendFail.setVisibility(View.GONE);
				binding.llAddFailHint.getRoot().setVisibility(View.VISIBLE);
				break;
			case 0:
				// Sending: shows the voice animation plus the sent and not-sent buttons for the
				// user to confirm.
				setConfigIcon();
				sbConfigInfo.append(getString(R.string.key_device_config_status_send_data));
				binding.configHint.setVisibility(View.VISIBLE);
				binding.tvStatus.setVisibility(View.GONE);
				binding.btNext.setVisibility(View.GONE);
				binding.btVoiceSendSuccess.setVisibility(View.VISIBLE);
				binding.btVoiceSendFail.setVisibility(View.VISIBLE);
				binding.llAddFailHint.getRoot().setVisibility(View.GONE);
				break;
			case 1:
				// Connecting to server: this also removes the volume hint for good, as the
				// listeners skip GONE views.
				setQueryIcon(false);
				binding.tvVolumeHint.setVisibility(View.GONE);
				sbConfigInfo.append("\n").append(getString(R.string.key_add_device_connecting_to_server));
				binding.configHint.setVisibility(View.GONE);
				binding.tvStatus.setVisibility(View.VISIBLE);
				binding.btNext.setVisibility(View.VISIBLE);
				binding.btNext.setClickable(false);
				binding.btVoiceSendSuccess.setVisibility(View.GONE);
				binding.btVoiceSendFail.setVisibility(View.GONE);
				binding.llAddFailHint.getRoot().setVisibility(View.GONE);
				break;
			case 2:
				// Binding: switches to the binding variant of the query animation. Next stays
				// visible but unclickable so it can carry the countdown.
				setQueryIcon(true);
				sbConfigInfo.append("\n").append(getString(R.string.key_binding));
				binding.configHint.setVisibility(View.GONE);
				binding.tvStatus.setVisibility(View.VISIBLE);
				binding.btNext.setVisibility(View.VISIBLE);
				binding.btNext.setClickable(false);
				binding.btVoiceSendSuccess.setVisibility(View.GONE);
				binding.btVoiceSendFail.setVisibility(View.GONE);
				binding.llAddFailHint.getRoot().setVisibility(View.GONE);
				break;
		}
		binding.tvStatus.setText(sbConfigInfo.toString());
	}

	@Override
	public void showConfigSuccess(boolean isLanDevice) {
		// LAN devices continue through the service's configDevice with the add intent. Without the
		// service, or for other devices, the flow returns to the main screen.
		if (isLanDevice) {
			if (deviceAddService != null) {
				deviceAddService.configDevice(this, createIntent());
			} else {
				backToMain();
			}
		} else {
			backToMain();
		}
	}

	@Override
	public void showCountdownInfo(int countdown) {
		// The countdown number replaces the Next button text while it is shown but not clickable.
		binding.btNext.setText(String.valueOf(countdown));
	}

	@Override
	public void showMainActivity(String uid) {
		// Carries the found LAN uid and the global AppVariate.isDeviceConfigUid as the device uid
		// into the LAN search screen opened by the device-setting service.
		Intent intent = createIntent();
		intent.putExtra("intent_device_lan_search_uid", uid);
		intent.putExtra("intent_device_uid", AppVariate.isDeviceConfigUid);
		RouterServiceVdp.INSTANCE.mDeviceSetting((DeviceSettingService it) -> it.startDeviceLanSearchActivity(mContext, intent));
	}

}
