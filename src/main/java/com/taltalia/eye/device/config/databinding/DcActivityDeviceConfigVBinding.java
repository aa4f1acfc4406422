/*
 * Binds the dc_activity_device_config_v layout: nineteen MyOptionView rows under a single
 * LinearLayout root. The inflate overloads build the tree from the layout resource and delegate to
 * bind, which resolves the rows by id one at a time in field order. A missing row ends the search
 * with a NullPointerException naming its resource name, so a layout change that drops or renames
 * any row fails as soon as it is bound. On success the root and every row sit in final fields that
 * callers read directly.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dc_activity_device_config_v.
 */
public final class DcActivityDeviceConfigVBinding implements ViewBinding {
  /**
   * The view getRoot returns; each of the nineteen rows below was found among its descendants, not
   * at the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovDeviceInfo;

  @NonNull
  public final MyOptionView ovChannelName;

  @NonNull
  public final MyOptionView ovVideoConfig;

  @NonNull
  public final MyOptionView ovAudioCodec;

  @NonNull
  public final MyOptionView ovRecordPlan;

  @NonNull
  public final MyOptionView ovAlarmSetting;

  @NonNull
  public final MyOptionView ovAiConfig;

  @NonNull
  public final MyOptionView ovAlarmDisarm;

  @NonNull
  public final MyOptionView ovAlarmVoice;

  @NonNull
  public final MyOptionView ovManualAlarmVoice;

  @NonNull
  public final MyOptionView ovSoundLight;

  @NonNull
  public final MyOptionView ovLightSetting;

  @NonNull
  public final MyOptionView ovNetworkSetting;

  @NonNull
  public final MyOptionView ovNetworkService;

  @NonNull
  public final MyOptionView ovStorage;

  @NonNull
  public final MyOptionView ovTime;

  @NonNull
  public final MyOptionView ovUserManage;

  @NonNull
  public final MyOptionView ovControl;

  @NonNull
  public final MyOptionView ovAdvance;

  /**
   * Arguments arrive in the same order bind finds them, and each is stored once; a new row needs a
   * field, a parameter, an assignment and a lookup added in matching positions.
   */
  private DcActivityDeviceConfigVBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovDeviceInfo,
      @NonNull MyOptionView ovChannelName,
      @NonNull MyOptionView ovVideoConfig,
      @NonNull MyOptionView ovAudioCodec,
      @NonNull MyOptionView ovRecordPlan,
      @NonNull MyOptionView ovAlarmSetting,
      @NonNull MyOptionView ovAiConfig,
      @NonNull MyOptionView ovAlarmDisarm,
      @NonNull MyOptionView ovAlarmVoice,
      @NonNull MyOptionView ovManualAlarmVoice,
      @NonNull MyOptionView ovSoundLight,
      @NonNull MyOptionView ovLightSetting,
      @NonNull MyOptionView ovNetworkSetting,
      @NonNull MyOptionView ovNetworkService,
      @NonNull MyOptionView ovStorage,
      @NonNull MyOptionView ovTime,
      @NonNull MyOptionView ovUserManage,
      @NonNull MyOptionView ovControl,
      @NonNull MyOptionView ovAdvance) {
    this.rootView = rootView;
    this.ovDeviceInfo = ovDeviceInfo;
    this.ovChannelName = ovChannelName;
    this.ovVideoConfig = ovVideoConfig;
    this.ovAudioCodec = ovAudioCodec;
    this.ovRecordPlan = ovRecordPlan;
    this.ovAlarmSetting = ovAlarmSetting;
    this.ovAiConfig = ovAiConfig;
    this.ovAlarmDisarm = ovAlarmDisarm;
    this.ovAlarmVoice = ovAlarmVoice;
    this.ovManualAlarmVoice = ovManualAlarmVoice;
    this.ovSoundLight = ovSoundLight;
    this.ovLightSetting = ovLightSetting;
    this.ovNetworkSetting = ovNetworkSetting;
    this.ovNetworkService = ovNetworkService;
    this.ovStorage = ovStorage;
    this.ovTime = ovTime;
    this.ovUserManage = ovUserManage;
    this.ovControl = ovControl;
    this.ovAdvance = ovAdvance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceConfigVBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without layout params from a container, so its own
    // layout_ attributes apply only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceConfigVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done by hand below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dc_activity_device_config_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceConfigVBinding bind(@NonNull View rootView) {
    int id;
    // Nineteen lookups run in declaration order, and id always holds the one tried last, so
    // breaking out reports the earliest missing row; if ov_device_info is absent, none of the
    // other eighteen is searched.
    missingId: {
      id = R.id.ov_device_info;
      // findChildViewById searches only below rootView and infers its result type from this
      // variable, so a view of another class under this id raises ClassCastException rather than
      // returning null.
      MyOptionView ovDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (ovDeviceInfo == null) {
        break missingId;
      }

      id = R.id.ov_channel_name;
      MyOptionView ovChannelName = ViewBindings.findChildViewById(rootView, id);
      if (ovChannelName == null) {
        break missingId;
      }

      id = R.id.ov_video_config;
      MyOptionView ovVideoConfig = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoConfig == null) {
        break missingId;
      }

      id = R.id.ov_audio_codec;
      MyOptionView ovAudioCodec = ViewBindings.findChildViewById(rootView, id);
      if (ovAudioCodec == null) {
        break missingId;
      }

      id = R.id.ov_record_plan;
      MyOptionView ovRecordPlan = ViewBindings.findChildViewById(rootView, id);
      if (ovRecordPlan == null) {
        break missingId;
      }

      id = R.id.ov_alarm_setting;
      MyOptionView ovAlarmSetting = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmSetting == null) {
        break missingId;
      }

      id = R.id.ov_ai_config;
      MyOptionView ovAiConfig = ViewBindings.findChildViewById(rootView, id);
      if (ovAiConfig == null) {
        break missingId;
      }

      id = R.id.ov_alarm_disarm;
      MyOptionView ovAlarmDisarm = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmDisarm == null) {
        break missingId;
      }

      id = R.id.ov_alarm_voice;
      MyOptionView ovAlarmVoice = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmVoice == null) {
        break missingId;
      }

      id = R.id.ov_manual_alarm_voice;
      MyOptionView ovManualAlarmVoice = ViewBindings.findChildViewById(rootView, id);
      if (ovManualAlarmVoice == null) {
        break missingId;
      }

      id = R.id.ov_sound_light;
      MyOptionView ovSoundLight = ViewBindings.findChildViewById(rootView, id);
      if (ovSoundLight == null) {
        break missingId;
      }

      id = R.id.ov_light_setting;
      MyOptionView ovLightSetting = ViewBindings.findChildViewById(rootView, id);
      if (ovLightSetting == null) {
        break missingId;
      }

      id = R.id.ov_network_setting;
      MyOptionView ovNetworkSetting = ViewBindings.findChildViewById(rootView, id);
      if (ovNetworkSetting == null) {
        break missingId;
      }

      id = R.id.ov_network_service;
      MyOptionView ovNetworkService = ViewBindings.findChildViewById(rootView, id);
      if (ovNetworkService == null) {
        break missingId;
      }

      // If several descendants share an id, the depth-first search returns the first match, so a
      // duplicate ov_storage later in the tree is never bound.
      id = R.id.ov_storage;
      MyOptionView ovStorage = ViewBindings.findChildViewById(rootView, id);
      if (ovStorage == null) {
        break missingId;
      }

      id = R.id.ov_time;
      MyOptionView ovTime = ViewBindings.findChildViewById(rootView, id);
      if (ovTime == null) {
        break missingId;
      }

      id = R.id.ov_user_manage;
      MyOptionView ovUserManage = ViewBindings.findChildViewById(rootView, id);
      if (ovUserManage == null) {
        break missingId;
      }

      id = R.id.ov_control;
      MyOptionView ovControl = ViewBindings.findChildViewById(rootView, id);
      if (ovControl == null) {
        break missingId;
      }

      id = R.id.ov_advance;
      MyOptionView ovAdvance = ViewBindings.findChildViewById(rootView, id);
      if (ovAdvance == null) {
        break missingId;
      }

      // Reached only when all nineteen rows are non-null; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DcActivityDeviceConfigVBinding((LinearLayout) rootView, ovDeviceInfo, ovChannelName, ovVideoConfig, ovAudioCodec, ovRecordPlan, ovAlarmSetting, ovAiConfig, ovAlarmDisarm, ovAlarmVoice, ovManualAlarmVoice, ovSoundLight, ovLightSetting, ovNetworkSetting, ovNetworkService, ovStorage, ovTime, ovUserManage, ovControl, ovAdvance);
    }
    // getResourceName turns the numeric id of the failed lookup into its package:type/entry form,
    // so the message names the row rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
