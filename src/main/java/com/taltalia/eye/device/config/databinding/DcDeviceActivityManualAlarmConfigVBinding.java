/*
 * Exposes the single RecyclerView of a LinearLayout-rooted layout through a typed field. inflate
 * creates the tree and bind checks that rv_list exists before building the binding, throwing with
 * its resource name otherwise.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for dc_device_activity_manual_alarm_config_v.
 */
public final class DcDeviceActivityManualAlarmConfigVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  private DcDeviceActivityManualAlarmConfigVBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcDeviceActivityManualAlarmConfigVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcDeviceActivityManualAlarmConfigVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself; the optional addView afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dc_device_activity_manual_alarm_config_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcDeviceActivityManualAlarmConfigVBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only ID this block can leave in id is rv_list, so any failure message
    // names rv_list.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Only the cast guards the root type: a layout whose root is not a LinearLayout throws
      // ClassCastException here even when rv_list is found.
      return new DcDeviceActivityManualAlarmConfigVBinding((LinearLayout) rootView, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
