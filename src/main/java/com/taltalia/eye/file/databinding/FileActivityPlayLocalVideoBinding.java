/*
 * Gives the local video player screen typed, non-null references to its views, including a nested
 * binding for the included title bar. Either inflate overload inflates the layout and hands it to
 * bind, which looks up fifteen children by id one after another. The first failed lookup ends the
 * search and makes bind throw a NullPointerException carrying that id's resource name, so a
 * binding is only built with every view present.
 */
package com.taltalia.eye.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.databinding.PublicoIncludeTitleBinding;
import com.taltalia.eye.file.R;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

/**
 * Binding for file_activity_play_local_video.
 */
public final class FileActivityPlayLocalVideoBinding implements ViewBinding {
  /**
   * The bound root itself, which bind casts to RelativeLayout; a root of any other type makes that
   * cast throw.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFilePlayVideoCapture;

  @NonNull
  public final ImageView ivFilePlayVideoPause;

  @NonNull
  public final ImageView ivFilePlayVideoSound;

  @NonNull
  public final ImageView ivFilePlayVideoVideoSign;

  @NonNull
  public final ImageView ivFilePlayVideoWindow;

  @NonNull
  public final LinearLayout llFilePlayVideoBottomMenu;

  @NonNull
  public final LinearLayout llFilePlayVideoSeekbar;

  /**
   * A binding for the included title bar rather than a view, built by
   * PublicoIncludeTitleBinding.bind from the include's root view.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RelativeLayout rlFilePlayView;

  @NonNull
  public final SeekBar sbFilePlayVideoSeekbar;

  /**
   * Typed as MyGLSurfaceView, the type PlayLocalVideoContractQv's initPlayerCore takes, so it can
   * be passed on without a cast.
   */
  @NonNull
  public final MyGLSurfaceView svFilePlayVideoWindow;

  @NonNull
  public final TextView tvFilePlayVideoCurrentTime;

  @NonNull
  public final TextView tvFilePlayVideoTotalTime;

  @NonNull
  public final ImageView ivFilePlayVideoBackOff;

  @NonNull
  public final ImageView ivFilePlayVideoGoForward;

  /**
   * Private, so bind is the only way in, and bind calls this only after every lookup returned a
   * view.
   */
  private FileActivityPlayLocalVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFilePlayVideoCapture, @NonNull ImageView ivFilePlayVideoPause,
      @NonNull ImageView ivFilePlayVideoSound, @NonNull ImageView ivFilePlayVideoVideoSign,
      @NonNull ImageView ivFilePlayVideoWindow, @NonNull LinearLayout llFilePlayVideoBottomMenu,
      @NonNull LinearLayout llFilePlayVideoSeekbar,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RelativeLayout rlFilePlayView,
      @NonNull SeekBar sbFilePlayVideoSeekbar, @NonNull MyGLSurfaceView svFilePlayVideoWindow,
      @NonNull TextView tvFilePlayVideoCurrentTime, @NonNull TextView tvFilePlayVideoTotalTime,
      @NonNull ImageView ivFilePlayVideoBackOff, @NonNull ImageView ivFilePlayVideoGoForward) {
    this.rootView = rootView;
    this.ivFilePlayVideoCapture = ivFilePlayVideoCapture;
    this.ivFilePlayVideoPause = ivFilePlayVideoPause;
    this.ivFilePlayVideoSound = ivFilePlayVideoSound;
    this.ivFilePlayVideoVideoSign = ivFilePlayVideoVideoSign;
    this.ivFilePlayVideoWindow = ivFilePlayVideoWindow;
    this.llFilePlayVideoBottomMenu = llFilePlayVideoBottomMenu;
    this.llFilePlayVideoSeekbar = llFilePlayVideoSeekbar;
    this.publicoTitlebar = publicoTitlebar;
    this.rlFilePlayView = rlFilePlayView;
    this.sbFilePlayVideoSeekbar = sbFilePlayVideoSeekbar;
    this.svFilePlayVideoWindow = svFilePlayVideoWindow;
    this.tvFilePlayVideoCurrentTime = tvFilePlayVideoCurrentTime;
    this.tvFilePlayVideoTotalTime = tvFilePlayVideoTotalTime;
    this.ivFilePlayVideoBackOff = ivFilePlayVideoBackOff;
    this.ivFilePlayVideoGoForward = ivFilePlayVideoGoForward;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileActivityPlayLocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileActivityPlayLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Giving the parent still lets the inflater derive layout
    // parameters from it, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.file_activity_play_local_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; bind then runs on the
      // already-attached root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileActivityPlayLocalVideoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break leaves the block it still holds the id that was not
    // found.
    int id;
    // A labelled block: any break skips the return at its end and lands on the throw after it.
    missingId: {
      id = R.id.iv_file_play_video_capture;
      // findChildViewById looks only among the root's descendants, never at the root, and returns
      // null when no descendant carries the id.
      ImageView ivFilePlayVideoCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePlayVideoCapture == null) {
        break missingId;
      }

      id = R.id.iv_file_play_video_pause;
      ImageView ivFilePlayVideoPause = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePlayVideoPause == null) {
        break missingId;
      }

      id = R.id.iv_file_play_video_sound;
      ImageView ivFilePlayVideoSound = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePlayVideoSound == null) {
        break missingId;
      }

      id = R.id.iv_file_play_video_video_sign;
      ImageView ivFilePlayVideoVideoSign = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePlayVideoVideoSign == null) {
        break missingId;
      }

      id = R.id.iv_file_play_video_window;
      ImageView ivFilePlayVideoWindow = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePlayVideoWindow == null) {
        break missingId;
      }

      id = R.id.ll_file_play_video_bottom_menu;
      LinearLayout llFilePlayVideoBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llFilePlayVideoBottomMenu == null) {
        break missingId;
      }

      id = R.id.ll_file_play_video_seekbar;
      LinearLayout llFilePlayVideoSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llFilePlayVideoSeekbar == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Fetched as a plain View, since only its binding, not the view, is kept.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The nested bind runs before rl_file_play_view is looked up, so if it throws, the later
      // lookups of this method are never reached.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rl_file_play_view;
      RelativeLayout rlFilePlayView = ViewBindings.findChildViewById(rootView, id);
      if (rlFilePlayView == null) {
        break missingId;
      }

      id = R.id.sb_file_play_video_seekbar;
      SeekBar sbFilePlayVideoSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (sbFilePlayVideoSeekbar == null) {
        break missingId;
      }

      id = R.id.sv_file_play_video_window;
      MyGLSurfaceView svFilePlayVideoWindow = ViewBindings.findChildViewById(rootView, id);
      if (svFilePlayVideoWindow == null) {
        break missingId;
      }

      id = R.id.tv_file_play_video_current_time;
      TextView tvFilePlayVideoCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFilePlayVideoCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_file_play_video_total_time;
      TextView tvFilePlayVideoTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFilePlayVideoTotalTime == null) {
        break missingId;
      }

      id = R.id.iv_file_play_video_back_off;
      ImageView ivFilePlayVideoBackOff = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePlayVideoBackOff == null) {
        break missingId;
      }

      id = R.id.iv_file_play_video_go_forward;
      ImageView ivFilePlayVideoGoForward = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePlayVideoGoForward == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded; the title bar goes in as its binding,
      // not as its view.
      return new FileActivityPlayLocalVideoBinding((RelativeLayout) rootView,
          ivFilePlayVideoCapture, ivFilePlayVideoPause, ivFilePlayVideoSound,
          ivFilePlayVideoVideoSign, ivFilePlayVideoWindow, llFilePlayVideoBottomMenu,
          llFilePlayVideoSeekbar, binding_publicoTitlebar, rlFilePlayView, sbFilePlayVideoSeekbar,
          svFilePlayVideoWindow, tvFilePlayVideoCurrentTime, tvFilePlayVideoTotalTime,
          ivFilePlayVideoBackOff, ivFilePlayVideoGoForward);
    }
    // id still holds the first missing id; getResourceName turns it into package, type and entry
    // names for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is the same whichever view was missing; only the message tells them
    // apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
