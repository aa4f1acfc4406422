/*
 * Binds the views of the dci_activity_device_sound_light_control layout: a scroll container, a
 * retry subtree and four MyOptionView rows. Either inflate overload creates the tree and delegates
 * to bind. bind checks the children in field order, builds a DeviceRetryViewBinding over the retry
 * view, and constructs the object only when nothing is absent. The fields are final, so a binding
 * stays tied to the one tree it was made from.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dci_activity_device_sound_light_control.
 */
public final class DciActivityDeviceSoundLightControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView svWindow;

  /**
   * The nested binding is kept here; the raw View found under cl_network_unavailable is only used
   * to build it.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final MyOptionView ovWarningLightSwitch;

  @NonNull
  public final MyOptionView ovWarningMode;

  @NonNull
  public final MyOptionView ovAlarmLinkageSwitch;

  @NonNull
  public final MyOptionView ovAlarmSetting;

  private DciActivityDeviceSoundLightControlBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView svWindow, @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull MyOptionView ovWarningLightSwitch, @NonNull MyOptionView ovWarningMode,
      @NonNull MyOptionView ovAlarmLinkageSwitch, @NonNull MyOptionView ovAlarmSetting) {
    this.rootView = rootView;
    this.svWindow = svWindow;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ovWarningLightSwitch = ovWarningLightSwitch;
    this.ovWarningMode = ovWarningMode;
    this.ovAlarmLinkageSwitch = ovAlarmLinkageSwitch;
    this.ovAlarmSetting = ovAlarmSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceSoundLightControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since the root is added through
   * parent.addView rather than by the inflater.
   */
  @NonNull
  public static DciActivityDeviceSoundLightControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dci_activity_device_sound_light_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceSoundLightControlBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so the lookup that fails leaves its ID behind for the
    // error after the block. For example, if ov_warning_mode is absent, ov_alarm_linkage_switch
    // and ov_alarm_setting are never searched.
    missingId: {
      id = R.id.sv_window;
      ScrollView svWindow = ViewBindings.findChildViewById(rootView, id);
      if (svWindow == null) {
        break missingId;
      }

      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // Runs only after the null check, so DeviceRetryViewBinding.bind always receives a view that
      // was found.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.ov_warning_light_switch;
      MyOptionView ovWarningLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ovWarningLightSwitch == null) {
        break missingId;
      }

      id = R.id.ov_warning_mode;
      MyOptionView ovWarningMode = ViewBindings.findChildViewById(rootView, id);
      if (ovWarningMode == null) {
        break missingId;
      }

      id = R.id.ov_alarm_linkage_switch;
      MyOptionView ovAlarmLinkageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmLinkageSwitch == null) {
        break missingId;
      }

      id = R.id.ov_alarm_setting;
      MyOptionView ovAlarmSetting = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmSetting == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here, after all six lookups.
      return new DciActivityDeviceSoundLightControlBinding((LinearLayout) rootView, svWindow,
          binding_clNetworkUnavailable, ovWarningLightSwitch, ovWarningMode, ovAlarmLinkageSwitch,
          ovAlarmSetting);
    }
    // Only reached through a break. The numeric ID becomes its full resource name, so the message
    // reads, for example, "Missing required view with ID: <package>:id/ov_alarm_setting".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
