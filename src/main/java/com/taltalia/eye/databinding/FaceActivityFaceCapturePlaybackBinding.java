/*
 * Collects the views of the face-capture playback screen into one object: a play window with a
 * loading bar and reconnect and replay icons, a time seek bar with current and total time labels,
 * bottom menu icons, a sample picture with name and similarity labels, a capture list and the
 * title bar. bind casts the root first, then looks up the other views by id one after another and
 * stops at the first missing one, throwing with that id's resource name. Only after every lookup
 * succeeds does it call the private constructor, so callers can use any field without a null
 * check.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class FaceActivityFaceCapturePlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind sets it to the root view itself, so this field and getRoot return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout faceClCapturePlayback;

  @NonNull
  public final FrameLayout faceFlPlayWindow;

  @NonNull
  public final ImageView faceIvMenuPause;

  @NonNull
  public final ImageView faceIvMenuSnapshot;

  @NonNull
  public final ImageView faceIvMenuSound;

  @NonNull
  public final ImageView faceIvSamplePic;

  @NonNull
  public final LinearLayout faceLlBottomMenu;

  @NonNull
  public final LinearLayout faceLlFaceCapture;

  @NonNull
  public final LinearLayout faceLlTimeSeekbar;

  @NonNull
  public final ProgressBar facePbWindowLoad;

  @NonNull
  public final RecyclerView faceRvFaceCapture;

  @NonNull
  public final SeekBar faceSbTimeSeekbar;

  @NonNull
  public final TextView faceTvCurrentTime;

  @NonNull
  public final TextView faceTvPlayState;

  @NonNull
  public final TextView faceTvSampleName;

  @NonNull
  public final TextView faceTvSimilarity;

  @NonNull
  public final TextView faceTvTotalTime;

  @NonNull
  public final ImageView playIvWindowReconnect;

  @NonNull
  public final ImageView playIvWindowReplay;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Parameters follow the field order and bind passes its locals by position; swapping two of the
   * same type, such as two ImageViews, would still compile but bind the wrong views.
   */
  private FaceActivityFaceCapturePlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout faceClCapturePlayback, @NonNull FrameLayout faceFlPlayWindow,
      @NonNull ImageView faceIvMenuPause, @NonNull ImageView faceIvMenuSnapshot,
      @NonNull ImageView faceIvMenuSound, @NonNull ImageView faceIvSamplePic,
      @NonNull LinearLayout faceLlBottomMenu, @NonNull LinearLayout faceLlFaceCapture,
      @NonNull LinearLayout faceLlTimeSeekbar, @NonNull ProgressBar facePbWindowLoad,
      @NonNull RecyclerView faceRvFaceCapture, @NonNull SeekBar faceSbTimeSeekbar,
      @NonNull TextView faceTvCurrentTime, @NonNull TextView faceTvPlayState,
      @NonNull TextView faceTvSampleName, @NonNull TextView faceTvSimilarity,
      @NonNull TextView faceTvTotalTime, @NonNull ImageView playIvWindowReconnect,
      @NonNull ImageView playIvWindowReplay, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.faceClCapturePlayback = faceClCapturePlayback;
    this.faceFlPlayWindow = faceFlPlayWindow;
    this.faceIvMenuPause = faceIvMenuPause;
    this.faceIvMenuSnapshot = faceIvMenuSnapshot;
    this.faceIvMenuSound = faceIvMenuSound;
    this.faceIvSamplePic = faceIvSamplePic;
    this.faceLlBottomMenu = faceLlBottomMenu;
    this.faceLlFaceCapture = faceLlFaceCapture;
    this.faceLlTimeSeekbar = faceLlTimeSeekbar;
    this.facePbWindowLoad = facePbWindowLoad;
    this.faceRvFaceCapture = faceRvFaceCapture;
    this.faceSbTimeSeekbar = faceSbTimeSeekbar;
    this.faceTvCurrentTime = faceTvCurrentTime;
    this.faceTvPlayState = faceTvPlayState;
    this.faceTvSampleName = faceTvSampleName;
    this.faceTvSimilarity = faceTvSimilarity;
    this.faceTvTotalTime = faceTvTotalTime;
    this.playIvWindowReconnect = playIvWindowReconnect;
    this.playIvWindowReplay = playIvWindowReplay;
    this.publicoTitlebar = publicoTitlebar;
  }

  /**
   * Typed as ConstraintLayout, narrower than the View that ViewBinding declares, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceActivityFaceCapturePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes from the XML are not applied; use the
    // three-argument form with a parent when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceActivityFaceCapturePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand keeps root as the inflated ConstraintLayout; letting the
    // inflater attach would return the parent and hand bind the wrong view to cast.
    View root = inflater.inflate(R.layout.face_activity_face_capture_playback, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceActivityFaceCapturePlaybackBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // No lookup for the root: this cast runs before any findViewById, so a root of another type
      // throws ClassCastException at once and no missing-id message is built.
      ConstraintLayout faceClCapturePlayback = (ConstraintLayout) rootView;

      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth; the ids are checked in this order and the first absent one ends the block.
      id = R.id.face_fl_play_window;
      FrameLayout faceFlPlayWindow = rootView.findViewById(id);
      if (faceFlPlayWindow == null) {
        break missingId;
      }

      id = R.id.face_iv_menu_pause;
      ImageView faceIvMenuPause = rootView.findViewById(id);
      if (faceIvMenuPause == null) {
        break missingId;
      }

      id = R.id.face_iv_menu_snapshot;
      ImageView faceIvMenuSnapshot = rootView.findViewById(id);
      if (faceIvMenuSnapshot == null) {
        break missingId;
      }

      id = R.id.face_iv_menu_sound;
      ImageView faceIvMenuSound = rootView.findViewById(id);
      if (faceIvMenuSound == null) {
        break missingId;
      }

      id = R.id.face_iv_sample_pic;
      ImageView faceIvSamplePic = rootView.findViewById(id);
      if (faceIvSamplePic == null) {
        break missingId;
      }

      id = R.id.face_ll_bottom_menu;
      LinearLayout faceLlBottomMenu = rootView.findViewById(id);
      if (faceLlBottomMenu == null) {
        break missingId;
      }

      id = R.id.face_ll_face_capture;
      LinearLayout faceLlFaceCapture = rootView.findViewById(id);
      if (faceLlFaceCapture == null) {
        break missingId;
      }

      id = R.id.face_ll_time_seekbar;
      LinearLayout faceLlTimeSeekbar = rootView.findViewById(id);
      if (faceLlTimeSeekbar == null) {
        break missingId;
      }

      id = R.id.face_pb_window_load;
      ProgressBar facePbWindowLoad = rootView.findViewById(id);
      if (facePbWindowLoad == null) {
        break missingId;
      }

      id = R.id.face_rv_face_capture;
      RecyclerView faceRvFaceCapture = rootView.findViewById(id);
      if (faceRvFaceCapture == null) {
        break missingId;
      }

      id = R.id.face_sb_time_seekbar;
      SeekBar faceSbTimeSeekbar = rootView.findViewById(id);
      if (faceSbTimeSeekbar == null) {
        break missingId;
      }

      id = R.id.face_tv_current_time;
      TextView faceTvCurrentTime = rootView.findViewById(id);
      if (faceTvCurrentTime == null) {
        break missingId;
      }

      id = R.id.face_tv_play_state;
      TextView faceTvPlayState = rootView.findViewById(id);
      if (faceTvPlayState == null) {
        break missingId;
      }

      id = R.id.face_tv_sample_name;
      TextView faceTvSampleName = rootView.findViewById(id);
      if (faceTvSampleName == null) {
        break missingId;
      }

      id = R.id.face_tv_similarity;
      TextView faceTvSimilarity = rootView.findViewById(id);
      if (faceTvSimilarity == null) {
        break missingId;
      }

      id = R.id.face_tv_total_time;
      TextView faceTvTotalTime = rootView.findViewById(id);
      if (faceTvTotalTime == null) {
        break missingId;
      }

      id = R.id.play_iv_window_reconnect;
      ImageView playIvWindowReconnect = rootView.findViewById(id);
      if (playIvWindowReconnect == null) {
        break missingId;
      }

      id = R.id.play_iv_window_replay;
      ImageView playIvWindowReplay = rootView.findViewById(id);
      if (playIvWindowReplay == null) {
        break missingId;
      }

      // The include's view is fetched untyped and passed to PublicoIncludeTitleBinding.bind; the
      // field keeps that nested binding rather than the view.
      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The root is cast a second time here; it is the same object as faceClCapturePlayback, so
      // the first two arguments are one view.
      return new FaceActivityFaceCapturePlaybackBinding((ConstraintLayout) rootView,
          faceClCapturePlayback, faceFlPlayWindow, faceIvMenuPause, faceIvMenuSnapshot,
          faceIvMenuSound, faceIvSamplePic, faceLlBottomMenu, faceLlFaceCapture, faceLlTimeSeekbar,
          facePbWindowLoad, faceRvFaceCapture, faceSbTimeSeekbar, faceTvCurrentTime,
          faceTvPlayState, faceTvSampleName, faceTvSimilarity, faceTvTotalTime,
          playIvWindowReconnect, playIvWindowReplay, binding_publicoTitlebar);
    }
    // Example: if both face_iv_menu_sound and face_tv_total_time are absent, the checks stop at
    // face_iv_menu_sound, so only that name, in getResourceName's package:type/name form, appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
