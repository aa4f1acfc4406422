/*
 * Binds dci_activity_device_advance_config, giving typed access to a scroll container, a nested
 * retry-view binding, a time-sync button and six option rows. Inflation always produces a detached
 * tree, which bind then walks. bind checks the nine required children in declaration order and
 * stops at the first absent one, reporting its resource name in a NullPointerException. The retry
 * area is an included layout, so its field holds a DeviceRetryViewBinding built from the found
 * child rather than the raw view.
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
 * Binding for dci_activity_device_advance_config.
 */
public final class DciActivityDeviceAdvanceConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView svWindow;

  /**
   * Holds the binding of the included retry layout, not the container view itself, so callers
   * reach the retry children through this object.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final MyOptionView ovModifyPassword;

  @NonNull
  public final MyOptionView ovWifiConfig;

  @NonNull
  public final Button btTimeSync;

  @NonNull
  public final MyOptionView ovSelectThumb;

  @NonNull
  public final MyOptionView ovUnlockSettings;

  @NonNull
  public final MyOptionView ovSelectVoiceModel;

  @NonNull
  public final MyOptionView ovSelectShortcut;

  /**
   * Private; bind is the only caller, and it has checked each argument before calling.
   */
  private DciActivityDeviceAdvanceConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView svWindow, @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull MyOptionView ovModifyPassword, @NonNull MyOptionView ovWifiConfig,
      @NonNull Button btTimeSync, @NonNull MyOptionView ovSelectThumb,
      @NonNull MyOptionView ovUnlockSettings, @NonNull MyOptionView ovSelectVoiceModel,
      @NonNull MyOptionView ovSelectShortcut) {
    this.rootView = rootView;
    this.svWindow = svWindow;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ovModifyPassword = ovModifyPassword;
    this.ovWifiConfig = ovWifiConfig;
    this.btTimeSync = btTimeSync;
    this.ovSelectThumb = ovSelectThumb;
    this.ovUnlockSettings = ovUnlockSettings;
    this.ovSelectVoiceModel = ovSelectVoiceModel;
    this.ovSelectShortcut = ovSelectShortcut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceAdvanceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDeviceAdvanceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so that root stays the inflated layout
    // rather than the parent. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dci_activity_device_advance_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceAdvanceConfigBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a lookup returns null and breaks out, id still
    // names that view for the error below.
    missingId: {
      id = R.id.sv_window;
      ScrollView svWindow = ViewBindings.findChildViewById(rootView, id);
      if (svWindow == null) {
        break missingId;
      }

      id = R.id.cl_network_unavailable;
      // The include is found as a plain View, and the null check runs before the nested bind. An
      // absent include is therefore reported here under cl_network_unavailable.
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // Only the include's own root is checked in this method; its children are resolved by
      // DeviceRetryViewBinding.bind.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.ov_modify_password;
      MyOptionView ovModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (ovModifyPassword == null) {
        break missingId;
      }

      id = R.id.ov_wifi_config;
      MyOptionView ovWifiConfig = ViewBindings.findChildViewById(rootView, id);
      if (ovWifiConfig == null) {
        break missingId;
      }

      id = R.id.bt_time_sync;
      Button btTimeSync = ViewBindings.findChildViewById(rootView, id);
      if (btTimeSync == null) {
        break missingId;
      }

      id = R.id.ov_select_thumb;
      MyOptionView ovSelectThumb = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectThumb == null) {
        break missingId;
      }

      id = R.id.ov_unlock_settings;
      MyOptionView ovUnlockSettings = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlockSettings == null) {
        break missingId;
      }

      id = R.id.ov_select_voice_model;
      MyOptionView ovSelectVoiceModel = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectVoiceModel == null) {
        break missingId;
      }

      id = R.id.ov_select_shortcut;
      MyOptionView ovSelectShortcut = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectShortcut == null) {
        break missingId;
      }

      // This cast throws ClassCastException when rootView is not a LinearLayout, for example when
      // bind is handed a child view instead of the layout root.
      return new DciActivityDeviceAdvanceConfigBinding((LinearLayout) rootView, svWindow,
          binding_clNetworkUnavailable, ovModifyPassword, ovWifiConfig, btTimeSync, ovSelectThumb,
          ovUnlockSettings, ovSelectVoiceModel, ovSelectShortcut);
    }
    // getResourceName turns the failing id into a name of the form package:id/entry. For example,
    // the name ends in id/bt_time_sync when every view before the button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
