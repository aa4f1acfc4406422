/*
 * Binds the views of the activity_device_add_ap_wifi_con layout: a LinearLayout root holding a
 * password text, a tips text and a next button. Both inflate methods create the layout and hand
 * its root to bind, which looks up each required child by id and throws if one is absent.
 */
package com.taltalia.eye.device.net.config.databinding;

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

import com.taltalia.eye.device.net.config.R;

/**
 * Binding for activity_device_add_ap_wifi_con.
 */
public final class ActivityDeviceAddApWifiConBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final Button btNext;

  private ActivityDeviceAddApWifiConBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPassword, @NonNull TextView tvTips, @NonNull Button btNext) {
    this.rootView = rootView;
    this.tvPassword = tvPassword;
    this.tvTips = tvTips;
    this.btNext = btNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddApWifiConBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddApWifiConBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false lets the parent's layout-param type shape the root
    // without attaching it; the attach comes next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_add_ap_wifi_con, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddApWifiConBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id last tried, so a break reports the first missing view in lookup order: with
    // tv_tips and bt_next both absent, the message names tv_tips.
    missingId: {
      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityDeviceAddApWifiConBinding((LinearLayout) rootView, tvPassword, tvTips,
          btNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
