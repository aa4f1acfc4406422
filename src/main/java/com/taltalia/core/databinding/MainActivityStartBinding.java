/*
 * Wraps the main_activity_start layout: a LinearLayout root and a nested LinearLayout with ID
 * main_ll_layout. inflate creates the tree and bind resolves that one child, throwing with its
 * resource name when it cannot be found.
 */
package com.taltalia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.R;

/**
 * Binding for main_activity_start.
 */
public final class MainActivityStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLlLayout;

  private MainActivityStartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLlLayout) {
    this.rootView = rootView;
    this.mainLlLayout = mainLlLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; addView below attaches only on request and needs a non-null parent
    // then.
    View root = inflater.inflate(R.layout.main_activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_ll_layout;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, so a root carrying ID main_ll_layout does not satisfy this lookup.
      LinearLayout mainLlLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLlLayout == null) {
        break missingId;
      }

      return new MainActivityStartBinding((LinearLayout) rootView, mainLlLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
