/*
 * Wraps the activity_device_light_setting_control layout, binding its single MyOptionView under
 * ov_setting_light through inflate and then bind, and throwing if that view is absent.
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
 * Binding for activity_device_light_setting_control.
 */
public final class ActivityDeviceLightSettingControlBinding implements ViewBinding {
  /**
   * LinearLayout root received by bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovSettingLight;

  private ActivityDeviceLightSettingControlBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovSettingLight) {
    this.rootView = rootView;
    this.ovSettingLight = ovSettingLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceLightSettingControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLightSettingControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root comes back for bind; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_device_light_setting_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLightSettingControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ov_setting_light;
      MyOptionView ovSettingLight = ViewBindings.findChildViewById(rootView, id);
      if (ovSettingLight == null) {
        break missingId;
      }

      // Reached once the only lookup succeeds; a root that is not a LinearLayout fails the cast.
      return new ActivityDeviceLightSettingControlBinding((LinearLayout) rootView, ovSettingLight);
    }
    // Only one id is checked, so a failure here always names ov_setting_light.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
