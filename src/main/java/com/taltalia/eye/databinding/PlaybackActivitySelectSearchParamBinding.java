/*
 * Gives typed, non-null access to every id-bearing view of the
 * playback_activity_select_search_param layout, whose root must be a LinearLayout. inflate creates
 * the view tree and always delegates to bind. bind looks up each required view by id in a fixed
 * order, hands the two included sub-layouts to their own binding classes, and passes everything to
 * the private constructor. Once built, every field is final, so the object is a fixed snapshot of
 * one inflated tree, and a second inflation needs a new binding. If any view is absent, bind
 * throws before any instance exists.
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

public final class PlaybackActivitySelectSearchParamBinding implements ViewBinding {
  /**
   * Same object as playbackLlSelectSearchParam, because bind assigns the cast root to both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final RelativeLayout deviceRlEndTime;

  @NonNull
  public final RelativeLayout deviceRlSelectChannels;

  @NonNull
  public final RelativeLayout deviceRlStartTime;

  @NonNull
  public final TextView deviceTvEndTime;

  @NonNull
  public final TextView deviceTvSelectChannels;

  @NonNull
  public final TextView deviceTvStartTime;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLeftIndicator;

  @NonNull
  public final ImageView ivRightIndicator;

  /**
   * Wraps the included sub-layout with id ll_alarm_types; its own children are reached through
   * this nested binding rather than through fields here.
   */
  @NonNull
  public final AlarmIncludeAlarmTypeBinding llAlarmTypes;

  /**
   * Nested binding for the included sub-layout with id ll_types, built by PlaybackTypeBinding.bind
   * on that view.
   */
  @NonNull
  public final PlaybackTypeBinding llTypes;

  /**
   * Not looked up by id: it is the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout playbackLlSelectSearchParam;

  @NonNull
  public final RelativeLayout playbackRlSearchDate;

  @NonNull
  public final RelativeLayout playbackRlStream;

  @NonNull
  public final TextView playbackTvSearchDate;

  @NonNull
  public final TextView playbackTvStream;

  @NonNull
  public final TimeTextView rbEndtime;

  @NonNull
  public final TimeTextView rbStarttime;

  @NonNull
  public final RelativeLayout rlChannel;

  @NonNull
  public final LinearLayout rlChannelTime;

  @NonNull
  public final RelativeLayout rlChannelType;

  @NonNull
  public final RelativeLayout rlPicker;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final Button toPlayback;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final TextView tvWhich;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null as the
   * annotations promise.
   */
  private PlaybackActivitySelectSearchParamBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker datePicker, @NonNull RelativeLayout deviceRlEndTime,
      @NonNull RelativeLayout deviceRlSelectChannels, @NonNull RelativeLayout deviceRlStartTime,
      @NonNull TextView deviceTvEndTime, @NonNull TextView deviceTvSelectChannels,
      @NonNull TextView deviceTvStartTime, @NonNull ImageView ivArrow,
      @NonNull ImageView ivLeftIndicator, @NonNull ImageView ivRightIndicator,
      @NonNull AlarmIncludeAlarmTypeBinding llAlarmTypes, @NonNull PlaybackTypeBinding llTypes,
      @NonNull LinearLayout playbackLlSelectSearchParam,
      @NonNull RelativeLayout playbackRlSearchDate, @NonNull RelativeLayout playbackRlStream,
      @NonNull TextView playbackTvSearchDate, @NonNull TextView playbackTvStream,
      @NonNull TimeTextView rbEndtime, @NonNull TimeTextView rbStarttime,
      @NonNull RelativeLayout rlChannel, @NonNull LinearLayout rlChannelTime,
      @NonNull RelativeLayout rlChannelType, @NonNull RelativeLayout rlPicker,
      @NonNull TimePicker timePicker, @NonNull Button toPlayback, @NonNull TextView tvChannelName,
      @NonNull TextView tvLeft, @NonNull TextView tvTypeName, @NonNull TextView tvWhich) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.deviceRlEndTime = deviceRlEndTime;
    this.deviceRlSelectChannels = deviceRlSelectChannels;
    this.deviceRlStartTime = deviceRlStartTime;
    this.deviceTvEndTime = deviceTvEndTime;
    this.deviceTvSelectChannels = deviceTvSelectChannels;
    this.deviceTvStartTime = deviceTvStartTime;
    this.ivArrow = ivArrow;
    this.ivLeftIndicator = ivLeftIndicator;
    this.ivRightIndicator = ivRightIndicator;
    this.llAlarmTypes = llAlarmTypes;
    this.llTypes = llTypes;
    this.playbackLlSelectSearchParam = playbackLlSelectSearchParam;
    this.playbackRlSearchDate = playbackRlSearchDate;
    this.playbackRlStream = playbackRlStream;
    this.playbackTvSearchDate = playbackTvSearchDate;
    this.playbackTvStream = playbackTvStream;
    this.rbEndtime = rbEndtime;
    this.rbStarttime = rbStarttime;
    this.rlChannel = rlChannel;
    this.rlChannelTime = rlChannelTime;
    this.rlChannelType = rlChannelType;
    this.rlPicker = rlPicker;
    this.timePicker = timePicker;
    this.toPlayback = toPlayback;
    this.tvChannelName = tvChannelName;
    this.tvLeft = tvLeft;
    this.tvTypeName = tvTypeName;
    this.tvWhich = tvWhich;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers can use layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree with default layout params; the caller must place getRoot() into a
   * window or parent, for example by passing it to setContentView.
   */
  @NonNull
  public static PlaybackActivitySelectSearchParamBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which skips addView entirely.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackActivitySelectSearchParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that a non-null parent only supplies layout params;
    // attaching is done explicitly below, keeping the returned root the inflated LinearLayout
    // rather than the parent.
    View root = inflater.inflate(R.layout.playback_activity_select_search_param, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view is reported only after the tree has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static PlaybackActivitySelectSearchParamBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the earliest
      // of them, starting with datePicker.
      id = R.id.datePicker;
      DatePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.device_rl_end_time;
      RelativeLayout deviceRlEndTime = rootView.findViewById(id);
      if (deviceRlEndTime == null) {
        break missingId;
      }

      id = R.id.device_rl_select_channels;
      RelativeLayout deviceRlSelectChannels = rootView.findViewById(id);
      if (deviceRlSelectChannels == null) {
        break missingId;
      }

      id = R.id.device_rl_start_time;
      RelativeLayout deviceRlStartTime = rootView.findViewById(id);
      if (deviceRlStartTime == null) {
        break missingId;
      }

      id = R.id.device_tv_end_time;
      TextView deviceTvEndTime = rootView.findViewById(id);
      if (deviceTvEndTime == null) {
        break missingId;
      }

      id = R.id.device_tv_select_channels;
      TextView deviceTvSelectChannels = rootView.findViewById(id);
      if (deviceTvSelectChannels == null) {
        break missingId;
      }

      id = R.id.device_tv_start_time;
      TextView deviceTvStartTime = rootView.findViewById(id);
      if (deviceTvStartTime == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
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

      id = R.id.ll_alarm_types;
      // Kept as a plain View because only its presence is checked here; its type and children are
      // handled by the nested bind.
      View llAlarmTypes = rootView.findViewById(id);
      if (llAlarmTypes == null) {
        break missingId;
      }
      // The nested bind may itself throw for a missing child of the included layout, in which case
      // the failure comes from that call rather than from the check above.
      AlarmIncludeAlarmTypeBinding binding_llAlarmTypes = AlarmIncludeAlarmTypeBinding.bind(llAlarmTypes);

      id = R.id.ll_types;
      View llTypes = rootView.findViewById(id);
      if (llTypes == null) {
        break missingId;
      }
      // Same nesting as above: a failure inside PlaybackTypeBinding.bind propagates from here
      // unchanged.
      PlaybackTypeBinding binding_llTypes = PlaybackTypeBinding.bind(llTypes);

      // Cast rather than looked up; if the root is not a LinearLayout this throws
      // ClassCastException before the remaining lookups run.
      LinearLayout playbackLlSelectSearchParam = (LinearLayout) rootView;

      id = R.id.playback_rl_search_date;
      RelativeLayout playbackRlSearchDate = rootView.findViewById(id);
      if (playbackRlSearchDate == null) {
        break missingId;
      }

      id = R.id.playback_rl_stream;
      RelativeLayout playbackRlStream = rootView.findViewById(id);
      if (playbackRlStream == null) {
        break missingId;
      }

      id = R.id.playback_tv_search_date;
      TextView playbackTvSearchDate = rootView.findViewById(id);
      if (playbackTvSearchDate == null) {
        break missingId;
      }

      id = R.id.playback_tv_stream;
      TextView playbackTvStream = rootView.findViewById(id);
      if (playbackTvStream == null) {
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
      RelativeLayout rlChannelType = rootView.findViewById(id);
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

      id = R.id.to_playback;
      Button toPlayback = rootView.findViewById(id);
      if (toPlayback == null) {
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

      // Last lookup; reaching the return below means all required views were found.
      id = R.id.tvWhich;
      TextView tvWhich = rootView.findViewById(id);
      if (tvWhich == null) {
        break missingId;
      }

      // The root is cast again for the root field; both casts refer to the same object.
      return new PlaybackActivitySelectSearchParamBinding((LinearLayout) rootView, datePicker,
          deviceRlEndTime, deviceRlSelectChannels, deviceRlStartTime, deviceTvEndTime,
          deviceTvSelectChannels, deviceTvStartTime, ivArrow, ivLeftIndicator, ivRightIndicator,
          binding_llAlarmTypes, binding_llTypes, playbackLlSelectSearchParam, playbackRlSearchDate,
          playbackRlStream, playbackTvSearchDate, playbackTvStream, rbEndtime, rbStarttime,
          rlChannel, rlChannelTime, rlChannelType, rlPicker, timePicker, toPlayback, tvChannelName,
          tvLeft, tvTypeName, tvWhich);
    }
    // Reached only through a break, so id holds the resource id of the first absent view;
    // getResourceName makes it readable in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, for example ending in
    // id/tvWhich when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
