/*
 * Binds the setting_activity_ptz_step layout, whose root LinearLayout contains the
 * config_rv_ptz_step RecyclerView. Callers get an instance from inflate or bind; bind is where the
 * RecyclerView is located and where a missing one turns into an exception.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_ptz_step.
 */
public final class SettingActivityPtzStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null on every instance, since bind throws before construction when the lookup fails.
   */
  @NonNull
  public final RecyclerView configRvPtzStep;

  private SettingActivityPtzStepBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView configRvPtzStep) {
    this.rootView = rootView;
    this.configRvPtzStep = configRvPtzStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityPtzStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityPtzStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view separately lets a null parent be used
    // when no attaching is asked for.
    View root = inflater.inflate(R.layout.setting_activity_ptz_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityPtzStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.config_rv_ptz_step;
      RecyclerView configRvPtzStep = ViewBindings.findChildViewById(rootView, id);
      if (configRvPtzStep == null) {
        break missingId;
      }

      return new SettingActivityPtzStepBinding((LinearLayout) rootView, configRvPtzStep);
    }
    // The thrown NullPointerException carries the full resource name of the missing id, such as
    // one ending in id/config_rv_ptz_step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
