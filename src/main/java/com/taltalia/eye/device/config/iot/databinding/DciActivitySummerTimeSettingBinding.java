/*
 * Binds the dci_activity_summer_time_setting layout: a retry subtree, four MyOptionView rows, a
 * save button, an inner LinearLayout and a ScrollView. inflate creates the views and calls bind.
 * bind resolves the children in field order and wraps the retry view in a DeviceRetryViewBinding
 * first. It builds the object only after the last view, sv_window, is found. Because every field
 * is final, the binding keeps pointing at that one tree. If any child is missing, bind throws a
 * NullPointerException naming it instead of returning.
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
 * Binding for dci_activity_summer_time_setting.
 */
public final class DciActivitySummerTimeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stores the nested binding derived from the cl_network_unavailable view.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final MyOptionView ovDstMode;

  @NonNull
  public final MyOptionView ovDstStartTime;

  @NonNull
  public final MyOptionView ovDstEndTime;

  @NonNull
  public final Button btSave;

  @NonNull
  public final MyOptionView ovDstSwitch;

  /**
   * An inner LinearLayout found among the root's children, separate from rootView.
   */
  @NonNull
  public final LinearLayout llDstSetting;

  @NonNull
  public final ScrollView svWindow;

  private DciActivitySummerTimeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull DeviceRetryViewBinding clNetworkUnavailable, @NonNull MyOptionView ovDstMode,
      @NonNull MyOptionView ovDstStartTime, @NonNull MyOptionView ovDstEndTime,
      @NonNull Button btSave, @NonNull MyOptionView ovDstSwitch, @NonNull LinearLayout llDstSetting,
      @NonNull ScrollView svWindow) {
    this.rootView = rootView;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ovDstMode = ovDstMode;
    this.ovDstStartTime = ovDstStartTime;
    this.ovDstEndTime = ovDstEndTime;
    this.btSave = btSave;
    this.ovDstSwitch = ovDstSwitch;
    this.llDstSetting = llDstSetting;
    this.svWindow = svWindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivitySummerTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root. It is added to parent here when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static DciActivitySummerTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dci_activity_summer_time_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivitySummerTimeSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before searching, so the break leaves the first absent ID in id. With
    // ov_dst_end_time absent, bt_save, ov_dst_switch, ll_dst_setting and sv_window are not
    // searched.
    missingId: {
      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // The retry binding is built first, before the seven other views are checked, and is not
      // returned if one of them is absent.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.ov_dst_mode;
      MyOptionView ovDstMode = ViewBindings.findChildViewById(rootView, id);
      if (ovDstMode == null) {
        break missingId;
      }

      id = R.id.ov_dst_start_time;
      MyOptionView ovDstStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ovDstStartTime == null) {
        break missingId;
      }

      id = R.id.ov_dst_end_time;
      MyOptionView ovDstEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ovDstEndTime == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.ov_dst_switch;
      MyOptionView ovDstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ovDstSwitch == null) {
        break missingId;
      }

      id = R.id.ll_dst_setting;
      LinearLayout llDstSetting = ViewBindings.findChildViewById(rootView, id);
      if (llDstSetting == null) {
        break missingId;
      }

      id = R.id.sv_window;
      ScrollView svWindow = ViewBindings.findChildViewById(rootView, id);
      if (svWindow == null) {
        break missingId;
      }

      // Cast to LinearLayout; another root type throws ClassCastException after all eight lookups
      // succeed.
      return new DciActivitySummerTimeSettingBinding((LinearLayout) rootView,
          binding_clNetworkUnavailable, ovDstMode, ovDstStartTime, ovDstEndTime, btSave,
          ovDstSwitch, llDstSetting, svWindow);
    }
    // Only reached via break; the ID is resolved to a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
