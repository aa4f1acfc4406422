/*
 * Gives typed access to the config_activity_alarm_notification_setting layout: three CheckBox
 * views and a LinearLayout found under a LinearLayout root. The inflate overloads build the view
 * tree and delegate to bind. bind looks the four ids up in order and constructs the binding only
 * when all are present; otherwise it throws with the missing id's resource name.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ConfigActivityAlarmNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbConfigAlarmNoDisturb;

  @NonNull
  public final CheckBox cbConfigAlarmSound;

  @NonNull
  public final CheckBox cbConfigAlarmVibration;

  @NonNull
  public final LinearLayout llConfigAlarmRemind;

  private ConfigActivityAlarmNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbConfigAlarmNoDisturb, @NonNull CheckBox cbConfigAlarmSound,
      @NonNull CheckBox cbConfigAlarmVibration, @NonNull LinearLayout llConfigAlarmRemind) {
    this.rootView = rootView;
    this.cbConfigAlarmNoDisturb = cbConfigAlarmNoDisturb;
    this.cbConfigAlarmSound = cbConfigAlarmSound;
    this.cbConfigAlarmVibration = cbConfigAlarmVibration;
    this.llConfigAlarmRemind = llConfigAlarmRemind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigActivityAlarmNotificationSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The result is detached, so the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityAlarmNotificationSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs. Attachment happens next only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.config_activity_alarm_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityAlarmNotificationSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // A null from findViewById jumps to the exception after this block. Ids later in the sequence
    // are then not checked, so only the first missing one is reported.
    missingId: {
      id = R.id.cb_config_alarm_no_disturb;
      CheckBox cbConfigAlarmNoDisturb = rootView.findViewById(id);
      if (cbConfigAlarmNoDisturb == null) {
        break missingId;
      }

      id = R.id.cb_config_alarm_sound;
      CheckBox cbConfigAlarmSound = rootView.findViewById(id);
      if (cbConfigAlarmSound == null) {
        break missingId;
      }

      id = R.id.cb_config_alarm_vibration;
      CheckBox cbConfigAlarmVibration = rootView.findViewById(id);
      if (cbConfigAlarmVibration == null) {
        break missingId;
      }

      id = R.id.ll_config_alarm_remind;
      LinearLayout llConfigAlarmRemind = rootView.findViewById(id);
      if (llConfigAlarmRemind == null) {
        break missingId;
      }

      // All fields are final and hold the lookup results, so a binding always refers to the views
      // of the one tree it was bound to.
      return new ConfigActivityAlarmNotificationSettingBinding((LinearLayout) rootView,
          cbConfigAlarmNoDisturb, cbConfigAlarmSound, cbConfigAlarmVibration, llConfigAlarmRemind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
