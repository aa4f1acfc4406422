/*
 * Binds the da_capture layout: a LinearLayout root with a FrameLayout, two ImageViews and an
 * included title bar. inflate creates the layout and hands the root to bind. bind finds the four
 * children in field order and wraps the title bar's root in a PublicoIncludeTitleBinding. The
 * first missing child stops bind with a NullPointerException naming its id.
 */
package com.taltalia.eye.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.databinding.PublicoIncludeTitleBinding;
import com.taltalia.eye.device.add.R;

/**
 * Binding for da_capture.
 */
public final class DaCaptureBinding implements ViewBinding {
  /**
   * Root returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivTarget;

  /**
   * A nested binding for the included title bar rather than a View.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final ImageView ivLight;

  /**
   * Private; instances come only from bind with every part present.
   */
  private DaCaptureBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBackground,
      @NonNull ImageView ivTarget, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull ImageView ivLight) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.ivTarget = ivTarget;
    this.publicoTitlebar = publicoTitlebar;
    this.ivLight = ivLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only layout params; attaching happens below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.da_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaCaptureBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress, reported if that lookup fails.
    int id;
    missingId: {
      id = R.id.fl_background;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.iv_target;
      ImageView ivTarget = ViewBindings.findChildViewById(rootView, id);
      if (ivTarget == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include is wrapped before iv_light is checked, so this runs even if iv_light is then
      // missing.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      return new DaCaptureBinding((LinearLayout) rootView, flBackground, ivTarget,
          binding_publicoTitlebar, ivLight);
    }
    // Builds the exception message from the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
