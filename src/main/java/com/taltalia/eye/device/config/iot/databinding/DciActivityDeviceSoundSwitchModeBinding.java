/*
 * Binds the dci_activity_device_sound_switch_mode layout: four MyOptionView mode rows, a
 * ScrollView and a retry subtree. inflate produces the tree and bind collects each child by ID.
 * bind stops at the first absent child with a NullPointerException that names it. The retry view
 * is checked last, so its DeviceRetryViewBinding is created only once every other view has been
 * found.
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
 * Binding for dci_activity_device_sound_switch_mode.
 */
public final class DciActivityDeviceSoundSwitchModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovSolidMode;

  @NonNull
  public final MyOptionView ovFastMode;

  @NonNull
  public final MyOptionView ovMediumMode;

  @NonNull
  public final MyOptionView ovSlowMode;

  @NonNull
  public final ScrollView svWindow;

  /**
   * Wraps the view found under cl_network_unavailable; callers reach that subtree through this
   * nested binding.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  private DciActivityDeviceSoundSwitchModeBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovSolidMode, @NonNull MyOptionView ovFastMode,
      @NonNull MyOptionView ovMediumMode, @NonNull MyOptionView ovSlowMode,
      @NonNull ScrollView svWindow, @NonNull DeviceRetryViewBinding clNetworkUnavailable) {
    this.rootView = rootView;
    this.ovSolidMode = ovSolidMode;
    this.ovFastMode = ovFastMode;
    this.ovMediumMode = ovMediumMode;
    this.ovSlowMode = ovSlowMode;
    this.svWindow = svWindow;
    this.clNetworkUnavailable = clNetworkUnavailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceSoundSwitchModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout parameters and never attaches. addView does the
   * attaching, so attachToParent true with a null parent fails there.
   */
  @NonNull
  public static DciActivityDeviceSoundSwitchModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dci_activity_device_sound_switch_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceSoundSwitchModeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order: solid, fast, medium and slow, then the window and the retry
    // view. id always holds the ID of the step in progress. A missing ov_medium_mode leaves id at
    // R.id.ov_medium_mode and skips the three lookups after it.
    missingId: {
      id = R.id.ov_solid_mode;
      MyOptionView ovSolidMode = ViewBindings.findChildViewById(rootView, id);
      if (ovSolidMode == null) {
        break missingId;
      }

      id = R.id.ov_fast_mode;
      MyOptionView ovFastMode = ViewBindings.findChildViewById(rootView, id);
      if (ovFastMode == null) {
        break missingId;
      }

      id = R.id.ov_medium_mode;
      MyOptionView ovMediumMode = ViewBindings.findChildViewById(rootView, id);
      if (ovMediumMode == null) {
        break missingId;
      }

      id = R.id.ov_slow_mode;
      MyOptionView ovSlowMode = ViewBindings.findChildViewById(rootView, id);
      if (ovSlowMode == null) {
        break missingId;
      }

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
      // This is the last step before construction, so the nested bind is never attempted for a
      // tree that lacks an earlier view.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      // Requires the root passed to bind to be a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new DciActivityDeviceSoundSwitchModeBinding((LinearLayout) rootView, ovSolidMode,
          ovFastMode, ovMediumMode, ovSlowMode, svWindow, binding_clNetworkUnavailable);
    }
    // Resolves the stored ID to a resource name for the exception message. This line is reached
    // only via break missingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
