/*
 * Binds the device_retry_view layout: a retry button, an image and a failure tip text under a
 * ConstraintLayout root. bind looks up the three children by id in order and throws, naming the
 * first one absent. The root itself is also exposed as clNetworkUnavailable, so that field and
 * getRoot return the same object.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;

public final class DeviceRetryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRetry1;

  /**
   * The same view object as rootView, not a separate child; changes made through it, such as
   * visibility, affect the whole layout.
   */
  @NonNull
  public final ConstraintLayout clNetworkUnavailable;

  @NonNull
  public final ImageView ivNetworkUnavailable;

  @NonNull
  public final TextView tvFailTip;

  private DeviceRetryViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btRetry1,
      @NonNull ConstraintLayout clNetworkUnavailable, @NonNull ImageView ivNetworkUnavailable,
      @NonNull TextView tvFailTip) {
    this.rootView = rootView;
    this.btRetry1 = btRetry1;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ivNetworkUnavailable = ivNetworkUnavailable;
    this.tvFailTip = tvFailTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceRetryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceRetryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that this returns the layout root that bind casts; pass a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_retry_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static DeviceRetryViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_retry1;
      Button btRetry1 = ViewBindings.findChildViewById(rootView, id);
      if (btRetry1 == null) {
        break missingId;
      }

      // Needs no lookup because the root itself fills this field; this cast throws
      // ClassCastException if the root is not a ConstraintLayout, before any later lookup runs.
      ConstraintLayout clNetworkUnavailable = (ConstraintLayout) rootView;

      id = R.id.iv_network_unavailable;
      ImageView ivNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkUnavailable == null) {
        break missingId;
      }

      id = R.id.tv_fail_tip;
      TextView tvFailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTip == null) {
        break missingId;
      }

      return new DeviceRetryViewBinding((ConstraintLayout) rootView, btRetry1,
          clNetworkUnavailable, ivNetworkUnavailable, tvFailTip);
    }
    // If bt_retry1 is found but iv_network_unavailable is not, id holds iv_network_unavailable
    // here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
