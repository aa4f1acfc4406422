/*
 * Binds the turn-on-reminder layout, exposing a switch check box plus text views for the limit and
 * interval labels and their values. The inflate overloads inflate the layout resource and hand the
 * root to bind. bind resolves all six required views by id in a fixed order, stops at the first
 * absent one with an error naming it, and otherwise builds a holder of final references. getRoot
 * returns the LinearLayout that was bound.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_turn_on_remind.
 */
public final class SettingActivityTurnOnRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLimitNum;

  @NonNull
  public final TextView tvReminderIntervalNum;

  /**
   * A CheckBox, so its checked state can be read and set directly.
   */
  @NonNull
  public final CheckBox cbSwitch;

  @NonNull
  public final TextView tvReminderDayLimit;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvReminderInterval;

  private SettingActivityTurnOnRemindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLimitNum, @NonNull TextView tvReminderIntervalNum,
      @NonNull CheckBox cbSwitch, @NonNull TextView tvReminderDayLimit, @NonNull TextView tvLimit,
      @NonNull TextView tvReminderInterval) {
    this.rootView = rootView;
    this.tvLimitNum = tvLimitNum;
    this.tvReminderIntervalNum = tvReminderIntervalNum;
    this.cbSwitch = cbSwitch;
    this.tvReminderDayLimit = tvReminderDayLimit;
    this.tvLimit = tvLimit;
    this.tvReminderInterval = tvReminderInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityTurnOnRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityTurnOnRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation detached while the parent still supplies layout params;
    // addView follows only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.setting_activity_turn_on_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityTurnOnRemindBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id at the first missing view; e.g.
    // if tv_limit_num, tv_reminder_interval_num and cb_switch are found but tv_reminder_day_limit
    // is not, the error names tv_reminder_day_limit.
    missingId: {
      id = R.id.tv_limit_num;
      TextView tvLimitNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitNum == null) {
        break missingId;
      }

      id = R.id.tv_reminder_interval_num;
      TextView tvReminderIntervalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderIntervalNum == null) {
        break missingId;
      }

      id = R.id.cb_switch;
      CheckBox cbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch == null) {
        break missingId;
      }

      id = R.id.tv_reminder_day_limit;
      TextView tvReminderDayLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderDayLimit == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_reminder_interval;
      TextView tvReminderInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderInterval == null) {
        break missingId;
      }

      // Five of the six arguments are TextViews, so they must stay in the constructor's parameter
      // order, since a swap would compile and bind the wrong view.
      return new SettingActivityTurnOnRemindBinding((LinearLayout) rootView, tvLimitNum,
          tvReminderIntervalNum, cbSwitch, tvReminderDayLimit, tvLimit, tvReminderInterval);
    }
    // Reached only after a break; the resource name makes a layout/id mismatch readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
