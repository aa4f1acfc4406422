/*
 * Turns the layout dc_activity_device_detail_v into typed view references. inflate builds the view
 * tree, and bind finds nine MyOptionView children by id and passes them to the private constructor
 * together with the root cast to LinearLayout. All fields are final, so a binding stays tied to
 * the one tree it was built from. Callers read the public fields, or call getRoot to place the
 * tree on screen. bind stops at the first id it cannot find and throws, so a binding is only
 * returned with every field set.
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
 * Binding for dc_activity_device_detail_v.
 */
public final class DcActivityDeviceDetailVBinding implements ViewBinding {
  /**
   * Set from the view handed to bind and cast to LinearLayout there, so a layout whose root is
   * another type fails in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each MyOptionView field matches the snake_case id of the same name, for example ovVersion and
   * R.id.ov_version, and holds a view that bind has already found.
   */
  @NonNull
  public final MyOptionView ovVersion;

  @NonNull
  public final MyOptionView ovDeviceModel;

  @NonNull
  public final MyOptionView ovVideoChannel;

  @NonNull
  public final MyOptionView ovAnalogChannel;

  @NonNull
  public final MyOptionView ovDigitalChannel;

  @NonNull
  public final MyOptionView ovAudioPort;

  @NonNull
  public final MyOptionView ovAlarmPort;

  @NonNull
  public final MyOptionView ovReleaseDate;

  @NonNull
  public final MyOptionView ovMac;

  /**
   * Private, so the only way in is bind, which calls it only after all nine lookups have returned
   * a view.
   */
  private DcActivityDeviceDetailVBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovVersion, @NonNull MyOptionView ovDeviceModel,
      @NonNull MyOptionView ovVideoChannel, @NonNull MyOptionView ovAnalogChannel,
      @NonNull MyOptionView ovDigitalChannel, @NonNull MyOptionView ovAudioPort,
      @NonNull MyOptionView ovAlarmPort, @NonNull MyOptionView ovReleaseDate,
      @NonNull MyOptionView ovMac) {
    this.rootView = rootView;
    this.ovVersion = ovVersion;
    this.ovDeviceModel = ovDeviceModel;
    this.ovVideoChannel = ovVideoChannel;
    this.ovAnalogChannel = ovAnalogChannel;
    this.ovDigitalChannel = ovDigitalChannel;
    this.ovAudioPort = ovAudioPort;
    this.ovAlarmPort = ovAlarmPort;
    this.ovReleaseDate = ovReleaseDate;
    this.ovMac = ovMac;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceDetailVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceDetailVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the layout's own root rather than the parent.
    // The parent only supplies LayoutParams, and attaching happens in the next step when asked.
    View root = inflater.inflate(R.layout.dc_activity_device_detail_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceDetailVBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that after a break it still holds the id that was not found.
    int id;
    // A break from this labeled block skips the return at its end and drops through to the throw
    // below.
    missingId: {
      id = R.id.ov_version;
      MyOptionView ovVersion = ViewBindings.findChildViewById(rootView, id);
      if (ovVersion == null) {
        break missingId;
      }

      id = R.id.ov_device_model;
      MyOptionView ovDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (ovDeviceModel == null) {
        break missingId;
      }

      id = R.id.ov_video_channel;
      MyOptionView ovVideoChannel = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoChannel == null) {
        break missingId;
      }

      id = R.id.ov_analog_channel;
      MyOptionView ovAnalogChannel = ViewBindings.findChildViewById(rootView, id);
      if (ovAnalogChannel == null) {
        break missingId;
      }

      id = R.id.ov_digital_channel;
      MyOptionView ovDigitalChannel = ViewBindings.findChildViewById(rootView, id);
      if (ovDigitalChannel == null) {
        break missingId;
      }

      id = R.id.ov_audio_port;
      MyOptionView ovAudioPort = ViewBindings.findChildViewById(rootView, id);
      if (ovAudioPort == null) {
        break missingId;
      }

      id = R.id.ov_alarm_port;
      MyOptionView ovAlarmPort = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmPort == null) {
        break missingId;
      }

      id = R.id.ov_release_date;
      MyOptionView ovReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (ovReleaseDate == null) {
        break missingId;
      }

      id = R.id.ov_mac;
      MyOptionView ovMac = ViewBindings.findChildViewById(rootView, id);
      if (ovMac == null) {
        break missingId;
      }

      return new DcActivityDeviceDetailVBinding((LinearLayout) rootView, ovVersion, ovDeviceModel,
          ovVideoChannel, ovAnalogChannel, ovDigitalChannel, ovAudioPort, ovAlarmPort,
          ovReleaseDate, ovMac);
    }
    // Example: with the first five views present and ov_audio_port absent, id holds
    // R.id.ov_audio_port and the message ends in id/ov_audio_port. Lookups run in field order, so
    // only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
