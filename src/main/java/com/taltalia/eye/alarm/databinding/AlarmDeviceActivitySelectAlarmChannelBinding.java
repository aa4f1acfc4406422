/*
 * Binds the select-alarm-channel screen layout to typed fields: an expandable channel list, a
 * search box and an XRefreshView under a LinearLayout root. Both inflate overloads end in bind,
 * and a view that is already inflated can go straight to bind. bind looks up each child by id and
 * builds the binding only when all three are found; otherwise it throws an exception naming the
 * first missing id.
 */
package com.taltalia.eye.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.alarm.R;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

public final class AlarmDeviceActivitySelectAlarmChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView deviceElvChannelList;

  @NonNull
  public final SearchView svDevice;

  @NonNull
  public final XRefreshView xrefreshview;

  private AlarmDeviceActivitySelectAlarmChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView deviceElvChannelList, @NonNull SearchView svDevice,
      @NonNull XRefreshView xrefreshview) {
    this.rootView = rootView;
    this.deviceElvChannelList = deviceElvChannelList;
    this.svDevice = svDevice;
    this.xrefreshview = xrefreshview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmDeviceActivitySelectAlarmChannelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's layout_ attributes are not applied and the
    // view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmDeviceActivitySelectAlarmChannelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and attaching is left to attachToParent; when that flag is
    // true, addView is called on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.alarm_device_activity_select_alarm_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmDeviceActivitySelectAlarmChannelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.device_elv_channel_list;
      ExpandableListView deviceElvChannelList = ViewBindings.findChildViewById(rootView, id);
      if (deviceElvChannelList == null) {
        break missingId;
      }

      id = R.id.sv_device;
      SearchView svDevice = ViewBindings.findChildViewById(rootView, id);
      if (svDevice == null) {
        break missingId;
      }

      id = R.id.xrefreshview;
      XRefreshView xrefreshview = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Lookups run in field order, so
      // if sv_device and xrefreshview are both absent, the error names sv_device.
      return new AlarmDeviceActivitySelectAlarmChannelBinding((LinearLayout) rootView,
          deviceElvChannelList, svDevice, xrefreshview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
