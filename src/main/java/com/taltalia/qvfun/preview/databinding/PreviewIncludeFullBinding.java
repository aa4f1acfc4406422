/*
 * Holds typed references to the views of the preview_include_full layout: three stubs, a
 * MenuScrollPanel, two containers and a back image. ActivityPreviewBinding builds it from its full
 * include, and it can also be made by inflating the layout on its own. bind looks up the seven ids
 * in field order. It throws a NullPointerException naming the first id it cannot find, and that
 * exception also ends the enclosing activity binding.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.publico.widget.MenuScrollPanel;
import com.taltalia.qvfun.preview.R;

/**
 * Binding for preview_include_full.
 */
public final class PreviewIncludeFullBinding implements ViewBinding {
  /**
   * The include's root. bind casts the given view to ConstraintLayout, so a root of another type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * vsHPtz, vsHUnlock and vsHTalk are stubs whose panels are inflated on demand. After inflation
   * each stub leaves the hierarchy, so these fields then point at detached stubs, and a second
   * inflate fails.
   */
  @NonNull
  public final ViewStub vsHPtz;

  @NonNull
  public final ViewStub vsHUnlock;

  @NonNull
  public final ViewStub vsHTalk;

  @NonNull
  public final MenuScrollPanel mspHControl;

  @NonNull
  public final ConstraintLayout clHorizontalOperateLayout;

  @NonNull
  public final FrameLayout flHFunction;

  @NonNull
  public final ImageView ivFullBack;

  private PreviewIncludeFullBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub vsHPtz,
      @NonNull ViewStub vsHUnlock, @NonNull ViewStub vsHTalk, @NonNull MenuScrollPanel mspHControl,
      @NonNull ConstraintLayout clHorizontalOperateLayout, @NonNull FrameLayout flHFunction,
      @NonNull ImageView ivFullBack) {
    this.rootView = rootView;
    this.vsHPtz = vsHPtz;
    this.vsHUnlock = vsHUnlock;
    this.vsHTalk = vsHTalk;
    this.mspHControl = mspHControl;
    this.clHorizontalOperateLayout = clHorizontalOperateLayout;
    this.flHFunction = flHFunction;
    this.ivFullBack = ivFullBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewIncludeFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewIncludeFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; addView follows when attachToParent is true and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.preview_include_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewIncludeFullBinding bind(@NonNull View rootView) {
    // Keeps the id last tried, so the message after a break names the missing view.
    int id;
    missingId: {
      id = R.id.vs_h_ptz;
      ViewStub vsHPtz = ViewBindings.findChildViewById(rootView, id);
      if (vsHPtz == null) {
        break missingId;
      }

      id = R.id.vs_h_unlock;
      ViewStub vsHUnlock = ViewBindings.findChildViewById(rootView, id);
      if (vsHUnlock == null) {
        break missingId;
      }

      id = R.id.vs_h_talk;
      ViewStub vsHTalk = ViewBindings.findChildViewById(rootView, id);
      if (vsHTalk == null) {
        break missingId;
      }

      id = R.id.msp_h_control;
      MenuScrollPanel mspHControl = ViewBindings.findChildViewById(rootView, id);
      if (mspHControl == null) {
        break missingId;
      }

      id = R.id.cl_horizontal_operate_layout;
      ConstraintLayout clHorizontalOperateLayout = ViewBindings.findChildViewById(rootView, id);
      if (clHorizontalOperateLayout == null) {
        break missingId;
      }

      id = R.id.fl_h_function;
      FrameLayout flHFunction = ViewBindings.findChildViewById(rootView, id);
      if (flHFunction == null) {
        break missingId;
      }

      id = R.id.iv_full_back;
      ImageView ivFullBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFullBack == null) {
        break missingId;
      }

      return new PreviewIncludeFullBinding((ConstraintLayout) rootView, vsHPtz, vsHUnlock, vsHTalk,
          mspHControl, clHorizontalOperateLayout, flHFunction, ivFullBack);
    }
    // Reached only through a break. getResourceName gives the full name of the missing id and
    // throws Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
