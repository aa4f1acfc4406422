/*
 * Binds the play_activity_select_device_channel layout and exposes eleven required views under its
 * LinearLayout root: a RelativeLayout, three ConstraintLayouts, six TextViews and a RecyclerView.
 * inflate produces the tree, and bind resolves each id in order. It builds the binding only when
 * all eleven exist and otherwise throws with the first missing id.
 * PlayActivitySelectDeviceChannelLandscapeBinding declares the same field names, types and ids, so
 * code can fill either with the same set of views.
 */
package com.taltalia.eye.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.play.R;

/**
 * Binding for play_activity_select_device_channel.
 */
public final class PlayActivitySelectDeviceChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final ConstraintLayout clSelectStream;

  @NonNull
  public final ConstraintLayout clSelectTime;

  @NonNull
  public final ConstraintLayout clSelectType;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TextView playbackTvSearchDate;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final TextView playbackTvStream;

  private PlayActivitySelectDeviceChannelBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlBottom, @NonNull ConstraintLayout clSelectStream,
      @NonNull ConstraintLayout clSelectTime, @NonNull ConstraintLayout clSelectType,
      @NonNull TextView tvDeviceName, @NonNull TextView tvSure, @NonNull TextView tvClear,
      @NonNull RecyclerView rvView, @NonNull TextView playbackTvSearchDate,
      @NonNull TextView tvTypeName, @NonNull TextView playbackTvStream) {
    this.rootView = rootView;
    this.rlBottom = rlBottom;
    this.clSelectStream = clSelectStream;
    this.clSelectTime = clSelectTime;
    this.clSelectType = clSelectType;
    this.tvDeviceName = tvDeviceName;
    this.tvSure = tvSure;
    this.tvClear = tvClear;
    this.rvView = rvView;
    this.playbackTvSearchDate = playbackTvSearchDate;
    this.tvTypeName = tvTypeName;
    this.playbackTvStream = playbackTvStream;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayActivitySelectDeviceChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayActivitySelectDeviceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root itself rather than the parent, keeping bind's input the
    // LinearLayout it casts to; the parent is attached below only on request.
    View root = inflater.inflate(R.layout.play_activity_select_device_channel, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayActivitySelectDeviceChannelBinding bind(@NonNull View rootView) {
    // id tracks the current lookup; for example, a layout lacking only tv_sure passes the first
    // five finds, breaks on the sixth, and reports tv_sure.
    int id;
    missingId: {
      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.cl_select_stream;
      ConstraintLayout clSelectStream = ViewBindings.findChildViewById(rootView, id);
      if (clSelectStream == null) {
        break missingId;
      }

      id = R.id.cl_select_time;
      ConstraintLayout clSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (clSelectTime == null) {
        break missingId;
      }

      id = R.id.cl_select_type;
      ConstraintLayout clSelectType = ViewBindings.findChildViewById(rootView, id);
      if (clSelectType == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.playback_tv_search_date;
      TextView playbackTvSearchDate = ViewBindings.findChildViewById(rootView, id);
      if (playbackTvSearchDate == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      id = R.id.playback_tv_stream;
      TextView playbackTvStream = ViewBindings.findChildViewById(rootView, id);
      if (playbackTvStream == null) {
        break missingId;
      }

      // Reached only after all eleven finds succeeded, so every constructor argument is non-null;
      // the root cast still requires a LinearLayout root.
      return new PlayActivitySelectDeviceChannelBinding((LinearLayout) rootView, rlBottom,
          clSelectStream, clSelectTime, clSelectType, tvDeviceName, tvSure, tvClear, rvView,
          playbackTvSearchDate, tvTypeName, playbackTvStream);
    }
    // Resolves the failed id to its resource name for the message; the thrown type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
