/*
 * Binds dc_activity_device_nvr_alarm_audio_control_v to a RecyclerView found by id and to an
 * included layout wrapped in its own DcIncludeNoDataBinding. inflate builds the tree and hands the
 * root to bind, which throws with the resource name of the first id it cannot find.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for dc_activity_device_nvr_alarm_audio_control_v.
 */
public final class DcActivityDeviceNvrAlarmAudioControlVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceElvChannelList;

  /**
   * Holds the binding of the include found under cl_no_data, not the raw View.
   */
  @NonNull
  public final DcIncludeNoDataBinding clNoData;

  private DcActivityDeviceNvrAlarmAudioControlVBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deviceElvChannelList, @NonNull DcIncludeNoDataBinding clNoData) {
    this.rootView = rootView;
    this.deviceElvChannelList = deviceElvChannelList;
    this.clNoData = clNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceNvrAlarmAudioControlVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceNvrAlarmAudioControlVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets this layout's root, not the parent. The parent is only
    // used for LayoutParams.
    View root = inflater.inflate(R.layout.dc_activity_device_nvr_alarm_audio_control_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceNvrAlarmAudioControlVBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_elv_channel_list;
      RecyclerView deviceElvChannelList = ViewBindings.findChildViewById(rootView, id);
      if (deviceElvChannelList == null) {
        break missingId;
      }

      id = R.id.cl_no_data;
      // Found as a plain View because only DcIncludeNoDataBinding.bind needs it. The children of
      // the include are looked up in that call, not here.
      View clNoData = ViewBindings.findChildViewById(rootView, id);
      if (clNoData == null) {
        break missingId;
      }
      DcIncludeNoDataBinding binding_clNoData = DcIncludeNoDataBinding.bind(clNoData);

      return new DcActivityDeviceNvrAlarmAudioControlVBinding((LinearLayout) rootView,
          deviceElvChannelList, binding_clNoData);
    }
    // If device_elv_channel_list is absent, the first check breaks out before cl_no_data is looked
    // up, so the message names device_elv_channel_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
