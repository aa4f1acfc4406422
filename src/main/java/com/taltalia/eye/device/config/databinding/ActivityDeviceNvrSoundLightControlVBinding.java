/*
 * Binds the activity_device_nvr_sound_light_control_v layout, whose only required child is a
 * RecyclerView under a LinearLayout root. Inflation goes through bind, which looks that child up
 * once and either returns the holder or throws a NullPointerException naming the absent id.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for activity_device_nvr_sound_light_control_v.
 */
public final class ActivityDeviceNvrSoundLightControlVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceElvChannelList;

  private ActivityDeviceNvrSoundLightControlVBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deviceElvChannelList) {
    this.rootView = rootView;
    this.deviceElvChannelList = deviceElvChannelList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceNvrSoundLightControlVBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceNvrSoundLightControlVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_nvr_sound_light_control_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceNvrSoundLightControlVBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id that can reach the throw below is device_elv_channel_list.
    // A root that is not a LinearLayout passes the lookup and then fails the cast.
    missingId: {
      id = R.id.device_elv_channel_list;
      RecyclerView deviceElvChannelList = ViewBindings.findChildViewById(rootView, id);
      if (deviceElvChannelList == null) {
        break missingId;
      }

      return new ActivityDeviceNvrSoundLightControlVBinding((LinearLayout) rootView,
          deviceElvChannelList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
