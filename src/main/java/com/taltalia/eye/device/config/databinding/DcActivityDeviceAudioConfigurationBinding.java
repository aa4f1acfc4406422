/*
 * Binds the dc_activity_device_audio_configuration layout: seven MyOptionView rows under a
 * LinearLayout root. The inflate overloads create the tree from the layout resource and pass it to
 * bind, which resolves each row by id in field order. The first missing row stops the search with
 * a NullPointerException naming its resource; otherwise the root and the seven rows are kept in
 * final fields for callers to read.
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
 * Binding for dc_activity_device_audio_configuration.
 */
public final class DcActivityDeviceAudioConfigurationBinding implements ViewBinding {
  /**
   * The view getRoot returns; every row below was found among its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovAudioChannel;

  @NonNull
  public final MyOptionView ovAudioCoding;

  @NonNull
  public final MyOptionView ovAudioInput;

  @NonNull
  public final MyOptionView ovVolumeSpeaker;

  @NonNull
  public final MyOptionView ovVolumeMic;

  @NonNull
  public final MyOptionView ovNoiseReduction;

  @NonNull
  public final MyOptionView ovVolumeAlarmAudio;

  private DcActivityDeviceAudioConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovAudioChannel, @NonNull MyOptionView ovAudioCoding,
      @NonNull MyOptionView ovAudioInput, @NonNull MyOptionView ovVolumeSpeaker,
      @NonNull MyOptionView ovVolumeMic, @NonNull MyOptionView ovNoiseReduction,
      @NonNull MyOptionView ovVolumeAlarmAudio) {
    this.rootView = rootView;
    this.ovAudioChannel = ovAudioChannel;
    this.ovAudioCoding = ovAudioCoding;
    this.ovAudioInput = ovAudioInput;
    this.ovVolumeSpeaker = ovVolumeSpeaker;
    this.ovVolumeMic = ovVolumeMic;
    this.ovNoiseReduction = ovNoiseReduction;
    this.ovVolumeAlarmAudio = ovVolumeAlarmAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceAudioConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, so its own layout_
    // attributes wait until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceAudioConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create matching layout params without attaching; the
    // addView below requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dc_activity_device_audio_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceAudioConfigurationBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in declaration order, with id holding the one tried last, so the exception
    // names the earliest missing row; if ov_audio_input is absent, the four rows after it are
    // never searched.
    missingId: {
      id = R.id.ov_audio_channel;
      // The generic result type is inferred from the variable, so a view of another class under
      // this id raises ClassCastException here instead of returning null.
      MyOptionView ovAudioChannel = ViewBindings.findChildViewById(rootView, id);
      if (ovAudioChannel == null) {
        break missingId;
      }

      id = R.id.ov_audio_coding;
      MyOptionView ovAudioCoding = ViewBindings.findChildViewById(rootView, id);
      if (ovAudioCoding == null) {
        break missingId;
      }

      id = R.id.ov_audio_input;
      MyOptionView ovAudioInput = ViewBindings.findChildViewById(rootView, id);
      if (ovAudioInput == null) {
        break missingId;
      }

      id = R.id.ov_volume_speaker;
      MyOptionView ovVolumeSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ovVolumeSpeaker == null) {
        break missingId;
      }

      id = R.id.ov_volume_mic;
      MyOptionView ovVolumeMic = ViewBindings.findChildViewById(rootView, id);
      if (ovVolumeMic == null) {
        break missingId;
      }

      id = R.id.ov_noise_reduction;
      MyOptionView ovNoiseReduction = ViewBindings.findChildViewById(rootView, id);
      if (ovNoiseReduction == null) {
        break missingId;
      }

      id = R.id.ov_volume_alarm_audio;
      MyOptionView ovVolumeAlarmAudio = ViewBindings.findChildViewById(rootView, id);
      if (ovVolumeAlarmAudio == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayout.
      return new DcActivityDeviceAudioConfigurationBinding((LinearLayout) rootView, ovAudioChannel,
          ovAudioCoding, ovAudioInput, ovVolumeSpeaker, ovVolumeMic, ovNoiseReduction,
          ovVolumeAlarmAudio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
