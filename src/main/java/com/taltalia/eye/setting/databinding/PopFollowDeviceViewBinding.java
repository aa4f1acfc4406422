/*
 * Binds a popup layout whose LinearLayout root holds three texts, follow-device, custom and
 * cancel. inflate gives the new root to bind, which resolves the three ids in order and throws at
 * the first missing one.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for pop_follow_device_view.
 */
public final class PopFollowDeviceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFollowDevice;

  @NonNull
  public final TextView tvCustom;

  @NonNull
  public final TextView tvCancel;

  private PopFollowDeviceViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFollowDevice, @NonNull TextView tvCustom, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvFollowDevice = tvFollowDevice;
    this.tvCustom = tvCustom;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFollowDeviceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFollowDeviceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated view itself; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pop_follow_device_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFollowDeviceViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so that a break reports exactly the view that was not found.
    missingId: {
      id = R.id.tv_follow_device;
      TextView tvFollowDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowDevice == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      // tv_cancel is an id other layouts use too; the search is limited to views under rootView,
      // so only this layout's text is found.
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new PopFollowDeviceViewBinding((LinearLayout) rootView, tvFollowDevice, tvCustom,
          tvCancel);
    }
    // Only a break reaches here; the exception names the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
