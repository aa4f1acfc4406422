/*
 * Binds the device_activity_import_dev_result layout: it inflates the layout or takes an existing
 * root, then resolves a button, an icon and a result text view into final fields. Both inflate
 * overloads pass through bind. A missing view stops binding with an exception that names that
 * view. getRoot returns the root ConstraintLayout.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class DeviceActivityImportDevResultBinding implements ViewBinding {
  /**
   * A ConstraintLayout because bind casts the root to that class once all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deviceBtFinish;

  @NonNull
  public final ImageView deviceIvIcon;

  @NonNull
  public final TextView deviceTvImportResult;

  private DeviceActivityImportDevResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button deviceBtFinish, @NonNull ImageView deviceIvIcon,
      @NonNull TextView deviceTvImportResult) {
    this.rootView = rootView;
    this.deviceBtFinish = deviceBtFinish;
    this.deviceIvIcon = deviceIvIcon;
    this.deviceTvImportResult = deviceTvImportResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityImportDevResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityImportDevResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root instead of parent. A non-null parent still gives
    // the root its layout params.
    View root = inflater.inflate(R.layout.device_activity_import_dev_result, parent, false);
    // parent has to be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityImportDevResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The checks run in this order and stop at the first null. If both the button and the icon
      // were missing, only device_bt_finish would be reported.
      id = R.id.device_bt_finish;
      Button deviceBtFinish = rootView.findViewById(id);
      if (deviceBtFinish == null) {
        break missingId;
      }

      id = R.id.device_iv_icon;
      ImageView deviceIvIcon = rootView.findViewById(id);
      if (deviceIvIcon == null) {
        break missingId;
      }

      id = R.id.device_tv_import_result;
      TextView deviceTvImportResult = rootView.findViewById(id);
      if (deviceTvImportResult == null) {
        break missingId;
      }

      // This line is reached only when all three views were found. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new DeviceActivityImportDevResultBinding((ConstraintLayout) rootView, deviceBtFinish,
          deviceIvIcon, deviceTvImportResult);
    }
    // id still holds the value set just before the failed lookup, so the name resolved here is
    // always that of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
