/*
 * Binds the three required children of the config_recycle_item_ptz_step layout under a FrameLayout
 * root. Both inflate overloads end in bind, which looks up each child in a fixed order. If all
 * three are found, the private constructor stores them. If one is missing, the first missing id is
 * thrown as a NullPointerException naming that resource.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

/**
 * Fields are final and set only by the private constructor, which bind alone calls.
 */
public final class ConfigRecycleItemPtzStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView configIvCheck;

  @NonNull
  public final LinearLayout configLlPtzStep;

  @NonNull
  public final TextView configTvStep;

  /**
   * Stores references only; bind has already rejected nulls.
   */
  private ConfigRecycleItemPtzStepBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView configIvCheck, @NonNull LinearLayout configLlPtzStep,
      @NonNull TextView configTvStep) {
    this.rootView = rootView;
    this.configIvCheck = configIvCheck;
    this.configLlPtzStep = configLlPtzStep;
    this.configTvStep = configTvStep;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigRecycleItemPtzStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigRecycleItemPtzStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off so inflate returns the item root, not the parent.
    View root = inflater.inflate(R.layout.config_recycle_item_ptz_step, parent, false);
    // A non-null parent is required here when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigRecycleItemPtzStepBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id for the error below.
    int id;
    // Breaking out on the first null leaves id naming the missing view; success returns inside the
    // block.
    missingId: {
      id = R.id.config_iv_check;
      ImageView configIvCheck = rootView.findViewById(id);
      if (configIvCheck == null) {
        break missingId;
      }

      id = R.id.config_ll_ptz_step;
      LinearLayout configLlPtzStep = rootView.findViewById(id);
      if (configLlPtzStep == null) {
        break missingId;
      }

      id = R.id.config_tv_step;
      TextView configTvStep = rootView.findViewById(id);
      if (configTvStep == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ConfigRecycleItemPtzStepBinding((FrameLayout) rootView, configIvCheck,
          configLlPtzStep, configTvStep);
    }
    // For example, a layout lacking config_tv_step passes the first two lookups and produces a
    // message ending in id/config_tv_step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
