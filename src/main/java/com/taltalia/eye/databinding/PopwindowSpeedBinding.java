/*
 * Binds the popwindow_speed layout's ListView and two text views to typed fields under a
 * LinearLayout root. The inflate overloads pass the root to bind. bind looks up lv_data, tv_cancel
 * and tv_title in that order and builds the holder only when all three are found. A caller
 * therefore either gets every view or an exception naming the first absent one.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PopwindowSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvData;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  private PopwindowSpeedBinding(@NonNull LinearLayout rootView, @NonNull ListView lvData,
      @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lvData = lvData;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. The manual attach below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popwindow_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowSpeedBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.lv_data;
      // The ListView type is inferred from this assignment, so a view with this id of another
      // class throws ClassCastException rather than counting as missing.
      ListView lvData = rootView.findViewById(id);
      if (lvData == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws when the root is not a LinearLayout.
      return new PopwindowSpeedBinding((LinearLayout) rootView, lvData, tvCancel, tvTitle);
    }
    // Example: with lv_data present but tv_cancel absent, tv_title is never searched for and
    // tv_cancel is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
