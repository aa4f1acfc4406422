/*
 * Wraps the failure layout's views in one object with a typed field for each, so callers reach the
 * retry button, icon and text without their own lookups. Either inflate overload builds the view
 * tree and passes its root to bind, which resolves each required child by id and stops at the
 * first one absent, throwing with that id's resource name. The root doubles as clConnectFail, so
 * getRoot and that field return the same layout.
 */
package com.taltalia.eye.databinding;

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

import com.taltalia.eye.R;

public final class PublicoLoadingFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRetry;

  @NonNull
  public final ConstraintLayout clConnectFail;

  @NonNull
  public final ImageView ivConnectDeviceFail;

  @NonNull
  public final TextView tvConnectDeviceFail;

  private PublicoLoadingFailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btRetry,
      @NonNull ConstraintLayout clConnectFail, @NonNull ImageView ivConnectDeviceFail,
      @NonNull TextView tvConnectDeviceFail) {
    this.rootView = rootView;
    this.btRetry = btRetry;
    this.clConnectFail = clConnectFail;
    this.ivConnectDeviceFail = ivConnectDeviceFail;
    this.tvConnectDeviceFail = tvConnectDeviceFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoLoadingFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoLoadingFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing false and adding the view afterwards keeps root pointing at the inflated layout;
    // with true the inflater would return parent instead. When parent is non-null it still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.publico_loading_fail, parent, false);
    // parent must be non-null whenever attachToRoot is true, since it is dereferenced here.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoLoadingFailBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id in id.
    int id;
    missingId: {
      id = R.id.bt_retry;
      Button btRetry = rootView.findViewById(id);
      if (btRetry == null) {
        break missingId;
      }

      // No lookup for this one: the root view itself is that layout, so the cast reuses it and the
      // same object ends up in both rootView and clConnectFail.
      ConstraintLayout clConnectFail = (ConstraintLayout) rootView;

      id = R.id.iv_connect_device_fail;
      ImageView ivConnectDeviceFail = rootView.findViewById(id);
      if (ivConnectDeviceFail == null) {
        break missingId;
      }

      id = R.id.tv_connect_device_fail;
      TextView tvConnectDeviceFail = rootView.findViewById(id);
      if (tvConnectDeviceFail == null) {
        break missingId;
      }

      return new PublicoLoadingFailBinding((ConstraintLayout) rootView, btRetry, clConnectFail,
          ivConnectDeviceFail, tvConnectDeviceFail);
    }
    // getResourceName gives a name in package:type/entry form, so a missing icon yields a message
    // ending in ":id/iv_connect_device_fail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
