/*
 * Binds the device_activity_alarm_guard_plan_v layout, whose root is a LinearLayout, to typed
 * fields: a RecyclerView, three buttons, a ScrollView, a MyScaleView, a plain View and a nested
 * DeviceRetryViewBinding. The inflate overloads produce the view tree and hand it to bind, which
 * resolves the children in a fixed order and stops at the first missing one. The
 * cl_network_unavailable child is stored as its own binding rather than as a raw view.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.iot.databinding.DeviceRetryViewBinding;
import com.taltalia.eye.publico.customView.MyScaleView;

/**
 * Binding for device_activity_alarm_guard_plan_v.
 */
public final class DeviceActivityAlarmGuardPlanVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final Button btReset;

  @NonNull
  public final Button btCopy;

  @NonNull
  public final Button btSave;

  /**
   * Wraps the child with id cl_network_unavailable; the views inside that subtree are reached
   * through this nested binding.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final ScrollView svAll;

  @NonNull
  public final MyScaleView myScaleView;

  @NonNull
  public final View viewSplit;

  private DeviceActivityAlarmGuardPlanVBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMain, @NonNull Button btReset, @NonNull Button btCopy,
      @NonNull Button btSave, @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull ScrollView svAll, @NonNull MyScaleView myScaleView, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.btReset = btReset;
    this.btCopy = btCopy;
    this.btSave = btSave;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.svAll = svAll;
    this.myScaleView = myScaleView;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAlarmGuardPlanVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to supply layout params, and attaching is done by hand with
   * addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DeviceActivityAlarmGuardPlanVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_alarm_guard_plan_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAlarmGuardPlanVBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.bt_reset;
      Button btReset = ViewBindings.findChildViewById(rootView, id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.bt_copy;
      Button btCopy = ViewBindings.findChildViewById(rootView, id);
      if (btCopy == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.cl_network_unavailable;
      // Looked up as a plain View because only the root of the included subtree is found here; the
      // typed wrapper comes from the next step.
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // The nested bind receives the included root; anything it throws is not caught here, so it
      // propagates instead of reaching the missing-id message below.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.sv_all;
      ScrollView svAll = ViewBindings.findChildViewById(rootView, id);
      if (svAll == null) {
        break missingId;
      }

      id = R.id.my_scale_view;
      MyScaleView myScaleView = ViewBindings.findChildViewById(rootView, id);
      if (myScaleView == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a LinearLayout for the cast
      // to work.
      return new DeviceActivityAlarmGuardPlanVBinding((LinearLayout) rootView, rvMain, btReset,
          btCopy, btSave, binding_clNetworkUnavailable, svAll, myScaleView, viewSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
