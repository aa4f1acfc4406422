/*
 * Wraps the inflated popup_select_light_type_view layout and gives callers typed references to its
 * two image views and two WheelView pickers. inflate creates the view tree and passes it to bind.
 * bind looks up each required child by id in a fixed order, then either builds the binding or
 * throws, naming the first id it could not find. Callers that already hold an inflated tree can
 * call bind directly.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.taltalia.eye.device.config.R;

/**
 * Binding for popup_select_light_type_view.
 */
public final class PopupSelectLightTypeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfig;

  @NonNull
  public final WheelView wvMode;

  @NonNull
  public final WheelView wvType;

  /**
   * Private, so a binding can only come from bind, which has already null-checked every argument.
   */
  private PopupSelectLightTypeViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivConfig, @NonNull WheelView wvMode,
      @NonNull WheelView wvType) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivConfig = ivConfig;
    this.wvMode = wvMode;
    this.wvType = wvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectLightTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectLightTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached, because inflating with attach set would return the
    // parent instead of the new root that bind needs. A non-null parent still supplies layout
    // parameters. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_select_light_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectLightTypeViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the first absent view.
    // For example, if iv_close is found and iv_config is absent, the message names iv_config and
    // the two wheel lookups never run.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_config;
      ImageView ivConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivConfig == null) {
        break missingId;
      }

      id = R.id.wv_mode;
      WheelView wvMode = ViewBindings.findChildViewById(rootView, id);
      if (wvMode == null) {
        break missingId;
      }

      id = R.id.wv_type;
      WheelView wvType = ViewBindings.findChildViewById(rootView, id);
      if (wvType == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a LinearLayout.
      return new PopupSelectLightTypeViewBinding((LinearLayout) rootView, ivClose, ivConfig, wvMode,
          wvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
