/*
 * Holds direct references to the views of the local video playback layout, so callers reach them
 * without repeated lookups. Either inflate overload turns the layout into a view tree and hands
 * its root to bind, which looks up each required id under that root in a fixed order and passes
 * the results to the private constructor. The title bar is not stored as a plain view: bind wraps
 * the view it finds in a nested binding. All fields are final and set once, so one binding
 * describes exactly one inflated tree, and a new tree needs a new bind call.
 */
package com.taltalia.eye.databinding;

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

import com.taltalia.eye.R;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public final class FileActivityPlayLocalVideoBinding implements ViewBinding {
  /**
   * The top-level view of the layout; bind casts the view it receives to RelativeLayout, so the
   * layout's root element must be one or bind throws ClassCastException.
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
   * Not a view but the binding that bind builds from the view found under the publico_titlebar id.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RelativeLayout rlFilePlayView;

  @NonNull
  public final SeekBar sbFilePlayVideoSeekbar;

  /**
   * Looked up and cast to MyGLSurfaceView, so the element with this id must be of that class or a
   * subclass, or bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final MyGLSurfaceView svFilePlayVideoWindow;

  @NonNull
  public final TextView tvFilePlayVideoCurrentTime;

  @NonNull
  public final TextView tvFilePlayVideoTotalTime;

  /**
   * Only bind calls this; the arguments are positional and many share a type, so swapping two
   * ImageView or TextView arguments still compiles but wires a field to the wrong view.
   */
  private FileActivityPlayLocalVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFilePlayVideoCapture, @NonNull ImageView ivFilePlayVideoPause,
      @NonNull ImageView ivFilePlayVideoSound, @NonNull ImageView ivFilePlayVideoVideoSign,
      @NonNull ImageView ivFilePlayVideoWindow, @NonNull LinearLayout llFilePlayVideoBottomMenu,
      @NonNull LinearLayout llFilePlayVideoSeekbar,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RelativeLayout rlFilePlayView, @NonNull SeekBar sbFilePlayVideoSeekbar,
      @NonNull MyGLSurfaceView svFilePlayVideoWindow,
      @NonNull TextView tvFilePlayVideoCurrentTime, @NonNull TextView tvFilePlayVideoTotalTime) {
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
  }

  /**
   * Narrows the View return type declared by ViewBinding to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout parameters written on the root element are not resolved against any
   * container; use the three-argument form when the parent is known.
   */
  @NonNull
  public static FileActivityPlayLocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileActivityPlayLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it;
    // attaching stays false here because with attachToRoot true inflate returns the parent, not
    // this layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.file_activity_play_local_video, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileActivityPlayLocalVideoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that could not be found.
    int id;
    // Each lookup sets id first and leaves the block on its first null, so only the first missing
    // view is reported; reaching the return means every lookup succeeded and id is no longer read.
    missingId: {
      id = R.id.iv_file_play_video_capture;
      ImageView ivFilePlayVideoCapture = (ImageView) rootView.findViewById(id);
      if (ivFilePlayVideoCapture == null) {
        break missingId;
      }

      id = R.id.iv_file_play_video_pause;
      ImageView ivFilePlayVideoPause = (ImageView) rootView.findViewById(id);
      if (ivFilePlayVideoPause == null) {
        break missingId;
      }

      id = R.id.iv_file_play_video_sound;
      ImageView ivFilePlayVideoSound = (ImageView) rootView.findViewById(id);
      if (ivFilePlayVideoSound == null) {
        break missingId;
      }

      id = R.id.iv_file_play_video_video_sign;
      ImageView ivFilePlayVideoVideoSign = (ImageView) rootView.findViewById(id);
      if (ivFilePlayVideoVideoSign == null) {
        break missingId;
      }

      id = R.id.iv_file_play_video_window;
      ImageView ivFilePlayVideoWindow = (ImageView) rootView.findViewById(id);
      if (ivFilePlayVideoWindow == null) {
        break missingId;
      }

      id = R.id.ll_file_play_video_bottom_menu;
      LinearLayout llFilePlayVideoBottomMenu = (LinearLayout) rootView.findViewById(id);
      if (llFilePlayVideoBottomMenu == null) {
        break missingId;
      }

      id = R.id.ll_file_play_video_seekbar;
      LinearLayout llFilePlayVideoSeekbar = (LinearLayout) rootView.findViewById(id);
      if (llFilePlayVideoSeekbar == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Fetched as a plain View because it is not stored directly but handed to the nested
      // binding's bind call.
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Runs only after the include's view was found, so the nested bind never receives null.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rl_file_play_view;
      RelativeLayout rlFilePlayView = (RelativeLayout) rootView.findViewById(id);
      if (rlFilePlayView == null) {
        break missingId;
      }

      id = R.id.sb_file_play_video_seekbar;
      SeekBar sbFilePlayVideoSeekbar = (SeekBar) rootView.findViewById(id);
      if (sbFilePlayVideoSeekbar == null) {
        break missingId;
      }

      id = R.id.sv_file_play_video_window;
      MyGLSurfaceView svFilePlayVideoWindow = (MyGLSurfaceView) rootView.findViewById(id);
      if (svFilePlayVideoWindow == null) {
        break missingId;
      }

      id = R.id.tv_file_play_video_current_time;
      TextView tvFilePlayVideoCurrentTime = (TextView) rootView.findViewById(id);
      if (tvFilePlayVideoCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_file_play_video_total_time;
      TextView tvFilePlayVideoTotalTime = (TextView) rootView.findViewById(id);
      if (tvFilePlayVideoTotalTime == null) {
        break missingId;
      }

      // The root and every child come from the same tree that was searched.
      return new FileActivityPlayLocalVideoBinding((RelativeLayout) rootView,
          ivFilePlayVideoCapture, ivFilePlayVideoPause, ivFilePlayVideoSound,
          ivFilePlayVideoVideoSign, ivFilePlayVideoWindow, llFilePlayVideoBottomMenu,
          llFilePlayVideoSeekbar, binding_publicoTitlebar, rlFilePlayView, sbFilePlayVideoSeekbar,
          svFilePlayVideoWindow, tvFilePlayVideoCurrentTime, tvFilePlayVideoTotalTime);
    }
    // Example: if iv_file_play_video_pause is absent, the block exits with id set to
    // R.id.iv_file_play_video_pause, and getResourceName turns it into a name of the form
    // package:id/iv_file_play_video_pause for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown although no null was dereferenced, so callers that handle a
    // missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
