/*
 * Binds the night vision layout: a ScrollView, an included section bound with
 * DeviceRetryViewBinding, and four option rows, under a LinearLayout root. inflate builds the view
 * tree and delegates to bind. bind resolves six ids in order and, once the included view is found,
 * builds its nested binding before continuing. A missing id stops bind with an exception naming
 * it; otherwise the private constructor receives the results.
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
 * Binding for dci_activity_device_night_vision.
 */
public final class DciActivityDeviceNightVisionBinding implements ViewBinding {
  /**
   * Returned by getRoot; produced by casting the root passed to bind, which therefore has to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView svWindow;

  /**
   * Stores the nested binding of the included section instead of its view.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final MyOptionView ovSmartledMode;

  @NonNull
  public final MyOptionView ovLedMode;

  @NonNull
  public final MyOptionView ovIrMode;

  @NonNull
  public final MyOptionView ovOffMode;

  private DciActivityDeviceNightVisionBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView svWindow, @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull MyOptionView ovSmartledMode, @NonNull MyOptionView ovLedMode,
      @NonNull MyOptionView ovIrMode, @NonNull MyOptionView ovOffMode) {
    this.rootView = rootView;
    this.svWindow = svWindow;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ovSmartledMode = ovSmartledMode;
    this.ovLedMode = ovLedMode;
    this.ovIrMode = ovIrMode;
    this.ovOffMode = ovOffMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceNightVisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDeviceNightVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dci_activity_device_night_vision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceNightVisionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Sequence is sv_window, cl_network_unavailable, then the four mode rows. If ov_ir_mode is
      // missing, the error reports ov_ir_mode, and ov_off_mode is never searched.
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
      // Built immediately after its view is found, before the four mode rows are checked.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.ov_smartled_mode;
      MyOptionView ovSmartledMode = ViewBindings.findChildViewById(rootView, id);
      if (ovSmartledMode == null) {
        break missingId;
      }

      id = R.id.ov_led_mode;
      MyOptionView ovLedMode = ViewBindings.findChildViewById(rootView, id);
      if (ovLedMode == null) {
        break missingId;
      }

      id = R.id.ov_ir_mode;
      MyOptionView ovIrMode = ViewBindings.findChildViewById(rootView, id);
      if (ovIrMode == null) {
        break missingId;
      }

      id = R.id.ov_off_mode;
      MyOptionView ovOffMode = ViewBindings.findChildViewById(rootView, id);
      if (ovOffMode == null) {
        break missingId;
      }

      // Reached only when all six ids resolved to views.
      return new DciActivityDeviceNightVisionBinding((LinearLayout) rootView, svWindow,
          binding_clNetworkUnavailable, ovSmartledMode, ovLedMode, ovIrMode, ovOffMode);
    }
    // The failing id, turned into "package:id/entry" form, becomes the tail of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
