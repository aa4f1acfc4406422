/*
 * Binds the device_activity_add_device_by_uid layout, holding its four required views in final
 * fields and its ConstraintLayout root behind getRoot. Both inflate overloads end in bind, which
 * either returns a complete binding or throws an exception that names the first absent ID.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MyButtonEditText;

public final class DeviceActivityAddDeviceByUidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deviceBtNext;

  /**
   * Exposed with its own MyButtonEditText type, so that class's methods can be called without a
   * cast.
   */
  @NonNull
  public final MyButtonEditText deviceEtUid;

  @NonNull
  public final TextView deviceTvAddDevTip;

  @NonNull
  public final TextView tvDeviceIpAdd;

  private DeviceActivityAddDeviceByUidBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button deviceBtNext, @NonNull MyButtonEditText deviceEtUid,
      @NonNull TextView deviceTvAddDevTip, @NonNull TextView tvDeviceIpAdd) {
    this.rootView = rootView;
    this.deviceBtNext = deviceBtNext;
    this.deviceEtUid = deviceEtUid;
    this.deviceTvAddDevTip = deviceTvAddDevTip;
    this.tvDeviceIpAdd = tvDeviceIpAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddDeviceByUidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddDeviceByUidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the inflated root; parent only supplies layout
    // params, and any attaching happens below.
    View root = inflater.inflate(R.layout.device_activity_add_device_by_uid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddDeviceByUidBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported below.
    int id;
    // IDs are checked in alphabetical order, so if both device_et_uid and tv_device_ip_add were
    // absent, device_et_uid would be reported.
    missingId: {
      id = R.id.device_bt_next;
      Button deviceBtNext = rootView.findViewById(id);
      if (deviceBtNext == null) {
        break missingId;
      }

      id = R.id.device_et_uid;
      MyButtonEditText deviceEtUid = rootView.findViewById(id);
      if (deviceEtUid == null) {
        break missingId;
      }

      id = R.id.device_tv_add_dev_tip;
      TextView deviceTvAddDevTip = rootView.findViewById(id);
      if (deviceTvAddDevTip == null) {
        break missingId;
      }

      id = R.id.tv_device_ip_add;
      TextView tvDeviceIpAdd = rootView.findViewById(id);
      if (tvDeviceIpAdd == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DeviceActivityAddDeviceByUidBinding((ConstraintLayout) rootView, deviceBtNext,
          deviceEtUid, deviceTvAddDevTip, tvDeviceIpAdd);
    }
    // The numeric ID that failed is turned into its resource name only on this error path, so
    // successful binds do no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
