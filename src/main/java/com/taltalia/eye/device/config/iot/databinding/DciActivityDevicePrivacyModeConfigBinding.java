/*
 * Binds the privacy mode configuration layout: two ScrollViews, an included section bound by
 * DeviceRetryViewBinding, a RecyclerView, three Buttons, an option row and a MyScaleView, under a
 * LinearLayout root. Both inflate overloads delegate to bind. bind resolves nine ids in order and
 * builds the nested binding as soon as its view is found. The first id without a view ends bind
 * with an exception naming it; otherwise everything goes to the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.publico.customView.MyScaleView;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dci_activity_device_privacy_mode_config.
 */
public final class DciActivityDevicePrivacyModeConfigBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView svWindow;

  /**
   * The nested binding for the included section, stored in place of its view.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final Button btReset;

  @NonNull
  public final Button btCopy;

  @NonNull
  public final Button btOk;

  @NonNull
  public final MyOptionView ovSchedule;

  @NonNull
  public final MyScaleView myScaleView;

  @NonNull
  public final ScrollView svAll;

  /**
   * Private; bind is the only caller and has already checked each argument for null.
   */
  private DciActivityDevicePrivacyModeConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView svWindow, @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull RecyclerView rvMain, @NonNull Button btReset, @NonNull Button btCopy,
      @NonNull Button btOk, @NonNull MyOptionView ovSchedule, @NonNull MyScaleView myScaleView,
      @NonNull ScrollView svAll) {
    this.rootView = rootView;
    this.svWindow = svWindow;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.rvMain = rvMain;
    this.btReset = btReset;
    this.btCopy = btCopy;
    this.btOk = btOk;
    this.ovSchedule = ovSchedule;
    this.myScaleView = myScaleView;
    this.svAll = svAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDevicePrivacyModeConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDevicePrivacyModeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater only uses parent for LayoutParams. The add
    // below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dci_activity_device_privacy_mode_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDevicePrivacyModeConfigBinding bind(@NonNull View rootView) {
    int id;
    // Keeps the id of the current lookup, so a break leaves the failing id in place for the
    // message after the block.
    missingId: {
      // Order matters for reporting. For example, if both bt_copy and sv_all are missing, only
      // bt_copy is named, because the search stops at its null.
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
      // The nested binding is built before rv_main and the later ids are searched.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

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

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.ov_schedule;
      MyOptionView ovSchedule = ViewBindings.findChildViewById(rootView, id);
      if (ovSchedule == null) {
        break missingId;
      }

      id = R.id.my_scale_view;
      MyScaleView myScaleView = ViewBindings.findChildViewById(rootView, id);
      if (myScaleView == null) {
        break missingId;
      }

      id = R.id.sv_all;
      ScrollView svAll = ViewBindings.findChildViewById(rootView, id);
      if (svAll == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new DciActivityDevicePrivacyModeConfigBinding((LinearLayout) rootView, svWindow,
          binding_clNetworkUnavailable, rvMain, btReset, btCopy, btOk, ovSchedule, myScaleView,
          svAll);
    }
    // The failing id's "package:id/entry" name is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
