/*
 * Binds a main_menu_container layout made of a single FrameLayout root, which is exposed both
 * through getRoot and as menuFrame. There are no children to find, so bind only checks for null
 * and casts the root.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class MainMenuContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout menuFrame;

  private MainMenuContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout menuFrame) {
    this.rootView = rootView;
    this.menuFrame = menuFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_menu_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuContainerBinding bind(@NonNull View rootView) {
    // No findViewById call dereferences the root here, so this explicit check is the only thing
    // that stops a null argument from producing a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // menuFrame is the root itself; a root that is not a FrameLayout throws ClassCastException
    // here.
    FrameLayout menuFrame = (FrameLayout) rootView;

    return new MainMenuContainerBinding((FrameLayout) rootView, menuFrame);
  }
}
