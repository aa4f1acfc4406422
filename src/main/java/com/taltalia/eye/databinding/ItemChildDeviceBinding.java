/*
 * Wraps the item_child_device layout, exposing its LinearLayout root, a CheckBox, two ImageViews
 * and a TextView. Both inflate overloads create the tree and hand it to bind. bind finds the four
 * children by id in a fixed order and builds the holder, or throws on the first one it cannot
 * find.
 */
package com.taltalia.eye.databinding;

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

import com.taltalia.eye.R;

public final class ItemChildDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbItemDevice;

  @NonNull
  public final ImageView deviceIvRightArrow;

  @NonNull
  public final ImageView ivDevTypeStatus;

  @NonNull
  public final TextView tvItemDevice;

  private ItemChildDeviceBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbItemDevice,
      @NonNull ImageView deviceIvRightArrow, @NonNull ImageView ivDevTypeStatus,
      @NonNull TextView tvItemDevice) {
    this.rootView = rootView;
    this.cbItemDevice = cbItemDevice;
    this.deviceIvRightArrow = deviceIvRightArrow;
    this.ivDevTypeStatus = ivDevTypeStatus;
    this.tvItemDevice = tvItemDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attachToRoot false, the inflater applies the parent's layout params
    // but still returns the new root. With the one-argument overload, parent is null and no params
    // are applied.
    View root = inflater.inflate(R.layout.item_child_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each check records the id before breaking, so id is always assigned when control reaches the
    // throw.
    missingId: {
      CheckBox cbItemDevice = rootView.findViewById(R.id.cb_item_device);
      if (cbItemDevice == null) {
        id = R.id.cb_item_device;
        break missingId;
      }

      ImageView deviceIvRightArrow = rootView.findViewById(R.id.device_iv_right_arrow);
      if (deviceIvRightArrow == null) {
        id = R.id.device_iv_right_arrow;
        break missingId;
      }

      // Two ImageViews are bound, told apart only by id: device_iv_right_arrow is checked first
      // and iv_dev_type_status second.
      ImageView ivDevTypeStatus = rootView.findViewById(R.id.iv_dev_type_status);
      if (ivDevTypeStatus == null) {
        id = R.id.iv_dev_type_status;
        break missingId;
      }

      TextView tvItemDevice = rootView.findViewById(R.id.tv_item_device);
      if (tvItemDevice == null) {
        id = R.id.tv_item_device;
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout's top element has that type.
      return new ItemChildDeviceBinding((LinearLayout) rootView, cbItemDevice, deviceIvRightArrow,
          ivDevTypeStatus, tvItemDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
