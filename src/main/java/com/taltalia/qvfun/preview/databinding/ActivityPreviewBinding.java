/*
 * Holds typed references to the views of the activity_preview layout, so callers reach them
 * without their own id lookups. A binding comes from inflate, which inflates the layout and then
 * calls bind, or from bind on a root that is already inflated. bind looks up each required id in a
 * fixed order and wraps the two included layouts (full and view_bottom) in their own bindings. It
 * then hands every view to the private constructor. All fields are final and set once, so the
 * binding reflects the hierarchy as it was at bind time, and a missing id stops binding with a
 * NullPointerException that names it.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.publico.widget.MenuScrollPanel;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.widget.playwindow.PagedDragDropGrid;

/**
 * Binding for activity_preview.
 */
public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the given root to LinearLayout, so a root of any other
   * type fails with a ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight vs fields are stubs whose panels are inflated on demand. Once a stub is inflated, it
   * removes itself from its parent and the panel takes its place. After that, this reference
   * points at a detached stub, and inflating it a second time fails.
   */
  @NonNull
  public final ViewStub vsChannel;

  @NonNull
  public final ViewStub vsTalk;

  @NonNull
  public final ViewStub vsPtz;

  @NonNull
  public final ViewStub vsUnlock;

  @NonNull
  public final ViewStub vsFishEye;

  @NonNull
  public final ViewStub vsDeviceList;

  @NonNull
  public final ViewStub vsLight;

  @NonNull
  public final ViewStub vsSoundMessage;

  /**
   * Binding of the included preview_include_full layout, built from the view with id full. The
   * required ids inside that layout are checked when this binding is made.
   */
  @NonNull
  public final PreviewIncludeFullBinding full;

  @NonNull
  public final PagedDragDropGrid grid;

  @NonNull
  public final RadioGroup previewRgStreamGroup;

  @NonNull
  public final MenuScrollPanel mspControl;

  @NonNull
  public final ImageView ivMenuMic;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final ConstraintLayout clBottomView;

  /**
   * Binding of the included preview_include_bottom layout. Its six image views use the same ids as
   * the top-level fields ivVoice, ivRecord, ivWindowMode, ivSnapshot, ivStream and
   * ivPreviewStrategy. A lookup returns the first view with a given id under the root, so when an
   * id occurs more than once, the top-level field gets whichever view comes first in the tree.
   */
  @NonNull
  public final PreviewIncludeBottomBinding viewBottom;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Recording time counter. As a Chronometer it only counts while started, and it counts from the
   * base its user sets, so resetting the shown time means setting a new base.
   */
  @NonNull
  public final Chronometer chRecord;

  @NonNull
  public final LinearLayout llRecordingTime;

  @NonNull
  public final ImageView ivFps;

  @NonNull
  public final ImageView ivStream;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivPreviewStrategy;

  @NonNull
  public final ImageView ivWindowMode;

  @NonNull
  public final ImageView ivWindow;

  @NonNull
  public final ImageView ivPlayback;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final TextView tvConnectType;

  /**
   * The main, third and sub stream choices, bound in that order. The View contract numbers streams
   * 1 main, 2 sub and 3 third, so the field order does not follow those numbers.
   */
  @NonNull
  public final RadioButton previewRbMainStream;

  @NonNull
  public final RadioButton previewRbThirdStream;

  @NonNull
  public final RadioButton previewRbSubStream;

  @NonNull
  public final LinearLayout llTalkTime;

  /**
   * Talk time counter, driven the same way as chRecord.
   */
  @NonNull
  public final Chronometer chTalk;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor just stores them.
   */
  private ActivityPreviewBinding(@NonNull LinearLayout rootView, @NonNull ViewStub vsChannel,
      @NonNull ViewStub vsTalk, @NonNull ViewStub vsPtz, @NonNull ViewStub vsUnlock,
      @NonNull ViewStub vsFishEye, @NonNull ViewStub vsDeviceList, @NonNull ViewStub vsLight,
      @NonNull ViewStub vsSoundMessage, @NonNull PreviewIncludeFullBinding full,
      @NonNull PagedDragDropGrid grid, @NonNull RadioGroup previewRgStreamGroup,
      @NonNull MenuScrollPanel mspControl, @NonNull ImageView ivMenuMic,
      @NonNull ImageView ivUnlock, @NonNull ImageView ivChannel,
      @NonNull ConstraintLayout clBottomView, @NonNull PreviewIncludeBottomBinding viewBottom,
      @NonNull ImageView ivPlay, @NonNull Chronometer chRecord,
      @NonNull LinearLayout llRecordingTime, @NonNull ImageView ivFps, @NonNull ImageView ivStream,
      @NonNull ImageView ivSnapshot, @NonNull ImageView ivRecord,
      @NonNull ImageView ivPreviewStrategy, @NonNull ImageView ivWindowMode,
      @NonNull ImageView ivWindow, @NonNull ImageView ivPlayback, @NonNull ImageView ivVoice,
      @NonNull ImageView ivFullscreen, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivRotate, @NonNull TextView tvConnectType,
      @NonNull RadioButton previewRbMainStream, @NonNull RadioButton previewRbThirdStream,
      @NonNull RadioButton previewRbSubStream, @NonNull LinearLayout llTalkTime,
      @NonNull Chronometer chTalk) {
    this.rootView = rootView;
    this.vsChannel = vsChannel;
    this.vsTalk = vsTalk;
    this.vsPtz = vsPtz;
    this.vsUnlock = vsUnlock;
    this.vsFishEye = vsFishEye;
    this.vsDeviceList = vsDeviceList;
    this.vsLight = vsLight;
    this.vsSoundMessage = vsSoundMessage;
    this.full = full;
    this.grid = grid;
    this.previewRgStreamGroup = previewRgStreamGroup;
    this.mspControl = mspControl;
    this.ivMenuMic = ivMenuMic;
    this.ivUnlock = ivUnlock;
    this.ivChannel = ivChannel;
    this.clBottomView = clBottomView;
    this.viewBottom = viewBottom;
    this.ivPlay = ivPlay;
    this.chRecord = chRecord;
    this.llRecordingTime = llRecordingTime;
    this.ivFps = ivFps;
    this.ivStream = ivStream;
    this.ivSnapshot = ivSnapshot;
    this.ivRecord = ivRecord;
    this.ivPreviewStrategy = ivPreviewStrategy;
    this.ivWindowMode = ivWindowMode;
    this.ivWindow = ivWindow;
    this.ivPlayback = ivPlayback;
    this.ivVoice = ivVoice;
    this.ivFullscreen = ivFullscreen;
    this.clRoot = clRoot;
    this.ivRotate = ivRotate;
    this.tvConnectType = tvConnectType;
    this.previewRbMainStream = previewRbMainStream;
    this.previewRbThirdStream = previewRbThirdStream;
    this.previewRbSubStream = previewRbSubStream;
    this.llTalkTime = llTalkTime;
    this.chTalk = chTalk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are dropped because there is no
   * container to build layout parameters from. The caller must put getRoot() into a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it; attaching waits for
    // the next step and happens only when asked. With attachToParent true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id is reported only after the root may already
    // sit in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed. Each step assigns id before its lookup for this reason.
    int id;
    // A break out of this block is the only way to reach the throw below; the normal path returns
    // from inside it. Lookups stop at the first missing view, so a layout that lacks several ids
    // reports only the earliest one in this sequence.
    missingId: {
      id = R.id.vs_channel;
      // findChildViewById searches rootView's children and their descendants, not rootView itself,
      // and returns null when nothing matches.
      ViewStub vsChannel = ViewBindings.findChildViewById(rootView, id);
      if (vsChannel == null) {
        break missingId;
      }

      id = R.id.vs_talk;
      ViewStub vsTalk = ViewBindings.findChildViewById(rootView, id);
      if (vsTalk == null) {
        break missingId;
      }

      id = R.id.vs_ptz;
      ViewStub vsPtz = ViewBindings.findChildViewById(rootView, id);
      if (vsPtz == null) {
        break missingId;
      }

      id = R.id.vs_unlock;
      ViewStub vsUnlock = ViewBindings.findChildViewById(rootView, id);
      if (vsUnlock == null) {
        break missingId;
      }

      id = R.id.vs_fish_eye;
      ViewStub vsFishEye = ViewBindings.findChildViewById(rootView, id);
      if (vsFishEye == null) {
        break missingId;
      }

      id = R.id.vs_device_list;
      ViewStub vsDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (vsDeviceList == null) {
        break missingId;
      }

      id = R.id.vs_light;
      ViewStub vsLight = ViewBindings.findChildViewById(rootView, id);
      if (vsLight == null) {
        break missingId;
      }

      id = R.id.vs_sound_message;
      ViewStub vsSoundMessage = ViewBindings.findChildViewById(rootView, id);
      if (vsSoundMessage == null) {
        break missingId;
      }

      id = R.id.full;
      // Looked up as a plain View because only its nested binding is kept.
      // PreviewIncludeFullBinding.bind then checks the ids inside it and throws on its own if one
      // is missing. For example, if vs_h_talk is absent, the message names vs_h_talk rather than
      // full.
      View full = ViewBindings.findChildViewById(rootView, id);
      if (full == null) {
        break missingId;
      }
      PreviewIncludeFullBinding binding_full = PreviewIncludeFullBinding.bind(full);

      id = R.id.grid;
      PagedDragDropGrid grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.preview_rg_stream_group;
      RadioGroup previewRgStreamGroup = ViewBindings.findChildViewById(rootView, id);
      if (previewRgStreamGroup == null) {
        break missingId;
      }

      id = R.id.msp_control;
      MenuScrollPanel mspControl = ViewBindings.findChildViewById(rootView, id);
      if (mspControl == null) {
        break missingId;
      }

      id = R.id.iv_menu_mic;
      ImageView ivMenuMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMic == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      ImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.cl_bottom_view;
      ConstraintLayout clBottomView = ViewBindings.findChildViewById(rootView, id);
      if (clBottomView == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }
      // Same pattern as full: a missing id inside the bottom include is reported by
      // PreviewIncludeBottomBinding.bind, naming the inner id.
      PreviewIncludeBottomBinding binding_viewBottom = PreviewIncludeBottomBinding.bind(viewBottom);

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ch_record;
      Chronometer chRecord = ViewBindings.findChildViewById(rootView, id);
      if (chRecord == null) {
        break missingId;
      }

      id = R.id.ll_recording_time;
      LinearLayout llRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (llRecordingTime == null) {
        break missingId;
      }

      id = R.id.iv_fps;
      ImageView ivFps = ViewBindings.findChildViewById(rootView, id);
      if (ivFps == null) {
        break missingId;
      }

      id = R.id.iv_stream;
      ImageView ivStream = ViewBindings.findChildViewById(rootView, id);
      if (ivStream == null) {
        break missingId;
      }

      id = R.id.iv_snapshot;
      ImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_preview_strategy;
      ImageView ivPreviewStrategy = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewStrategy == null) {
        break missingId;
      }

      id = R.id.iv_window_mode;
      ImageView ivWindowMode = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowMode == null) {
        break missingId;
      }

      id = R.id.iv_window;
      ImageView ivWindow = ViewBindings.findChildViewById(rootView, id);
      if (ivWindow == null) {
        break missingId;
      }

      id = R.id.iv_playback;
      ImageView ivPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayback == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.tv_connect_type;
      TextView tvConnectType = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectType == null) {
        break missingId;
      }

      id = R.id.preview_rb_main_stream;
      RadioButton previewRbMainStream = ViewBindings.findChildViewById(rootView, id);
      if (previewRbMainStream == null) {
        break missingId;
      }

      id = R.id.preview_rb_third_stream;
      RadioButton previewRbThirdStream = ViewBindings.findChildViewById(rootView, id);
      if (previewRbThirdStream == null) {
        break missingId;
      }

      id = R.id.preview_rb_sub_stream;
      RadioButton previewRbSubStream = ViewBindings.findChildViewById(rootView, id);
      if (previewRbSubStream == null) {
        break missingId;
      }

      id = R.id.ll_talk_time;
      LinearLayout llTalkTime = ViewBindings.findChildViewById(rootView, id);
      if (llTalkTime == null) {
        break missingId;
      }

      id = R.id.ch_talk;
      Chronometer chTalk = ViewBindings.findChildViewById(rootView, id);
      if (chTalk == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ActivityPreviewBinding((LinearLayout) rootView, vsChannel, vsTalk, vsPtz, vsUnlock,
          vsFishEye, vsDeviceList, vsLight, vsSoundMessage, binding_full, grid,
          previewRgStreamGroup, mspControl, ivMenuMic, ivUnlock, ivChannel, clBottomView,
          binding_viewBottom, ivPlay, chRecord, llRecordingTime, ivFps, ivStream, ivSnapshot,
          ivRecord, ivPreviewStrategy, ivWindowMode, ivWindow, ivPlayback, ivVoice, ivFullscreen,
          clRoot, ivRotate, tvConnectType, previewRbMainStream, previewRbThirdStream,
          previewRbSubStream, llTalkTime, chTalk);
    }
    // Turns the numeric id into its full resource name for the message. getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
