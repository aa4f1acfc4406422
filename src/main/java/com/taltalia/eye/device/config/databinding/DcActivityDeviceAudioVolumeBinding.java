/*
 * Binds the dc_activity_device_audio_volume layout: a SeekBar and three TextViews under a
 * LinearLayout root, with no MyOptionView rows. inflate creates the tree and calls bind, which
 * looks up the four children in order and throws NullPointerException naming the first one
 * missing.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for dc_activity_device_audio_volume.
 */
public final class DcActivityDeviceAudioVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is bound; the bar's range, progress and change listener are left to the
   * caller.
   */
  @NonNull
  public final SeekBar seekSensitivity;

  @NonNull
  public final TextView tvCurrentValue;

  @NonNull
  public final TextView tvSensitivity;

  @NonNull
  public final TextView tvMax;

  private DcActivityDeviceAudioVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar seekSensitivity, @NonNull TextView tvCurrentValue,
      @NonNull TextView tvSensitivity, @NonNull TextView tvMax) {
    this.rootView = rootView;
    this.seekSensitivity = seekSensitivity;
    this.tvCurrentValue = tvCurrentValue;
    this.tvSensitivity = tvSensitivity;
    this.tvMax = tvMax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceAudioVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceAudioVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed to shape layout params only; the manual add below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dc_activity_device_audio_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceAudioVolumeBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so the message names the earliest absent view; with
    // tv_sensitivity and tv_max both missing, tv_sensitivity is reported.
    missingId: {
      id = R.id.seek_sensitivity;
      SeekBar seekSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (seekSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_current_value;
      TextView tvCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentValue == null) {
        break missingId;
      }

      id = R.id.tv_sensitivity;
      TextView tvSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all four children have
      // been found.
      return new DcActivityDeviceAudioVolumeBinding((LinearLayout) rootView, seekSensitivity,
          tvCurrentValue, tvSensitivity, tvMax);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
