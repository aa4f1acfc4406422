/*
 * Gives typed access to the add_focus and reduce_focus image views of the pop_nearfocus layout,
 * held next to their LinearLayout root. Views flow from either inflate overload into bind. bind
 * finds both children and checks the root type before the private constructor stores them, so a
 * returned binding always has both fields filled.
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

public final class PopNearfocusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addFocus;

  @NonNull
  public final ImageView reduceFocus;

  private PopNearfocusBinding(@NonNull LinearLayout rootView, @NonNull ImageView addFocus,
      @NonNull ImageView reduceFocus) {
    this.rootView = rootView;
    this.addFocus = addFocus;
    this.reduceFocus = reduceFocus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNearfocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNearfocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only. attachToParent true needs a non-null
    // parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.pop_nearfocus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNearfocusBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.add_focus;
      ImageView addFocus = rootView.findViewById(id);
      if (addFocus == null) {
        break missingId;
      }

      id = R.id.reduce_focus;
      ImageView reduceFocus = rootView.findViewById(id);
      if (reduceFocus == null) {
        break missingId;
      }

      // Casting throws when the root is not a LinearLayout, even if both image views were found.
      return new PopNearfocusBinding((LinearLayout) rootView, addFocus, reduceFocus);
    }
    // If add_focus is missing, reduce_focus is never searched for, so the message names add_focus
    // alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
