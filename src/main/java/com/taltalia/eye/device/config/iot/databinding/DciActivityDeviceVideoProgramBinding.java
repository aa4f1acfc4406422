/*
 * Binds the dci_activity_device_video_program layout: a RecyclerView, a ScrollView, a retry
 * subtree, three MyOptionView rows and a save button. Both inflate overloads end in bind. bind
 * searches the root's children for each ID in turn and wraps the retry view in a
 * DeviceRetryViewBinding. It calls the private constructor only after all seven views are found. A
 * missing view ends bind with a NullPointerException naming its ID, so a returned binding never
 * has a null field.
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
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dci_activity_device_video_program.
 */
public final class DciActivityDeviceVideoProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ScrollView svWindow;

  /**
   * Holds the DeviceRetryViewBinding made from the cl_network_unavailable view, not that view
   * itself.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final MyOptionView ovAllDay;

  @NonNull
  public final MyOptionView ovAlarm;

  @NonNull
  public final MyOptionView ovTiming;

  @NonNull
  public final Button btSave;

  private DciActivityDeviceVideoProgramBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvList, @NonNull ScrollView svWindow,
      @NonNull DeviceRetryViewBinding clNetworkUnavailable, @NonNull MyOptionView ovAllDay,
      @NonNull MyOptionView ovAlarm, @NonNull MyOptionView ovTiming, @NonNull Button btSave) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.svWindow = svWindow;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ovAllDay = ovAllDay;
    this.ovAlarm = ovAlarm;
    this.ovTiming = ovTiming;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceVideoProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters during inflation, but the root is attached only here by
   * parent.addView. A null parent with attachToParent true therefore fails.
   */
  @NonNull
  public static DciActivityDeviceVideoProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dci_activity_device_video_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceVideoProgramBinding bind(@NonNull View rootView) {
    int id;
    // Before each search id takes that view's ID, so after a break it names the first view not
    // found. For example, without ov_alarm, id is R.id.ov_alarm and ov_timing and bt_save are
    // never searched.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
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
      // Built before the three option rows and the button are checked, so it is simply not
      // returned if one of them is absent.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.ov_all_day;
      MyOptionView ovAllDay = ViewBindings.findChildViewById(rootView, id);
      if (ovAllDay == null) {
        break missingId;
      }

      id = R.id.ov_alarm;
      MyOptionView ovAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarm == null) {
        break missingId;
      }

      id = R.id.ov_timing;
      MyOptionView ovTiming = ViewBindings.findChildViewById(rootView, id);
      if (ovTiming == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a different root type throws ClassCastException here.
      return new DciActivityDeviceVideoProgramBinding((LinearLayout) rootView, rvList, svWindow,
          binding_clNetworkUnavailable, ovAllDay, ovAlarm, ovTiming, btSave);
    }
    // Reached only through break missingId; the name lookup makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
