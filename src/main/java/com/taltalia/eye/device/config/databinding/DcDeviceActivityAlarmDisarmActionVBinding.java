/*
 * Binds a LinearLayout-rooted screen holding a RecyclerView list, a check ImageView and an OK
 * Button to final fields. The short inflate passes a null parent and false, the full inflate
 * creates the tree unattached and optionally adds it, and both hand the root to bind, the only
 * path to the private constructor.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for dc_device_activity_alarm_disarm_action_v.
 */
public final class DcDeviceActivityAlarmDisarmActionVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final Button btOk;

  private DcDeviceActivityAlarmDisarmActionVBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvList, @NonNull ImageView ivCheck, @NonNull Button btOk) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.ivCheck = ivCheck;
    this.btOk = btOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcDeviceActivityAlarmDisarmActionVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcDeviceActivityAlarmDisarmActionVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent, which is what bind must
    // receive; attaching is done separately below.
    View root = inflater.inflate(R.layout.dc_device_activity_alarm_disarm_action_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcDeviceActivityAlarmDisarmActionVBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rv_list, iv_check, bt_ok; a null result breaks out with id still set, so if
    // iv_check is absent the exception names iv_check and bt_ok is never searched.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here even when all three children exist.
      return new DcDeviceActivityAlarmDisarmActionVBinding((LinearLayout) rootView, rvList, ivCheck,
          btOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
