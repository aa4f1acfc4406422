/*
 * Binds popup_select_channel_view, rooted at a ConstraintLayout, to typed references for a
 * RecyclerView, a TextView and a plain View. bind requires all three children and only then builds
 * the instance.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for popup_select_channel_view.
 */
public final class PopupSelectChannelViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleLine;

  private PopupSelectChannelViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMain, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectChannelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectChannelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attachment happens below through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_select_channel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectChannelViewBinding bind(@NonNull View rootView) {
    int id;
    // The first miss wins. If rv_main is absent, id is still R.id.rv_main when the block is left,
    // the later lookups are skipped, and the message names rv_main.
    missingId: {
      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException even when all
      // three children exist.
      return new PopupSelectChannelViewBinding((ConstraintLayout) rootView, rvMain, tvTitle,
          vTitleLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into its full resource name so the NullPointerException
    // message is readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
