/*
 * Binds device_activity_custom_alarm_ringtone, a LinearLayout root holding a LottieAnimationView
 * and three ImageViews, to typed fields. The inflate overloads create the view tree and pass it to
 * bind, which looks up the four children in order and either constructs the binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.device.config.R;

/**
 * Binding for device_activity_custom_alarm_ringtone.
 */
public final class DeviceActivityCustomAlarmRingtoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view type from the Lottie library; it is only located here, with no animation loaded or
   * started.
   */
  @NonNull
  public final LottieAnimationView lvVoice;

  @NonNull
  public final ImageView ivPressRecord;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivEnter;

  private DeviceActivityCustomAlarmRingtoneBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lvVoice, @NonNull ImageView ivPressRecord,
      @NonNull ImageView ivPause, @NonNull ImageView ivEnter) {
    this.rootView = rootView;
    this.lvVoice = lvVoice;
    this.ivPressRecord = ivPressRecord;
    this.ivPause = ivPause;
    this.ivEnter = ivEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityCustomAlarmRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCustomAlarmRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; attaching is done explicitly by addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_activity_custom_alarm_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCustomAlarmRingtoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lv_voice;
      // A view with id lv_voice that is not a LottieAnimationView throws ClassCastException at
      // this assignment rather than taking the missing-id path.
      LottieAnimationView lvVoice = ViewBindings.findChildViewById(rootView, id);
      if (lvVoice == null) {
        break missingId;
      }

      id = R.id.iv_press_record;
      ImageView ivPressRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivPressRecord == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_enter;
      ImageView ivEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEnter == null) {
        break missingId;
      }

      // All four lookups succeeded; the root must be a LinearLayout for this cast.
      return new DeviceActivityCustomAlarmRingtoneBinding((LinearLayout) rootView, lvVoice,
          ivPressRecord, ivPause, ivEnter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
