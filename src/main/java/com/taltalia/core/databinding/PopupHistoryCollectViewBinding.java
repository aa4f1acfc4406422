/*
 * Holds the views of the popup_history_collect_view layout: a LinearLayout root, an ImageView with
 * ID iv_close and a RecyclerView with ID rv_history_view. inflate builds the tree and bind looks
 * up both children, constructing the holder only when both are found.
 */
package com.taltalia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.R;

/**
 * Binding for popup_history_collect_view.
 */
public final class PopupHistoryCollectViewBinding implements ViewBinding {
  /**
   * Reached through getRoot; bind casts the given root to LinearLayout, so any other top-level
   * type ends in ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvHistoryView;

  private PopupHistoryCollectViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvHistoryView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvHistoryView = rvHistoryView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHistoryCollectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHistoryCollectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters; attaching is done by addView below when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_history_collect_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHistoryCollectViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id still set, so if iv_close is missing,
    // rv_history_view is never searched and iv_close is named.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_history_view;
      RecyclerView rvHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryView == null) {
        break missingId;
      }

      return new PopupHistoryCollectViewBinding((LinearLayout) rootView, ivClose, rvHistoryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
