/*
 * Binds the core_activity_debug layout to sixteen typed child views plus its LinearLayout root.
 * inflate builds the tree from the layout resource and can add it to a parent, then bind resolves
 * each child by ID in a fixed sequence. Most children are MyOptionView rows; the others are a
 * FrameLayout, an ImageView, a TextView and a ScrollView. bind creates an instance only when every
 * lookup succeeds. Otherwise it throws a NullPointerException that names the first ID it could not
 * find.
 */
package com.taltalia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for core_activity_debug.
 */
public final class CoreActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovCustomFunction;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final MyOptionView movOpenPreviewLog;

  @NonNull
  public final MyOptionView movOpenPlaybackLog;

  @NonNull
  public final MyOptionView movOpenDownloadLog;

  @NonNull
  public final MyOptionView movService;

  @NonNull
  public final MyOptionView movSendAppLog;

  @NonNull
  public final MyOptionView movId;

  @NonNull
  public final MyOptionView movDebugMode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MyOptionView movSendSystemLog;

  @NonNull
  public final MyOptionView ovCustomVideo;

  @NonNull
  public final MyOptionView movPushMode;

  @NonNull
  public final MyOptionView movPushState;

  @NonNull
  public final TextView debugTvInfo;

  @NonNull
  public final ScrollView debugSvInfo;

  /**
   * Private, so instances come only from bind, and only after all sixteen lookups have returned
   * non-null views.
   */
  private CoreActivityDebugBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovCustomFunction, @NonNull FrameLayout flBackground,
      @NonNull MyOptionView movOpenPreviewLog, @NonNull MyOptionView movOpenPlaybackLog,
      @NonNull MyOptionView movOpenDownloadLog, @NonNull MyOptionView movService,
      @NonNull MyOptionView movSendAppLog, @NonNull MyOptionView movId,
      @NonNull MyOptionView movDebugMode, @NonNull ImageView ivClose,
      @NonNull MyOptionView movSendSystemLog, @NonNull MyOptionView ovCustomVideo,
      @NonNull MyOptionView movPushMode, @NonNull MyOptionView movPushState,
      @NonNull TextView debugTvInfo, @NonNull ScrollView debugSvInfo) {
    this.rootView = rootView;
    this.ovCustomFunction = ovCustomFunction;
    this.flBackground = flBackground;
    this.movOpenPreviewLog = movOpenPreviewLog;
    this.movOpenPlaybackLog = movOpenPlaybackLog;
    this.movOpenDownloadLog = movOpenDownloadLog;
    this.movService = movService;
    this.movSendAppLog = movSendAppLog;
    this.movId = movId;
    this.movDebugMode = movDebugMode;
    this.ivClose = ivClose;
    this.movSendSystemLog = movSendSystemLog;
    this.ovCustomVideo = ovCustomVideo;
    this.movPushMode = movPushMode;
    this.movPushState = movPushState;
    this.debugTvInfo = debugTvInfo;
    this.debugSvInfo = debugSvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: with no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it happens on the next lines, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.core_activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreActivityDebugBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labeled block to the throw below, with id left at the
    // ID just looked up.
    missingId: {
      // The order of these lookups decides which ID is reported: if both iv_close and
      // debug_tv_info are absent, the search stops at iv_close and debug_tv_info is never checked.
      id = R.id.ov_custom_function;
      MyOptionView ovCustomFunction = ViewBindings.findChildViewById(rootView, id);
      if (ovCustomFunction == null) {
        break missingId;
      }

      id = R.id.fl_background;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this ID of another class would throw ClassCastException instead of reaching the
      // null check.
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.mov_open_preview_log;
      MyOptionView movOpenPreviewLog = ViewBindings.findChildViewById(rootView, id);
      if (movOpenPreviewLog == null) {
        break missingId;
      }

      id = R.id.mov_open_playback_log;
      MyOptionView movOpenPlaybackLog = ViewBindings.findChildViewById(rootView, id);
      if (movOpenPlaybackLog == null) {
        break missingId;
      }

      id = R.id.mov_open_download_log;
      MyOptionView movOpenDownloadLog = ViewBindings.findChildViewById(rootView, id);
      if (movOpenDownloadLog == null) {
        break missingId;
      }

      id = R.id.mov_service;
      MyOptionView movService = ViewBindings.findChildViewById(rootView, id);
      if (movService == null) {
        break missingId;
      }

      id = R.id.mov_send_app_log;
      MyOptionView movSendAppLog = ViewBindings.findChildViewById(rootView, id);
      if (movSendAppLog == null) {
        break missingId;
      }

      id = R.id.mov_id;
      MyOptionView movId = ViewBindings.findChildViewById(rootView, id);
      if (movId == null) {
        break missingId;
      }

      id = R.id.mov_debug_mode;
      MyOptionView movDebugMode = ViewBindings.findChildViewById(rootView, id);
      if (movDebugMode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mov_send_system_log;
      MyOptionView movSendSystemLog = ViewBindings.findChildViewById(rootView, id);
      if (movSendSystemLog == null) {
        break missingId;
      }

      id = R.id.ov_custom_video;
      MyOptionView ovCustomVideo = ViewBindings.findChildViewById(rootView, id);
      if (ovCustomVideo == null) {
        break missingId;
      }

      id = R.id.mov_push_mode;
      MyOptionView movPushMode = ViewBindings.findChildViewById(rootView, id);
      if (movPushMode == null) {
        break missingId;
      }

      id = R.id.mov_push_state;
      MyOptionView movPushState = ViewBindings.findChildViewById(rootView, id);
      if (movPushState == null) {
        break missingId;
      }

      // The TextView and the ScrollView are looked up by separate IDs, and bind checks neither
      // one's place in the tree, only that each exists.
      id = R.id.debug_tv_info;
      TextView debugTvInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugTvInfo == null) {
        break missingId;
      }

      id = R.id.debug_sv_info;
      ScrollView debugSvInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugSvInfo == null) {
        break missingId;
      }

      // Many arguments share the type MyOptionView, so they must follow the constructor's
      // parameter order exactly; swapping two of them would still compile but would put the wrong
      // view in a field.
      return new CoreActivityDebugBinding((LinearLayout) rootView, ovCustomFunction, flBackground,
          movOpenPreviewLog, movOpenPlaybackLog, movOpenDownloadLog, movService, movSendAppLog,
          movId, movDebugMode, ivClose, movSendSystemLog, ovCustomVideo, movPushMode, movPushState,
          debugTvInfo, debugSvInfo);
    }
    // getResourceName turns the failing ID into a name of the form package:id/entry, so the
    // message identifies the missing view by its name rather than by a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
