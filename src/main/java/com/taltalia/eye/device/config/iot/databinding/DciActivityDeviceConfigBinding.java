/*
 * Holds typed references to the ten option rows of the dci_activity_device_config layout, under a
 * LinearLayout root. Callers either let inflate build the view tree from the layout resource or
 * pass an already inflated root to bind. Both paths end in bind, which looks up each row by id and
 * hands the results to the private constructor. The finished object only keeps the references it
 * was given and exposes them through public final fields and getRoot.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dci_activity_device_config.
 */
public final class DciActivityDeviceConfigBinding implements ViewBinding {
  /**
   * The view handed to bind, returned unchanged by getRoot. bind casts it to LinearLayout, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovThirdPushSetting;

  @NonNull
  public final MyOptionView ovSoundLight;

  @NonNull
  public final MyOptionView ovManualAlarmAudio;

  @NonNull
  public final MyOptionView ovLinkedCemera;

  @NonNull
  public final MyOptionView ovControl;

  @NonNull
  public final MyOptionView ovAlarmSetting;

  @NonNull
  public final MyOptionView ovVideoProgram;

  @NonNull
  public final MyOptionView ovAdvanceSetting;

  @NonNull
  public final MyOptionView ovDetail;

  @NonNull
  public final MyOptionView ovNightVision;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private DciActivityDeviceConfigBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovThirdPushSetting, @NonNull MyOptionView ovSoundLight,
      @NonNull MyOptionView ovManualAlarmAudio, @NonNull MyOptionView ovLinkedCemera,
      @NonNull MyOptionView ovControl, @NonNull MyOptionView ovAlarmSetting,
      @NonNull MyOptionView ovVideoProgram, @NonNull MyOptionView ovAdvanceSetting,
      @NonNull MyOptionView ovDetail, @NonNull MyOptionView ovNightVision) {
    this.rootView = rootView;
    this.ovThirdPushSetting = ovThirdPushSetting;
    this.ovSoundLight = ovSoundLight;
    this.ovManualAlarmAudio = ovManualAlarmAudio;
    this.ovLinkedCemera = ovLinkedCemera;
    this.ovControl = ovControl;
    this.ovAlarmSetting = ovAlarmSetting;
    this.ovVideoProgram = ovVideoProgram;
    this.ovAdvanceSetting = ovAdvanceSetting;
    this.ovDetail = ovDetail;
    this.ovNightVision = ovNightVision;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the caller must place getRoot()
   * somewhere itself, for example with setContentView.
   */
  @NonNull
  public static DciActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams that match the
    // parent without adding the view. The add is done below only on request, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dci_activity_device_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceConfigBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup returns null, break leaves the labeled
    // block with id still set to that view, so the error names the first missing one.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null. For example, if
      // ov_third_push_setting exists but ov_sound_light does not, id equals R.id.ov_sound_light at
      // the break, and the remaining eight ids are never searched.
      id = R.id.ov_third_push_setting;
      MyOptionView ovThirdPushSetting = ViewBindings.findChildViewById(rootView, id);
      if (ovThirdPushSetting == null) {
        break missingId;
      }

      id = R.id.ov_sound_light;
      MyOptionView ovSoundLight = ViewBindings.findChildViewById(rootView, id);
      if (ovSoundLight == null) {
        break missingId;
      }

      id = R.id.ov_manual_alarm_audio;
      MyOptionView ovManualAlarmAudio = ViewBindings.findChildViewById(rootView, id);
      if (ovManualAlarmAudio == null) {
        break missingId;
      }

      id = R.id.ov_linked_cemera;
      MyOptionView ovLinkedCemera = ViewBindings.findChildViewById(rootView, id);
      if (ovLinkedCemera == null) {
        break missingId;
      }

      id = R.id.ov_control;
      MyOptionView ovControl = ViewBindings.findChildViewById(rootView, id);
      if (ovControl == null) {
        break missingId;
      }

      id = R.id.ov_alarm_setting;
      MyOptionView ovAlarmSetting = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmSetting == null) {
        break missingId;
      }

      id = R.id.ov_video_program;
      MyOptionView ovVideoProgram = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoProgram == null) {
        break missingId;
      }

      id = R.id.ov_advance_setting;
      MyOptionView ovAdvanceSetting = ViewBindings.findChildViewById(rootView, id);
      if (ovAdvanceSetting == null) {
        break missingId;
      }

      id = R.id.ov_detail;
      MyOptionView ovDetail = ViewBindings.findChildViewById(rootView, id);
      if (ovDetail == null) {
        break missingId;
      }

      id = R.id.ov_night_vision;
      MyOptionView ovNightVision = ViewBindings.findChildViewById(rootView, id);
      if (ovNightVision == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. Arguments follow the constructor's
      // parameter order.
      return new DciActivityDeviceConfigBinding((LinearLayout) rootView, ovThirdPushSetting,
          ovSoundLight, ovManualAlarmAudio, ovLinkedCemera, ovControl, ovAlarmSetting,
          ovVideoProgram, ovAdvanceSetting, ovDetail, ovNightVision);
    }
    // getResourceName returns the "package:type/entry" form, such as
    // "<package>:id/ov_sound_light", which becomes the tail of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
