/*
 * Binds the views of the dnc_activity_device_wifi_list layout: a LinearLayout root with a
 * SwipeRefreshLayout, a ListView and a warning text with its icon. inflate creates the layout and
 * calls bind, which finds all four children by id in order and throws naming the first one
 * missing.
 */
package com.taltalia.eye.device.net.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.net.config.R;

/**
 * Binding for dnc_activity_device_wifi_list.
 */
public final class DncActivityDeviceWifiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  /**
   * Found by id on its own; bind does not check that it sits inside srl_main.
   */
  @NonNull
  public final ListView lvDevices;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final ImageView ivWarning;

  /**
   * Private: instances exist only after bind has found all four views.
   */
  private DncActivityDeviceWifiListBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout srlMain, @NonNull ListView lvDevices, @NonNull TextView tvWarning,
      @NonNull ImageView ivWarning) {
    this.rootView = rootView;
    this.srlMain = srlMain;
    this.lvDevices = lvDevices;
    this.tvWarning = tvWarning;
    this.ivWarning = ivWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DncActivityDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DncActivityDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false sets the root's layout params without attaching; attaching is
    // done only on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.dnc_activity_device_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DncActivityDeviceWifiListBinding bind(@NonNull View rootView) {
    int id;
    // Order is srl_main, lv_devices, tv_warning, iv_warning; a break leaves id at the failing
    // entry, so if lv_devices is absent the message names it and the warning views are never
    // looked up.
    missingId: {
      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.lv_devices;
      ListView lvDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvDevices == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new DncActivityDeviceWifiListBinding((LinearLayout) rootView, srlMain, lvDevices,
          tvWarning, ivWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
