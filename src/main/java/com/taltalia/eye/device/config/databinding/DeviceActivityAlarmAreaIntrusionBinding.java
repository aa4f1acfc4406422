/*
 * Gives typed access to the twenty-three child views of the device_activity_alarm_area_intrusion
 * resource: ten ImageViews, six LinearLayouts, six TextViews and one CardView under a LinearLayout
 * root. Each of five entries (line crossing, area intrusion, region entrance, region exiting and
 * smd) has a LinearLayout, a state image, an arrow image and a text. The layout also holds a
 * channel row, a channel number text and one card. inflate builds the tree, and bind finds each
 * child in a fixed order. The first one missing stops binding with an exception naming its ID, so
 * every field of a constructed binding is set.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for device_activity_alarm_area_intrusion.
 */
public final class DeviceActivityAlarmAreaIntrusionBinding implements ViewBinding {
  /**
   * The root itself is not searched by bind; only its descendants are, through findChildViewById.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the five entries has a state image here, with its matching arrow image and text
   * declared further down; the fields sit in constructor order, not grouped by entry.
   */
  @NonNull
  public final ImageView ivLineCrossingState;

  @NonNull
  public final ImageView ivRegionExitingState;

  @NonNull
  public final ImageView ivRegionEntranceState;

  @NonNull
  public final ImageView ivSmdState;

  @NonNull
  public final LinearLayout llChannel;

  @NonNull
  public final LinearLayout llSmdLayout;

  @NonNull
  public final LinearLayout llLineCrossingLayout;

  @NonNull
  public final LinearLayout llAreaIntrusionLayout;

  @NonNull
  public final ImageView ivAreaIntrusionState;

  @NonNull
  public final LinearLayout llRegionEntranceLayout;

  @NonNull
  public final LinearLayout llRegionExitingLayout;

  @NonNull
  public final TextView tvChannelNum;

  @NonNull
  public final ImageView ivLineCrossingArrow;

  @NonNull
  public final TextView tvLineCrossing;

  @NonNull
  public final ImageView ivAreaIntrusionArrow;

  @NonNull
  public final TextView tvAreaIntrusion;

  @NonNull
  public final ImageView ivRegionEntranceArrow;

  @NonNull
  public final TextView tvRegionEntrance;

  @NonNull
  public final ImageView ivRegionExitingArrow;

  @NonNull
  public final TextView tvRegionExiting;

  /**
   * cv_smart is the only CardView in this binding and is looked up between the region exiting text
   * and the smd arrow.
   */
  @NonNull
  public final CardView cvSmart;

  @NonNull
  public final ImageView ivSmdArrow;

  @NonNull
  public final TextView tvSmd;

  /**
   * Private, so every instance comes from bind with all twenty-three views already resolved.
   */
  private DeviceActivityAlarmAreaIntrusionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLineCrossingState, @NonNull ImageView ivRegionExitingState,
      @NonNull ImageView ivRegionEntranceState, @NonNull ImageView ivSmdState,
      @NonNull LinearLayout llChannel, @NonNull LinearLayout llSmdLayout,
      @NonNull LinearLayout llLineCrossingLayout, @NonNull LinearLayout llAreaIntrusionLayout,
      @NonNull ImageView ivAreaIntrusionState, @NonNull LinearLayout llRegionEntranceLayout,
      @NonNull LinearLayout llRegionExitingLayout, @NonNull TextView tvChannelNum,
      @NonNull ImageView ivLineCrossingArrow, @NonNull TextView tvLineCrossing,
      @NonNull ImageView ivAreaIntrusionArrow, @NonNull TextView tvAreaIntrusion,
      @NonNull ImageView ivRegionEntranceArrow, @NonNull TextView tvRegionEntrance,
      @NonNull ImageView ivRegionExitingArrow, @NonNull TextView tvRegionExiting,
      @NonNull CardView cvSmart, @NonNull ImageView ivSmdArrow, @NonNull TextView tvSmd) {
    this.rootView = rootView;
    this.ivLineCrossingState = ivLineCrossingState;
    this.ivRegionExitingState = ivRegionExitingState;
    this.ivRegionEntranceState = ivRegionEntranceState;
    this.ivSmdState = ivSmdState;
    this.llChannel = llChannel;
    this.llSmdLayout = llSmdLayout;
    this.llLineCrossingLayout = llLineCrossingLayout;
    this.llAreaIntrusionLayout = llAreaIntrusionLayout;
    this.ivAreaIntrusionState = ivAreaIntrusionState;
    this.llRegionEntranceLayout = llRegionEntranceLayout;
    this.llRegionExitingLayout = llRegionExitingLayout;
    this.tvChannelNum = tvChannelNum;
    this.ivLineCrossingArrow = ivLineCrossingArrow;
    this.tvLineCrossing = tvLineCrossing;
    this.ivAreaIntrusionArrow = ivAreaIntrusionArrow;
    this.tvAreaIntrusion = tvAreaIntrusion;
    this.ivRegionEntranceArrow = ivRegionEntranceArrow;
    this.tvRegionEntrance = tvRegionEntrance;
    this.ivRegionExitingArrow = ivRegionExitingArrow;
    this.tvRegionExiting = tvRegionExiting;
    this.cvSmart = cvSmart;
    this.ivSmdArrow = ivSmdArrow;
    this.tvSmd = tvSmd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAlarmAreaIntrusionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAlarmAreaIntrusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as this layout's LinearLayout; passing true would
    // make the inflater return the parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.device_activity_alarm_area_intrusion, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, as addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAlarmAreaIntrusionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a lookup fails and breaks out, id still holds
    // that ID for the message after the block.
    missingId: {
      // The search begins with four state images even though their rows come later, so if
      // iv_smd_state and ll_channel are both absent, the message names iv_smd_state.
      id = R.id.iv_line_crossing_state;
      ImageView ivLineCrossingState = ViewBindings.findChildViewById(rootView, id);
      if (ivLineCrossingState == null) {
        break missingId;
      }

      id = R.id.iv_region_exiting_state;
      ImageView ivRegionExitingState = ViewBindings.findChildViewById(rootView, id);
      if (ivRegionExitingState == null) {
        break missingId;
      }

      id = R.id.iv_region_entrance_state;
      ImageView ivRegionEntranceState = ViewBindings.findChildViewById(rootView, id);
      if (ivRegionEntranceState == null) {
        break missingId;
      }

      id = R.id.iv_smd_state;
      ImageView ivSmdState = ViewBindings.findChildViewById(rootView, id);
      if (ivSmdState == null) {
        break missingId;
      }

      id = R.id.ll_channel;
      LinearLayout llChannel = ViewBindings.findChildViewById(rootView, id);
      if (llChannel == null) {
        break missingId;
      }

      id = R.id.ll_smd_layout;
      LinearLayout llSmdLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSmdLayout == null) {
        break missingId;
      }

      id = R.id.ll_line_crossing_layout;
      LinearLayout llLineCrossingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLineCrossingLayout == null) {
        break missingId;
      }

      id = R.id.ll_area_intrusion_layout;
      LinearLayout llAreaIntrusionLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAreaIntrusionLayout == null) {
        break missingId;
      }

      // The area intrusion state image is found after the rows rather than with the other state
      // images; this order matches the constructor's parameters.
      id = R.id.iv_area_intrusion_state;
      ImageView ivAreaIntrusionState = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaIntrusionState == null) {
        break missingId;
      }

      id = R.id.ll_region_entrance_layout;
      LinearLayout llRegionEntranceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRegionEntranceLayout == null) {
        break missingId;
      }

      id = R.id.ll_region_exiting_layout;
      LinearLayout llRegionExitingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRegionExitingLayout == null) {
        break missingId;
      }

      // After the channel number text, the lookups alternate arrow image and text for each entry,
      // with cv_smart placed before the smd arrow and text.
      id = R.id.tv_channel_num;
      TextView tvChannelNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelNum == null) {
        break missingId;
      }

      id = R.id.iv_line_crossing_arrow;
      ImageView ivLineCrossingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLineCrossingArrow == null) {
        break missingId;
      }

      id = R.id.tv_line_crossing;
      TextView tvLineCrossing = ViewBindings.findChildViewById(rootView, id);
      if (tvLineCrossing == null) {
        break missingId;
      }

      id = R.id.iv_area_intrusion_arrow;
      ImageView ivAreaIntrusionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaIntrusionArrow == null) {
        break missingId;
      }

      id = R.id.tv_area_intrusion;
      TextView tvAreaIntrusion = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaIntrusion == null) {
        break missingId;
      }

      id = R.id.iv_region_entrance_arrow;
      ImageView ivRegionEntranceArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRegionEntranceArrow == null) {
        break missingId;
      }

      id = R.id.tv_region_entrance;
      TextView tvRegionEntrance = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionEntrance == null) {
        break missingId;
      }

      id = R.id.iv_region_exiting_arrow;
      ImageView ivRegionExitingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRegionExitingArrow == null) {
        break missingId;
      }

      id = R.id.tv_region_exiting;
      TextView tvRegionExiting = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionExiting == null) {
        break missingId;
      }

      // A failure here names cv_smart only if every earlier lookup succeeded; a layout missing
      // both tv_line_crossing and cv_smart reports tv_line_crossing.
      id = R.id.cv_smart;
      CardView cvSmart = ViewBindings.findChildViewById(rootView, id);
      if (cvSmart == null) {
        break missingId;
      }

      id = R.id.iv_smd_arrow;
      ImageView ivSmdArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSmdArrow == null) {
        break missingId;
      }

      id = R.id.tv_smd;
      TextView tvSmd = ViewBindings.findChildViewById(rootView, id);
      if (tvSmd == null) {
        break missingId;
      }

      // Twenty-three arguments in constructor order; ImageView and TextView arguments appear many
      // times each, so swapping two of the same type would compile and bind the wrong views.
      return new DeviceActivityAlarmAreaIntrusionBinding((LinearLayout) rootView,
          ivLineCrossingState, ivRegionExitingState, ivRegionEntranceState, ivSmdState, llChannel,
          llSmdLayout, llLineCrossingLayout, llAreaIntrusionLayout, ivAreaIntrusionState,
          llRegionEntranceLayout, llRegionExitingLayout, tvChannelNum, ivLineCrossingArrow,
          tvLineCrossing, ivAreaIntrusionArrow, tvAreaIntrusion, ivRegionEntranceArrow,
          tvRegionEntrance, ivRegionExitingArrow, tvRegionExiting, cvSmart, ivSmdArrow, tvSmd);
    }
    // Only reached through a break; getResourceName converts the failed ID to its
    // package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, and no binding object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
