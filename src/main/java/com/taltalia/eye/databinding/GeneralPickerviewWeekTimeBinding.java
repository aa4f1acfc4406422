/*
 * Binds the general_pickerview_week_time layout: a LinearLayout root containing eight WheelView
 * columns and one more LinearLayout with ID timepicker. The inflate overloads create the tree and
 * pass it to bind. bind looks up all nine children in a fixed order and stores them in final
 * fields. It throws as soon as one is missing, so a binding always has every column.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.contrarywind.view.WheelView;
import com.taltalia.eye.R;

public final class GeneralPickerviewWeekTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  /**
   * Holds the WheelView with ID min; the field keeps that name as it stands.
   */
  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView second;

  /**
   * The only non-WheelView child; it is looked up by ID like the others, separately from the root.
   */
  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final WheelView week;

  @NonNull
  public final WheelView weekday;

  @NonNull
  public final WheelView year;

  /**
   * Takes ten references in the same order as the fields; bind passes them in that order after
   * every lookup has succeeded.
   */
  private GeneralPickerviewWeekTimeBinding(@NonNull LinearLayout rootView, @NonNull WheelView day,
      @NonNull WheelView hour, @NonNull WheelView min, @NonNull WheelView month,
      @NonNull WheelView second, @NonNull LinearLayout timepicker, @NonNull WheelView week,
      @NonNull WheelView weekday, @NonNull WheelView year) {
    this.rootView = rootView;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.second = second;
    this.timepicker = timepicker;
    this.week = week;
    this.weekday = weekday;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attachment, so the caller must place getRoot() into a container.
   */
  @NonNull
  public static GeneralPickerviewWeekTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only; attaching is done by addView when attachToParent is
   * true, which throws NullPointerException if parent is null.
   */
  @NonNull
  public static GeneralPickerviewWeekTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.general_pickerview_week_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralPickerviewWeekTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups go day, hour, min, month, second, timepicker, week, weekday, year; the first one
    // that returns null decides the reported ID.
    missingId: {
      id = R.id.day;
      WheelView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = rootView.findViewById(id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.timepicker;
      // The declared type sets the cast: if the view with ID timepicker is not a LinearLayout,
      // assignment throws ClassCastException before the null check runs.
      LinearLayout timepicker = rootView.findViewById(id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.week;
      WheelView week = rootView.findViewById(id);
      if (week == null) {
        break missingId;
      }

      id = R.id.weekday;
      WheelView weekday = rootView.findViewById(id);
      if (weekday == null) {
        break missingId;
      }

      id = R.id.year;
      // year is the last lookup, so it is reported only when all eight earlier views are present.
      WheelView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      return new GeneralPickerviewWeekTimeBinding((LinearLayout) rootView, day, hour, min, month,
          second, timepicker, week, weekday, year);
    }
    // Example: hour and year both absent; the search stops at hour, so only hour's resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
