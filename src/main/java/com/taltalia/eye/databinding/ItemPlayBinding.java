/*
 * Binds the views of the item_play layout, whose root is a PlayCellLayout, into one object. It
 * exposes a scrolling device-name text view, two inner RelativeLayouts and the root itself as ll.
 * The inflate overloads create the layout and pass its root to bind. bind finds device_name, rl
 * and rl_state_bar by ID, takes ll directly from the root, and builds the instance only when every
 * lookup succeeds.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MarqueeTextView;
import com.taltalia.eye.publico.widget.playwindow.PlayCellLayout;

public final class ItemPlayBinding implements ViewBinding {
  @NonNull
  private final PlayCellLayout rootView;

  @NonNull
  public final MarqueeTextView deviceName;

  @NonNull
  public final PlayCellLayout ll;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout rlStateBar;

  /**
   * rootView and ll receive the same object from bind.
   */
  private ItemPlayBinding(@NonNull PlayCellLayout rootView, @NonNull MarqueeTextView deviceName,
      @NonNull PlayCellLayout ll, @NonNull RelativeLayout rl, @NonNull RelativeLayout rlStateBar) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.ll = ll;
    this.rl = rl;
    this.rlStateBar = rlStateBar;
  }

  @Override
  @NonNull
  public PlayCellLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. The addView call does the attaching, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.device_name;
      MarqueeTextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      // ll is the root cast to PlayCellLayout, not a looked-up child, so it cannot be missing and
      // id is left as device_name. The next lookup sets id again before any break.
      PlayCellLayout ll = (PlayCellLayout) rootView;

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rl_state_bar;
      RelativeLayout rlStateBar = rootView.findViewById(id);
      if (rlStateBar == null) {
        break missingId;
      }

      // The layout root must be a PlayCellLayout, or the cast for ll above throws
      // ClassCastException.
      return new ItemPlayBinding((PlayCellLayout) rootView, deviceName, ll, rl, rlStateBar);
    }
    // A missing rl_state_bar, for example, yields a message ending in id/rl_state_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
