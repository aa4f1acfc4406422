/*
 * Gives typed access to the views of the alarm filter selection layout under a LinearLayout root:
 * a search button, start and end time rows, date and time pickers, indicator images and several
 * text views. Both inflate overloads end in bind, which finds each required view by id in a fixed
 * order. bind builds the binding through the private constructor only when every view is present.
 * The first missing id ends binding with an exception that carries that id's resource name.
 * DatePicker, TimePicker and TimeTextView come from the app's own widget packages, so the layout
 * must declare those classes at these ids.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.TimeTextView;
import com.taltalia.eye.publico.widget.picker.DatePicker;
import com.taltalia.eye.publico.widget.picker.TimePicker;

/**
 * Holds only final references fixed at construction, so one instance stays tied to one inflated
 * tree.
 */
public final class AlarmActivitySelectAlarmFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button alarmBtSearch;

  @NonNull
  public final RelativeLayout alarmRlEndTime;

  @NonNull
  public final RelativeLayout alarmRlStartTime;

  @NonNull
  public final TextView alarmTvBeginTime;

  @NonNull
  public final TextView alarmTvEndTime;

  /**
   * The app's own picker class from the publico widget package, not android.widget.DatePicker.
   */
  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final ImageView ivLeftIndicator;

  @NonNull
  public final ImageView ivRightIndicator;

  /**
   * Typed as the app's TimeTextView, so the layout must use that class at R.id.rb_endtime;
   * rbStarttime below follows the same rule.
   */
  @NonNull
  public final TimeTextView rbEndtime;

  @NonNull
  public final TimeTextView rbStarttime;

  @NonNull
  public final RelativeLayout rlChannel;

  @NonNull
  public final LinearLayout rlChannelTime;

  @NonNull
  public final LinearLayout rlChannelType;

  @NonNull
  public final RelativeLayout rlPicker;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final TextView tvWhich;

  /**
   * Only bind calls this, after all nineteen lookups succeed, so every argument is non-null by the
   * time it is stored.
   */
  private AlarmActivitySelectAlarmFilterBinding(@NonNull LinearLayout rootView,
      @NonNull Button alarmBtSearch, @NonNull RelativeLayout alarmRlEndTime,
      @NonNull RelativeLayout alarmRlStartTime, @NonNull TextView alarmTvBeginTime,
      @NonNull TextView alarmTvEndTime, @NonNull DatePicker datePicker,
      @NonNull ImageView ivLeftIndicator, @NonNull ImageView ivRightIndicator,
      @NonNull TimeTextView rbEndtime, @NonNull TimeTextView rbStarttime,
      @NonNull RelativeLayout rlChannel, @NonNull LinearLayout rlChannelTime,
      @NonNull LinearLayout rlChannelType, @NonNull RelativeLayout rlPicker,
      @NonNull TimePicker timePicker, @NonNull TextView tvChannelName, @NonNull TextView tvLeft,
      @NonNull TextView tvTypeName, @NonNull TextView tvWhich) {
    this.rootView = rootView;
    this.alarmBtSearch = alarmBtSearch;
    this.alarmRlEndTime = alarmRlEndTime;
    this.alarmRlStartTime = alarmRlStartTime;
    this.alarmTvBeginTime = alarmTvBeginTime;
    this.alarmTvEndTime = alarmTvEndTime;
    this.datePicker = datePicker;
    this.ivLeftIndicator = ivLeftIndicator;
    this.ivRightIndicator = ivRightIndicator;
    this.rbEndtime = rbEndtime;
    this.rbStarttime = rbStarttime;
    this.rlChannel = rlChannel;
    this.rlChannelTime = rlChannelTime;
    this.rlChannelType = rlChannelType;
    this.rlPicker = rlPicker;
    this.timePicker = timePicker;
    this.tvChannelName = tvChannelName;
    this.tvLeft = tvLeft;
    this.tvTypeName = tvTypeName;
    this.tvWhich = tvWhich;
  }

  /**
   * Covariant return; the cast to LinearLayout is done once in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmActivitySelectAlarmFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree, the same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmActivitySelectAlarmFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent while
    // still returning the layout's own root, which bind casts.
    View root = inflater.inflate(R.layout.alarm_activity_select_alarm_filter, parent, false);
    // Attaching by hand needs a non-null parent; a null parent with attachToParent true fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmActivitySelectAlarmFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every step overwrites id before its search, so a break leaves id at the view being checked;
    // if all views up to rb_starttime exist but R.id.rl_channel is missing, id equals
    // R.id.rl_channel when control reaches the throw.
    missingId: {
      id = R.id.alarm_bt_search;
      Button alarmBtSearch = rootView.findViewById(id);
      if (alarmBtSearch == null) {
        break missingId;
      }

      id = R.id.alarm_rl_end_time;
      RelativeLayout alarmRlEndTime = rootView.findViewById(id);
      if (alarmRlEndTime == null) {
        break missingId;
      }

      id = R.id.alarm_rl_start_time;
      RelativeLayout alarmRlStartTime = rootView.findViewById(id);
      if (alarmRlStartTime == null) {
        break missingId;
      }

      id = R.id.alarm_tv_begin_time;
      TextView alarmTvBeginTime = rootView.findViewById(id);
      if (alarmTvBeginTime == null) {
        break missingId;
      }

      id = R.id.alarm_tv_end_time;
      TextView alarmTvEndTime = rootView.findViewById(id);
      if (alarmTvEndTime == null) {
        break missingId;
      }

      // Ids mix naming styles (datePicker, timePicker and tvWhich beside snake_case ones), and
      // each must match the layout exactly.
      id = R.id.datePicker;
      // The generic findViewById casts to the declared type, so a view of a different class under
      // this id throws ClassCastException rather than returning null.
      DatePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.iv_left_indicator;
      ImageView ivLeftIndicator = rootView.findViewById(id);
      if (ivLeftIndicator == null) {
        break missingId;
      }

      id = R.id.iv_right_indicator;
      ImageView ivRightIndicator = rootView.findViewById(id);
      if (ivRightIndicator == null) {
        break missingId;
      }

      id = R.id.rb_endtime;
      TimeTextView rbEndtime = rootView.findViewById(id);
      if (rbEndtime == null) {
        break missingId;
      }

      id = R.id.rb_starttime;
      TimeTextView rbStarttime = rootView.findViewById(id);
      if (rbStarttime == null) {
        break missingId;
      }

      id = R.id.rl_channel;
      RelativeLayout rlChannel = rootView.findViewById(id);
      if (rlChannel == null) {
        break missingId;
      }

      id = R.id.rl_channel_time;
      LinearLayout rlChannelTime = rootView.findViewById(id);
      if (rlChannelTime == null) {
        break missingId;
      }

      id = R.id.rl_channel_type;
      LinearLayout rlChannelType = rootView.findViewById(id);
      if (rlChannelType == null) {
        break missingId;
      }

      id = R.id.rl_picker;
      RelativeLayout rlPicker = rootView.findViewById(id);
      if (rlPicker == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = rootView.findViewById(id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = rootView.findViewById(id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = rootView.findViewById(id);
      if (tvTypeName == null) {
        break missingId;
      }

      id = R.id.tvWhich;
      TextView tvWhich = rootView.findViewById(id);
      if (tvWhich == null) {
        break missingId;
      }

      // The root is cast without a check, so a tree whose root is not a LinearLayout throws
      // ClassCastException here, after all lookups have passed.
      return new AlarmActivitySelectAlarmFilterBinding((LinearLayout) rootView, alarmBtSearch,
          alarmRlEndTime, alarmRlStartTime, alarmTvBeginTime, alarmTvEndTime, datePicker,
          ivLeftIndicator, ivRightIndicator, rbEndtime, rbStarttime, rlChannel, rlChannelTime,
          rlChannelType, rlPicker, timePicker, tvChannelName, tvLeft, tvTypeName, tvWhich);
    }
    // Converts the last tried id into its package:type/entry name so the message identifies the
    // layout element.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance with a null field is ever returned; a missing view always ends in this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
