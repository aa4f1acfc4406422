/*
 * Binds the activity_device_add_status_query layout, whose root is a ConstraintLayout, to typed
 * fields for eight named children, one of which is a nested title-bar binding. Both inflate
 * overloads end in bind, and bind can also be called on its own for a view that is already
 * inflated. bind looks up every child before it calls the private constructor. A returned instance
 * therefore holds all its views, and a layout that lacks any of those ids ends in an exception
 * instead.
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

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.R;

public final class ActivityDeviceAddStatusQueryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btBottom;

  @NonNull
  public final ImageView ivDeviceTypeIcon;

  @NonNull
  public final LottieAnimationView ivStatus;

  @NonNull
  public final ImageView ivStatusStatus;

  /**
   * Holds a binding for the included title bar, so that the title bar's own children are reached
   * through it rather than through this root.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvQuerying;

  @NonNull
  public final TextView tvResetHint;

  /**
   * Private, so instances only come from bind after all lookups have succeeded.
   */
  private ActivityDeviceAddStatusQueryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btBottom, @NonNull ImageView ivDeviceTypeIcon,
      @NonNull LottieAnimationView ivStatus, @NonNull ImageView ivStatusStatus,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvHint,
      @NonNull TextView tvQuerying, @NonNull TextView tvResetHint) {
    this.rootView = rootView;
    this.btBottom = btBottom;
    this.ivDeviceTypeIcon = ivDeviceTypeIcon;
    this.ivStatus = ivStatus;
    this.ivStatusStatus = ivStatusStatus;
    this.publicoTitlebar = publicoTitlebar;
    this.tvHint = tvHint;
    this.tvQuerying = tvQuerying;
    this.tvResetHint = tvResetHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddStatusQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static ActivityDeviceAddStatusQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment so that inflate returns the layout's own root rather than
    // parent, while a non-null parent still supplies layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_device_add_status_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddStatusQueryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so when several views are absent the error names the
    // earliest one in this order. For example, if tv_hint and tv_reset_hint are both missing, the
    // block breaks with id holding R.id.tv_hint.
    missingId: {
      id = R.id.bt_bottom;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type, so a view of an incompatible class under this id throws ClassCastException instead
      // of breaking.
      Button btBottom = rootView.findViewById(id);
      if (btBottom == null) {
        break missingId;
      }

      id = R.id.iv_device_type_icon;
      ImageView ivDeviceTypeIcon = rootView.findViewById(id);
      if (ivDeviceTypeIcon == null) {
        break missingId;
      }

      id = R.id.iv_status;
      LottieAnimationView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_status_status;
      ImageView ivStatusStatus = rootView.findViewById(id);
      if (ivStatusStatus == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_querying;
      TextView tvQuerying = rootView.findViewById(id);
      if (tvQuerying == null) {
        break missingId;
      }

      id = R.id.tv_reset_hint;
      TextView tvResetHint = rootView.findViewById(id);
      if (tvResetHint == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every id is present.
      return new ActivityDeviceAddStatusQueryBinding((ConstraintLayout) rootView, btBottom,
          ivDeviceTypeIcon, ivStatus, ivStatusStatus, binding_publicoTitlebar, tvHint, tvQuerying,
          tvResetHint);
    }
    // Reached only through a break; getResourceName turns the integer id into its full
    // package:type/entry name, so the message ends in id/tv_hint in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
