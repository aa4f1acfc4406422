/*
 * Binds the activity_device_alarm_region layout's ten required child views, including a
 * RegionSelectView and a player surface, to typed fields. inflate creates the tree and calls bind.
 * bind looks up each view by id in turn and either passes all ten to the private constructor or
 * throws for the first one missing. This layout has no included sub-layout, so every field is a
 * plain view.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.ui.weight.RegionSelectView;
import com.taltalia.eye.device.config.R;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

/**
 * Binding for activity_device_alarm_region.
 */
public final class ActivityDeviceAlarmRegionBinding implements ViewBinding {
  /**
   * Root handed to bind, cast to LinearLayout there; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final MyGLSurfaceView msvMain;

  @NonNull
  public final RegionSelectView rsvMain;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final RadioGroup rgGroup;

  @NonNull
  public final ConstraintLayout clLeft;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvStatus;

  private ActivityDeviceAlarmRegionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImage, @NonNull MyGLSurfaceView msvMain,
      @NonNull RegionSelectView rsvMain, @NonNull ImageView ivPlay, @NonNull ImageView ivBack,
      @NonNull ImageView ivSave, @NonNull RadioGroup rgGroup, @NonNull ConstraintLayout clLeft,
      @NonNull ProgressBar pbLoad, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.msvMain = msvMain;
    this.rsvMain = rsvMain;
    this.ivPlay = ivPlay;
    this.ivBack = ivBack;
    this.ivSave = ivSave;
    this.rgGroup = rgGroup;
    this.clLeft = clLeft;
    this.pbLoad = pbLoad;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAlarmRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAlarmRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that the layout root, not the parent, comes back for bind.
    // When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_device_alarm_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAlarmRegionBinding bind(@NonNull View rootView) {
    // Holds the id being searched; a failed lookup leaves it pointing at the missing view.
    int id;
    // Any missing view breaks out of this block, and the return at its end is the only way out
    // when all views are found.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.msv_main;
      MyGLSurfaceView msvMain = ViewBindings.findChildViewById(rootView, id);
      if (msvMain == null) {
        break missingId;
      }

      id = R.id.rsv_main;
      RegionSelectView rsvMain = ViewBindings.findChildViewById(rootView, id);
      if (rsvMain == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.rg_group;
      RadioGroup rgGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgGroup == null) {
        break missingId;
      }

      id = R.id.cl_left;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // All ten lookups succeeded. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityDeviceAlarmRegionBinding((LinearLayout) rootView, ivImage, msvMain,
          rsvMain, ivPlay, ivBack, ivSave, rgGroup, clLeft, pbLoad, tvStatus);
    }
    // Names the first missing view in the thrown exception. For example, if rg_group is absent,
    // the six lookups before it pass, id holds R.id.rg_group, and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
