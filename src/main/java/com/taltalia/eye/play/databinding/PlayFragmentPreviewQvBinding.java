/*
 * Binds the preview screen layout: inflate builds R.layout.play_fragment_preview_qv, and bind
 * resolves 16 ids under its LinearLayout root into typed fields. Three of those ids point at
 * included layouts. For each of these, bind finds the include's root view and passes it to that
 * layout's own bind, so their holders are nested inside this one. A missing child inside an
 * include therefore throws from the nested bind. Any absent top-level id aborts with a
 * NullPointerException naming it, so a returned holder has every field set.
 */
package com.taltalia.eye.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.publico.widget.MyPtzControllerView;
import com.taltalia.eye.play.publico.widget.PreviewLayout;
import com.taltalia.eye.publico.widget.CircleFlowIndicator;
import com.taltalia.eye.publico.widget.HorizontalListView;

/**
 * Binding for play_fragment_preview_qv.
 */
public final class PlayFragmentPreviewQvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flView;

  @NonNull
  public final PreviewLayout rlPreview;

  /**
   * Kept as a plain View, so users can rely only on View methods; hlvDevList, progressDev and
   * ivRefreshDev are separate lookups, not reached through it.
   */
  @NonNull
  public final View layoutDevList;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final View menuLayoutContainer;

  /**
   * Nested holder whose getRoot is the VerticalMenuLayout found under id menu_vertical.
   */
  @NonNull
  public final PlayPlaybackSecondVerticalMenuBinding menuVertical;

  /**
   * Nested holder whose getRoot is the WindowMenuLayout found under id preview_ll_window_menu.
   */
  @NonNull
  public final PlayPreviewViewWindowMenuBinding previewLlWindowMenu;

  @NonNull
  public final CircleFlowIndicator indicator;

  @NonNull
  public final MyPtzControllerView mpcView;

  @NonNull
  public final HorizontalListView hlvDevList;

  @NonNull
  public final ProgressBar progressDev;

  @NonNull
  public final ImageView ivRefreshDev;

  @NonNull
  public final FrameLayout flTalkTimer;

  /**
   * Nested holder for the included talk-timer layout; its Chronometer is reached as
   * clTalkTimer.chTalker, while flTalkTimer is a separate frame with its own id.
   */
  @NonNull
  public final PlayIncludeTalkTimerBinding clTalkTimer;

  @NonNull
  public final FrameLayout flZoom;

  @NonNull
  public final TextView tvZoomSize;

  private PlayFragmentPreviewQvBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flView,
      @NonNull PreviewLayout rlPreview, @NonNull View layoutDevList, @NonNull TextView tvSpeed,
      @NonNull View menuLayoutContainer,
      @NonNull PlayPlaybackSecondVerticalMenuBinding menuVertical,
      @NonNull PlayPreviewViewWindowMenuBinding previewLlWindowMenu,
      @NonNull CircleFlowIndicator indicator, @NonNull MyPtzControllerView mpcView,
      @NonNull HorizontalListView hlvDevList, @NonNull ProgressBar progressDev,
      @NonNull ImageView ivRefreshDev, @NonNull FrameLayout flTalkTimer,
      @NonNull PlayIncludeTalkTimerBinding clTalkTimer, @NonNull FrameLayout flZoom,
      @NonNull TextView tvZoomSize) {
    this.rootView = rootView;
    this.flView = flView;
    this.rlPreview = rlPreview;
    this.layoutDevList = layoutDevList;
    this.tvSpeed = tvSpeed;
    this.menuLayoutContainer = menuLayoutContainer;
    this.menuVertical = menuVertical;
    this.previewLlWindowMenu = previewLlWindowMenu;
    this.indicator = indicator;
    this.mpcView = mpcView;
    this.hlvDevList = hlvDevList;
    this.progressDev = progressDev;
    this.ivRefreshDev = ivRefreshDev;
    this.flTalkTimer = flTalkTimer;
    this.clTalkTimer = clTalkTimer;
    this.flZoom = flZoom;
    this.tvZoomSize = tvZoomSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayFragmentPreviewQvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayFragmentPreviewQvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.play_fragment_preview_qv, parent, false);
    // As in the other holders, inflation used attachToRoot false so root is the new view; parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayFragmentPreviewQvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_view;
      FrameLayout flView = ViewBindings.findChildViewById(rootView, id);
      if (flView == null) {
        break missingId;
      }

      id = R.id.rl_preview;
      PreviewLayout rlPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.layout_dev_list;
      View layoutDevList = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevList == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.menu_layout_container;
      View menuLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuLayoutContainer == null) {
        break missingId;
      }

      id = R.id.menu_vertical;
      // Looked up as a plain View and typed only by the nested bind, which casts it to
      // VerticalMenuLayout; an element of another type fails there with ClassCastException.
      View menuVertical = ViewBindings.findChildViewById(rootView, id);
      if (menuVertical == null) {
        break missingId;
      }
      // Built before the remaining lookups, so a failure inside the nested bind stops this bind
      // before later ids are checked.
      PlayPlaybackSecondVerticalMenuBinding binding_menuVertical = PlayPlaybackSecondVerticalMenuBinding.bind(menuVertical);

      id = R.id.preview_ll_window_menu;
      View previewLlWindowMenu = ViewBindings.findChildViewById(rootView, id);
      if (previewLlWindowMenu == null) {
        break missingId;
      }
      PlayPreviewViewWindowMenuBinding binding_previewLlWindowMenu = PlayPreviewViewWindowMenuBinding.bind(previewLlWindowMenu);

      id = R.id.indicator;
      CircleFlowIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.mpc_view;
      MyPtzControllerView mpcView = ViewBindings.findChildViewById(rootView, id);
      if (mpcView == null) {
        break missingId;
      }

      id = R.id.hlv_dev_list;
      HorizontalListView hlvDevList = ViewBindings.findChildViewById(rootView, id);
      if (hlvDevList == null) {
        break missingId;
      }

      id = R.id.progress_dev;
      ProgressBar progressDev = ViewBindings.findChildViewById(rootView, id);
      if (progressDev == null) {
        break missingId;
      }

      id = R.id.iv_refresh_dev;
      ImageView ivRefreshDev = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshDev == null) {
        break missingId;
      }

      id = R.id.fl_talk_timer;
      FrameLayout flTalkTimer = ViewBindings.findChildViewById(rootView, id);
      if (flTalkTimer == null) {
        break missingId;
      }

      id = R.id.cl_talk_timer;
      View clTalkTimer = ViewBindings.findChildViewById(rootView, id);
      if (clTalkTimer == null) {
        break missingId;
      }
      // PlayIncludeTalkTimerBinding.bind needs this view to be a LinearLayout holding ch_talker;
      // if ch_talker is absent, its own exception names ch_talker rather than cl_talk_timer.
      PlayIncludeTalkTimerBinding binding_clTalkTimer = PlayIncludeTalkTimerBinding.bind(clTalkTimer);

      id = R.id.fl_zoom;
      FrameLayout flZoom = ViewBindings.findChildViewById(rootView, id);
      if (flZoom == null) {
        break missingId;
      }

      id = R.id.tv_zoom_size;
      TextView tvZoomSize = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomSize == null) {
        break missingId;
      }

      // The nested holders, not their root views, go into the constructor, so menuVertical,
      // previewLlWindowMenu and clTalkTimer are binding objects.
      return new PlayFragmentPreviewQvBinding((LinearLayout) rootView, flView, rlPreview,
          layoutDevList, tvSpeed, menuLayoutContainer, binding_menuVertical,
          binding_previewLlWindowMenu, indicator, mpcView, hlvDevList, progressDev, ivRefreshDev,
          flTalkTimer, binding_clTalkTimer, flZoom, tvZoomSize);
    }
    // id still holds the first missing top-level id, which getResourceName turns into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
