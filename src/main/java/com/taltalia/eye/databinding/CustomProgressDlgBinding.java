/*
 * Wraps the custom_progress_dlg layout, whose root is itself a ProgressBar. The binding therefore
 * has no children to look up, and both of its fields point to that one view; inflate creates the
 * layout, and bind only checks and casts the root.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class CustomProgressDlgBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  /**
   * Same object as rootView, since the layout has no child views to look up.
   */
  @NonNull
  public final ProgressBar customProgressDialog;

  private CustomProgressDlgBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar customProgressDialog) {
    this.rootView = rootView;
    this.customProgressDialog = customProgressDialog;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgressDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProgressDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_progress_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgressDlgBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the annotation, so a null argument fails here with the message
    // "rootView" rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar customProgressDialog = (ProgressBar) rootView;

    return new CustomProgressDlgBinding((ProgressBar) rootView, customProgressDialog);
  }
}
