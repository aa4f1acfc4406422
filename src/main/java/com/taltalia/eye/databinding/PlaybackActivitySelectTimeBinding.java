/*
 * Gives typed, non-null access to the views of the playback_activity_select_time layout, whose
 * root must be a RelativeLayout. These are a calendar pager, a calendar view, cancel, confirm and
 * month-navigation images, two framework time pickers and a selected-date label. inflate creates
 * the tree and always funnels into bind. bind looks up each view by id in a fixed order and either
 * builds the final-field holder or throws, naming the first absent id.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarView;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.persiancalendar.CalendarPager;

public final class PlaybackActivitySelectTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CalendarPager calendarPager;

  /**
   * The library CalendarView imported above, not android.widget.CalendarView; code using this
   * field must call that library's API.
   */
  @NonNull
  public final CalendarView playbackCalendarView;

  @NonNull
  public final ImageView playbackIvCancel;

  @NonNull
  public final ImageView playbackIvConfirm;

  @NonNull
  public final ImageView playbackIvNextMonth;

  @NonNull
  public final ImageView playbackIvPreMonth;

  @NonNull
  public final LinearLayout playbackRlContent;

  @NonNull
  public final RelativeLayout playbackRlTopBar;

  /**
   * Both pickers are the framework android.widget.TimePicker, unlike the custom picker types used
   * by the search-param binding in this package.
   */
  @NonNull
  public final TimePicker playbackTimePicker;

  @NonNull
  public final TimePicker playbackTimePickerEnd;

  @NonNull
  public final TextView playbackTvSelectedDate;

  /**
   * Called only from bind once every lookup has returned non-null.
   */
  private PlaybackActivitySelectTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarPager calendarPager, @NonNull CalendarView playbackCalendarView,
      @NonNull ImageView playbackIvCancel, @NonNull ImageView playbackIvConfirm,
      @NonNull ImageView playbackIvNextMonth, @NonNull ImageView playbackIvPreMonth,
      @NonNull LinearLayout playbackRlContent, @NonNull RelativeLayout playbackRlTopBar,
      @NonNull TimePicker playbackTimePicker, @NonNull TimePicker playbackTimePickerEnd,
      @NonNull TextView playbackTvSelectedDate) {
    this.rootView = rootView;
    this.calendarPager = calendarPager;
    this.playbackCalendarView = playbackCalendarView;
    this.playbackIvCancel = playbackIvCancel;
    this.playbackIvConfirm = playbackIvConfirm;
    this.playbackIvNextMonth = playbackIvNextMonth;
    this.playbackIvPreMonth = playbackIvPreMonth;
    this.playbackRlContent = playbackRlContent;
    this.playbackRlTopBar = playbackRlTopBar;
    this.playbackTimePicker = playbackTimePicker;
    this.playbackTimePickerEnd = playbackTimePickerEnd;
    this.playbackTvSelectedDate = playbackTvSelectedDate;
  }

  /**
   * Covariant return so callers get the RelativeLayout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackActivitySelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackActivitySelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated RelativeLayout even when parent
    // is given; parent then only supplies layout params.
    View root = inflater.inflate(R.layout.playback_activity_select_time, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the view is attached before bind
      // checks its children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackActivitySelectTimeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent;
      // calendarPager is checked first.
      id = R.id.calendarPager;
      CalendarPager calendarPager = rootView.findViewById(id);
      if (calendarPager == null) {
        break missingId;
      }

      id = R.id.playback_calendar_view;
      CalendarView playbackCalendarView = rootView.findViewById(id);
      if (playbackCalendarView == null) {
        break missingId;
      }

      id = R.id.playback_iv_cancel;
      ImageView playbackIvCancel = rootView.findViewById(id);
      if (playbackIvCancel == null) {
        break missingId;
      }

      id = R.id.playback_iv_confirm;
      ImageView playbackIvConfirm = rootView.findViewById(id);
      if (playbackIvConfirm == null) {
        break missingId;
      }

      id = R.id.playback_iv_next_month;
      ImageView playbackIvNextMonth = rootView.findViewById(id);
      if (playbackIvNextMonth == null) {
        break missingId;
      }

      id = R.id.playback_iv_pre_month;
      ImageView playbackIvPreMonth = rootView.findViewById(id);
      if (playbackIvPreMonth == null) {
        break missingId;
      }

      id = R.id.playback_rl_content;
      LinearLayout playbackRlContent = rootView.findViewById(id);
      if (playbackRlContent == null) {
        break missingId;
      }

      id = R.id.playback_rl_top_bar;
      RelativeLayout playbackRlTopBar = rootView.findViewById(id);
      if (playbackRlTopBar == null) {
        break missingId;
      }

      id = R.id.playback_time_picker;
      TimePicker playbackTimePicker = rootView.findViewById(id);
      if (playbackTimePicker == null) {
        break missingId;
      }

      id = R.id.playback_time_picker_end;
      // Looked up separately from playback_time_picker; absence of either fails the whole bind.
      TimePicker playbackTimePickerEnd = rootView.findViewById(id);
      if (playbackTimePickerEnd == null) {
        break missingId;
      }

      id = R.id.playback_tv_selected_date;
      TextView playbackTvSelectedDate = rootView.findViewById(id);
      if (playbackTvSelectedDate == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a non-RelativeLayout root passes every
      // check and then throws ClassCastException.
      return new PlaybackActivitySelectTimeBinding((RelativeLayout) rootView, calendarPager,
          playbackCalendarView, playbackIvCancel, playbackIvConfirm, playbackIvNextMonth,
          playbackIvPreMonth, playbackRlContent, playbackRlTopBar, playbackTimePicker,
          playbackTimePickerEnd, playbackTvSelectedDate);
    }
    // id still holds the value set just before the failed lookup, so the message names that view,
    // for example ending in id/playback_tv_selected_date when only that label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
