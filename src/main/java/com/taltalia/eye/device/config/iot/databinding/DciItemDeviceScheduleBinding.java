/*
 * Binds the dci_item_device_schedule layout to three typed text views, tvPlan, tvTimeStart and
 * tvTimeEnd. inflate creates the layout and passes its root to bind. bind looks up the children by
 * id in the order plan, start, end and builds the binding only when all three are found; otherwise
 * it throws, naming the first missing one.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;

/**
 * Binding for dci_item_device_schedule.
 */
public final class DciItemDeviceScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final TextView tvTimeEnd;

  private DciItemDeviceScheduleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPlan,
      @NonNull TextView tvTimeStart, @NonNull TextView tvTimeEnd) {
    this.rootView = rootView;
    this.tvPlan = tvPlan;
    this.tvTimeStart = tvTimeStart;
    this.tvTimeEnd = tvTimeEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciItemDeviceScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciItemDeviceScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens afterwards with addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dci_item_device_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciItemDeviceScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before testing its result, so a break leaves id on the first view
    // not found, e.g. tv_time_start when the plan view exists but the start view does not.
    missingId: {
      id = R.id.tv_plan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
        break missingId;
      }

      id = R.id.tv_time_end;
      TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      return new DciItemDeviceScheduleBinding((LinearLayout) rootView, tvPlan, tvTimeStart,
          tvTimeEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
