/*
 * Gives typed access to the dm_device_subchannel_view tree: a root LinearLayout with a TextView
 * and two ImageViews. Inflating goes through bind, which resolves the three children by id. bind
 * constructs the binding only when all exist; otherwise it throws with the first missing id's
 * name.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;

/**
 * Binding for dm_device_subchannel_view.
 */
public final class DmDeviceSubchannelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final ImageView ivDeviceType;

  private DmDeviceSubchannelViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChannelName, @NonNull ImageView ivChannel, @NonNull ImageView ivDeviceType) {
    this.rootView = rootView;
    this.tvChannelName = tvChannelName;
    this.ivChannel = ivChannel;
    this.ivDeviceType = ivDeviceType;
  }

  /**
   * Narrows the return type to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmDeviceSubchannelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmDeviceSubchannelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for layout params. The addView below does any attaching and needs
    // parent non-null.
    View root = inflater.inflate(R.layout.dm_device_subchannel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmDeviceSubchannelViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id on the failed lookup, e.g. iv_device_type when the name view and
    // channel image were both found.
    missingId: {
      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.iv_device_type;
      ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DmDeviceSubchannelViewBinding((LinearLayout) rootView, tvChannelName, ivChannel,
          ivDeviceType);
    }
    // That id's full resource name becomes the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
