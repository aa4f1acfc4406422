/*
 * Holds typed references to the six image buttons of the preview_include_bottom layout. A binding
 * is made by inflating that layout, or by bind on a view already in a hierarchy, as
 * ActivityPreviewBinding does for its view_bottom include. bind checks the six ids in field order.
 * It throws a NullPointerException that names the first id it cannot find.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;

/**
 * Binding for preview_include_bottom.
 */
public final class PreviewIncludeBottomBinding implements ViewBinding {
  /**
   * The include's root. bind casts the given view to LinearLayout, so the include's root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivWindowMode;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final ImageView ivStream;

  @NonNull
  public final ImageView ivPreviewStrategy;

  private PreviewIncludeBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVoice,
      @NonNull ImageView ivRecord, @NonNull ImageView ivWindowMode, @NonNull ImageView ivSnapshot,
      @NonNull ImageView ivStream, @NonNull ImageView ivPreviewStrategy) {
    this.rootView = rootView;
    this.ivVoice = ivVoice;
    this.ivRecord = ivRecord;
    this.ivWindowMode = ivWindowMode;
    this.ivSnapshot = ivSnapshot;
    this.ivStream = ivStream;
    this.ivPreviewStrategy = ivPreviewStrategy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewIncludeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewIncludeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here too, parent only supplies layout parameters. addView runs only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.preview_include_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewIncludeBottomBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_window_mode;
      ImageView ivWindowMode = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowMode == null) {
        break missingId;
      }

      id = R.id.iv_snapshot;
      ImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_stream;
      ImageView ivStream = ViewBindings.findChildViewById(rootView, id);
      if (ivStream == null) {
        break missingId;
      }

      id = R.id.iv_preview_strategy;
      ImageView ivPreviewStrategy = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewStrategy == null) {
        break missingId;
      }

      // Reached only when all six ids were found under rootView; as with the activity binding, the
      // search covers rootView's descendants, not rootView itself.
      return new PreviewIncludeBottomBinding((LinearLayout) rootView, ivVoice, ivRecord,
          ivWindowMode, ivSnapshot, ivStream, ivPreviewStrategy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
