/*
 * Binds the activity_custom_progress_dlg layout, which exposes only its LinearLayout root and no
 * child views.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for activity_custom_progress_dlg.
 */
public final class ActivityCustomProgressDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityCustomProgressDlgBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomProgressDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomProgressDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Like the other inflate methods, the parent only lends layout parameters here; the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_custom_progress_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to look up, bind only checks the root and casts it. A null root throws a
   * NullPointerException with the message "rootView", and a root of any type other than
   * LinearLayout fails the cast.
   */
  @NonNull
  public static ActivityCustomProgressDlgBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityCustomProgressDlgBinding((LinearLayout) rootView);
  }
}
