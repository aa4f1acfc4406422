/*
 * Binds the device control layout: thirteen option rows, a ScrollView, a reboot Button and an
 * included section whose own binding is built by DeviceRetryViewBinding. inflate creates the views
 * from the layout resource and always finishes in bind. bind resolves the sixteen ids in a fixed
 * sequence and, for the included section, hands the found view to the nested binding before
 * continuing. If any id has no matching view, bind stops at that id and throws with its resource
 * name; otherwise it passes everything to the private constructor.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dci_activity_device_control.
 */
public final class DciActivityDeviceControlBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovAudioRecord;

  @NonNull
  public final ScrollView svWindow;

  /**
   * Holds the binding object for the included view rather than the view itself, so callers reach
   * that section's children through DeviceRetryViewBinding.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final MyOptionView ovAutoRebootOption;

  @NonNull
  public final MyOptionView ovVideo;

  @NonNull
  public final MyOptionView ovVideoFlip;

  @NonNull
  public final MyOptionView ovLedControl;

  @NonNull
  public final MyOptionView ovHdrControl;

  @NonNull
  public final MyOptionView ovSdCard;

  @NonNull
  public final Button btReboot;

  @NonNull
  public final MyOptionView ovInfraredLight;

  @NonNull
  public final MyOptionView ovVolumeSetting;

  @NonNull
  public final MyOptionView ovSummerTimeSetting;

  @NonNull
  public final MyOptionView ovDeviceCall;

  @NonNull
  public final MyOptionView ovPrivacymode;

  @NonNull
  public final MyOptionView ovSmartSwitch;

  /**
   * Private, and reached only from bind once every lookup has returned non-null.
   */
  private DciActivityDeviceControlBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovAudioRecord, @NonNull ScrollView svWindow,
      @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull MyOptionView ovAutoRebootOption, @NonNull MyOptionView ovVideo,
      @NonNull MyOptionView ovVideoFlip, @NonNull MyOptionView ovLedControl,
      @NonNull MyOptionView ovHdrControl, @NonNull MyOptionView ovSdCard, @NonNull Button btReboot,
      @NonNull MyOptionView ovInfraredLight, @NonNull MyOptionView ovVolumeSetting,
      @NonNull MyOptionView ovSummerTimeSetting, @NonNull MyOptionView ovDeviceCall,
      @NonNull MyOptionView ovPrivacymode, @NonNull MyOptionView ovSmartSwitch) {
    this.rootView = rootView;
    this.ovAudioRecord = ovAudioRecord;
    this.svWindow = svWindow;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ovAutoRebootOption = ovAutoRebootOption;
    this.ovVideo = ovVideo;
    this.ovVideoFlip = ovVideoFlip;
    this.ovLedControl = ovLedControl;
    this.ovHdrControl = ovHdrControl;
    this.ovSdCard = ovSdCard;
    this.btReboot = btReboot;
    this.ovInfraredLight = ovInfraredLight;
    this.ovVolumeSetting = ovVolumeSetting;
    this.ovSummerTimeSetting = ovSummerTimeSetting;
    this.ovDeviceCall = ovDeviceCall;
    this.ovPrivacymode = ovPrivacymode;
    this.ovSmartSwitch = ovSmartSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, leaving placement of the root to the
   * caller.
   */
  @NonNull
  public static DciActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so that matching LayoutParams are built. Adding happens
    // separately with addView, so attachToParent true with a null parent cannot work.
    View root = inflater.inflate(R.layout.dci_activity_device_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceControlBinding bind(@NonNull View rootView) {
    // On a null lookup, break skips the return and lands at the throw, with id still holding the
    // id that failed.
    int id;
    missingId: {
      // First of sixteen ordered lookups. If ov_audio_record is missing, the error names it and
      // nothing further is searched.
      id = R.id.ov_audio_record;
      MyOptionView ovAudioRecord = ViewBindings.findChildViewById(rootView, id);
      if (ovAudioRecord == null) {
        break missingId;
      }

      id = R.id.sv_window;
      ScrollView svWindow = ViewBindings.findChildViewById(rootView, id);
      if (svWindow == null) {
        break missingId;
      }

      // The included section is looked up as a plain View, since only its binding, not the view,
      // is stored in a field.
      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // The nested binding is built at this point in the sequence, before ov_auto_reboot_option
      // and the later ids are looked up.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.ov_auto_reboot_option;
      MyOptionView ovAutoRebootOption = ViewBindings.findChildViewById(rootView, id);
      if (ovAutoRebootOption == null) {
        break missingId;
      }

      id = R.id.ov_video;
      MyOptionView ovVideo = ViewBindings.findChildViewById(rootView, id);
      if (ovVideo == null) {
        break missingId;
      }

      id = R.id.ov_video_flip;
      MyOptionView ovVideoFlip = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoFlip == null) {
        break missingId;
      }

      id = R.id.ov_led_control;
      MyOptionView ovLedControl = ViewBindings.findChildViewById(rootView, id);
      if (ovLedControl == null) {
        break missingId;
      }

      id = R.id.ov_hdr_control;
      MyOptionView ovHdrControl = ViewBindings.findChildViewById(rootView, id);
      if (ovHdrControl == null) {
        break missingId;
      }

      id = R.id.ov_sd_card;
      MyOptionView ovSdCard = ViewBindings.findChildViewById(rootView, id);
      if (ovSdCard == null) {
        break missingId;
      }

      id = R.id.bt_reboot;
      Button btReboot = ViewBindings.findChildViewById(rootView, id);
      if (btReboot == null) {
        break missingId;
      }

      id = R.id.ov_infrared_light;
      MyOptionView ovInfraredLight = ViewBindings.findChildViewById(rootView, id);
      if (ovInfraredLight == null) {
        break missingId;
      }

      id = R.id.ov_volume_setting;
      MyOptionView ovVolumeSetting = ViewBindings.findChildViewById(rootView, id);
      if (ovVolumeSetting == null) {
        break missingId;
      }

      id = R.id.ov_summer_time_setting;
      MyOptionView ovSummerTimeSetting = ViewBindings.findChildViewById(rootView, id);
      if (ovSummerTimeSetting == null) {
        break missingId;
      }

      id = R.id.ov_device_call;
      MyOptionView ovDeviceCall = ViewBindings.findChildViewById(rootView, id);
      if (ovDeviceCall == null) {
        break missingId;
      }

      id = R.id.ov_privacymode;
      MyOptionView ovPrivacymode = ViewBindings.findChildViewById(rootView, id);
      if (ovPrivacymode == null) {
        break missingId;
      }

      id = R.id.ov_smart_switch;
      MyOptionView ovSmartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ovSmartSwitch == null) {
        break missingId;
      }

      // Reached only when all sixteen ids resolved. The included section is passed as its binding,
      // in the constructor's parameter order.
      return new DciActivityDeviceControlBinding((LinearLayout) rootView, ovAudioRecord, svWindow,
          binding_clNetworkUnavailable, ovAutoRebootOption, ovVideo, ovVideoFlip, ovLedControl,
          ovHdrControl, ovSdCard, btReboot, ovInfraredLight, ovVolumeSetting, ovSummerTimeSetting,
          ovDeviceCall, ovPrivacymode, ovSmartSwitch);
    }
    // Turns the failing id into its "package:id/entry" name for the NullPointerException message,
    // for example "<package>:id/ov_video_flip" when that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
