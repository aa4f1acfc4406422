/*
 * Holds typed references to the LinearLayout root and three MyOptionView children of the
 * activity_device_network_settings layout. Both inflate overloads end in bind, which finds each
 * child by id in a fixed order and either builds the holder or throws. An instance keeps only
 * these final references, set once in the constructor.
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
 * Binding for activity_device_network_settings.
 */
public final class ActivityDeviceNetworkSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovNetworkDotx;

  @NonNull
  public final MyOptionView ovNetworkTcp;

  @NonNull
  public final MyOptionView ovNetworkDdns;

  private ActivityDeviceNetworkSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovNetworkDotx, @NonNull MyOptionView ovNetworkTcp,
      @NonNull MyOptionView ovNetworkDdns) {
    this.rootView = rootView;
    this.ovNetworkDotx = ovNetworkDotx;
    this.ovNetworkTcp = ovNetworkTcp;
    this.ovNetworkDdns = ovNetworkDdns;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceNetworkSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceNetworkSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand below still lets the inflater take layout parameters
    // from parent. When attachToParent is true, parent must be non-null or the addView call fails.
    View root = inflater.inflate(R.layout.activity_device_network_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceNetworkSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried, so the
    // message below names the first missing view. For example, if ov_network_dotx is found but
    // ov_network_tcp is not, the message reports ov_network_tcp.
    missingId: {
      id = R.id.ov_network_dotx;
      MyOptionView ovNetworkDotx = ViewBindings.findChildViewById(rootView, id);
      if (ovNetworkDotx == null) {
        break missingId;
      }

      id = R.id.ov_network_tcp;
      MyOptionView ovNetworkTcp = ViewBindings.findChildViewById(rootView, id);
      if (ovNetworkTcp == null) {
        break missingId;
      }

      id = R.id.ov_network_ddns;
      MyOptionView ovNetworkDdns = ViewBindings.findChildViewById(rootView, id);
      if (ovNetworkDdns == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a LinearLayout, even
      // when all three children were found.
      return new ActivityDeviceNetworkSettingsBinding((LinearLayout) rootView, ovNetworkDotx,
          ovNetworkTcp, ovNetworkDdns);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
