/*
 * Binds the preset_picker layout's three PresetNumberPicker views, end_num, middle_num and
 * start_num, under a LinearLayout root. Both inflate overloads feed bind. bind checks the ids in
 * the order end, middle, start, which is not their left-to-right naming, and builds the holder
 * only once all three are found. Each field is typed as the project's PresetNumberPicker class, so
 * views with these ids must be of that class.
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
import com.taltalia.eye.publico.widget.picker.PresetNumberPicker;

public final class PresetPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PresetNumberPicker endNum;

  @NonNull
  public final PresetNumberPicker middleNum;

  @NonNull
  public final PresetNumberPicker startNum;

  private PresetPickerBinding(@NonNull LinearLayout rootView, @NonNull PresetNumberPicker endNum,
      @NonNull PresetNumberPicker middleNum, @NonNull PresetNumberPicker startNum) {
    this.rootView = rootView;
    this.endNum = endNum;
    this.middleNum = middleNum;
    this.startNum = startNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresetPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.preset_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresetPickerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.end_num;
      // A view with this id that is not a PresetNumberPicker throws ClassCastException at this
      // assignment rather than being reported as missing.
      PresetNumberPicker endNum = rootView.findViewById(id);
      if (endNum == null) {
        break missingId;
      }

      id = R.id.middle_num;
      PresetNumberPicker middleNum = rootView.findViewById(id);
      if (middleNum == null) {
        break missingId;
      }

      id = R.id.start_num;
      PresetNumberPicker startNum = rootView.findViewById(id);
      if (startNum == null) {
        break missingId;
      }

      // The cast throws when the tree's root is not a LinearLayout.
      return new PresetPickerBinding((LinearLayout) rootView, endNum, middleNum, startNum);
    }
    // Because end_num is checked first, a layout lacking both end_num and start_num reports only
    // end_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
