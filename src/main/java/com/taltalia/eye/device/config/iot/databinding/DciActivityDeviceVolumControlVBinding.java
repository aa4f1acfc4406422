/*
 * Binds the dci_activity_device_volum_control_v layout: an included title bar, a SeekBar and four
 * text views under a ConstraintLayout root. Both inflate overloads end in bind. bind looks up each
 * child by id in order. The title bar is found as a plain View and wrapped by
 * PublicoIncludeTitleBinding.bind before the next lookup. The instance is built only when every
 * lookup succeeds; otherwise a NullPointerException names the first missing id.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.databinding.PublicoIncludeTitleBinding;
import com.taltalia.eye.device.config.iot.R;

public final class DciActivityDeviceVolumControlVBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included title bar, not a View; reach its root through its getRoot.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvVoiceMax1;

  @NonNull
  public final TextView tvVoiceMin;

  @NonNull
  public final TextView tvVoiceSize;

  @NonNull
  public final TextView tvVoiceVolum;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private DciActivityDeviceVolumControlVBinding(@NonNull ConstraintLayout rootView,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull SeekBar seekBar,
      @NonNull TextView tvVoiceMax1, @NonNull TextView tvVoiceMin, @NonNull TextView tvVoiceSize,
      @NonNull TextView tvVoiceVolum) {
    this.rootView = rootView;
    this.publicoTitlebar = publicoTitlebar;
    this.seekBar = seekBar;
    this.tvVoiceMax1 = tvVoiceMax1;
    this.tvVoiceMin = tvVoiceMin;
    this.tvVoiceSize = tvVoiceSize;
    this.tvVoiceVolum = tvVoiceVolum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceVolumControlVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDeviceVolumControlVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent, which is what
    // bind casts.
    View root = inflater.inflate(R.layout.dci_activity_device_volum_control_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static DciActivityDeviceVolumControlVBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Found as a plain View, then passed to the nested binding's bind before the seek bar
      // lookup.
      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_voice_max1;
      TextView tvVoiceMax1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceMax1 == null) {
        break missingId;
      }

      id = R.id.tv_voice_min;
      TextView tvVoiceMin = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceMin == null) {
        break missingId;
      }

      id = R.id.tv_voice_size;
      TextView tvVoiceSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceSize == null) {
        break missingId;
      }

      id = R.id.tv_voice_volum;
      TextView tvVoiceVolum = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceVolum == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, otherwise the cast throws ClassCastException.
      return new DciActivityDeviceVolumControlVBinding((ConstraintLayout) rootView,
          binding_publicoTitlebar, seekBar, tvVoiceMax1, tvVoiceMin, tvVoiceSize, tvVoiceVolum);
    }
    // id holds the lookup that broke out; if the four earlier views were found but tv_voice_size
    // was not, the message names tv_voice_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
