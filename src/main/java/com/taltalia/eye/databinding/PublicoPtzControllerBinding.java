/*
 * Binds the PTZ controller layout: a ConstraintLayout root holding a CircleWheelView, eleven
 * ImageViews, a RecyclerView, a LinearLayout, a ProgressBar, three TextViews and two plain Views,
 * each exposed as a final field. Callers get an instance from an inflate overload or from bind on
 * an existing tree, and the fields are filled once in the constructor. bind resolves the
 * twenty-one children in a fixed order and throws at the first one absent, so a layout that lost
 * several ids reports only the earliest in that order.
 */
package com.taltalia.eye.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.CircleWheelView;

public final class PublicoPtzControllerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWheelView circleWheel;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFocus;

  @NonNull
  public final ImageView ivIris;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivPtzPreset;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final ImageView ivZoom;

  @NonNull
  public final RecyclerView listPtzPresetImage;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvFunction;

  @NonNull
  public final TextView tvPresetHint;

  @NonNull
  public final TextView tvPtzHint;

  /**
   * Typed as plain View, so callers get no subclass methods; any view type under this id satisfies
   * the lookup.
   */
  @NonNull
  public final View vCutLinePreset;

  @NonNull
  public final View vCutLinePtz;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. Many parameters share the ImageView type, so swapping two arguments here would compile
   * but bind the wrong views.
   */
  private PublicoPtzControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWheelView circleWheel, @NonNull FrameLayout flBackground,
      @NonNull ImageView ivAdd, @NonNull ImageView ivAll, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEdit, @NonNull ImageView ivFocus, @NonNull ImageView ivIris,
      @NonNull ImageView ivNext, @NonNull ImageView ivPrevious, @NonNull ImageView ivPtzPreset,
      @NonNull ImageView ivReduce, @NonNull ImageView ivZoom,
      @NonNull RecyclerView listPtzPresetImage, @NonNull LinearLayout llFunction,
      @NonNull ProgressBar pbLoad, @NonNull TextView tvFunction, @NonNull TextView tvPresetHint,
      @NonNull TextView tvPtzHint, @NonNull View vCutLinePreset, @NonNull View vCutLinePtz) {
    this.rootView = rootView;
    this.circleWheel = circleWheel;
    this.flBackground = flBackground;
    this.ivAdd = ivAdd;
    this.ivAll = ivAll;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivFocus = ivFocus;
    this.ivIris = ivIris;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.ivPtzPreset = ivPtzPreset;
    this.ivReduce = ivReduce;
    this.ivZoom = ivZoom;
    this.listPtzPresetImage = listPtzPresetImage;
    this.llFunction = llFunction;
    this.pbLoad = pbLoad;
    this.tvFunction = tvFunction;
    this.tvPresetHint = tvPresetHint;
    this.tvPtzHint = tvPtzHint;
    this.vCutLinePreset = vCutLinePreset;
    this.vCutLinePtz = vCutLinePtz;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoPtzControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoPtzControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated without attaching so root is the controller layout itself; attaching here would
    // make the inflater return parent, and bind would search the wrong root. parent must be
    // non-null when attachToRoot is true.
    View root = inflater.inflate(R.layout.publico_ptz_controller, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoPtzControllerBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id in id.
    int id;
    missingId: {
      // The order of these blocks decides which id is reported. For example, with both iv_zoom and
      // pb_load absent, the search breaks at iv_zoom and pb_load is never looked up.
      id = R.id.circle_wheel;
      // findViewById searches rootView and all its descendants, so these children may sit at any
      // depth, not only directly under the root.
      CircleWheelView circleWheel = rootView.findViewById(id);
      if (circleWheel == null) {
        break missingId;
      }

      id = R.id.fl_background;
      FrameLayout flBackground = rootView.findViewById(id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_all;
      ImageView ivAll = rootView.findViewById(id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_focus;
      ImageView ivFocus = rootView.findViewById(id);
      if (ivFocus == null) {
        break missingId;
      }

      id = R.id.iv_iris;
      ImageView ivIris = rootView.findViewById(id);
      if (ivIris == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      ImageView ivPrevious = rootView.findViewById(id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.iv_ptz_preset;
      ImageView ivPtzPreset = rootView.findViewById(id);
      if (ivPtzPreset == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      ImageView ivReduce = rootView.findViewById(id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.iv_zoom;
      ImageView ivZoom = rootView.findViewById(id);
      if (ivZoom == null) {
        break missingId;
      }

      id = R.id.list_ptz_preset_image;
      // The target type of findViewById is inferred from the local's type. A view with this id
      // that is not a RecyclerView therefore throws ClassCastException here, not the missing-view
      // exception.
      RecyclerView listPtzPresetImage = rootView.findViewById(id);
      if (listPtzPresetImage == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayout llFunction = rootView.findViewById(id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = rootView.findViewById(id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_function;
      TextView tvFunction = rootView.findViewById(id);
      if (tvFunction == null) {
        break missingId;
      }

      id = R.id.tv_preset_hint;
      TextView tvPresetHint = rootView.findViewById(id);
      if (tvPresetHint == null) {
        break missingId;
      }

      id = R.id.tv_ptz_hint;
      TextView tvPtzHint = rootView.findViewById(id);
      if (tvPtzHint == null) {
        break missingId;
      }

      id = R.id.v_cut_line_preset;
      View vCutLinePreset = rootView.findViewById(id);
      if (vCutLinePreset == null) {
        break missingId;
      }

      id = R.id.v_cut_line_ptz;
      View vCutLinePtz = rootView.findViewById(id);
      if (vCutLinePtz == null) {
        break missingId;
      }

      // The root cast comes last, after all twenty-one children have been found.
      return new PublicoPtzControllerBinding((ConstraintLayout) rootView, circleWheel, flBackground,
          ivAdd, ivAll, ivDelete, ivEdit, ivFocus, ivIris, ivNext, ivPrevious, ivPtzPreset,
          ivReduce, ivZoom, listPtzPresetImage, llFunction, pbLoad, tvFunction, tvPresetHint,
          tvPtzHint, vCutLinePreset, vCutLinePtz);
    }
    // id holds whichever lookup failed, and getResourceName turns it into package:id/name form for
    // the message. In the case above, the message ends in ":id/iv_zoom".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
