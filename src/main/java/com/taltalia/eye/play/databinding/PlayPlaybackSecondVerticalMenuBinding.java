/*
 * Holds the vertical menu layout whose root is the only view kept: a VerticalMenuLayout with no
 * child ids looked up. inflate creates R.layout.play_playback_second_vertical_menu and passes its
 * root to bind, which checks for null and casts.
 */
package com.taltalia.eye.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.publico.widget.VerticalMenuLayout;

/**
 * Binding for play_playback_second_vertical_menu.
 */
public final class PlayPlaybackSecondVerticalMenuBinding implements ViewBinding {
  @NonNull
  private final VerticalMenuLayout rootView;

  private PlayPlaybackSecondVerticalMenuBinding(@NonNull VerticalMenuLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public VerticalMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayPlaybackSecondVerticalMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayPlaybackSecondVerticalMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.play_playback_second_vertical_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayPlaybackSecondVerticalMenuBinding bind(@NonNull View rootView) {
    // A null root is reported as NullPointerException("rootView") at once; a root of another type
    // fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlayPlaybackSecondVerticalMenuBinding((VerticalMenuLayout) rootView);
  }
}
