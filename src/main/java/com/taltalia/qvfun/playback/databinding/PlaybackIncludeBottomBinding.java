/*
 * Connects the views of the playback_include_bottom layout to typed fields. It can stand alone
 * through inflate, or be nested as ActivityPlaybackBinding's viewBottom through bind. bind looks
 * up eight required views in field order and returns a binding only when all are found. If not, it
 * throws a NullPointerException naming the first missing id.
 */
package com.taltalia.qvfun.playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.playback.R;

/**
 * Binding for playback_include_bottom.
 */
public final class PlaybackIncludeBottomBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout. When nested, this is the view that ActivityPlaybackBinding
   * found with id view_bottom.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * llBottomView is looked up by its own id under the root. It is kept in its own field, apart
   * from rootView.
   */
  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivWindowMode;

  @NonNull
  public final ImageView ivRotate;

  private PlaybackIncludeBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomView, @NonNull ImageView ivPlay, @NonNull ImageView ivVoice,
      @NonNull ImageView ivRecord, @NonNull ImageView ivSnapshot, @NonNull ImageView ivDownload,
      @NonNull ImageView ivWindowMode, @NonNull ImageView ivRotate) {
    this.rootView = rootView;
    this.llBottomView = llBottomView;
    this.ivPlay = ivPlay;
    this.ivVoice = ivVoice;
    this.ivRecord = ivRecord;
    this.ivSnapshot = ivSnapshot;
    this.ivDownload = ivDownload;
    this.ivWindowMode = ivWindowMode;
    this.ivRotate = ivRotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackIncludeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackIncludeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always passes false and adds the root itself, so bind receives the layout root and
    // not the parent. A null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.playback_include_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackIncludeBottomBinding bind(@NonNull View rootView) {
    int id;
    // As in ActivityPlaybackBinding, a null lookup breaks out with id still set to that lookup.
    // For example, if both iv_voice and iv_rotate are missing, the message names iv_voice, because
    // it comes first.
    missingId: {
      id = R.id.ll_bottom_view;
      LinearLayout llBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llBottomView == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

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

      id = R.id.iv_snapshot;
      ImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_window_mode;
      ImageView ivWindowMode = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowMode == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all eight lookups. A root of another type throws
      // ClassCastException here.
      return new PlaybackIncludeBottomBinding((LinearLayout) rootView, llBottomView, ivPlay,
          ivVoice, ivRecord, ivSnapshot, ivDownload, ivWindowMode, ivRotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
