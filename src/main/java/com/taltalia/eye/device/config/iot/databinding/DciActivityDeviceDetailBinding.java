/*
 * Binds the device detail layout: a ScrollView, an included section bound through
 * DeviceRetryViewBinding, and five option rows, under a LinearLayout root. Both inflate overloads
 * end in bind, which checks the seven ids in order and stops with an exception at the first id
 * without a view. On success, bind passes the found views, with the nested binding in place of the
 * included view, to the private constructor.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dci_activity_device_detail.
 */
public final class DciActivityDeviceDetailBinding implements ViewBinding {
  /**
   * Returned as is by getRoot. bind casts the incoming root to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView svWindow;

  /**
   * The binding of the included section, not the section's view itself.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final MyOptionView ovIpAddress;

  @NonNull
  public final MyOptionView ovVersion;

  @NonNull
  public final MyOptionView ovBatter;

  @NonNull
  public final MyOptionView ovDeviceModel;

  @NonNull
  public final MyOptionView ovUid;

  /**
   * Only bind creates instances, after confirming every view exists.
   */
  private DciActivityDeviceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView svWindow, @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull MyOptionView ovIpAddress, @NonNull MyOptionView ovVersion,
      @NonNull MyOptionView ovBatter, @NonNull MyOptionView ovDeviceModel,
      @NonNull MyOptionView ovUid) {
    this.rootView = rootView;
    this.svWindow = svWindow;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ovIpAddress = ovIpAddress;
    this.ovVersion = ovVersion;
    this.ovBatter = ovBatter;
    this.ovDeviceModel = ovDeviceModel;
    this.ovUid = ovUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dci_activity_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break out of the labeled block leaves the failing id here
    // for the error message.
    int id;
    missingId: {
      // Ids are checked in the order listed. For example, with ov_version missing, sv_window, the
      // included section and ov_ip_address are resolved first, and then the search stops at
      // ov_version.
      id = R.id.sv_window;
      ScrollView svWindow = ViewBindings.findChildViewById(rootView, id);
      if (svWindow == null) {
        break missingId;
      }

      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // The nested binding is built before the option rows are looked up, so its work happens even
      // if a later id turns out to be missing.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.ov_ip_address;
      MyOptionView ovIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (ovIpAddress == null) {
        break missingId;
      }

      id = R.id.ov_version;
      MyOptionView ovVersion = ViewBindings.findChildViewById(rootView, id);
      if (ovVersion == null) {
        break missingId;
      }

      id = R.id.ov_batter;
      MyOptionView ovBatter = ViewBindings.findChildViewById(rootView, id);
      if (ovBatter == null) {
        break missingId;
      }

      id = R.id.ov_device_model;
      MyOptionView ovDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (ovDeviceModel == null) {
        break missingId;
      }

      id = R.id.ov_uid;
      MyOptionView ovUid = ViewBindings.findChildViewById(rootView, id);
      if (ovUid == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new DciActivityDeviceDetailBinding((LinearLayout) rootView, svWindow,
          binding_clNetworkUnavailable, ovIpAddress, ovVersion, ovBatter, ovDeviceModel, ovUid);
    }
    // getResourceName gives the "package:id/entry" name of the first missing view, which is
    // appended to the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
