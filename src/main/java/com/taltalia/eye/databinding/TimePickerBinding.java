/*
 * Binds the time_picker layout: a LinearLayout root with NumberPicker fields timeHours and
 * timeMinutes, timeAm and timePm TextViews and a TextSwitcher. inflate builds the tree and bind
 * gathers the five children, throwing before any binding exists if one is absent, so a returned
 * binding never carries a null field.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.picker.NumberPicker;

public final class TimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeAm;

  @NonNull
  public final NumberPicker timeHours;

  @NonNull
  public final NumberPicker timeMinutes;

  @NonNull
  public final TextView timePm;

  @NonNull
  public final TextSwitcher timeSwitcher;

  private TimePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView timeAm,
      @NonNull NumberPicker timeHours, @NonNull NumberPicker timeMinutes,
      @NonNull TextView timePm, @NonNull TextSwitcher timeSwitcher) {
    this.rootView = rootView;
    this.timeAm = timeAm;
    this.timeHours = timeHours;
    this.timeMinutes = timeMinutes;
    this.timePm = timePm;
    this.timeSwitcher = timeSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching is decided by the flag below so the root, not
    // the parent, is what bind receives.
    View root = inflater.inflate(R.layout.time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.time_am;
      TextView timeAm = rootView.findViewById(id);
      if (timeAm == null) {
        break missingId;
      }

      id = R.id.time_hours;
      // NumberPicker here is the app's own widget class imported at the top, not
      // android.widget.NumberPicker, so the layout must declare that class or a subclass for this
      // assignment to succeed.
      NumberPicker timeHours = rootView.findViewById(id);
      if (timeHours == null) {
        break missingId;
      }

      id = R.id.time_minutes;
      NumberPicker timeMinutes = rootView.findViewById(id);
      if (timeMinutes == null) {
        break missingId;
      }

      id = R.id.time_pm;
      TextView timePm = rootView.findViewById(id);
      if (timePm == null) {
        break missingId;
      }

      id = R.id.time_switcher;
      TextSwitcher timeSwitcher = rootView.findViewById(id);
      if (timeSwitcher == null) {
        break missingId;
      }

      // The cast happens last, so a root that is not a LinearLayout throws ClassCastException only
      // after every child ID was found.
      return new TimePickerBinding((LinearLayout) rootView, timeAm, timeHours, timeMinutes, timePm,
          timeSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
