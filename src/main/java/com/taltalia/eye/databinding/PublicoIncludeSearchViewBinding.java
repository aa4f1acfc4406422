/*
 * Binds the publico_include_search_view layout, whose root is an androidx SearchView. The root
 * doubles as the only exposed view: bind casts it once and stores the same object in rootView and
 * faceSearchView. With no findViewById step, a null root is the only case bind reports itself.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PublicoIncludeSearchViewBinding implements ViewBinding {
  @NonNull
  private final SearchView rootView;

  @NonNull
  public final SearchView faceSearchView;

  private PublicoIncludeSearchViewBinding(@NonNull SearchView rootView,
      @NonNull SearchView faceSearchView) {
    this.rootView = rootView;
    this.faceSearchView = faceSearchView;
  }

  @Override
  @NonNull
  public SearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoIncludeSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoIncludeSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.publico_include_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoIncludeSearchViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not this androidx SearchView, including the framework
    // android.widget.SearchView, fails this cast with ClassCastException.
    SearchView faceSearchView = (SearchView) rootView;

    return new PublicoIncludeSearchViewBinding((SearchView) rootView, faceSearchView);
  }
}
