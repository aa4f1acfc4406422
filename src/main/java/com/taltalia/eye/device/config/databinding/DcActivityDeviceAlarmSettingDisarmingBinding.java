/*
 * Binds the dc_activity_device_alarm_setting_disarming layout to fourteen typed fields: eight
 * MyOptionView rows, a nested LinearLayout, a CardView, a RecyclerView, a TextView, an ImageView
 * and a plain View, all under a LinearLayout root. inflate creates the tree from the layout
 * resource and hands it to bind; bind can also be called on a tree built elsewhere. bind searches
 * for the children one id at a time in the order the fields are declared and aborts with a
 * NullPointerException naming the first id it cannot find. Only a fully resolved tree yields an
 * instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dc_activity_device_alarm_setting_disarming.
 */
public final class DcActivityDeviceAlarmSettingDisarmingBinding implements ViewBinding {
  /**
   * The outermost LinearLayout; getRoot returns exactly this object, not llRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovSettingDisarmMode;

  /**
   * Found through findChildViewById, which searches below the root rather than the root itself, so
   * this is a nested LinearLayout distinct from rootView even though both have the same type.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final MyOptionView ovOneKeySet;

  @NonNull
  public final MyOptionView ovSettingEndTime;

  @NonNull
  public final MyOptionView ovSettingStartTime;

  @NonNull
  public final MyOptionView ovSettingLinkageAction;

  @NonNull
  public final MyOptionView ovSettingWithCamera;

  @NonNull
  public final MyOptionView ovSettingDisarmSettingTime;

  @NonNull
  public final MyOptionView ovSettingDisarmModeNew;

  @NonNull
  public final CardView cvDeviceState;

  /**
   * Only the reference is bound here; a RecyclerView shows no items until a layout manager and an
   * adapter are set on it by the caller.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final ImageView ivRightArrow;

  /**
   * Typed as plain View, so without a cast callers get only View methods such as setVisibility.
   */
  @NonNull
  public final View viewLine;

  private DcActivityDeviceAlarmSettingDisarmingBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovSettingDisarmMode, @NonNull LinearLayout llRoot,
      @NonNull MyOptionView ovOneKeySet, @NonNull MyOptionView ovSettingEndTime,
      @NonNull MyOptionView ovSettingStartTime, @NonNull MyOptionView ovSettingLinkageAction,
      @NonNull MyOptionView ovSettingWithCamera, @NonNull MyOptionView ovSettingDisarmSettingTime,
      @NonNull MyOptionView ovSettingDisarmModeNew, @NonNull CardView cvDeviceState,
      @NonNull RecyclerView rvList, @NonNull TextView tvDeviceName, @NonNull ImageView ivRightArrow,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ovSettingDisarmMode = ovSettingDisarmMode;
    this.llRoot = llRoot;
    this.ovOneKeySet = ovOneKeySet;
    this.ovSettingEndTime = ovSettingEndTime;
    this.ovSettingStartTime = ovSettingStartTime;
    this.ovSettingLinkageAction = ovSettingLinkageAction;
    this.ovSettingWithCamera = ovSettingWithCamera;
    this.ovSettingDisarmSettingTime = ovSettingDisarmSettingTime;
    this.ovSettingDisarmModeNew = ovSettingDisarmModeNew;
    this.cvDeviceState = cvDeviceState;
    this.rvList = rvList;
    this.tvDeviceName = tvDeviceName;
    this.ivRightArrow = ivRightArrow;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceAlarmSettingDisarmingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no layout params from a container, so its own layout_
    // attributes take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceAlarmSettingDisarmingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be built for it; attaching is done by hand
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dc_activity_device_alarm_setting_disarming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceAlarmSettingDisarmingBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run in declaration order, and id always holds the one tried last, so the
    // exception names the earliest missing view; with both ll_root and view_line absent, ll_root
    // is reported and view_line is never searched.
    missingId: {
      id = R.id.ov_setting_disarm_mode;
      MyOptionView ovSettingDisarmMode = ViewBindings.findChildViewById(rootView, id);
      if (ovSettingDisarmMode == null) {
        break missingId;
      }

      id = R.id.ll_root;
      // The generic return type is inferred from this variable, so a view of another class
      // carrying ll_root fails here with ClassCastException rather than coming back null.
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.ov_one_key_set;
      MyOptionView ovOneKeySet = ViewBindings.findChildViewById(rootView, id);
      if (ovOneKeySet == null) {
        break missingId;
      }

      id = R.id.ov_setting_end_time;
      MyOptionView ovSettingEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ovSettingEndTime == null) {
        break missingId;
      }

      id = R.id.ov_setting_start_time;
      MyOptionView ovSettingStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ovSettingStartTime == null) {
        break missingId;
      }

      id = R.id.ov_setting_linkage_action;
      MyOptionView ovSettingLinkageAction = ViewBindings.findChildViewById(rootView, id);
      if (ovSettingLinkageAction == null) {
        break missingId;
      }

      id = R.id.ov_setting_with_camera;
      MyOptionView ovSettingWithCamera = ViewBindings.findChildViewById(rootView, id);
      if (ovSettingWithCamera == null) {
        break missingId;
      }

      id = R.id.ov_setting_disarm_setting_time;
      MyOptionView ovSettingDisarmSettingTime = ViewBindings.findChildViewById(rootView, id);
      if (ovSettingDisarmSettingTime == null) {
        break missingId;
      }

      id = R.id.ov_setting_disarm_mode_new;
      MyOptionView ovSettingDisarmModeNew = ViewBindings.findChildViewById(rootView, id);
      if (ovSettingDisarmModeNew == null) {
        break missingId;
      }

      id = R.id.cv_device_state;
      CardView cvDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (cvDeviceState == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, after all fourteen
      // children have been found.
      return new DcActivityDeviceAlarmSettingDisarmingBinding((LinearLayout) rootView,
          ovSettingDisarmMode, llRoot, ovOneKeySet, ovSettingEndTime, ovSettingStartTime,
          ovSettingLinkageAction, ovSettingWithCamera, ovSettingDisarmSettingTime,
          ovSettingDisarmModeNew, cvDeviceState, rvList, tvDeviceName, ivRightArrow, viewLine);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
