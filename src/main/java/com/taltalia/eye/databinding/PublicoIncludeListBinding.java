/*
 * Binds the publico_include_list layout, whose root is itself a ListView. bind does no child
 * lookup: it casts the root and stores the same object in both rootView and publicoLvList, so
 * getRoot() and publicoLvList are one view.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PublicoIncludeListBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView publicoLvList;

  private PublicoIncludeListBinding(@NonNull ListView rootView, @NonNull ListView publicoLvList) {
    this.rootView = rootView;
    this.publicoLvList = publicoLvList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoIncludeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoIncludeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the ListView layout params from parent.
    View root = inflater.inflate(R.layout.publico_include_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoIncludeListBinding bind(@NonNull View rootView) {
    // Only null is checked here; a root of any type other than ListView makes the cast below throw
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ListView publicoLvList = (ListView) rootView;

    return new PublicoIncludeListBinding((ListView) rootView, publicoLvList);
  }
}
