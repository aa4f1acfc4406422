/*
 * Gives typed access to the eight child views of the
 * device_activity_alarm_actions_sound_light_detail resource: three LinearLayouts, two state images
 * and three CardViews under a LinearLayout root. inflate creates the tree, and bind resolves each
 * child by ID, creating the binding only when all eight are found. Otherwise bind throws with the
 * first missing ID.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for device_activity_alarm_actions_sound_light_detail.
 */
public final class DeviceActivityAlarmActionsSoundLightDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llWaringLightEnable;

  /**
   * Uses the same ID, ll_sound_light_control, as a field of the alarm actions detail binding; each
   * binding searches only its own root, so the two never mix.
   */
  @NonNull
  public final LinearLayout llSoundLightControl;

  @NonNull
  public final LinearLayout llSirenLight;

  @NonNull
  public final ImageView ivWaringLightEnableState;

  @NonNull
  public final CardView cvSoundLightControl;

  @NonNull
  public final ImageView ivSirenLightEnableState;

  @NonNull
  public final CardView cvSirenLight;

  @NonNull
  public final CardView cvSirenLightState;

  /**
   * Private: only bind constructs instances, after confirming every view exists.
   */
  private DeviceActivityAlarmActionsSoundLightDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llWaringLightEnable, @NonNull LinearLayout llSoundLightControl,
      @NonNull LinearLayout llSirenLight, @NonNull ImageView ivWaringLightEnableState,
      @NonNull CardView cvSoundLightControl, @NonNull ImageView ivSirenLightEnableState,
      @NonNull CardView cvSirenLight, @NonNull CardView cvSirenLightState) {
    this.rootView = rootView;
    this.llWaringLightEnable = llWaringLightEnable;
    this.llSoundLightControl = llSoundLightControl;
    this.llSirenLight = llSirenLight;
    this.ivWaringLightEnableState = ivWaringLightEnableState;
    this.cvSoundLightControl = cvSoundLightControl;
    this.ivSirenLightEnableState = ivSirenLightEnableState;
    this.cvSirenLight = cvSirenLight;
    this.cvSirenLightState = cvSirenLightState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAlarmActionsSoundLightDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAlarmActionsSoundLightDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is this layout's LinearLayout even when a parent is
    // given; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.device_activity_alarm_actions_sound_light_detail, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAlarmActionsSoundLightDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the constructor order, and the first one to come back null decides the
      // message; for example, ll_siren_light is named when it and cv_siren_light_state are both
      // absent.
      id = R.id.ll_waring_light_enable;
      LinearLayout llWaringLightEnable = ViewBindings.findChildViewById(rootView, id);
      if (llWaringLightEnable == null) {
        break missingId;
      }

      id = R.id.ll_sound_light_control;
      LinearLayout llSoundLightControl = ViewBindings.findChildViewById(rootView, id);
      if (llSoundLightControl == null) {
        break missingId;
      }

      id = R.id.ll_siren_light;
      LinearLayout llSirenLight = ViewBindings.findChildViewById(rootView, id);
      if (llSirenLight == null) {
        break missingId;
      }

      id = R.id.iv_waring_light_enable_state;
      ImageView ivWaringLightEnableState = ViewBindings.findChildViewById(rootView, id);
      if (ivWaringLightEnableState == null) {
        break missingId;
      }

      // A CardView lookup sits between the two image lookups, so the order here is by constructor
      // position, not by view type.
      id = R.id.cv_sound_light_control;
      CardView cvSoundLightControl = ViewBindings.findChildViewById(rootView, id);
      if (cvSoundLightControl == null) {
        break missingId;
      }

      id = R.id.iv_siren_light_enable_state;
      ImageView ivSirenLightEnableState = ViewBindings.findChildViewById(rootView, id);
      if (ivSirenLightEnableState == null) {
        break missingId;
      }

      id = R.id.cv_siren_light;
      CardView cvSirenLight = ViewBindings.findChildViewById(rootView, id);
      if (cvSirenLight == null) {
        break missingId;
      }

      id = R.id.cv_siren_light_state;
      CardView cvSirenLightState = ViewBindings.findChildViewById(rootView, id);
      if (cvSirenLightState == null) {
        break missingId;
      }

      // All eight lookups succeeded here; the cast of rootView throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new DeviceActivityAlarmActionsSoundLightDetailBinding((LinearLayout) rootView,
          llWaringLightEnable, llSoundLightControl, llSirenLight, ivWaringLightEnableState,
          cvSoundLightControl, ivSirenLightEnableState, cvSirenLight, cvSirenLightState);
    }
    // getResourceName maps the failed integer ID back to its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
