/*
 * Gives typed access to the reminder time setting layout: a tip text, a next button, a list and a
 * nested retry-view binding. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each required child by id in a fixed order and builds the immutable holder only
 * when all are found. The root must be a LinearLayout, and getRoot returns that same instance.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.databinding.DeviceRetryViewBinding;
import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_reminder_time_setting.
 */
public final class SettingActivityReminderTimeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTipEnd;

  @NonNull
  public final Button btNext;

  @NonNull
  public final RecyclerView rvView;

  /**
   * Holds the included retry layout's own binding instead of a raw view, so that layout's children
   * are reached through this object.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  private SettingActivityReminderTimeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTipEnd, @NonNull Button btNext, @NonNull RecyclerView rvView,
      @NonNull DeviceRetryViewBinding clNetworkUnavailable) {
    this.rootView = rootView;
    this.tvTipEnd = tvTipEnd;
    this.btNext = btNext;
    this.rvView = rvView;
    this.clNetworkUnavailable = clNetworkUnavailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityReminderTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityReminderTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent supply layout params while the view is added by hand
    // only on request; attachToParent true with a null parent fails with NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.setting_activity_reminder_time_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityReminderTimeSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first absent view;
    // with tv_tip_end present and bt_next absent, the message ends in the resource name for
    // bt_next.
    missingId: {
      id = R.id.tv_tip_end;
      TextView tvTipEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTipEnd == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      // Throws ClassCastException if the view given to bind is not a LinearLayout.
      return new SettingActivityReminderTimeSettingBinding((LinearLayout) rootView, tvTipEnd,
          btNext, rvView, binding_clNetworkUnavailable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
