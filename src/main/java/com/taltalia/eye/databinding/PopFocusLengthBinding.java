/*
 * Exposes the two image views of the pop_focus_length layout, add_focal_length and
 * reduce_focal_length, as typed fields next to their LinearLayout root. Both inflate overloads
 * finish in bind, which checks every id and the root's type before the holder is created. So
 * callers get either a fully filled binding or an exception, never one with absent views.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PopFocusLengthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addFocalLength;

  @NonNull
  public final ImageView reduceFocalLength;

  private PopFocusLengthBinding(@NonNull LinearLayout rootView, @NonNull ImageView addFocalLength,
      @NonNull ImageView reduceFocalLength) {
    this.rootView = rootView;
    this.addFocalLength = addFocalLength;
    this.reduceFocalLength = reduceFocalLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFocusLengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFocusLengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is attached separately below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pop_focus_length, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFocusLengthBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.add_focal_length;
      ImageView addFocalLength = rootView.findViewById(id);
      if (addFocalLength == null) {
        break missingId;
      }

      id = R.id.reduce_focal_length;
      ImageView reduceFocalLength = rootView.findViewById(id);
      if (reduceFocalLength == null) {
        break missingId;
      }

      // ClassCastException is thrown here when the tree's root is not a LinearLayout.
      return new PopFocusLengthBinding((LinearLayout) rootView, addFocalLength, reduceFocalLength);
    }
    // The name comes from the last id assigned before the break. A tree lacking both views
    // therefore reports add_focal_length, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
