/*
 * Provides typed access to the LinearLayout root of device_activity_factory_reset together with a
 * CheckBox, a save Button and a RecyclerView. Inflation and binding both end in bind, which checks
 * alarm_cb_type_all, bt_save and rv_list in that order and reports the first one missing.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for device_activity_factory_reset.
 */
public final class DeviceActivityFactoryResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id alarm_cb_type_all; if the layout had a non-CheckBox view under that id, bind
   * would throw ClassCastException at the assignment.
   */
  @NonNull
  public final CheckBox alarmCbTypeAll;

  @NonNull
  public final Button btSave;

  @NonNull
  public final RecyclerView rvList;

  private DeviceActivityFactoryResetBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox alarmCbTypeAll, @NonNull Button btSave, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.alarmCbTypeAll = alarmCbTypeAll;
    this.btSave = btSave;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityFactoryResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityFactoryResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView below does it on request and needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.device_activity_factory_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityFactoryResetBinding bind(@NonNull View rootView) {
    int id;
    // For example, a tree containing bt_save and rv_list but no alarm_cb_type_all breaks out at
    // the first check, and the message names alarm_cb_type_all.
    missingId: {
      id = R.id.alarm_cb_type_all;
      CheckBox alarmCbTypeAll = ViewBindings.findChildViewById(rootView, id);
      if (alarmCbTypeAll == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new DeviceActivityFactoryResetBinding((LinearLayout) rootView, alarmCbTypeAll, btSave,
          rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
