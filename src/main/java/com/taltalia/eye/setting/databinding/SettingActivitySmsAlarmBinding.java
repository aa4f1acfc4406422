/*
 * Binds the SMS alarm screen layout, covering date and remaining-time labels, a refresh container,
 * two included sub-layouts, a list, two action buttons and a group of reminder texts and settings
 * entries. The inflate overloads inflate the layout resource and delegate to bind. bind resolves
 * eighteen required children by id in one fixed order, wrapping the two included layouts in their
 * own bindings as it reaches them, and throws as soon as any lookup returns null. Callers then
 * reach every child through final public fields, and getRoot returns the LinearLayout root.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_sms_alarm.
 */
public final class SettingActivitySmsAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRemainDateText;

  @NonNull
  public final TextView tvInputRemainName;

  /**
   * A custom refresh container from the shared widget package; its behaviour lives in that class,
   * not here.
   */
  @NonNull
  public final XRefreshView xrefreshview;

  /**
   * A nested binding for an included layout, so callers reach its children as cvViewLayout's own
   * fields.
   */
  @NonNull
  public final SettingIncludeSmsServiceBinding cvViewLayout;

  /**
   * Also a nested binding; it is created during bind, after cv_view_layout and before tv_minutes
   * is searched.
   */
  @NonNull
  public final SettingIncludeSmsExpireBinding expireView;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final Button btnOpenNow;

  @NonNull
  public final Button btnExtended;

  @NonNull
  public final TextView tvIncreaseNumber;

  @NonNull
  public final TextView tvRemindersTurnedOn;

  @NonNull
  public final TextView tvReminderRecord;

  /**
   * Typed as ConstraintLayout, so its constraint-specific API is available without a cast.
   */
  @NonNull
  public final ConstraintLayout clRemand;

  @NonNull
  public final TextView tvTimeSetting;

  @NonNull
  public final TextView tvChannelSetup;

  @NonNull
  public final TextView tvReminderInterval;

  @NonNull
  public final TextView tvRemindTurnOff;

  @NonNull
  public final TextView tvRemind;

  private SettingActivitySmsAlarmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvRemainDateText, @NonNull TextView tvInputRemainName,
      @NonNull XRefreshView xrefreshview, @NonNull SettingIncludeSmsServiceBinding cvViewLayout,
      @NonNull SettingIncludeSmsExpireBinding expireView, @NonNull TextView tvMinutes,
      @NonNull RecyclerView rvView, @NonNull Button btnOpenNow, @NonNull Button btnExtended,
      @NonNull TextView tvIncreaseNumber, @NonNull TextView tvRemindersTurnedOn,
      @NonNull TextView tvReminderRecord, @NonNull ConstraintLayout clRemand,
      @NonNull TextView tvTimeSetting, @NonNull TextView tvChannelSetup,
      @NonNull TextView tvReminderInterval, @NonNull TextView tvRemindTurnOff,
      @NonNull TextView tvRemind) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvRemainDateText = tvRemainDateText;
    this.tvInputRemainName = tvInputRemainName;
    this.xrefreshview = xrefreshview;
    this.cvViewLayout = cvViewLayout;
    this.expireView = expireView;
    this.tvMinutes = tvMinutes;
    this.rvView = rvView;
    this.btnOpenNow = btnOpenNow;
    this.btnExtended = btnExtended;
    this.tvIncreaseNumber = tvIncreaseNumber;
    this.tvRemindersTurnedOn = tvRemindersTurnedOn;
    this.tvReminderRecord = tvReminderRecord;
    this.clRemand = clRemand;
    this.tvTimeSetting = tvTimeSetting;
    this.tvChannelSetup = tvChannelSetup;
    this.tvReminderInterval = tvReminderInterval;
    this.tvRemindTurnOff = tvRemindTurnOff;
    this.tvRemind = tvRemind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivitySmsAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivitySmsAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; attaching is a separate addView only when attachToParent is true,
    // and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_activity_sms_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivitySmsAlarmBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id, so a break leaves the id of the first missing view; e.g.
    // if tv_date through tv_minutes are found but rv_view is absent, the message names rv_view.
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_remain_date_text;
      TextView tvRemainDateText = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainDateText == null) {
        break missingId;
      }

      id = R.id.tv_input_remain_name;
      TextView tvInputRemainName = ViewBindings.findChildViewById(rootView, id);
      if (tvInputRemainName == null) {
        break missingId;
      }

      id = R.id.xrefreshview;
      XRefreshView xrefreshview = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshview == null) {
        break missingId;
      }

      id = R.id.cv_view_layout;
      View cvViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvViewLayout == null) {
        break missingId;
      }
      // The included layout is bound as soon as its container is found; an exception from that
      // nested bind propagates before any later id is checked.
      SettingIncludeSmsServiceBinding binding_cvViewLayout = SettingIncludeSmsServiceBinding.bind(cvViewLayout);

      id = R.id.expire_view;
      View expireView = ViewBindings.findChildViewById(rootView, id);
      if (expireView == null) {
        break missingId;
      }
      // The same pattern applies to the second include: it is located by id, then its own bind
      // runs over that subtree.
      SettingIncludeSmsExpireBinding binding_expireView = SettingIncludeSmsExpireBinding.bind(expireView);

      id = R.id.tv_minutes;
      TextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.btn_open_now;
      Button btnOpenNow = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNow == null) {
        break missingId;
      }

      id = R.id.btn_extended;
      Button btnExtended = ViewBindings.findChildViewById(rootView, id);
      if (btnExtended == null) {
        break missingId;
      }

      id = R.id.tv_increase_number;
      TextView tvIncreaseNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIncreaseNumber == null) {
        break missingId;
      }

      id = R.id.tv_reminders_turned_on;
      TextView tvRemindersTurnedOn = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindersTurnedOn == null) {
        break missingId;
      }

      id = R.id.tv_reminder_record;
      TextView tvReminderRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderRecord == null) {
        break missingId;
      }

      id = R.id.cl_remand;
      ConstraintLayout clRemand = ViewBindings.findChildViewById(rootView, id);
      if (clRemand == null) {
        break missingId;
      }

      id = R.id.tv_time_setting;
      TextView tvTimeSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSetting == null) {
        break missingId;
      }

      id = R.id.tv_channel_setup;
      TextView tvChannelSetup = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelSetup == null) {
        break missingId;
      }

      id = R.id.tv_reminder_interval;
      TextView tvReminderInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderInterval == null) {
        break missingId;
      }

      id = R.id.tv_remind_turn_off;
      TextView tvRemindTurnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTurnOff == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly, because several
      // parameters share the TextView type and a swap would still compile.
      return new SettingActivitySmsAlarmBinding((LinearLayout) rootView, tvDate, tvRemainDateText,
          tvInputRemainName, xrefreshview, binding_cvViewLayout, binding_expireView, tvMinutes,
          rvView, btnOpenNow, btnExtended, tvIncreaseNumber, tvRemindersTurnedOn, tvReminderRecord,
          clRemand, tvTimeSetting, tvChannelSetup, tvReminderInterval, tvRemindTurnOff, tvRemind);
    }
    // A NullPointerException carrying the resource name, e.g. package:id/tv_remind, lets a
    // layout/id mismatch be traced to one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
