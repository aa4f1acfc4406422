/*
 * Binds dci_activity_device_alarm_config to a scroll container, an included retry layout and five
 * MyOptionView rows. inflate creates a detached tree, optionally adds it to a parent, and then
 * calls bind. bind resolves the seven required children in order; the first absent id ends the
 * lookup with a NullPointerException that names it. The included retry layout is wrapped in its
 * own DeviceRetryViewBinding before the binding object is built.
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
 * Binding for dci_activity_device_alarm_config.
 */
public final class DciActivityDeviceAlarmConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView svWindow;

  /**
   * Holds the included layout's own binding, not the container view; reach the retry children
   * through it.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final MyOptionView ovMotionDetection;

  @NonNull
  public final MyOptionView ovCryDetection;

  @NonNull
  public final MyOptionView ovHumanDetection;

  @NonNull
  public final MyOptionView ovPirDetection;

  @NonNull
  public final MyOptionView ovPetDetection;

  /**
   * Reachable only through bind, after every argument has passed its null check.
   */
  private DciActivityDeviceAlarmConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView svWindow, @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull MyOptionView ovMotionDetection, @NonNull MyOptionView ovCryDetection,
      @NonNull MyOptionView ovHumanDetection, @NonNull MyOptionView ovPirDetection,
      @NonNull MyOptionView ovPetDetection) {
    this.rootView = rootView;
    this.svWindow = svWindow;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ovMotionDetection = ovMotionDetection;
    this.ovCryDetection = ovCryDetection;
    this.ovHumanDetection = ovHumanDetection;
    this.ovPirDetection = ovPirDetection;
    this.ovPetDetection = ovPetDetection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceAlarmConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDeviceAlarmConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root pointing at the new layout. Attachment happens afterwards and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dci_activity_device_alarm_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceAlarmConfigBinding bind(@NonNull View rootView) {
    int id;
    // Suppose sv_window and cl_network_unavailable are found but ov_motion_detection is absent.
    // Control then jumps past the return with id still set to ov_motion_detection, and the
    // remaining four option lookups are skipped.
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
      // Only reached once the include's root was found, so the nested bind always gets a non-null
      // view.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.ov_motion_detection;
      MyOptionView ovMotionDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovMotionDetection == null) {
        break missingId;
      }

      id = R.id.ov_cry_detection;
      MyOptionView ovCryDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovCryDetection == null) {
        break missingId;
      }

      id = R.id.ov_human_detection;
      MyOptionView ovHumanDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovHumanDetection == null) {
        break missingId;
      }

      id = R.id.ov_pir_detection;
      MyOptionView ovPirDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovPirDetection == null) {
        break missingId;
      }

      id = R.id.ov_pet_detection;
      MyOptionView ovPetDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovPetDetection == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is any view type other than LinearLayout.
      return new DciActivityDeviceAlarmConfigBinding((LinearLayout) rootView, svWindow,
          binding_clNetworkUnavailable, ovMotionDetection, ovCryDetection, ovHumanDetection,
          ovPirDetection, ovPetDetection);
    }
    // The exception message carries the resource name of the first missing id, not its numeric
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
