/*
 * Binds the views of the activity_device_add_ap_wifi_set layout: a LinearLayout root with a next
 * button, a Lottie animation, a nested fail-hint layout and the tv_status and tv_net_error texts.
 * inflate builds the layout and calls bind, which resolves each child in a fixed order, wraps the
 * fail-hint view in its own binding, and throws naming the first id it cannot find.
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

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.databinding.ViewDeviceAddFailHintBinding;
import com.taltalia.eye.device.net.config.R;

/**
 * Binding for activity_device_add_ap_wifi_set.
 */
public final class ActivityDeviceAddApWifiSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final LottieAnimationView ivIcon;

  /**
   * Built by ViewDeviceAddFailHintBinding.bind from the view found under ll_add_fail_hint, not
   * that View itself.
   */
  @NonNull
  public final ViewDeviceAddFailHintBinding llAddFailHint;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvNetError;

  /**
   * Private so that a binding exists only after bind has found all five child views.
   */
  private ActivityDeviceAddApWifiSetBinding(@NonNull LinearLayout rootView, @NonNull Button btNext,
      @NonNull LottieAnimationView ivIcon, @NonNull ViewDeviceAddFailHintBinding llAddFailHint,
      @NonNull TextView tvStatus, @NonNull TextView tvNetError) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.ivIcon = ivIcon;
    this.llAddFailHint = llAddFailHint;
    this.tvStatus = tvStatus;
    this.tvNetError = tvNetError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, layout params declared on the root element are not applied.
   */
  @NonNull
  public static ActivityDeviceAddApWifiSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddApWifiSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_add_ap_wifi_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddApWifiSetBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to that view's id; the lookups run bt_next,
    // iv_icon, ll_add_fail_hint, tv_status, tv_net_error, and the first absent one is reported.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      LottieAnimationView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_fail_hint;
      View llAddFailHint = ViewBindings.findChildViewById(rootView, id);
      if (llAddFailHint == null) {
        break missingId;
      }
      // Reached only after the null check, so bind is never given a null view; the lookups that
      // follow run only after this call returns.
      ViewDeviceAddFailHintBinding binding_llAddFailHint = ViewDeviceAddFailHintBinding.bind(llAddFailHint);

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_net_error;
      TextView tvNetError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetError == null) {
        break missingId;
      }

      return new ActivityDeviceAddApWifiSetBinding((LinearLayout) rootView, btNext, ivIcon,
          binding_llAddFailHint, tvStatus, tvNetError);
    }
    // The message carries the full resource name, in package:id/entry form, of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
