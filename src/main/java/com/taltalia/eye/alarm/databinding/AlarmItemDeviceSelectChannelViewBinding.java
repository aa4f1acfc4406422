/*
 * Binds the device row item used when selecting a channel: a RelativeLayout root holding a device
 * container, three image views and a name label. inflate creates a fresh row, and bind wraps a row
 * view that is already inflated. Both run the same five id lookups, so the fields are set only
 * when the whole row layout is present. The root is held privately and exposed only through
 * getRoot.
 */
package com.taltalia.eye.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.alarm.R;

public final class AlarmItemDeviceSelectChannelViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout deviceParent;

  @NonNull
  public final ImageView ivDeviceType;

  @NonNull
  public final ImageView ivItemDevice;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final TextView tvDeviceName;

  private AlarmItemDeviceSelectChannelViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout deviceParent, @NonNull ImageView ivDeviceType,
      @NonNull ImageView ivItemDevice, @NonNull ImageView ivRightArrow,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.deviceParent = deviceParent;
    this.ivDeviceType = ivDeviceType;
    this.ivItemDevice = ivItemDevice;
    this.ivRightArrow = ivRightArrow;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmItemDeviceSelectChannelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root's layout_ attributes are dropped and the row is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmItemDeviceSelectChannelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent but does not attach to it. When attachToParent is true, addView
    // runs on parent, so a null parent then throws.
    View root = inflater.inflate(R.layout.alarm_item_device_select_channel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmItemDeviceSelectChannelViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.device_parent;
      LinearLayout deviceParent = ViewBindings.findChildViewById(rootView, id);
      if (deviceParent == null) {
        break missingId;
      }

      id = R.id.iv_device_type;
      ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceType == null) {
        break missingId;
      }

      // ivItemDevice and ivDeviceType are separate ids looked up one by one. Both are ImageView,
      // so swapping their ids in the layout would bind each field to the other image with no
      // error.
      id = R.id.iv_item_device;
      ImageView ivItemDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivItemDevice == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only when all five views exist. The root must be a RelativeLayout, or the cast
      // throws a ClassCastException.
      return new AlarmItemDeviceSelectChannelViewBinding((RelativeLayout) rootView, deviceParent,
          ivDeviceType, ivItemDevice, ivRightArrow, tvDeviceName);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing
    // tv_device_name is reported by that name and not by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
