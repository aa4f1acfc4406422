/*
 * Wraps the talk-timer layout: bind requires a LinearLayout root with a Chronometer under id
 * ch_talker, and inflate creates R.layout.play_include_talk_timer before calling bind. The preview
 * screen holder also calls bind on its included copy of this layout, so the same checks apply
 * there.
 */
package com.taltalia.eye.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.play.R;

/**
 * Binding for play_include_talk_timer.
 */
public final class PlayIncludeTalkTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only found here; starting, stopping and setting the base of the Chronometer are left to
   * callers.
   */
  @NonNull
  public final Chronometer chTalker;

  private PlayIncludeTalkTimerBinding(@NonNull LinearLayout rootView, @NonNull Chronometer chTalker) {
    this.rootView = rootView;
    this.chTalker = chTalker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayIncludeTalkTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayIncludeTalkTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.play_include_talk_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayIncludeTalkTimerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ch_talker;
      Chronometer chTalker = ViewBindings.findChildViewById(rootView, id);
      if (chTalker == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after ch_talker was found; when it is absent, the code
      // after the block names ch_talker via getResourceName.
      return new PlayIncludeTalkTimerBinding((LinearLayout) rootView, chTalker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
