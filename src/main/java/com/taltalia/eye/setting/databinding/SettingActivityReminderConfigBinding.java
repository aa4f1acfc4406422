/*
 * Binds the setting_activity_reminder_config layout, exposing its root LinearLayout, a phone
 * EditText and the cl_network_unavailable child wrapped in its own DeviceRetryViewBinding. inflate
 * produces the tree and calls bind; bind finds the retry view, binds it straight away, then finds
 * the EditText, throwing for the first required view it cannot locate.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.databinding.DeviceRetryViewBinding;
import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_reminder_config.
 */
public final class SettingActivityReminderConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a plain view, built by DeviceRetryViewBinding.bind from the
   * cl_network_unavailable view.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final EditText etPhone;

  private SettingActivityReminderConfigBinding(@NonNull LinearLayout rootView,
      @NonNull DeviceRetryViewBinding clNetworkUnavailable, @NonNull EditText etPhone) {
    this.rootView = rootView;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.etPhone = etPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityReminderConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityReminderConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_activity_reminder_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityReminderConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_network_unavailable;
      // Typed as View because only its presence is checked here; DeviceRetryViewBinding.bind
      // receives it next.
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // This nested bind runs before et_phone is searched, so anything it throws comes out before
      // the EditText is checked.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      return new SettingActivityReminderConfigBinding((LinearLayout) rootView,
          binding_clNetworkUnavailable, etPhone);
    }
    // Reached only via a break, with id naming the view that was missing: cl_network_unavailable
    // or et_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
