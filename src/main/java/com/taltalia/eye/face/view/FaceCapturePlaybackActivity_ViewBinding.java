/*
 * Connects the playback activity's views to its fields by id and routes clicks on the replay,
 * snapshot, pause and sound views to its onViewClicked handler. The constructor looks up each
 * view, casts it to the field's type, and keeps the four clickable views so unbind can detach
 * their listeners. unbind clears the activity's view fields and those listeners, then lets the
 * titlebar base release its own bindings, and it can run only once per binding.
 */
package com.taltalia.eye.face.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class FaceCapturePlaybackActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private FaceCapturePlaybackActivity target;

  /**
   * Kept only so unbind can remove the click listener set on each view.
   */
  private View replayViewRef;
  private View snapshotViewRef;
  private View pauseViewRef;
  private View soundViewRef;

  @UiThread
  public FaceCapturePlaybackActivity_ViewBinding(FaceCapturePlaybackActivity target) {
    // Binds against the activity's whole window, using its decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceCapturePlaybackActivity_ViewBinding(final FaceCapturePlaybackActivity target, View source) {
    // The base binding runs first, so the titlebar's views are bound before this screen's.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source or the view has another
    // type, and it names the field in the message.
    target.flPlayWindow = Utils.findRequiredViewAsType(source, R.id.face_fl_play_window, "field 'flPlayWindow'", FrameLayout.class);
    target.pbWindowLoad = Utils.findRequiredViewAsType(source, R.id.face_pb_window_load, "field 'pbWindowLoad'", ProgressBar.class);
    target.ivWindowReconnect = Utils.findRequiredViewAsType(source, R.id.play_iv_window_reconnect, "field 'ivWindowReconnect'", ImageView.class);
    // Clickable views are found first as plain views and then cast, so one lookup serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.play_iv_window_replay, "field 'ivWindowRePlay' and method 'onViewClicked'");
    target.ivWindowRePlay = Utils.castView(view, R.id.play_iv_window_replay, "field 'ivWindowRePlay'", ImageView.class);
    replayViewRef = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it enables itself again,
    // so a fast double tap on replay reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlayState = Utils.findRequiredViewAsType(source, R.id.face_tv_play_state, "field 'tvPlayState'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.face_tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.sbTimeSeekBar = Utils.findRequiredViewAsType(source, R.id.face_sb_time_seekbar, "field 'sbTimeSeekBar'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.face_tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.rvFaceCapture = Utils.findRequiredViewAsType(source, R.id.face_rv_face_capture, "field 'rvFaceCapture'", RecyclerView.class);
    target.ivSamplePic = Utils.findRequiredViewAsType(source, R.id.face_iv_sample_pic, "field 'ivSamplePic'", ImageView.class);
    target.tvSampleName = Utils.findRequiredViewAsType(source, R.id.face_tv_sample_name, "field 'tvSampleName'", TextView.class);
    target.tvSelectPicSimilarity = Utils.findRequiredViewAsType(source, R.id.face_tv_similarity, "field 'tvSelectPicSimilarity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.face_iv_menu_snapshot, "field 'ivMenuSnapshot' and method 'onViewClicked'");
    target.ivMenuSnapshot = Utils.castView(view, R.id.face_iv_menu_snapshot, "field 'ivMenuSnapshot'", ImageView.class);
    snapshotViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_iv_menu_pause, "field 'ivMenuPause' and method 'onViewClicked'");
    target.ivMenuPause = Utils.castView(view, R.id.face_iv_menu_pause, "field 'ivMenuPause'", ImageView.class);
    pauseViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_iv_menu_sound, "field 'ivMenuSound' and method 'onViewClicked'");
    target.ivMenuSound = Utils.castView(view, R.id.face_iv_menu_sound, "field 'ivMenuSound'", ImageView.class);
    soundViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceCapturePlaybackActivity target = this.target;
    // A second unbind fails at once instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.flPlayWindow = null;
    target.pbWindowLoad = null;
    target.ivWindowReconnect = null;
    target.ivWindowRePlay = null;
    target.tvPlayState = null;
    target.tvCurrentTime = null;
    target.sbTimeSeekBar = null;
    target.tvTotalTime = null;
    target.rvFaceCapture = null;
    target.ivSamplePic = null;
    target.tvSampleName = null;
    target.tvSelectPicSimilarity = null;
    target.ivMenuSnapshot = null;
    target.ivMenuPause = null;
    target.ivMenuSound = null;

    // Removing the listeners stops the retained views from calling back into the activity.
    replayViewRef.setOnClickListener(null);
    replayViewRef = null;
    snapshotViewRef.setOnClickListener(null);
    snapshotViewRef = null;
    pauseViewRef.setOnClickListener(null);
    pauseViewRef = null;
    soundViewRef.setOnClickListener(null);
    soundViewRef = null;

    // The base binding is released last, after this screen's views.
    super.unbind();
  }
}
