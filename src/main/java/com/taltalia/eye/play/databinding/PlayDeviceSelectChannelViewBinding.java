/*
 * Binds play_device_select_channel_view, exposing a device name TextView, three ImageViews and a
 * nested LinearLayout under the LinearLayout root. inflate produces the tree and bind checks the
 * five ids in order. It builds the binding only when all five are found, and otherwise throws with
 * the resource name of the first absent id.
 */
package com.taltalia.eye.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.play.R;

/**
 * Binding for play_device_select_channel_view.
 */
public final class PlayDeviceSelectChannelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceType;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final ImageView ivItemDevice;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final LinearLayout deviceParent;

  private PlayDeviceSelectChannelViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceType, @NonNull TextView tvDeviceName,
      @NonNull ImageView ivItemDevice, @NonNull ImageView ivRightArrow,
      @NonNull LinearLayout deviceParent) {
    this.rootView = rootView;
    this.ivDeviceType = ivDeviceType;
    this.tvDeviceName = tvDeviceName;
    this.ivItemDevice = ivItemDevice;
    this.ivRightArrow = ivRightArrow;
    this.deviceParent = deviceParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayDeviceSelectChannelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayDeviceSelectChannelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not the parent; with attachToParent true the
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.play_device_select_channel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayDeviceSelectChannelViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every find so the failure path knows which lookup broke; a layout missing
    // only device_parent passes four checks and fails on the fifth.
    missingId: {
      id = R.id.iv_device_type;
      ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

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

      id = R.id.device_parent;
      LinearLayout deviceParent = ViewBindings.findChildViewById(rootView, id);
      if (deviceParent == null) {
        break missingId;
      }

      // Every argument here is non-null because any failed check above would have broken out of
      // the block first.
      return new PlayDeviceSelectChannelViewBinding((LinearLayout) rootView, ivDeviceType,
          tvDeviceName, ivItemDevice, ivRightArrow, deviceParent);
    }
    // The String missingId and the block label of the same name live in separate namespaces, so
    // they do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
