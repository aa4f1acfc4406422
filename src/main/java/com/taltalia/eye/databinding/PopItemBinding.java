/*
 * Wraps the pop_item layout, whose root is the only view this binding exposes, so bind has no
 * child ids to look up.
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

import java.util.Objects;

public final class PopItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PopItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to derive layout params; adding to it happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopItemBinding bind(@NonNull View rootView) {
    // With no child lookups to catch problems, a null root is rejected here with a
    // NullPointerException whose message is "rootView". A non-null root that is not a LinearLayout
    // fails the cast instead.
    Objects.requireNonNull(rootView, "rootView");

    return new PopItemBinding((LinearLayout) rootView);
  }
}
