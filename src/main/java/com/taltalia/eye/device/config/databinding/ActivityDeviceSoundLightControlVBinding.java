/*
 * Binds the activity_device_sound_light_control_v layout, exposing a CheckBox and a TextView
 * beneath a LinearLayout root. Callers may inflate a fresh tree or hand an existing one to bind.
 * Both routes resolve the two children in the order declared and fail fast if either is missing.
 */
package com.taltalia.eye.device.config.databinding;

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

import com.taltalia.eye.device.config.R;

/**
 * Binding for activity_device_sound_light_control_v.
 */
public final class ActivityDeviceSoundLightControlVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSoundLightControl;

  @NonNull
  public final TextView tvAlarmVoiceSetting;

  private ActivityDeviceSoundLightControlVBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSoundLightControl, @NonNull TextView tvAlarmVoiceSetting) {
    this.rootView = rootView;
    this.cbSoundLightControl = cbSoundLightControl;
    this.tvAlarmVoiceSetting = tvAlarmVoiceSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSoundLightControlVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSoundLightControlVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached whatever the flag says; it joins parent only through the
    // addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_device_sound_light_control_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSoundLightControlVBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters only for the error text. If both children are absent, id stops at
    // cb_sound_light_control, because the first break leaves the block before the second lookup
    // runs.
    missingId: {
      id = R.id.cb_sound_light_control;
      CheckBox cbSoundLightControl = ViewBindings.findChildViewById(rootView, id);
      if (cbSoundLightControl == null) {
        break missingId;
      }

      id = R.id.tv_alarm_voice_setting;
      TextView tvAlarmVoiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmVoiceSetting == null) {
        break missingId;
      }

      return new ActivityDeviceSoundLightControlVBinding((LinearLayout) rootView,
          cbSoundLightControl, tvAlarmVoiceSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException whose message carries the full resource name, such as one
    // ending in tv_alarm_voice_setting when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
