/*
 * Binds the views of the face_activity_select_face_capture_param layout to typed fields, so
 * callers reach them without repeated lookups. inflate builds the view tree from the layout and
 * passes its root to bind. bind looks up each required child by id in a fixed order and either
 * builds the holder or throws, naming the first id it could not find. The title bar is wrapped in
 * its own PublicoIncludeTitleBinding rather than kept as a raw view. An instance only holds
 * references, each set once in the private constructor.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.ClearEditText;

/**
 * Instances come only from bind or the inflate methods, because the constructor is private and
 * every field is final.
 */
public final class FaceActivitySelectFaceCaptureParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button faceBtnSearchCapture;

  @NonNull
  public final ClearEditText faceEtMostAmount;

  @NonNull
  public final ClearEditText faceEtSimilarity;

  @NonNull
  public final TextView faceTvBeginTime;

  @NonNull
  public final TextView faceTvEndTime;

  @NonNull
  public final TextView faceTvSelectChannels;

  /**
   * This is a nested binding over the included title bar, so the title bar's own children are
   * reached through it instead of through this class.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvPlayback;

  @NonNull
  public final TextView tvReal;

  private FaceActivitySelectFaceCaptureParamBinding(@NonNull LinearLayout rootView,
      @NonNull Button faceBtnSearchCapture, @NonNull ClearEditText faceEtMostAmount,
      @NonNull ClearEditText faceEtSimilarity, @NonNull TextView faceTvBeginTime,
      @NonNull TextView faceTvEndTime, @NonNull TextView faceTvSelectChannels,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvPlayback,
      @NonNull TextView tvReal) {
    this.rootView = rootView;
    this.faceBtnSearchCapture = faceBtnSearchCapture;
    this.faceEtMostAmount = faceEtMostAmount;
    this.faceEtSimilarity = faceEtSimilarity;
    this.faceTvBeginTime = faceTvBeginTime;
    this.faceTvEndTime = faceTvEndTime;
    this.faceTvSelectChannels = faceTvSelectChannels;
    this.publicoTitlebar = publicoTitlebar;
    this.tvPlayback = tvPlayback;
    this.tvReal = tvReal;
  }

  /**
   * Returns the same root object that bind was given, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes, and the returned root is
   * not attached anywhere until the caller adds it.
   */
  @NonNull
  public static FaceActivitySelectFaceCaptureParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceActivitySelectFaceCaptureParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build proper layout params for the root. Using attachToRoot
    // false and adding the view by hand keeps the return value as the layout's root, whereas
    // inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.face_activity_select_face_capture_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as any view handed to bind directly.
    return bind(root);
  }

  @NonNull
  public static FaceActivitySelectFaceCaptureParamBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id set.
    int id;
    // Every break skips the return at the end of this block and falls through to the exception,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.face_btn_search_capture;
      // findViewById searches the root and all its descendants, and its generic result is cast to
      // the declared type, so a view of another class under this id throws ClassCastException
      // here.
      Button faceBtnSearchCapture = rootView.findViewById(id);
      if (faceBtnSearchCapture == null) {
        break missingId;
      }

      id = R.id.face_et_most_amount;
      ClearEditText faceEtMostAmount = rootView.findViewById(id);
      if (faceEtMostAmount == null) {
        break missingId;
      }

      id = R.id.face_et_similarity;
      ClearEditText faceEtSimilarity = rootView.findViewById(id);
      if (faceEtSimilarity == null) {
        break missingId;
      }

      id = R.id.face_tv_begin_time;
      TextView faceTvBeginTime = rootView.findViewById(id);
      if (faceTvBeginTime == null) {
        break missingId;
      }

      id = R.id.face_tv_end_time;
      TextView faceTvEndTime = rootView.findViewById(id);
      if (faceTvEndTime == null) {
        break missingId;
      }

      id = R.id.face_tv_select_channels;
      TextView faceTvSelectChannels = rootView.findViewById(id);
      if (faceTvSelectChannels == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is bound only after its null check, because that bind needs a real view. A
      // child missing inside the title bar is reported by that nested bind, not by this one.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_playback;
      TextView tvPlayback = rootView.findViewById(id);
      if (tvPlayback == null) {
        break missingId;
      }

      id = R.id.tv_real;
      TextView tvReal = rootView.findViewById(id);
      if (tvReal == null) {
        break missingId;
      }

      // Reaching this line means all nine lookups succeeded, so no field of the new instance is
      // null.
      return new FaceActivitySelectFaceCaptureParamBinding((LinearLayout) rootView,
          faceBtnSearchCapture, faceEtMostAmount, faceEtSimilarity, faceTvBeginTime, faceTvEndTime,
          faceTvSelectChannels, binding_publicoTitlebar, tvPlayback, tvReal);
    }
    // getResourceName turns the numeric id back into its full resource name. For example, if
    // tv_real is absent, the message ends with id/tv_real.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time, rather than later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
