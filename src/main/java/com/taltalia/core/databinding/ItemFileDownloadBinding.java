/*
 * Holds the views of the item_file_download layout: a LinearLayout root containing a
 * ConstraintLayout, a plain View with ID v_cut_line, four TextViews, two ImageViews and a
 * ProgressBar. Both inflate overloads produce the tree and pass it to bind, which resolves the
 * nine children in a fixed order and hands them to the private constructor. A missing ID throws an
 * exception naming the first missing view, so a built instance has every reference set.
 */
package com.taltalia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.R;

/**
 * Binding for item_file_download.
 */
public final class ItemFileDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  /**
   * Typed as plain View, so any view class under ID v_cut_line satisfies bind.
   */
  @NonNull
  public final View vCutLine;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStatus;

  private ItemFileDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull View vCutLine, @NonNull TextView tvHint,
      @NonNull TextView tvName, @NonNull ImageView ivDelete, @NonNull ImageView ivDownload,
      @NonNull ProgressBar pbDownload, @NonNull TextView tvProgress, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.vCutLine = vCutLine;
    this.tvHint = tvHint;
    this.tvName = tvName;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.pbDownload = pbDownload;
    this.tvProgress = tvProgress;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attaching, when requested, happens
    // through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_file_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block; because id is assigned before every
    // search, the error path after the block always knows which ID failed.
    missingId: {
      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.v_cut_line;
      View vCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vCutLine == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.pb_download;
      // The lookup's result type follows the variable, so a view with this ID that is not a
      // ProgressBar fails with ClassCastException here rather than with the missing-ID message.
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemFileDownloadBinding((LinearLayout) rootView, clBackground, vCutLine, tvHint,
          tvName, ivDelete, ivDownload, pbDownload, tvProgress, tvStatus);
    }
    // If tv_progress and tv_status are both absent, the lookups stop at tv_progress and only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
