/*
 * Binds the dc_activity_device_video_configuration layout to sixteen required children and its
 * LinearLayout root: fifteen MyOptionView rows and one save button, btnSave. Both inflate
 * overloads produce the root and pass it to bind. bind searches for each id in a fixed order and
 * builds one holder with final fields only when all sixteen are present. The first absent id ends
 * the search and is reported by resource name in a NullPointerException, so a caller never sees a
 * partly bound screen.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dc_activity_device_video_configuration.
 */
public final class DcActivityDeviceVideoConfigurationBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given root to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovVideoStreamType;

  @NonNull
  public final MyOptionView ovVideoEncodeCompression;

  @NonNull
  public final MyOptionView ovVideoEncodeEncodingcomplexity;

  @NonNull
  public final MyOptionView ovVideoEncodeResolution;

  @NonNull
  public final MyOptionView ovVideoEncodeFps;

  @NonNull
  public final MyOptionView ovVideoBitratecontrol;

  @NonNull
  public final MyOptionView ovVideoImageQuality;

  @NonNull
  public final MyOptionView ovVideoBitrateMode;

  @NonNull
  public final MyOptionView ovVideoBitrate;

  @NonNull
  public final MyOptionView ovVideoBitrateRange;

  @NonNull
  public final MyOptionView ovVideoGop;

  @NonNull
  public final MyOptionView ovVideoVideoformat;

  @NonNull
  public final MyOptionView ovVideoAudioformat;

  @NonNull
  public final MyOptionView ovVideoH264plus;

  /**
   * The only child that is not a MyOptionView. Its id is btn_save, unlike the bt_save ids used by
   * the other save buttons in this package.
   */
  @NonNull
  public final Button btnSave;

  /**
   * Declared and passed last, and also the last id bind checks, after btn_save.
   */
  @NonNull
  public final MyOptionView ovVideoChannel;

  /**
   * All fifteen MyOptionView parameters share one type, so only their position ties each argument
   * to the field of the same name; bind passes them in this order.
   */
  private DcActivityDeviceVideoConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovVideoStreamType, @NonNull MyOptionView ovVideoEncodeCompression,
      @NonNull MyOptionView ovVideoEncodeEncodingcomplexity,
      @NonNull MyOptionView ovVideoEncodeResolution, @NonNull MyOptionView ovVideoEncodeFps,
      @NonNull MyOptionView ovVideoBitratecontrol, @NonNull MyOptionView ovVideoImageQuality,
      @NonNull MyOptionView ovVideoBitrateMode, @NonNull MyOptionView ovVideoBitrate,
      @NonNull MyOptionView ovVideoBitrateRange, @NonNull MyOptionView ovVideoGop,
      @NonNull MyOptionView ovVideoVideoformat, @NonNull MyOptionView ovVideoAudioformat,
      @NonNull MyOptionView ovVideoH264plus, @NonNull Button btnSave,
      @NonNull MyOptionView ovVideoChannel) {
    this.rootView = rootView;
    this.ovVideoStreamType = ovVideoStreamType;
    this.ovVideoEncodeCompression = ovVideoEncodeCompression;
    this.ovVideoEncodeEncodingcomplexity = ovVideoEncodeEncodingcomplexity;
    this.ovVideoEncodeResolution = ovVideoEncodeResolution;
    this.ovVideoEncodeFps = ovVideoEncodeFps;
    this.ovVideoBitratecontrol = ovVideoBitratecontrol;
    this.ovVideoImageQuality = ovVideoImageQuality;
    this.ovVideoBitrateMode = ovVideoBitrateMode;
    this.ovVideoBitrate = ovVideoBitrate;
    this.ovVideoBitrateRange = ovVideoBitrateRange;
    this.ovVideoGop = ovVideoGop;
    this.ovVideoVideoformat = ovVideoVideoformat;
    this.ovVideoAudioformat = ovVideoAudioformat;
    this.ovVideoH264plus = ovVideoH264plus;
    this.btnSave = btnSave;
    this.ovVideoChannel = ovVideoChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceVideoConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceVideoConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that parent, if any, only supplies layout params. attachToParent true
    // adds the root by hand and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.dc_activity_device_video_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceVideoConfigurationBinding bind(@NonNull View rootView) {
    int id;
    // Each block assigns id and then searches rootView's descendants for it. A null result breaks
    // out of the label with id still set, which is how the throw below knows what was missing.
    missingId: {
      id = R.id.ov_video_stream_type;
      MyOptionView ovVideoStreamType = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoStreamType == null) {
        break missingId;
      }

      id = R.id.ov_video_encode_compression;
      MyOptionView ovVideoEncodeCompression = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoEncodeCompression == null) {
        break missingId;
      }

      // For example, with ov_video_encode_compression present but this id absent, the break here
      // means ov_video_encode_resolution and all later ids are not checked. The message then names
      // ov_video_encode_encodingcomplexity.
      id = R.id.ov_video_encode_encodingcomplexity;
      MyOptionView ovVideoEncodeEncodingcomplexity = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoEncodeEncodingcomplexity == null) {
        break missingId;
      }

      id = R.id.ov_video_encode_resolution;
      MyOptionView ovVideoEncodeResolution = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoEncodeResolution == null) {
        break missingId;
      }

      id = R.id.ov_video_encode_fps;
      MyOptionView ovVideoEncodeFps = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoEncodeFps == null) {
        break missingId;
      }

      id = R.id.ov_video_bitratecontrol;
      MyOptionView ovVideoBitratecontrol = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoBitratecontrol == null) {
        break missingId;
      }

      id = R.id.ov_video_image_quality;
      MyOptionView ovVideoImageQuality = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoImageQuality == null) {
        break missingId;
      }

      id = R.id.ov_video_bitrate_mode;
      MyOptionView ovVideoBitrateMode = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoBitrateMode == null) {
        break missingId;
      }

      id = R.id.ov_video_bitrate;
      MyOptionView ovVideoBitrate = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoBitrate == null) {
        break missingId;
      }

      id = R.id.ov_video_bitrate_range;
      MyOptionView ovVideoBitrateRange = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoBitrateRange == null) {
        break missingId;
      }

      id = R.id.ov_video_gop;
      MyOptionView ovVideoGop = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoGop == null) {
        break missingId;
      }

      id = R.id.ov_video_videoformat;
      MyOptionView ovVideoVideoformat = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoVideoformat == null) {
        break missingId;
      }

      id = R.id.ov_video_audioformat;
      MyOptionView ovVideoAudioformat = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoAudioformat == null) {
        break missingId;
      }

      id = R.id.ov_video_h264plus;
      MyOptionView ovVideoH264plus = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoH264plus == null) {
        break missingId;
      }

      // btn_save is checked fifteenth, so a missing button is reported only when every option row
      // before it exists; ov_video_channel is then not checked.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ov_video_channel;
      MyOptionView ovVideoChannel = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoChannel == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new DcActivityDeviceVideoConfigurationBinding((LinearLayout) rootView,
          ovVideoStreamType, ovVideoEncodeCompression, ovVideoEncodeEncodingcomplexity,
          ovVideoEncodeResolution, ovVideoEncodeFps, ovVideoBitratecontrol, ovVideoImageQuality,
          ovVideoBitrateMode, ovVideoBitrate, ovVideoBitrateRange, ovVideoGop, ovVideoVideoformat,
          ovVideoAudioformat, ovVideoH264plus, btnSave, ovVideoChannel);
    }
    // The local missingId does not clash with the label of the same name, because Java keeps
    // statement labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, in package:type/entry form, turns the integer id into something readable
    // in a crash report.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
