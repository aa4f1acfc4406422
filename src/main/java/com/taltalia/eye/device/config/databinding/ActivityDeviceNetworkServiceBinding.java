/*
 * Binds the activity_device_network_service layout's five MyOptionView rows to typed fields.
 * inflate builds the tree and hands its root to bind. bind looks up the five ids in order and
 * either builds the binding or throws for the first one missing.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for activity_device_network_service.
 */
public final class ActivityDeviceNetworkServiceBinding implements ViewBinding {
  /**
   * Layout root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovNetworkP2p;

  @NonNull
  public final MyOptionView ovNetworkHttp;

  @NonNull
  public final MyOptionView ovNetworkRtsp;

  @NonNull
  public final MyOptionView ovNetworkIpFilter;

  @NonNull
  public final MyOptionView ovNetworkEmail;

  private ActivityDeviceNetworkServiceBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovNetworkP2p, @NonNull MyOptionView ovNetworkHttp,
      @NonNull MyOptionView ovNetworkRtsp, @NonNull MyOptionView ovNetworkIpFilter,
      @NonNull MyOptionView ovNetworkEmail) {
    this.rootView = rootView;
    this.ovNetworkP2p = ovNetworkP2p;
    this.ovNetworkHttp = ovNetworkHttp;
    this.ovNetworkRtsp = ovNetworkRtsp;
    this.ovNetworkIpFilter = ovNetworkIpFilter;
    this.ovNetworkEmail = ovNetworkEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceNetworkServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceNetworkServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not the parent, is bound. The optional
    // attach uses addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_network_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceNetworkServiceBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.ov_network_p2p;
      MyOptionView ovNetworkP2p = ViewBindings.findChildViewById(rootView, id);
      if (ovNetworkP2p == null) {
        break missingId;
      }

      id = R.id.ov_network_http;
      MyOptionView ovNetworkHttp = ViewBindings.findChildViewById(rootView, id);
      if (ovNetworkHttp == null) {
        break missingId;
      }

      id = R.id.ov_network_rtsp;
      MyOptionView ovNetworkRtsp = ViewBindings.findChildViewById(rootView, id);
      if (ovNetworkRtsp == null) {
        break missingId;
      }

      id = R.id.ov_network_ip_filter;
      MyOptionView ovNetworkIpFilter = ViewBindings.findChildViewById(rootView, id);
      if (ovNetworkIpFilter == null) {
        break missingId;
      }

      id = R.id.ov_network_email;
      MyOptionView ovNetworkEmail = ViewBindings.findChildViewById(rootView, id);
      if (ovNetworkEmail == null) {
        break missingId;
      }

      // Only reached when all five rows were found.
      return new ActivityDeviceNetworkServiceBinding((LinearLayout) rootView, ovNetworkP2p,
          ovNetworkHttp, ovNetworkRtsp, ovNetworkIpFilter, ovNetworkEmail);
    }
    // The message names the first gap in lookup order. For example, if ov_network_rtsp is absent,
    // the p2p and http rows pass, and the exception names ov_network_rtsp even if later rows are
    // also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
