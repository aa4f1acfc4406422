/*
 * Wraps the view_device_add_fail_hint layout, whose LinearLayout root has no child views exposed
 * as fields, so the binding carries only the root. Both inflate overloads end in bind, which
 * checks for null and casts; getRoot then returns that same view.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ViewDeviceAddFailHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewDeviceAddFailHintBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceAddFailHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceAddFailHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_device_add_fail_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceAddFailHintBinding bind(@NonNull View rootView) {
    // Without this check a null argument would pass through the cast and yield a binding with a
    // null root; here it fails at once with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewDeviceAddFailHintBinding((LinearLayout) rootView);
  }
}
