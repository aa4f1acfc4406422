/*
 * Holds the window menu layout whose root, a WindowMenuLayout, is the only view kept. inflate
 * creates R.layout.play_preview_view_window_menu and passes its root to bind, which checks for
 * null and casts. The preview screen holder uses the same bind for its included copy.
 */
package com.taltalia.eye.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.publico.widget.WindowMenuLayout;

/**
 * Binding for play_preview_view_window_menu.
 */
public final class PlayPreviewViewWindowMenuBinding implements ViewBinding {
  @NonNull
  private final WindowMenuLayout rootView;

  private PlayPreviewViewWindowMenuBinding(@NonNull WindowMenuLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WindowMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayPreviewViewWindowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayPreviewViewWindowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.play_preview_view_window_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayPreviewViewWindowMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check, so the view the preview screen finds under
    // preview_ll_window_menu must be a WindowMenuLayout.
    return new PlayPreviewViewWindowMenuBinding((WindowMenuLayout) rootView);
  }
}
