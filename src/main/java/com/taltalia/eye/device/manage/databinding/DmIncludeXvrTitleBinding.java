/*
 * Wraps the dm_include_xvr_title layout, which exposes no child views, so a binding is just its
 * LinearLayout root; the device-management fragment binding builds one from its included title
 * view.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.device.manage.R;

/**
 * Binding for dm_include_xvr_title.
 */
public final class DmIncludeXvrTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DmIncludeXvrTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmIncludeXvrTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmIncludeXvrTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dm_include_xvr_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmIncludeXvrTitleBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this is the only check; a null root throws here with
    // the parameter's name as message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view that is not a LinearLayout fails this cast with a ClassCastException.
    return new DmIncludeXvrTitleBinding((LinearLayout) rootView);
  }
}
