/*
 * Binds the activity_device_lan_search layout, whose root is a LinearLayout. It exposes a Lottie
 * animation view, two text views, a confirm button and a nested ViewDeviceAddFailHintBinding for
 * the included ll_congig_fail layout. The inflate overloads create the tree and pass it to bind,
 * the only path to the private constructor. A missing required view ends in an exception that
 * names its resource id.
 */
package com.taltalia.qvfun.device_setting.databinding;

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
import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for activity_device_lan_search.
 */
public final class ActivityDeviceLanSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView ivImg;

  @NonNull
  public final TextView tvLanSearchText;

  @NonNull
  public final TextView tvTime;

  /**
   * Binding of the included fail-hint layout, so callers reach its inner views through this field
   * instead of searching again.
   */
  @NonNull
  public final ViewDeviceAddFailHintBinding llCongigFail;

  @NonNull
  public final Button btConfirm;

  /**
   * Only bind constructs instances, and only after every view has been found.
   */
  private ActivityDeviceLanSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView ivImg, @NonNull TextView tvLanSearchText,
      @NonNull TextView tvTime, @NonNull ViewDeviceAddFailHintBinding llCongigFail,
      @NonNull Button btConfirm) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvLanSearchText = tvLanSearchText;
    this.tvTime = tvTime;
    this.llCongigFail = llCongigFail;
    this.btConfirm = btConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceLanSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLanSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the value returned is always the layout's root. Attaching
    // happens below, and only when parent is non-null and attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_lan_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLanSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_img;
      LottieAnimationView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_lan_search_text;
      TextView tvLanSearchText = ViewBindings.findChildViewById(rootView, id);
      if (tvLanSearchText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.ll_congig_fail;
      View llCongigFail = ViewBindings.findChildViewById(rootView, id);
      if (llCongigFail == null) {
        break missingId;
      }
      ViewDeviceAddFailHintBinding binding_llCongigFail = ViewDeviceAddFailHintBinding.bind(llCongigFail);

      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new ActivityDeviceLanSearchBinding((LinearLayout) rootView, ivImg, tvLanSearchText,
          tvTime, binding_llCongigFail, btConfirm);
    }
    // id still holds the id whose lookup failed. For example, a missing tv_time gives a message
    // ending in package:id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
