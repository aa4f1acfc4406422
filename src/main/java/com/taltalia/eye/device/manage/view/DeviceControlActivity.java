/*
 * Device control screen showing switches for video, image flip, LED, the TF card entry, reboot and
 * the infrared light mode. In processLogic the presenter is asked once to query the device state,
 * and on each onResume it is asked to push everything to the view again. It then decides which
 * rows appear through showOrHideView and fills them through the show methods. Taps are forwarded
 * to the presenter, except on the TF card row, which opens its own screen, and the infrared row,
 * which opens a chooser whose result comes back through onActivityResult.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceControlContract;
import com.taltalia.eye.device.manage.model.DeviceControlModel;
import com.taltalia.eye.device.manage.presenter.DeviceControlPresenter;
import com.taltalia.eye.publico.activity.PublicChooseActivity;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * 设备控制Activity
 */
public class DeviceControlActivity extends BaseDeviceActivity<ViewBinding, DeviceControlContract.Presenter>
    implements DeviceControlContract.View {

  @BindView(R.id.ov_video)
  MyOptionView ovVideo;
  @BindView(R.id.ov_video_flip)
  MyOptionView ovVideoFlip;
  @BindView(R.id.ov_led_control)
  MyOptionView ovLedControl;
  @BindView(R.id.ov_sd_card)
  MyOptionView ovSdCard;
  @BindView(R.id.bt_reboot)
  Button btReboot;
  @BindView(R.id.ov_smart_switch)
  MyOptionView ovSmartSwitch;
  @BindView(R.id.ov_infrared_light)
  MyOptionView ovInfraredLight;

  /**
   * Request code for the infrared mode chooser, checked again in onActivityResult.
   */
  private static final int FUNCTION_CHOOSE_INFRARED_LIGHT_MODE = 0;
  /**
   * Last mode shown (0 night, 1 daylight, 2 automatic); sent as the preselected item when the
   * chooser opens.
   */
  private int currentInfraredLightMode = 0;

  @Override
  public DeviceControlContract.Presenter createPresenter() {
    return new DeviceControlPresenter(new DeviceControlModel(), this);
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setTitlebar(getString(R.string.key_device_control));
  }

  @Override
  public void processLogic() {
    super.processLogic();
    getP().queryCurrentState();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the screen, for example coming back from the TF card screen, so the
    // rows show fresh state.
    getP().showAllInfo();
  }

  @Override
  public void showOrHideView(int flag, boolean isShow) {
    // GONE, not INVISIBLE, so a hidden row leaves no gap. Flags map 0 video, 1 flip, 2 LED, 3 TF
    // card, 4 reboot, 5 infrared, 6 smart switch; for example showOrHideView(4, false) removes the
    // reboot button, and any other flag is ignored.
    int visible = isShow ? View.VISIBLE : View.GONE;
    switch (flag) {
      case 0:
        ovVideo.setVisibility(visible);
        break;
      case 1:
        ovVideoFlip.setVisibility(visible);
        break;
      case 2:
        ovLedControl.setVisibility(visible);
        break;
      case 3:
        ovSdCard.setVisibility(visible);
        break;
      case 4:
        btReboot.setVisibility(visible);
        break;
      case 5:
        ovInfraredLight.setVisibility(visible);
        break;
      case 6:
        ovSmartSwitch.setVisibility(visible);
        break;
      default:
        break;
    }
  }

  @Override
  public void showVideoSwitch(boolean isOpen) {
    ovVideo.setSwitchStatus(isOpen);
  }

  @Override
  public void showVideoFlipSwitch(boolean isFlip) {
    ovVideoFlip.setSwitchStatus(isFlip);
  }

  @Override
  public void showLedSwitch(boolean isOpen) {
    ovLedControl.setSwitchStatus(isOpen);
  }

  @Override
  public void showSdCardStatus(boolean canClick, boolean isShowIcon, String result) {
    // The error drawable is used only when isShowIcon is true; otherwise 0 is passed in its place.
    ovSdCard.setIcon(isShowIcon ? R.drawable.preview_btn_sderror : 0);
    ovSdCard.setClickable(canClick);
    ovSdCard.setNameEnd(result);
  }

  @Override
  public void showRebootSuccess() {
    showMessage(R.string.key_device_reboot);
  }

  @Override
  public void showInfraredLight(int result, boolean arrowVisible) {
    // Stored before the switch, so a value outside 0 to 2 is still kept as the chooser's current
    // item while the label stays as it was.
    currentInfraredLightMode = result;
    // One flag controls both the arrow and whether the row reacts to taps.
    ovInfraredLight.setShowArrow(arrowVisible);
    ovInfraredLight.setClickable(arrowVisible);
    switch (result) {
      case 0:
        ovInfraredLight.setNameEnd(R.string.key_night);
        break;
      case 1:
        ovInfraredLight.setNameEnd(R.string.key_daylight);
        break;
      case 2:
        ovInfraredLight.setNameEnd(R.string.key_automatic);
        break;
      default:
        break;
    }
  }

  @OnClick({R.id.ov_video, R.id.ov_video_flip, R.id.ov_led_control, R.id.ov_sd_card, R.id.bt_reboot,
            R.id.ov_infrared_light, R.id.ov_smart_switch})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ov_video:
        getP().videoSwitch();
        break;
      case R.id.ov_video_flip:
        getP().videoFlipSwitch();
        break;
      case R.id.ov_led_control:
        getP().ledSwitch();
        break;
      case R.id.ov_sd_card:
        startActivityOnBind(DeviceTfCardConfigActivity.class);
        break;
      case R.id.bt_reboot:
       // Reboot is sent only after the user confirms the dialog.
       MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_device_restart,
            () -> getP().reboot());
        break;
      case R.id.ov_infrared_light:
        switchInfraredLightMode();
        break;
      default:
        break;
    }
  }

  private void switchInfraredLightMode() {
    startActivityForResult(PublicChooseActivity.class, FUNCTION_CHOOSE_INFRARED_LIGHT_MODE, intent -> {
      intent.putExtra("intent_title", getString(R.string.key_infrared_light));
      // Item order must match the mode codes in showInfraredLight: picking the third item returns
      // index 2, which showInfraredLight labels as automatic.
      String[] items = new String[3];
      items[0] = String.format(getString(R.string.key_mode_x), getString(R.string.key_night));
      items[1] = String.format(getString(R.string.key_mode_x), getString(R.string.key_daylight));
      items[2] = String.format(getString(R.string.key_mode_x), getString(R.string.key_automatic));
      intent.putExtra("intent_items", items);
      intent.putExtra("intent_current_choose", currentInfraredLightMode);
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == FUNCTION_CHOOSE_INFRARED_LIGHT_MODE) {
      // A cancelled chooser or missing data changes nothing; a result without the index extra
      // falls back to 0, night mode.
      if (resultCode == RESULT_OK && data != null) {
        int result = data.getIntExtra("intent_ret_choose", 0);
        getP().setInfraredLightMode(result);
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_device_control;
  }
}
