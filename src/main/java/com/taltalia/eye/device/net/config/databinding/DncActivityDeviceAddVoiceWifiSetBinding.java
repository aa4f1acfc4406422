/*
 * Binds the views of the dnc_activity_device_add_voice_wifi_set layout: a LinearLayout root with a
 * Lottie icon, hint and status texts, two buttons, a bt_voice_send_fail view typed as TextView,
 * and a nested fail-hint layout. inflate builds the layout and calls bind, which resolves eight
 * children by id in a fixed order, wraps the fail-hint view in its own binding and throws naming
 * the first id not found.
 */
package com.taltalia.eye.device.net.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.databinding.ViewDeviceAddFailHintBinding;
import com.taltalia.eye.device.net.config.R;

/**
 * Binding for dnc_activity_device_add_voice_wifi_set.
 */
public final class DncActivityDeviceAddVoiceWifiSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView ivIcon;

  @NonNull
  public final TextView configHint;

  /**
   * Typed as TextView, not Button; a Button in the layout would also satisfy it, since Button
   * extends TextView.
   */
  @NonNull
  public final TextView btVoiceSendFail;

  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btVoiceSendSuccess;

  @NonNull
  public final TextView tvVolumeHint;

  @NonNull
  public final TextView tvStatus;

  /**
   * Holds the result of ViewDeviceAddFailHintBinding.bind on the view under ll_add_fail_hint, not
   * the View itself.
   */
  @NonNull
  public final ViewDeviceAddFailHintBinding llAddFailHint;

  /**
   * Private: only bind calls it, after all eight views are found.
   */
  private DncActivityDeviceAddVoiceWifiSetBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView ivIcon, @NonNull TextView configHint,
      @NonNull TextView btVoiceSendFail, @NonNull Button btNext, @NonNull Button btVoiceSendSuccess,
      @NonNull TextView tvVolumeHint, @NonNull TextView tvStatus,
      @NonNull ViewDeviceAddFailHintBinding llAddFailHint) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.configHint = configHint;
    this.btVoiceSendFail = btVoiceSendFail;
    this.btNext = btNext;
    this.btVoiceSendSuccess = btVoiceSendSuccess;
    this.tvVolumeHint = tvVolumeHint;
    this.tvStatus = tvStatus;
    this.llAddFailHint = llAddFailHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so root layout params from the file are not applied.
   */
  @NonNull
  public static DncActivityDeviceAddVoiceWifiSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DncActivityDeviceAddVoiceWifiSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout-param type here; it is added to only when attachToParent is
    // true, and then must not be null.
    View root = inflater.inflate(R.layout.dnc_activity_device_add_voice_wifi_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DncActivityDeviceAddVoiceWifiSetBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it at the failed id; with config_hint
    // and tv_status both missing, the message names config_hint since it is looked up first.
    missingId: {
      id = R.id.iv_icon;
      LottieAnimationView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.config_hint;
      TextView configHint = ViewBindings.findChildViewById(rootView, id);
      if (configHint == null) {
        break missingId;
      }

      id = R.id.bt_voice_send_fail;
      TextView btVoiceSendFail = ViewBindings.findChildViewById(rootView, id);
      if (btVoiceSendFail == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_voice_send_success;
      Button btVoiceSendSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btVoiceSendSuccess == null) {
        break missingId;
      }

      id = R.id.tv_volume_hint;
      TextView tvVolumeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeHint == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.ll_add_fail_hint;
      // Looked up last, so a missing fail-hint view is reported only when all seven others were
      // found.
      View llAddFailHint = ViewBindings.findChildViewById(rootView, id);
      if (llAddFailHint == null) {
        break missingId;
      }
      // Only reached with a non-null view, since the null check above breaks first.
      ViewDeviceAddFailHintBinding binding_llAddFailHint = ViewDeviceAddFailHintBinding.bind(llAddFailHint);

      return new DncActivityDeviceAddVoiceWifiSetBinding((LinearLayout) rootView, ivIcon,
          configHint, btVoiceSendFail, btNext, btVoiceSendSuccess, tvVolumeHint, tvStatus,
          binding_llAddFailHint);
    }
    // Produces the package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
