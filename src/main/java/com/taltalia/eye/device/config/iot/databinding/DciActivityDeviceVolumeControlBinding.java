/*
 * Binds the dci_activity_device_volume_control layout: a ConstraintLayout, a retry subtree, a
 * SeekBar and three TextViews. inflate builds the tree, and bind looks up each child by ID in
 * field order. bind creates a DeviceRetryViewBinding for the retry view and constructs the object
 * once all six views are present. Absent views end bind with a NullPointerException that carries
 * the resource name.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;

/**
 * Binding for dci_activity_device_volume_control.
 */
public final class DciActivityDeviceVolumeControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clView;

  /**
   * A nested binding over the cl_network_unavailable view; the raw view is not kept.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvVoiceSize;

  @NonNull
  public final TextView tvVoiceMin;

  @NonNull
  public final TextView tvVoiceMax1;

  private DciActivityDeviceVolumeControlBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clView, @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull SeekBar seekBar, @NonNull TextView tvVoiceSize, @NonNull TextView tvVoiceMin,
      @NonNull TextView tvVoiceMax1) {
    this.rootView = rootView;
    this.clView = clView;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.seekBar = seekBar;
    this.tvVoiceSize = tvVoiceSize;
    this.tvVoiceMin = tvVoiceMin;
    this.tvVoiceMax1 = tvVoiceMax1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceVolumeControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only for layout parameters. When attachToParent is true, parent must
   * be non-null because addView attaches the root.
   */
  @NonNull
  public static DciActivityDeviceVolumeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dci_activity_device_volume_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceVolumeControlBinding bind(@NonNull View rootView) {
    int id;
    // id is updated ahead of each search so that a break carries the absent ID out of the block.
    // If seek_bar is missing, the three TextView lookups after it are skipped.
    missingId: {
      id = R.id.cl_view;
      ConstraintLayout clView = ViewBindings.findChildViewById(rootView, id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // Created right after its null check and before the SeekBar and TextViews are checked.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_voice_size;
      TextView tvVoiceSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceSize == null) {
        break missingId;
      }

      id = R.id.tv_voice_min;
      TextView tvVoiceMin = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceMin == null) {
        break missingId;
      }

      id = R.id.tv_voice_max1;
      TextView tvVoiceMax1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceMax1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; another type throws ClassCastException
      // after every lookup succeeded.
      return new DciActivityDeviceVolumeControlBinding((LinearLayout) rootView, clView,
          binding_clNetworkUnavailable, seekBar, tvVoiceSize, tvVoiceMin, tvVoiceMax1);
    }
    // Converts id to a name such as "<package>:id/tv_voice_max1" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
