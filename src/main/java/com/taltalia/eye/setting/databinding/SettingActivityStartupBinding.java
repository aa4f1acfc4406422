/*
 * Binds the startup option layout, which holds four MyOptionView entries for the last channel,
 * collect, device and disabled choices. The inflate overloads inflate the layout resource and
 * delegate to bind. bind requires all four entries and a LinearLayout root, and the resulting
 * holder keeps final references to them.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.publico.widget.item.MyOptionView;
import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_startup.
 */
public final class SettingActivityStartupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four entries share the MyOptionView type, so the compiler cannot catch a mix-up between
   * them; field names are the only guide.
   */
  @NonNull
  public final MyOptionView tvLastChannel;

  @NonNull
  public final MyOptionView tvPlayCollect;

  @NonNull
  public final MyOptionView tvPlayDevice;

  @NonNull
  public final MyOptionView tvDisabled;

  private SettingActivityStartupBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView tvLastChannel, @NonNull MyOptionView tvPlayCollect,
      @NonNull MyOptionView tvPlayDevice, @NonNull MyOptionView tvDisabled) {
    this.rootView = rootView;
    this.tvLastChannel = tvLastChannel;
    this.tvPlayCollect = tvPlayCollect;
    this.tvPlayDevice = tvPlayDevice;
    this.tvDisabled = tvDisabled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the root joins the parent only when
    // attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.setting_activity_startup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityStartupBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in declaration order and each sets id first; with tv_last_channel and
    // tv_play_collect present but tv_play_device absent, the error reports tv_play_device.
    missingId: {
      id = R.id.tv_last_channel;
      MyOptionView tvLastChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvLastChannel == null) {
        break missingId;
      }

      id = R.id.tv_play_collect;
      MyOptionView tvPlayCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCollect == null) {
        break missingId;
      }

      id = R.id.tv_play_device;
      MyOptionView tvPlayDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayDevice == null) {
        break missingId;
      }

      id = R.id.tv_disabled;
      MyOptionView tvDisabled = ViewBindings.findChildViewById(rootView, id);
      if (tvDisabled == null) {
        break missingId;
      }

      // Because the arguments are all MyOptionView, their order must match the constructor's
      // parameter order.
      return new SettingActivityStartupBinding((LinearLayout) rootView, tvLastChannel,
          tvPlayCollect, tvPlayDevice, tvDisabled);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
