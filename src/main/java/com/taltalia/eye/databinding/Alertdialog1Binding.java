/*
 * Binds the alertdialog1 layout: one EditText looked up by ID, and llAlert1, which is the root
 * LinearLayout itself rather than a child. bind resolves the text field, then reuses rootView for
 * both the root and llAlert1, so getRoot and llAlert1 return the same object.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class Alertdialog1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAlert1;

  /**
   * Same instance as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout llAlert1;

  private Alertdialog1Binding(@NonNull LinearLayout rootView, @NonNull EditText etAlert1,
      @NonNull LinearLayout llAlert1) {
    this.rootView = rootView;
    this.etAlert1 = etAlert1;
    this.llAlert1 = llAlert1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Alertdialog1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Alertdialog1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alertdialog1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Alertdialog1Binding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its ID.
    int id;
    missingId: {
      id = R.id.et_alert1;
      EditText etAlert1 = rootView.findViewById(id);
      if (etAlert1 == null) {
        break missingId;
      }

      // No lookup happens here: the root view is reused directly, so this step cannot break out. A
      // root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout llAlert1 = (LinearLayout) rootView;

      return new Alertdialog1Binding((LinearLayout) rootView, etAlert1, llAlert1);
    }
    // Only et_alert1 can lead here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
