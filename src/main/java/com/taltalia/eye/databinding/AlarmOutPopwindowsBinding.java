/*
 * Binds the alarm_out_popwindows layout: a LinearLayout root holding three buttons that callers
 * reach through the public fields. Construction happens only in bind, which is reached directly or
 * through either inflate overload. bind either returns a binding with every button found or throws
 * with the first missing ID.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class AlarmOutPopwindowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlarmOutManual;

  @NonNull
  public final Button btnAlarmOutSchedule;

  @NonNull
  public final Button btnAlarmOutStop;

  /**
   * Private; bind supplies only non-null arguments, so the fields need no further null checks.
   */
  private AlarmOutPopwindowsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAlarmOutManual, @NonNull Button btnAlarmOutSchedule,
      @NonNull Button btnAlarmOutStop) {
    this.rootView = rootView;
    this.btnAlarmOutManual = btnAlarmOutManual;
    this.btnAlarmOutSchedule = btnAlarmOutSchedule;
    this.btnAlarmOutStop = btnAlarmOutStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmOutPopwindowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmOutPopwindowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the inflater returns the layout root, not parent. parent is
    // still passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.alarm_out_popwindows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmOutPopwindowsBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its ID.
    int id;
    // Lookups go manual, then schedule, then stop. If schedule and stop were both absent, the
    // exception would name only btn_alarm_out_schedule.
    missingId: {
      id = R.id.btn_alarm_out_manual;
      Button btnAlarmOutManual = rootView.findViewById(id);
      if (btnAlarmOutManual == null) {
        break missingId;
      }

      id = R.id.btn_alarm_out_schedule;
      Button btnAlarmOutSchedule = rootView.findViewById(id);
      if (btnAlarmOutSchedule == null) {
        break missingId;
      }

      id = R.id.btn_alarm_out_stop;
      Button btnAlarmOutStop = rootView.findViewById(id);
      if (btnAlarmOutStop == null) {
        break missingId;
      }

      return new AlarmOutPopwindowsBinding((LinearLayout) rootView, btnAlarmOutManual,
          btnAlarmOutSchedule, btnAlarmOutStop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
