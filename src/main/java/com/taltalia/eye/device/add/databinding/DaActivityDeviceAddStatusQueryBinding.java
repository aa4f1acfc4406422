/*
 * Wraps the da_activity_device_add_status_query layout, a LinearLayout root with seven required
 * children, in one object of typed fields. inflate creates the layout, optionally adds it to a
 * parent, and hands the root to bind. bind finds each child by id in declaration order and builds
 * the holder only when none is missing; otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package com.taltalia.eye.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.device.add.R;

/**
 * Binding for da_activity_device_add_status_query.
 */
public final class DaActivityDeviceAddStatusQueryBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout, and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LottieAnimationView rather than a plain ImageView, so it can play raw animation resources
   * such as those that DeviceAddInfo selects by device category.
   */
  @NonNull
  public final LottieAnimationView ivStatus;

  @NonNull
  public final TextView tvQuerying;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final Button btBottom;

  @NonNull
  public final TextView tvResetHint;

  @NonNull
  public final ImageView ivStatusStatus;

  @NonNull
  public final ImageView ivDeviceTypeIcon;

  /**
   * Private; instances come only from bind, which supplies every view already checked for null.
   */
  private DaActivityDeviceAddStatusQueryBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView ivStatus, @NonNull TextView tvQuerying, @NonNull TextView tvHint,
      @NonNull Button btBottom, @NonNull TextView tvResetHint, @NonNull ImageView ivStatusStatus,
      @NonNull ImageView ivDeviceTypeIcon) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.tvQuerying = tvQuerying;
    this.tvHint = tvHint;
    this.btBottom = btBottom;
    this.tvResetHint = tvResetHint;
    this.ivStatusStatus = ivStatusStatus;
    this.ivDeviceTypeIcon = ivDeviceTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaActivityDeviceAddStatusQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaActivityDeviceAddStatusQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent, when present, only provides layout params; attaching
    // follows in the branch below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.da_activity_device_add_status_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaActivityDeviceAddStatusQueryBinding bind(@NonNull View rootView) {
    // Tracks the id currently being resolved so that the failure path can name it.
    int id;
    missingId: {
      id = R.id.iv_status;
      LottieAnimationView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_querying;
      TextView tvQuerying = ViewBindings.findChildViewById(rootView, id);
      if (tvQuerying == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.bt_bottom;
      Button btBottom = ViewBindings.findChildViewById(rootView, id);
      if (btBottom == null) {
        break missingId;
      }

      id = R.id.tv_reset_hint;
      TextView tvResetHint = ViewBindings.findChildViewById(rootView, id);
      if (tvResetHint == null) {
        break missingId;
      }

      id = R.id.iv_status_status;
      ImageView ivStatusStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusStatus == null) {
        break missingId;
      }

      id = R.id.iv_device_type_icon;
      ImageView ivDeviceTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceTypeIcon == null) {
        break missingId;
      }

      // Every lookup succeeded, so all seven views are passed to the constructor with the root
      // cast to LinearLayout.
      return new DaActivityDeviceAddStatusQueryBinding((LinearLayout) rootView, ivStatus,
          tvQuerying, tvHint, btBottom, tvResetHint, ivStatusStatus, ivDeviceTypeIcon);
    }
    // Converts the last assigned id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
