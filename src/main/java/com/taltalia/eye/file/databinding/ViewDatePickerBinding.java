/*
 * Wraps the view_date_picker layout so callers get its calendar pager, date picker, month arrows,
 * top bar and two text views as typed fields. Both inflate overloads inflate the layout without
 * attaching it, add the root to the parent if asked, then call bind. bind looks up each required
 * child by id in a fixed order. The first child it cannot find stops the lookups and raises a
 * NullPointerException naming that id. Otherwise it casts the root to LinearLayout and stores all
 * views once in final fields.
 */
package com.taltalia.eye.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.file.R;
import com.taltalia.eye.publico.widget.persiancalendar.CalendarPager;

public final class ViewDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarPager calendarDatepicker;

  @NonNull
  public final DatePicker datepicker;

  @NonNull
  public final ImageView ivNextMonth;

  @NonNull
  public final ImageView ivPreMonth;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvAllDay;

  @NonNull
  public final TextView tvSelectedDate;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ViewDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarPager calendarDatepicker, @NonNull DatePicker datepicker,
      @NonNull ImageView ivNextMonth, @NonNull ImageView ivPreMonth,
      @NonNull RelativeLayout rlTopBar, @NonNull TextView tvAllDay,
      @NonNull TextView tvSelectedDate) {
    this.rootView = rootView;
    this.calendarDatepicker = calendarDatepicker;
    this.datepicker = datepicker;
    this.ivNextMonth = ivNextMonth;
    this.ivPreMonth = ivPreMonth;
    this.rlTopBar = rlTopBar;
    this.tvAllDay = tvAllDay;
    this.tvSelectedDate = tvSelectedDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the view passed to bind; the cast there means a layout whose root is not a
    // LinearLayout fails with ClassCastException.
    return rootView;
  }

  @NonNull
  public static ViewDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; passing parent only lets it build matching layout params.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDatePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any break skips the return and falls to the error path with id still set to the view that
    // failed. For example, if iv_pre_month is absent, id holds R.id.iv_pre_month and the message
    // names it.
    missingId: {
      id = R.id.calendar_datepicker;
      CalendarPager calendarDatepicker = ViewBindings.findChildViewById(rootView, id);
      if (calendarDatepicker == null) {
        break missingId;
      }

      id = R.id.datepicker;
      DatePicker datepicker = ViewBindings.findChildViewById(rootView, id);
      if (datepicker == null) {
        break missingId;
      }

      id = R.id.iv_next_month;
      ImageView ivNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivNextMonth == null) {
        break missingId;
      }

      id = R.id.iv_pre_month;
      ImageView ivPreMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivPreMonth == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tv_all_day;
      TextView tvAllDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDay == null) {
        break missingId;
      }

      id = R.id.tv_selected_date;
      TextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      return new ViewDatePickerBinding((LinearLayout) rootView, calendarDatepicker, datepicker,
          ivNextMonth, ivPreMonth, rlTopBar, tvAllDay, tvSelectedDate);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
