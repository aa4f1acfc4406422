/*
 * Binds dci_activity_device_alarm_schedule_config, giving typed access to a plan RecyclerView, a
 * save Button and eight MyCheckTextBox toggles: seven named for weekdays, plus tvAll. inflate
 * produces a detached tree, optionally adds it to a parent, and hands it to bind. bind checks the
 * ten required children in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. Nothing here links the day boxes to tvAll or to the plan list; the fields are plain
 * references for the screen code to wire up.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.publico.widget.MyCheckTextBox;

/**
 * Binding for dci_activity_device_alarm_schedule_config.
 */
public final class DciActivityDeviceAlarmScheduleConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPlan;

  @NonNull
  public final Button btSave;

  @NonNull
  public final MyCheckTextBox tvMonday;

  @NonNull
  public final MyCheckTextBox tvTuesday;

  @NonNull
  public final MyCheckTextBox tvWednesday;

  @NonNull
  public final MyCheckTextBox tvThursday;

  @NonNull
  public final MyCheckTextBox tvFriday;

  @NonNull
  public final MyCheckTextBox tvSaturday;

  @NonNull
  public final MyCheckTextBox tvSunday;

  @NonNull
  public final MyCheckTextBox tvAll;

  /**
   * All eight check boxes share one type, so a swapped argument here or in the call from bind
   * would compile and bind the wrong day. Keep both orders aligned with the field list.
   */
  private DciActivityDeviceAlarmScheduleConfigBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPlan, @NonNull Button btSave, @NonNull MyCheckTextBox tvMonday,
      @NonNull MyCheckTextBox tvTuesday, @NonNull MyCheckTextBox tvWednesday, @NonNull MyCheckTextBox tvThursday,
      @NonNull MyCheckTextBox tvFriday, @NonNull MyCheckTextBox tvSaturday, @NonNull MyCheckTextBox tvSunday,
      @NonNull MyCheckTextBox tvAll) {
    this.rootView = rootView;
    this.rvPlan = rvPlan;
    this.btSave = btSave;
    this.tvMonday = tvMonday;
    this.tvTuesday = tvTuesday;
    this.tvWednesday = tvWednesday;
    this.tvThursday = tvThursday;
    this.tvFriday = tvFriday;
    this.tvSaturday = tvSaturday;
    this.tvSunday = tvSunday;
    this.tvAll = tvAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceAlarmScheduleConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its XML layout parameters are not applied and it
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDeviceAlarmScheduleConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself for bind. Attaching afterwards needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dci_activity_device_alarm_schedule_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceAlarmScheduleConfigBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view being looked up when a break happens. For example, if rv_plan,
    // bt_save and tv_monday through tv_friday are present but tv_saturday is absent, id ends on
    // tv_saturday, and tv_sunday and tv_all are never looked up.
    missingId: {
      id = R.id.rv_plan;
      RecyclerView rvPlan = ViewBindings.findChildViewById(rootView, id);
      if (rvPlan == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.tv_monday;
      // Matching is by id alone; a non-MyCheckTextBox view with this id fails with
      // ClassCastException on assignment.
      MyCheckTextBox tvMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvMonday == null) {
        break missingId;
      }

      id = R.id.tv_tuesday;
      MyCheckTextBox tvTuesday = ViewBindings.findChildViewById(rootView, id);
      if (tvTuesday == null) {
        break missingId;
      }

      id = R.id.tv_wednesday;
      MyCheckTextBox tvWednesday = ViewBindings.findChildViewById(rootView, id);
      if (tvWednesday == null) {
        break missingId;
      }

      id = R.id.tv_thursday;
      MyCheckTextBox tvThursday = ViewBindings.findChildViewById(rootView, id);
      if (tvThursday == null) {
        break missingId;
      }

      id = R.id.tv_friday;
      MyCheckTextBox tvFriday = ViewBindings.findChildViewById(rootView, id);
      if (tvFriday == null) {
        break missingId;
      }

      id = R.id.tv_saturday;
      MyCheckTextBox tvSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturday == null) {
        break missingId;
      }

      id = R.id.tv_sunday;
      MyCheckTextBox tvSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvSunday == null) {
        break missingId;
      }

      id = R.id.tv_all;
      MyCheckTextBox tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless rootView is a LinearLayout.
      return new DciActivityDeviceAlarmScheduleConfigBinding((LinearLayout) rootView, rvPlan,
          btSave, tvMonday, tvTuesday, tvWednesday, tvThursday, tvFriday, tvSaturday, tvSunday,
          tvAll);
    }
    // Reports the resource name of the first absent view, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
