/*
 * Binds the pop_preset layout: three buttons, two nested LinearLayouts and a PresetPicker under a
 * LinearLayout root. Either inflate overload passes the new root to bind. bind looks up the six
 * ids in a fixed order and builds the holder only after all are found, so every public field
 * refers to a live view of the expected class. The PresetPicker field is typed as that project
 * class, so a preset_picker-style view placed in this layout must be, or extend, that class.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.picker.PresetPicker;

public final class PopPresetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPresetDete;

  @NonNull
  public final Button btnPresetGoto;

  @NonNull
  public final Button btnPresetSet;

  @NonNull
  public final LinearLayout llBtnGoto;

  @NonNull
  public final LinearLayout llPreset;

  @NonNull
  public final PresetPicker presetPicker;

  private PopPresetBinding(@NonNull LinearLayout rootView, @NonNull Button btnPresetDete,
      @NonNull Button btnPresetGoto, @NonNull Button btnPresetSet, @NonNull LinearLayout llBtnGoto,
      @NonNull LinearLayout llPreset, @NonNull PresetPicker presetPicker) {
    this.rootView = rootView;
    this.btnPresetDete = btnPresetDete;
    this.btnPresetGoto = btnPresetGoto;
    this.btnPresetSet = btnPresetSet;
    this.llBtnGoto = llBtnGoto;
    this.llPreset = llPreset;
    this.presetPicker = presetPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params at inflation. The root is attached by hand below,
    // which fails when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.pop_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPresetBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_presetDete;
      // findViewById infers its return type from the assignment, so a view with this id but a
      // different class throws ClassCastException here rather than being treated as missing.
      Button btnPresetDete = rootView.findViewById(id);
      if (btnPresetDete == null) {
        break missingId;
      }

      id = R.id.btn_presetGoto;
      Button btnPresetGoto = rootView.findViewById(id);
      if (btnPresetGoto == null) {
        break missingId;
      }

      id = R.id.btn_presetSet;
      Button btnPresetSet = rootView.findViewById(id);
      if (btnPresetSet == null) {
        break missingId;
      }

      id = R.id.ll_btn_goto;
      LinearLayout llBtnGoto = rootView.findViewById(id);
      if (llBtnGoto == null) {
        break missingId;
      }

      id = R.id.ll_preset;
      LinearLayout llPreset = rootView.findViewById(id);
      if (llPreset == null) {
        break missingId;
      }

      id = R.id.presetPicker;
      // Because this is the last lookup, a missing presetPicker is reported only after all five
      // other views were found.
      PresetPicker presetPicker = rootView.findViewById(id);
      if (presetPicker == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the tree's top view is not a LinearLayout.
      return new PopPresetBinding((LinearLayout) rootView, btnPresetDete, btnPresetGoto,
          btnPresetSet, llBtnGoto, llPreset, presetPicker);
    }
    // id still holds whichever of the six lookups failed first, and its resource name becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
