/*
 * Binds the dc_activity_device_set_rtsp layout, whose root must be a LinearLayout, to two required
 * children, tvPort and btSave. Inflating and binding an existing root both end in bind. It throws
 * a NullPointerException naming the first absent id instead of returning a partly filled holder.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for dc_activity_device_set_rtsp.
 */
public final class DcActivityDeviceSetRtspBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPort;

  @NonNull
  public final Button btSave;

  private DcActivityDeviceSetRtspBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPort,
      @NonNull Button btSave) {
    this.rootView = rootView;
    this.tvPort = tvPort;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceSetRtspBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no container-based layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceSetRtspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_activity_device_set_rtsp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceSetRtspBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_port then bt_save. If both are absent, only tv_port is reported, since the
    // first break skips the rest.
    missingId: {
      id = R.id.tv_port;
      TextView tvPort = ViewBindings.findChildViewById(rootView, id);
      if (tvPort == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root of any type other than LinearLayout fails
      // this cast.
      return new DcActivityDeviceSetRtspBinding((LinearLayout) rootView, tvPort, btSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
