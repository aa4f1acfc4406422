/*
 * Holds the loading layout's root LinearLayout and its one required child, ll_background; bind
 * throws a NullPointerException naming that id when the child is missing.
 */
package com.taltalia.qvfun.common.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.common.activity.R;

/**
 * Binding for ma_activity_loading.
 */
public final class MaActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBackground;

  private MaActivityLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBackground) {
    this.rootView = rootView;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand below, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.ma_activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaActivityLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new MaActivityLoadingBinding((LinearLayout) rootView, llBackground);
    }
    // Only reached after the lookup above broke out; the message ends with the resource name of
    // ll_background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
