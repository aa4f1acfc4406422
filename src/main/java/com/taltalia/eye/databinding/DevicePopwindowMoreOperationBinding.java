/*
 * Binds the device_popwindow_more_operation layout: a LinearLayout root with a ListView, a title
 * text and a cancel text. inflate creates the tree and delegates to bind, which looks up the three
 * children in order and throws at the first one missing, so no field of a built instance is null.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class DevicePopwindowMoreOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView deviceLvData;

  @NonNull
  public final TextView deviceTvTitle;

  @NonNull
  public final TextView tvCancel;

  private DevicePopwindowMoreOperationBinding(@NonNull LinearLayout rootView,
      @NonNull ListView deviceLvData, @NonNull TextView deviceTvTitle, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.deviceLvData = deviceLvData;
    this.deviceTvTitle = deviceTvTitle;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePopwindowMoreOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parent nor attaching, so the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePopwindowMoreOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.device_popwindow_more_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePopwindowMoreOperationBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup, so a break reports the first missing view. If device_lv_data is
    // found but device_tv_title is not, the title's name is reported and tv_cancel is never looked
    // up.
    missingId: {
      id = R.id.device_lv_data;
      ListView deviceLvData = rootView.findViewById(id);
      if (deviceLvData == null) {
        break missingId;
      }

      id = R.id.device_tv_title;
      TextView deviceTvTitle = rootView.findViewById(id);
      if (deviceTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new DevicePopwindowMoreOperationBinding((LinearLayout) rootView, deviceLvData,
          deviceTvTitle, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
