/*
 * Wraps a layout whose only bound view is its FrameLayout root, so bind does no child lookups and
 * just checks for null and casts.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PublicoMyTitleBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PublicoMyTitleBackgroundBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoMyTitleBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoMyTitleBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent supplies layout params only; adding the view separately keeps root as the
    // inflated FrameLayout that is passed to bind.
    View root = inflater.inflate(R.layout.publico_my_title_background, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoMyTitleBackgroundBinding bind(@NonNull View rootView) {
    // With no child lookups to dereference the argument, this explicit check is what turns a null
    // argument into an exception naming rootView instead of wrapping null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new PublicoMyTitleBackgroundBinding((FrameLayout) rootView);
  }
}
