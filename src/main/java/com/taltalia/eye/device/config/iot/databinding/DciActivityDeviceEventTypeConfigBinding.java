/*
 * Binds a layout with a LinearLayout root and a single RecyclerView for the event list, via
 * inflate or bind. bind fails with the view's resource name if that list is absent.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;

/**
 * Binding for dci_activity_device_event_type_config.
 */
public final class DciActivityDeviceEventTypeConfigBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEventList;

  private DciActivityDeviceEventTypeConfigBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEventList) {
    this.rootView = rootView;
    this.rvEventList = rvEventList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceEventTypeConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDeviceEventTypeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dci_activity_device_event_type_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceEventTypeConfigBinding bind(@NonNull View rootView) {
    // With only one lookup, id can only be R.id.rv_event_list when the error path runs.
    int id;
    missingId: {
      id = R.id.rv_event_list;
      RecyclerView rvEventList = ViewBindings.findChildViewById(rootView, id);
      if (rvEventList == null) {
        break missingId;
      }

      // Reached only when rv_event_list was found under the root.
      return new DciActivityDeviceEventTypeConfigBinding((LinearLayout) rootView, rvEventList);
    }
    // Names the missing id in "package:id/entry" form inside a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
