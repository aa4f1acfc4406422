/*
 * Binds item_select_channel, a LinearLayout row with a CheckBox, two ImageViews, an inner
 * LinearLayout and a TextView, to typed fields. The inflate overloads produce the root and hand it
 * to bind. bind requires all five children and throws if any is absent.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for item_select_channel.
 */
public final class ItemSelectChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbItemDevice;

  @NonNull
  public final ImageView deviceIvRightArrow;

  @NonNull
  public final ImageView ivDevTypeStatus;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvItemDevice;

  /**
   * Private; instances come only from bind, after each argument has been checked for null.
   */
  private ItemSelectChannelBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbItemDevice,
      @NonNull ImageView deviceIvRightArrow, @NonNull ImageView ivDevTypeStatus,
      @NonNull LinearLayout llMain, @NonNull TextView tvItemDevice) {
    this.rootView = rootView;
    this.cbItemDevice = cbItemDevice;
    this.deviceIvRightArrow = deviceIvRightArrow;
    this.ivDevTypeStatus = ivDevTypeStatus;
    this.llMain = llMain;
    this.tvItemDevice = tvItemDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater derive the row's layout parameters from
    // that parent, and keeps the returned view the row root.
    View root = inflater.inflate(R.layout.item_select_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectChannelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order: cb_item_device, device_iv_right_arrow, iv_dev_type_status,
    // ll_main, tv_item_device. The first null result breaks out with id still set to that ID, so
    // with four found and tv_item_device absent, the message names tv_item_device.
    missingId: {
      id = R.id.cb_item_device;
      // The assignment casts the found view to CheckBox. A view of another class under this ID
      // raises ClassCastException instead of the missing-view error.
      CheckBox cbItemDevice = ViewBindings.findChildViewById(rootView, id);
      if (cbItemDevice == null) {
        break missingId;
      }

      id = R.id.device_iv_right_arrow;
      ImageView deviceIvRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (deviceIvRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_dev_type_status;
      ImageView ivDevTypeStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDevTypeStatus == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tv_item_device;
      TextView tvItemDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDevice == null) {
        break missingId;
      }

      return new ItemSelectChannelBinding((LinearLayout) rootView, cbItemDevice, deviceIvRightArrow,
          ivDevTypeStatus, llMain, tvItemDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
