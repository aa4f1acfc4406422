/*
 * Binds one row of the lock picker: a channel label and a LinearLayout that receives the lock
 * check boxes. DeviceAddUnlockQrCodeAdapter inflates a binding per view holder and fills
 * ll_channel_lock on each bind. As with the other bindings, bind checks that every child exists
 * before building the holder, and it throws when one is missing.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for item_device_add_unlock_qr_code.
 */
public final class ItemDeviceAddUnlockQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChannelLock;

  @NonNull
  public final TextView tvChannel;

  private ItemDeviceAddUnlockQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChannelLock, @NonNull TextView tvChannel) {
    this.rootView = rootView;
    this.llChannelLock = llChannelLock;
    this.tvChannel = tvChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceAddUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceAddUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row RecyclerView layout params without
    // adding it. The adapter passes false, because RecyclerView attaches rows itself.
    View root = inflater.inflate(R.layout.item_device_add_unlock_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceAddUnlockQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns the first null lookup into a single exit. id then names the missing
    // child, for example tv_channel when only ll_channel_lock was found.
    missingId: {
      id = R.id.ll_channel_lock;
      LinearLayout llChannelLock = ViewBindings.findChildViewById(rootView, id);
      if (llChannelLock == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      // Built only after both children exist; the root itself must be a LinearLayout.
      return new ItemDeviceAddUnlockQrCodeBinding((LinearLayout) rootView, llChannelLock, tvChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
