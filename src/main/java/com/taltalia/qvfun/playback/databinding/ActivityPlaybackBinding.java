/*
 * Connects the views of the activity_playback layout to typed fields, so code can use them without
 * looking each one up by id. Either inflate method inflates the layout and passes its root to
 * bind. bind looks up 51 required views under that root, in the same order as the fields. For the
 * view_bottom include it builds a nested PlaybackIncludeBottomBinding. If any required view is
 * absent, bind throws a NullPointerException that names the first missing id, and no binding is
 * created. The object holds only references and never changes them after construction.
 */
package com.taltalia.qvfun.playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.cloud.player.QvCloudPlayerView;
import com.taltalia.eye.publico.widget.FishEyeController;
import com.taltalia.eye.publico.widget.MyStrokeTextView;
import com.taltalia.eye.publico.widget.timescaleshaft.TimerShaftBar;
import com.taltalia.qvfun.playback.R;
import com.taltalia.qvfun.playback.widget.PlaybackRecordRecyclerView;
import com.taltalia.qvfun.playback.widget.TouchConstraintLayout;
import com.taltalia.qvfun.playback.widget.TouchLinearLayout;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

/**
 * Binding for activity_playback.
 */
public final class ActivityPlaybackBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout, because bind casts it to that type. It is private and is
   * reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The declared type decides what the view with id rv_record must be. findChildViewById returns a
   * generic type, so the cast happens when the result is assigned in bind. A view of another class
   * there makes bind throw ClassCastException.
   */
  @NonNull
  public final PlaybackRecordRecyclerView rvRecord;

  @NonNull
  public final TextView tvBindNow;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final MyGLSurfaceView svWindow;

  /**
   * This field holds a nested binding, not a view. Its own views, such as ivPlay or ivRotate, are
   * reached as viewBottom.ivPlay and so on. Those are separate from the fields of the same name in
   * this class.
   */
  @NonNull
  public final PlaybackIncludeBottomBinding viewBottom;

  @NonNull
  public final ImageView ivWindow;

  @NonNull
  public final FrameLayout flWindow;

  @NonNull
  public final ImageView ivFullscreenShowRecordList;

  @NonNull
  public final TouchConstraintLayout clRecordList;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final QvCloudPlayerView cpvWindow;

  @NonNull
  public final TouchLinearLayout llControl;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final TimerShaftBar timerShaft;

  @NonNull
  public final ConstraintLayout clNoRecord;

  @NonNull
  public final ImageView ivShowRecordSearch;

  @NonNull
  public final FishEyeController fecMain;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivWindowType;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivSearchRecordPicture;

  @NonNull
  public final ImageView ivSearchRecordVideo;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivPreviousRecord;

  @NonNull
  public final ImageView ivNextRecord;

  @NonNull
  public final ImageView ivHBack;

  @NonNull
  public final ConstraintLayout clDate;

  /**
   * The type is plain View, so any view class that carries the id v_line_ll_control is accepted
   * here.
   */
  @NonNull
  public final View vLineLlControl;

  @NonNull
  public final MyStrokeTextView tvTime;

  @NonNull
  public final MyStrokeTextView tvChannel;

  /**
   * The id iv_play is also bound inside viewBottom. This field comes from a separate lookup over
   * the whole root. The same holds for ivVoice, ivRecord, ivSnapshot and ivDownload.
   */
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivItemPlay;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final ImageView ivDateAbove;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ImageView ivDateNext;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final ImageView ivSourceMode;

  @NonNull
  public final SeekBar sbTime;

  @NonNull
  public final ImageView ivBatter;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvNoRecord;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final LinearLayout llRecordingTime;

  @NonNull
  public final Chronometer chRecord;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final TextView tvTimeEnd;

  private ActivityPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlaybackRecordRecyclerView rvRecord, @NonNull TextView tvBindNow,
      @NonNull ConstraintLayout clBackground, @NonNull MyGLSurfaceView svWindow,
      @NonNull PlaybackIncludeBottomBinding viewBottom, @NonNull ImageView ivWindow,
      @NonNull FrameLayout flWindow, @NonNull ImageView ivFullscreenShowRecordList,
      @NonNull TouchConstraintLayout clRecordList, @NonNull ConstraintLayout clTime,
      @NonNull QvCloudPlayerView cpvWindow, @NonNull TouchLinearLayout llControl,
      @NonNull ImageView ivFullscreen, @NonNull TimerShaftBar timerShaft,
      @NonNull ConstraintLayout clNoRecord, @NonNull ImageView ivShowRecordSearch,
      @NonNull FishEyeController fecMain, @NonNull ImageView ivAll, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEdit, @NonNull ImageView ivWindowType, @NonNull ImageView ivDownload,
      @NonNull ImageView ivSearchRecordPicture, @NonNull ImageView ivSearchRecordVideo,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView ivPreviousRecord,
      @NonNull ImageView ivNextRecord, @NonNull ImageView ivHBack, @NonNull ConstraintLayout clDate,
      @NonNull View vLineLlControl, @NonNull MyStrokeTextView tvTime,
      @NonNull MyStrokeTextView tvChannel, @NonNull ImageView ivPlay, @NonNull ImageView ivItemPlay,
      @NonNull ImageView ivVoice, @NonNull ImageView ivRecord, @NonNull ImageView ivSnapshot,
      @NonNull ImageView ivDateAbove, @NonNull TextView tvDate, @NonNull ImageView ivDateNext,
      @NonNull TextView tvRefresh, @NonNull ImageView ivSourceMode, @NonNull SeekBar sbTime,
      @NonNull ImageView ivBatter, @NonNull ProgressBar pbLoad, @NonNull TextView tvNoRecord,
      @NonNull TextView tvStatus, @NonNull LinearLayout llRecordingTime,
      @NonNull Chronometer chRecord, @NonNull TextView tvTimeStart, @NonNull TextView tvTimeEnd) {
    // The constructor only stores references. It does not change or inspect any view.
    this.rootView = rootView;
    this.rvRecord = rvRecord;
    this.tvBindNow = tvBindNow;
    this.clBackground = clBackground;
    this.svWindow = svWindow;
    this.viewBottom = viewBottom;
    this.ivWindow = ivWindow;
    this.flWindow = flWindow;
    this.ivFullscreenShowRecordList = ivFullscreenShowRecordList;
    this.clRecordList = clRecordList;
    this.clTime = clTime;
    this.cpvWindow = cpvWindow;
    this.llControl = llControl;
    this.ivFullscreen = ivFullscreen;
    this.timerShaft = timerShaft;
    this.clNoRecord = clNoRecord;
    this.ivShowRecordSearch = ivShowRecordSearch;
    this.fecMain = fecMain;
    this.ivAll = ivAll;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivWindowType = ivWindowType;
    this.ivDownload = ivDownload;
    this.ivSearchRecordPicture = ivSearchRecordPicture;
    this.ivSearchRecordVideo = ivSearchRecordVideo;
    this.clBottom = clBottom;
    this.ivPreviousRecord = ivPreviousRecord;
    this.ivNextRecord = ivNextRecord;
    this.ivHBack = ivHBack;
    this.clDate = clDate;
    this.vLineLlControl = vLineLlControl;
    this.tvTime = tvTime;
    this.tvChannel = tvChannel;
    this.ivPlay = ivPlay;
    this.ivItemPlay = ivItemPlay;
    this.ivVoice = ivVoice;
    this.ivRecord = ivRecord;
    this.ivSnapshot = ivSnapshot;
    this.ivDateAbove = ivDateAbove;
    this.tvDate = tvDate;
    this.ivDateNext = ivDateNext;
    this.tvRefresh = tvRefresh;
    this.ivSourceMode = ivSourceMode;
    this.sbTime = sbTime;
    this.ivBatter = ivBatter;
    this.pbLoad = pbLoad;
    this.tvNoRecord = tvNoRecord;
    this.tvStatus = tvStatus;
    this.llRecordingTime = llRecordingTime;
    this.chRecord = chRecord;
    this.tvTimeStart = tvTimeStart;
    this.tvTimeEnd = tvTimeEnd;
  }

  /**
   * This returns the same object that bind received, typed as the layout's ConstraintLayout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from. The root's layout_
    // attributes therefore take effect only once it is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent. bind
    // needs that root. A non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_playback, parent, false);
    // Calling this with attachToParent true and a null parent throws NullPointerException on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before bind runs. If a required view is missing, the
    // exception is thrown with the root already attached.
    return bind(root);
  }

  /**
   * rootView must be the top view of an activity_playback inflation, such as one from
   * setContentView. The search only covers views under it.
   */
  @NonNull
  public static ActivityPlaybackBinding bind(@NonNull View rootView) {
    // This holds the id of the lookup in progress. After the block it is read to name the view
    // that was not found.
    int id;
    // Each lookup that returns null breaks out of this labeled block. The successful path returns
    // from inside the block, so the code after it runs only when a required view is missing.
    missingId: {
      id = R.id.rv_record;
      PlaybackRecordRecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      id = R.id.tv_bind_now;
      TextView tvBindNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBindNow == null) {
        break missingId;
      }

      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.sv_window;
      MyGLSurfaceView svWindow = ViewBindings.findChildViewById(rootView, id);
      if (svWindow == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      // The include is looked up as a plain View. PlaybackIncludeBottomBinding.bind checks and
      // casts its type.
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }
      // The nested binding is built at once, before the lookups that follow. If the include lacks
      // one of its own views, that binding's exception, naming the include's id, stops this bind
      // first. The include's root must be a LinearLayout.
      PlaybackIncludeBottomBinding binding_viewBottom = PlaybackIncludeBottomBinding.bind(viewBottom);

      id = R.id.iv_window;
      ImageView ivWindow = ViewBindings.findChildViewById(rootView, id);
      if (ivWindow == null) {
        break missingId;
      }

      id = R.id.fl_window;
      FrameLayout flWindow = ViewBindings.findChildViewById(rootView, id);
      if (flWindow == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen_show_record_list;
      ImageView ivFullscreenShowRecordList = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreenShowRecordList == null) {
        break missingId;
      }

      id = R.id.cl_record_list;
      TouchConstraintLayout clRecordList = ViewBindings.findChildViewById(rootView, id);
      if (clRecordList == null) {
        break missingId;
      }

      id = R.id.cl_time;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = R.id.cpv_window;
      QvCloudPlayerView cpvWindow = ViewBindings.findChildViewById(rootView, id);
      if (cpvWindow == null) {
        break missingId;
      }

      id = R.id.ll_control;
      TouchLinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.timer_shaft;
      TimerShaftBar timerShaft = ViewBindings.findChildViewById(rootView, id);
      if (timerShaft == null) {
        break missingId;
      }

      id = R.id.cl_no_record;
      ConstraintLayout clNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (clNoRecord == null) {
        break missingId;
      }

      id = R.id.iv_show_record_search;
      ImageView ivShowRecordSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivShowRecordSearch == null) {
        break missingId;
      }

      id = R.id.fec_main;
      FishEyeController fecMain = ViewBindings.findChildViewById(rootView, id);
      if (fecMain == null) {
        break missingId;
      }

      id = R.id.iv_all;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_window_type;
      ImageView ivWindowType = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowType == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_search_record_picture;
      ImageView ivSearchRecordPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchRecordPicture == null) {
        break missingId;
      }

      id = R.id.iv_search_record_video;
      ImageView ivSearchRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchRecordVideo == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.iv_previous_record;
      ImageView ivPreviousRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousRecord == null) {
        break missingId;
      }

      id = R.id.iv_next_record;
      ImageView ivNextRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivNextRecord == null) {
        break missingId;
      }

      id = R.id.iv_h_back;
      ImageView ivHBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHBack == null) {
        break missingId;
      }

      id = R.id.cl_date;
      ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      id = R.id.v_line_ll_control;
      View vLineLlControl = ViewBindings.findChildViewById(rootView, id);
      if (vLineLlControl == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MyStrokeTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      MyStrokeTextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_item_play;
      ImageView ivItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPlay == null) {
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

      id = R.id.iv_date_above;
      ImageView ivDateAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivDateAbove == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.iv_date_next;
      ImageView ivDateNext = ViewBindings.findChildViewById(rootView, id);
      if (ivDateNext == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.iv_source_mode;
      ImageView ivSourceMode = ViewBindings.findChildViewById(rootView, id);
      if (ivSourceMode == null) {
        break missingId;
      }

      id = R.id.sb_time;
      SeekBar sbTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTime == null) {
        break missingId;
      }

      id = R.id.iv_batter;
      ImageView ivBatter = ViewBindings.findChildViewById(rootView, id);
      if (ivBatter == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_no_record;
      TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.ll_recording_time;
      LinearLayout llRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (llRecordingTime == null) {
        break missingId;
      }

      id = R.id.ch_record;
      Chronometer chRecord = ViewBindings.findChildViewById(rootView, id);
      if (chRecord == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
        break missingId;
      }

      id = R.id.tv_time_end;
      TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      // This cast runs only after all 51 lookups have succeeded. A root of another class fails
      // here with ClassCastException, not with the missing-view message.
      return new ActivityPlaybackBinding((ConstraintLayout) rootView, rvRecord, tvBindNow,
          clBackground, svWindow, binding_viewBottom, ivWindow, flWindow,
          ivFullscreenShowRecordList, clRecordList, clTime, cpvWindow, llControl, ivFullscreen,
          timerShaft, clNoRecord, ivShowRecordSearch, fecMain, ivAll, ivDelete, ivEdit,
          ivWindowType, ivDownload, ivSearchRecordPicture, ivSearchRecordVideo, clBottom,
          ivPreviousRecord, ivNextRecord, ivHBack, clDate, vLineLlControl, tvTime, tvChannel,
          ivPlay, ivItemPlay, ivVoice, ivRecord, ivSnapshot, ivDateAbove, tvDate, ivDateNext,
          tvRefresh, ivSourceMode, sbTime, ivBatter, pbLoad, tvNoRecord, tvStatus, llRecordingTime,
          chRecord, tvTimeStart, tvTimeEnd);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if tv_bind_now
    // is the first view missing, id still holds R.id.tv_bind_now, and the name ends in
    // id/tv_bind_now.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the search stops at the first null. Any
    // views missing later in the order go unmentioned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
