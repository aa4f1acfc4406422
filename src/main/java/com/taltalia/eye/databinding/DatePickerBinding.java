/*
 * Binds the date_picker layout: a LinearLayout root holding three of the project's NumberPicker
 * views for day, month and year. inflate builds the layout and hands it to bind, which looks the
 * pickers up by id in that order and throws naming the first id that is absent. The fields then
 * give callers direct access to each picker.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.picker.NumberPicker;

public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the project's picker class from publico.widget.picker, not
   * android.widget.NumberPicker; a view of another class under this id makes the cast in bind
   * throw ClassCastException.
   */
  @NonNull
  public final NumberPicker dateDay;

  @NonNull
  public final NumberPicker dateMonth;

  @NonNull
  public final NumberPicker dateYear;

  private DatePickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker dateDay,
      @NonNull NumberPicker dateMonth, @NonNull NumberPicker dateYear) {
    this.rootView = rootView;
    this.dateDay = dateDay;
    this.dateMonth = dateMonth;
    this.dateYear = dateYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Checks run day, month, year. If both date_month and date_year are absent, only date_month is
    // reported, because the block is left at the first miss.
    missingId: {
      id = R.id.date_day;
      NumberPicker dateDay = (NumberPicker) rootView.findViewById(id);
      if (dateDay == null) {
        break missingId;
      }

      id = R.id.date_month;
      NumberPicker dateMonth = (NumberPicker) rootView.findViewById(id);
      if (dateMonth == null) {
        break missingId;
      }

      id = R.id.date_year;
      NumberPicker dateYear = (NumberPicker) rootView.findViewById(id);
      if (dateYear == null) {
        break missingId;
      }

      // The root cast comes last, after all three pickers are found, so a wrong root class shows
      // as ClassCastException rather than as a missing id.
      return new DatePickerBinding((LinearLayout) rootView, dateDay, dateMonth, dateYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
