/*
 * Gives typed access to the pop_aperture layout's two image views, found by the ids add_aperture
 * and reduce_aperture under a LinearLayout root. Both inflate overloads end in bind, so views
 * created here and views bound from an existing tree are checked in the same way. Each field is
 * set once in the private constructor and holds a view that was found.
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

public final class PopApertureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addAperture;

  @NonNull
  public final ImageView reduceAperture;

  private PopApertureBinding(@NonNull LinearLayout rootView, @NonNull ImageView addAperture,
      @NonNull ImageView reduceAperture) {
    this.rootView = rootView;
    this.addAperture = addAperture;
    this.reduceAperture = reduceAperture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopApertureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopApertureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent shape the root's layout params.
    // The root is then added by hand only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_aperture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopApertureBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.add_aperture;
      ImageView addAperture = rootView.findViewById(id);
      if (addAperture == null) {
        break missingId;
      }

      id = R.id.reduce_aperture;
      ImageView reduceAperture = rootView.findViewById(id);
      if (reduceAperture == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw.
      return new PopApertureBinding((LinearLayout) rootView, addAperture, reduceAperture);
    }
    // For example, if add_aperture is found but reduce_aperture is not, id was last set to
    // reduce_aperture, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
