/*
 * Gives typed access to the seventeen child views of the device_activity_alarm_actions_detail
 * resource: two SeekBars, four LinearLayouts, three state images, six CardViews and two delay text
 * views under a LinearLayout root. inflate builds the tree, and bind finds every child in a fixed
 * order, passing them with the root to the private constructor. The first child that cannot be
 * found stops the search and raises an exception naming its ID, so a constructed binding has every
 * field set.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for device_activity_alarm_actions_detail.
 */
public final class DeviceActivityAlarmActionsDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both SeekBar fields must match SeekBar elements in the layout; a different widget class under
   * the same ID makes bind throw ClassCastException at the assignment.
   */
  @NonNull
  public final SeekBar alarmDelaySeekSensitivity;

  @NonNull
  public final SeekBar recordDelaySeekSensitivity;

  @NonNull
  public final LinearLayout llSoundLightControl;

  @NonNull
  public final LinearLayout llEnable;

  @NonNull
  public final LinearLayout llSendEmail;

  @NonNull
  public final LinearLayout llAlarmoutEnable;

  @NonNull
  public final ImageView ivRecordEnableState;

  @NonNull
  public final ImageView ivSendEmailEnableState;

  @NonNull
  public final ImageView ivAlarmoutEnableState;

  @NonNull
  public final CardView cvAlarmout;

  @NonNull
  public final TextView tvAlarmDelay;

  @NonNull
  public final TextView tvRecordDelay;

  @NonNull
  public final CardView cvAlarmDelay;

  @NonNull
  public final CardView cvEmail;

  @NonNull
  public final CardView cvRecord;

  @NonNull
  public final CardView cvRecordDelay;

  @NonNull
  public final CardView cvSoundLight;

  /**
   * Private, so instances come only from bind, after all seventeen lookups have succeeded.
   */
  private DeviceActivityAlarmActionsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar alarmDelaySeekSensitivity, @NonNull SeekBar recordDelaySeekSensitivity,
      @NonNull LinearLayout llSoundLightControl, @NonNull LinearLayout llEnable,
      @NonNull LinearLayout llSendEmail, @NonNull LinearLayout llAlarmoutEnable,
      @NonNull ImageView ivRecordEnableState, @NonNull ImageView ivSendEmailEnableState,
      @NonNull ImageView ivAlarmoutEnableState, @NonNull CardView cvAlarmout,
      @NonNull TextView tvAlarmDelay, @NonNull TextView tvRecordDelay,
      @NonNull CardView cvAlarmDelay, @NonNull CardView cvEmail, @NonNull CardView cvRecord,
      @NonNull CardView cvRecordDelay, @NonNull CardView cvSoundLight) {
    this.rootView = rootView;
    this.alarmDelaySeekSensitivity = alarmDelaySeekSensitivity;
    this.recordDelaySeekSensitivity = recordDelaySeekSensitivity;
    this.llSoundLightControl = llSoundLightControl;
    this.llEnable = llEnable;
    this.llSendEmail = llSendEmail;
    this.llAlarmoutEnable = llAlarmoutEnable;
    this.ivRecordEnableState = ivRecordEnableState;
    this.ivSendEmailEnableState = ivSendEmailEnableState;
    this.ivAlarmoutEnableState = ivAlarmoutEnableState;
    this.cvAlarmout = cvAlarmout;
    this.tvAlarmDelay = tvAlarmDelay;
    this.tvRecordDelay = tvRecordDelay;
    this.cvAlarmDelay = cvAlarmDelay;
    this.cvEmail = cvEmail;
    this.cvRecord = cvRecord;
    this.cvRecordDelay = cvRecordDelay;
    this.cvSoundLight = cvSoundLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAlarmActionsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root carries no layout parameters from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAlarmActionsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_alarm_actions_detail, parent, false);
    // Attaching is done here rather than by the inflater so the returned root is the layout's own
    // root; a true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAlarmActionsDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the exception
    // code. id is updated before each lookup, so it always holds the ID that just failed.
    missingId: {
      id = R.id.alarm_delay_seek_sensitivity;
      SeekBar alarmDelaySeekSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (alarmDelaySeekSensitivity == null) {
        break missingId;
      }

      id = R.id.record_delay_seek_sensitivity;
      SeekBar recordDelaySeekSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (recordDelaySeekSensitivity == null) {
        break missingId;
      }

      id = R.id.ll_sound_light_control;
      LinearLayout llSoundLightControl = ViewBindings.findChildViewById(rootView, id);
      if (llSoundLightControl == null) {
        break missingId;
      }

      // llEnable, llSendEmail and llAlarmoutEnable are camelCase IDs while the rest are
      // snake_case; the lookup and any exception message use each name exactly as written in the
      // layout.
      id = R.id.llEnable;
      LinearLayout llEnable = ViewBindings.findChildViewById(rootView, id);
      if (llEnable == null) {
        break missingId;
      }

      id = R.id.llSendEmail;
      LinearLayout llSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (llSendEmail == null) {
        break missingId;
      }

      id = R.id.llAlarmoutEnable;
      LinearLayout llAlarmoutEnable = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmoutEnable == null) {
        break missingId;
      }

      id = R.id.iv_record_enable_state;
      ImageView ivRecordEnableState = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordEnableState == null) {
        break missingId;
      }

      id = R.id.iv_send_email_enable_state;
      ImageView ivSendEmailEnableState = ViewBindings.findChildViewById(rootView, id);
      if (ivSendEmailEnableState == null) {
        break missingId;
      }

      id = R.id.iv_alarmout_enable_state;
      ImageView ivAlarmoutEnableState = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmoutEnableState == null) {
        break missingId;
      }

      // From here the lookup order no longer groups by type: cv_alarmout comes before the delay
      // texts and the remaining cards, so with cv_alarmout and cv_email both missing, the message
      // names cv_alarmout.
      id = R.id.cv_alarmout;
      CardView cvAlarmout = ViewBindings.findChildViewById(rootView, id);
      if (cvAlarmout == null) {
        break missingId;
      }

      id = R.id.tv_alarm_delay;
      TextView tvAlarmDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmDelay == null) {
        break missingId;
      }

      id = R.id.tv_record_delay;
      TextView tvRecordDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordDelay == null) {
        break missingId;
      }

      id = R.id.cv_alarm_delay;
      CardView cvAlarmDelay = ViewBindings.findChildViewById(rootView, id);
      if (cvAlarmDelay == null) {
        break missingId;
      }

      id = R.id.cv_email;
      CardView cvEmail = ViewBindings.findChildViewById(rootView, id);
      if (cvEmail == null) {
        break missingId;
      }

      id = R.id.cv_record;
      CardView cvRecord = ViewBindings.findChildViewById(rootView, id);
      if (cvRecord == null) {
        break missingId;
      }

      id = R.id.cv_record_delay;
      CardView cvRecordDelay = ViewBindings.findChildViewById(rootView, id);
      if (cvRecordDelay == null) {
        break missingId;
      }

      id = R.id.cv_sound_light;
      CardView cvSoundLight = ViewBindings.findChildViewById(rootView, id);
      if (cvSoundLight == null) {
        break missingId;
      }

      // Seventeen arguments in constructor order; several share a type, so swapping, for instance,
      // cvEmail and cvRecord would compile and silently bind the wrong card.
      return new DeviceActivityAlarmActionsDetailBinding((LinearLayout) rootView,
          alarmDelaySeekSensitivity, recordDelaySeekSensitivity, llSoundLightControl, llEnable,
          llSendEmail, llAlarmoutEnable, ivRecordEnableState, ivSendEmailEnableState,
          ivAlarmoutEnableState, cvAlarmout, tvAlarmDelay, tvRecordDelay, cvAlarmDelay, cvEmail,
          cvRecord, cvRecordDelay, cvSoundLight);
    }
    // Runs only after a break; getResourceName gives the package:type/name text of the failed ID
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for a missing view, so callers that handle binding
    // failure must catch it rather than an inflation exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
