/*
 * Binds the device_explist_item_channel_grid layout: a RelativeLayout root holding a divider view
 * and a NestedGridView. inflate creates the tree and delegates to bind, which looks up both
 * children by id and throws, naming the first one missing.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.NestedGridView;

public final class DeviceExplistItemChannelGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View, so any view class at device_divide satisfies the lookup.
   */
  @NonNull
  public final View deviceDivide;

  @NonNull
  public final NestedGridView deviceGvChannelGrid;

  private DeviceExplistItemChannelGridBinding(@NonNull RelativeLayout rootView,
      @NonNull View deviceDivide, @NonNull NestedGridView deviceGvChannelGrid) {
    this.rootView = rootView;
    this.deviceDivide = deviceDivide;
    this.deviceGvChannelGrid = deviceGvChannelGrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceExplistItemChannelGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceExplistItemChannelGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only lends layout params, and the addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_explist_item_channel_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceExplistItemChannelGridBinding bind(@NonNull View rootView) {
    int id;
    // If device_divide exists but device_gv_channel_grid does not, id already holds the grid's id
    // when the break fires, so the grid's name appears in the exception.
    missingId: {
      id = R.id.device_divide;
      View deviceDivide = rootView.findViewById(id);
      if (deviceDivide == null) {
        break missingId;
      }

      id = R.id.device_gv_channel_grid;
      NestedGridView deviceGvChannelGrid = rootView.findViewById(id);
      if (deviceGvChannelGrid == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DeviceExplistItemChannelGridBinding((RelativeLayout) rootView, deviceDivide,
          deviceGvChannelGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
