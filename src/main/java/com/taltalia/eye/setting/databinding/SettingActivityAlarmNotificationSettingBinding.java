/*
 * Binds a settings layout with a LinearLayout root to eleven child views: two texts, three
 * CheckBoxes, two MyOptionView items and four views typed only as View. inflate builds the tree
 * and hands it to bind, which looks up every id in a fixed order and either returns a binding with
 * all eleven fields set or throws naming the first id it could not find.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.publico.widget.item.MyOptionView;
import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_alarm_notification_setting.
 */
public final class SettingActivityAlarmNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlarmSettingTime;

  @NonNull
  public final CheckBox cbConfigAlarmNoDisturb;

  /**
   * Typed as plain View, so bind accepts any kind of view at alarm_message_time.
   */
  @NonNull
  public final View alarmMessageTime;

  @NonNull
  public final CheckBox cbConfigAlarmVibration;

  @NonNull
  public final CheckBox cbConfigAlarmSound;

  @NonNull
  public final View alarmMessage;

  /**
   * The view at ov_notification must be a MyOptionView; any other type fails the cast in bind.
   */
  @NonNull
  public final MyOptionView ovNotification;

  @NonNull
  public final MyOptionView ovDeviceCall;

  @NonNull
  public final TextView tvAlarmSetting;

  @NonNull
  public final View vDeviceCall;

  @NonNull
  public final View vNoDisturb;

  /**
   * Private; bind passes arguments in the same order as the fields, and swapping two same-typed
   * views here would bind them to the wrong fields without any error.
   */
  private SettingActivityAlarmNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAlarmSettingTime, @NonNull CheckBox cbConfigAlarmNoDisturb,
      @NonNull View alarmMessageTime, @NonNull CheckBox cbConfigAlarmVibration,
      @NonNull CheckBox cbConfigAlarmSound, @NonNull View alarmMessage,
      @NonNull MyOptionView ovNotification, @NonNull MyOptionView ovDeviceCall,
      @NonNull TextView tvAlarmSetting, @NonNull View vDeviceCall, @NonNull View vNoDisturb) {
    this.rootView = rootView;
    this.tvAlarmSettingTime = tvAlarmSettingTime;
    this.cbConfigAlarmNoDisturb = cbConfigAlarmNoDisturb;
    this.alarmMessageTime = alarmMessageTime;
    this.cbConfigAlarmVibration = cbConfigAlarmVibration;
    this.cbConfigAlarmSound = cbConfigAlarmSound;
    this.alarmMessage = alarmMessage;
    this.ovNotification = ovNotification;
    this.ovDeviceCall = ovDeviceCall;
    this.tvAlarmSetting = tvAlarmSetting;
    this.vDeviceCall = vDeviceCall;
    this.vNoDisturb = vNoDisturb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityAlarmNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityAlarmNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation, so the inflated view itself is returned and bound.
    View root = inflater.inflate(R.layout.setting_activity_alarm_notification_setting, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityAlarmNotificationSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the eleven lookups, so any break leaves the failed one for the
    // message; e.g. if cb_config_alarm_sound is absent, the first four pass and the error names
    // cb_config_alarm_sound.
    missingId: {
      id = R.id.tv_alarm_setting_time;
      TextView tvAlarmSettingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSettingTime == null) {
        break missingId;
      }

      id = R.id.cb_config_alarm_no_disturb;
      CheckBox cbConfigAlarmNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (cbConfigAlarmNoDisturb == null) {
        break missingId;
      }

      id = R.id.alarm_message_time;
      View alarmMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (alarmMessageTime == null) {
        break missingId;
      }

      id = R.id.cb_config_alarm_vibration;
      CheckBox cbConfigAlarmVibration = ViewBindings.findChildViewById(rootView, id);
      if (cbConfigAlarmVibration == null) {
        break missingId;
      }

      id = R.id.cb_config_alarm_sound;
      CheckBox cbConfigAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (cbConfigAlarmSound == null) {
        break missingId;
      }

      id = R.id.alarm_message;
      View alarmMessage = ViewBindings.findChildViewById(rootView, id);
      if (alarmMessage == null) {
        break missingId;
      }

      id = R.id.ov_notification;
      MyOptionView ovNotification = ViewBindings.findChildViewById(rootView, id);
      if (ovNotification == null) {
        break missingId;
      }

      id = R.id.ov_device_call;
      // Cast to MyOptionView on assignment, so ov_device_call must be that type.
      MyOptionView ovDeviceCall = ViewBindings.findChildViewById(rootView, id);
      if (ovDeviceCall == null) {
        break missingId;
      }

      // tv_alarm_setting is an id another layout also uses; the search stays under rootView, so
      // this layout's text is found.
      id = R.id.tv_alarm_setting;
      TextView tvAlarmSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSetting == null) {
        break missingId;
      }

      id = R.id.v_device_call;
      View vDeviceCall = ViewBindings.findChildViewById(rootView, id);
      if (vDeviceCall == null) {
        break missingId;
      }

      id = R.id.v_no_disturb;
      View vNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (vNoDisturb == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SettingActivityAlarmNotificationSettingBinding((LinearLayout) rootView,
          tvAlarmSettingTime, cbConfigAlarmNoDisturb, alarmMessageTime, cbConfigAlarmVibration,
          cbConfigAlarmSound, alarmMessage, ovNotification, ovDeviceCall, tvAlarmSetting,
          vDeviceCall, vNoDisturb);
    }
    // Reached only by a break; getResourceName turns the failed id into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
