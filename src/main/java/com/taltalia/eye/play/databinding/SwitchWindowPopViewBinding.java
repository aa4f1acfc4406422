/*
 * Binds the window-switch popup layout: inflate builds R.layout.switch_window_pop_view, and bind
 * finds six TextViews by id under a LinearLayout root. If any is missing, bind fails with a
 * NullPointerException that names the first missing id. The fields are plain TextViews, so
 * handling of a choice, such as clicks on the one, four, nine and all options, is attached by
 * whatever code owns the holder.
 */
package com.taltalia.eye.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.play.R;

/**
 * Binding for switch_window_pop_view.
 */
public final class SwitchWindowPopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvClose;

  /**
   * The four select fields are TextViews, not radio buttons, so no group keeps a single choice;
   * the owner must track which one is selected.
   */
  @NonNull
  public final TextView selectNumberOne;

  @NonNull
  public final TextView selectNumberFour;

  @NonNull
  public final TextView selectNumberNine;

  @NonNull
  public final TextView selectNumberAll;

  private SwitchWindowPopViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHint,
      @NonNull TextView tvClose, @NonNull TextView selectNumberOne,
      @NonNull TextView selectNumberFour, @NonNull TextView selectNumberNine,
      @NonNull TextView selectNumberAll) {
    this.rootView = rootView;
    this.tvHint = tvHint;
    this.tvClose = tvClose;
    this.selectNumberOne = selectNumberOne;
    this.selectNumberFour = selectNumberFour;
    this.selectNumberNine = selectNumberNine;
    this.selectNumberAll = selectNumberAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchWindowPopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchWindowPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the popup root; parent, if given, only supplies
    // layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.switch_window_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchWindowPopViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing id, and id keeps that value for the message after the
    // block.
    missingId: {
      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.select_number_one;
      TextView selectNumberOne = ViewBindings.findChildViewById(rootView, id);
      if (selectNumberOne == null) {
        break missingId;
      }

      id = R.id.select_number_four;
      TextView selectNumberFour = ViewBindings.findChildViewById(rootView, id);
      if (selectNumberFour == null) {
        break missingId;
      }

      id = R.id.select_number_nine;
      TextView selectNumberNine = ViewBindings.findChildViewById(rootView, id);
      if (selectNumberNine == null) {
        break missingId;
      }

      id = R.id.select_number_all;
      TextView selectNumberAll = ViewBindings.findChildViewById(rootView, id);
      if (selectNumberAll == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all six lookups succeed.
      return new SwitchWindowPopViewBinding((LinearLayout) rootView, tvHint, tvClose,
          selectNumberOne, selectNumberFour, selectNumberNine, selectNumberAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
