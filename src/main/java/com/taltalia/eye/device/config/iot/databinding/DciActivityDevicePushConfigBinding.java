/*
 * Gives typed, final references to the views of the dci_activity_device_push_config layout. The
 * inflate methods build the tree and pass its root to bind. bind finds each required child by ID,
 * wraps the cl_network_unavailable subtree in a DeviceRetryViewBinding, and only then calls the
 * private constructor. A returned binding therefore has every field set. If any child is absent,
 * bind throws a NullPointerException that names that ID instead of returning.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;

/**
 * Binding for dci_activity_device_push_config.
 */
public final class DciActivityDevicePushConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stores the nested binding built over the cl_network_unavailable view, not that View itself.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final TextView tvEventType;

  @NonNull
  public final CheckBox cbPushSwitch;

  @NonNull
  public final CheckBox cbPic;

  @NonNull
  public final TextView ovNumberDropdown;

  @NonNull
  public final TextView tvAlarmTimeConfig;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final ConstraintLayout clView;

  /**
   * Private, so instances only come from bind, where each argument has already been checked for
   * null.
   */
  private DciActivityDevicePushConfigBinding(@NonNull LinearLayout rootView,
      @NonNull DeviceRetryViewBinding clNetworkUnavailable, @NonNull TextView tvEventType,
      @NonNull CheckBox cbPushSwitch, @NonNull CheckBox cbPic,
      @NonNull TextView ovNumberDropdown, @NonNull TextView tvAlarmTimeConfig,
      @NonNull TextView tvDeviceName, @NonNull ConstraintLayout clView) {
    this.rootView = rootView;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.tvEventType = tvEventType;
    this.cbPushSwitch = cbPushSwitch;
    this.cbPic = cbPic;
    this.ovNumberDropdown = ovNumberDropdown;
    this.tvAlarmTimeConfig = tvAlarmTimeConfig;
    this.tvDeviceName = tvDeviceName;
    this.clView = clView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDevicePushConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can supply layout parameters. Attaching is done
   * here by addView when attachToParent is true, so that case requires a non-null parent.
   */
  @NonNull
  public static DciActivityDevicePushConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dci_activity_device_push_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDevicePushConfigBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its resource ID into id before the search, so breaking out of this block
    // leaves id on the first view not found. Lookups run in a fixed order and stop at the first
    // gap: if cb_pic is absent, the four views after it are never searched.
    missingId: {
      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining checks, so
      // it is never returned if a later view turns out to be absent.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.tv_event_type;
      TextView tvEventType = ViewBindings.findChildViewById(rootView, id);
      if (tvEventType == null) {
        break missingId;
      }

      id = R.id.cb_push_switch;
      CheckBox cbPushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbPushSwitch == null) {
        break missingId;
      }

      id = R.id.cb_pic;
      CheckBox cbPic = ViewBindings.findChildViewById(rootView, id);
      if (cbPic == null) {
        break missingId;
      }

      id = R.id.ov_number_dropdown;
      TextView ovNumberDropdown = ViewBindings.findChildViewById(rootView, id);
      if (ovNumberDropdown == null) {
        break missingId;
      }

      id = R.id.tv_alarm_time_config;
      TextView tvAlarmTimeConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTimeConfig == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.cl_view;
      ConstraintLayout clView = ViewBindings.findChildViewById(rootView, id);
      if (clView == null) {
        break missingId;
      }

      // The cast means a root of any other type fails with ClassCastException, but only after all
      // eight child lookups succeeded.
      return new DciActivityDevicePushConfigBinding((LinearLayout) rootView,
          binding_clNetworkUnavailable, tvEventType, cbPushSwitch, cbPic, ovNumberDropdown,
          tvAlarmTimeConfig, tvDeviceName, clView);
    }
    // getResourceName turns the numeric ID into a readable name such as "<package>:id/cb_pic" for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
