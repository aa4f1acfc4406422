/*
 * Holds the views of the dialog_time24hour layout: a LinearLayout root, four NumberPicker views
 * with IDs start_hour, start_minute, end_hour and end_minute, and TextViews with IDs tv_clear and
 * tv_confirm. inflate builds the tree and calls bind, which finds the six children in that order
 * and stores them through the private constructor. Picker ranges and values are not touched here;
 * callers configure and read them through these fields.
 */
package com.taltalia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.R;

/**
 * Binding for dialog_time24hour.
 */
public final class DialogTime24hourBinding implements ViewBinding {
  /**
   * Exposed via getRoot; its type is fixed by the cast in bind, which throws ClassCastException if
   * the layout's top view is not a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker startHour;

  @NonNull
  public final NumberPicker startMinute;

  @NonNull
  public final NumberPicker endHour;

  @NonNull
  public final NumberPicker endMinute;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvConfirm;

  private DialogTime24hourBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker startHour,
      @NonNull NumberPicker startMinute, @NonNull NumberPicker endHour,
      @NonNull NumberPicker endMinute, @NonNull TextView tvClear, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.startHour = startHour;
    this.startMinute = startMinute;
    this.endHour = endHour;
    this.endMinute = endMinute;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTime24hourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTime24hourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout parameters; the root is attached afterwards by
    // addView when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_time24hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTime24hourBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup jumps past the return to the error lines after this labeled
    // block, with id left at the failing ID.
    missingId: {
      id = R.id.start_hour;
      NumberPicker startHour = ViewBindings.findChildViewById(rootView, id);
      if (startHour == null) {
        break missingId;
      }

      id = R.id.start_minute;
      NumberPicker startMinute = ViewBindings.findChildViewById(rootView, id);
      if (startMinute == null) {
        break missingId;
      }

      id = R.id.end_hour;
      NumberPicker endHour = ViewBindings.findChildViewById(rootView, id);
      if (endHour == null) {
        break missingId;
      }

      id = R.id.end_minute;
      NumberPicker endMinute = ViewBindings.findChildViewById(rootView, id);
      if (endMinute == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new DialogTime24hourBinding((LinearLayout) rootView, startHour, startMinute, endHour,
          endMinute, tvClear, tvConfirm);
    }
    // If start_minute is missing the search stops there, so end_hour through tv_confirm are never
    // looked up and only start_minute is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
