/*
 * Binds a layout whose only required child is an expandable channel list, kept beside the
 * LinearLayout root. Callers either use inflate, optionally attaching to a parent, or call bind on
 * an existing root. Either way the result exists only if the list is found.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class DeviceActivitySelectAlarmChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView deviceElvChannelList;

  private DeviceActivitySelectAlarmChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView deviceElvChannelList) {
    this.rootView = rootView;
    this.deviceElvChannelList = deviceElvChannelList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySelectAlarmChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the view is created without parent layout parameters and left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySelectAlarmChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_select_alarm_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySelectAlarmChannelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.device_elv_channel_list;
      ExpandableListView deviceElvChannelList = rootView.findViewById(id);
      if (deviceElvChannelList == null) {
        break missingId;
      }

      return new DeviceActivitySelectAlarmChannelBinding((LinearLayout) rootView,
          deviceElvChannelList);
    }
    // Only reached when the lookup failed. getResourceName turns the numeric id into its resource
    // name for the message, so a layout lacking device_elv_channel_list fails with an exception
    // naming it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
