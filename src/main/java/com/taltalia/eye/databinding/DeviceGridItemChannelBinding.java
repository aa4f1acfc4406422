/*
 * Binds the device_grid_item_channel layout: a LinearLayout root with a checkbox, a thumbnail
 * image, a status icon and a channel name text. inflate creates the tree and passes it to bind,
 * which resolves the four children in order and throws at the first one missing, so no field of a
 * built instance is null.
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

public final class DeviceGridItemChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox deviceCbChannel;

  @NonNull
  public final ImageView deviceIvChannelThumbnail;

  @NonNull
  public final ImageView deviceIvTypeStatus;

  @NonNull
  public final TextView deviceTvChannelName;

  private DeviceGridItemChannelBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox deviceCbChannel, @NonNull ImageView deviceIvChannelThumbnail,
      @NonNull ImageView deviceIvTypeStatus, @NonNull TextView deviceTvChannelName) {
    this.rootView = rootView;
    this.deviceCbChannel = deviceCbChannel;
    this.deviceIvChannelThumbnail = deviceIvChannelThumbnail;
    this.deviceIvTypeStatus = deviceIvTypeStatus;
    this.deviceTvChannelName = deviceTvChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceGridItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated for any container; the caller
    // attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceGridItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater and attaching is done by addView below; a null parent
    // with attachToParent set to true throws there.
    View root = inflater.inflate(R.layout.device_grid_item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceGridItemChannelBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and id tracks the current one. With device_cb_channel and
    // device_iv_channel_thumbnail found but device_iv_type_status missing, the break leaves id at
    // device_iv_type_status, and that name is reported.
    missingId: {
      id = R.id.device_cb_channel;
      CheckBox deviceCbChannel = rootView.findViewById(id);
      if (deviceCbChannel == null) {
        break missingId;
      }

      id = R.id.device_iv_channel_thumbnail;
      ImageView deviceIvChannelThumbnail = rootView.findViewById(id);
      if (deviceIvChannelThumbnail == null) {
        break missingId;
      }

      id = R.id.device_iv_type_status;
      ImageView deviceIvTypeStatus = rootView.findViewById(id);
      if (deviceIvTypeStatus == null) {
        break missingId;
      }

      id = R.id.device_tv_channel_name;
      TextView deviceTvChannelName = rootView.findViewById(id);
      if (deviceTvChannelName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new DeviceGridItemChannelBinding((LinearLayout) rootView, deviceCbChannel,
          deviceIvChannelThumbnail, deviceIvTypeStatus, deviceTvChannelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
