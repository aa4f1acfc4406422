/*
 * Gives typed access to the views of the dc_popup_select_disarming_type_view_new resource. These
 * are two state images, three LinearLayout rows with the IDs select_mode_off, select_mode_once and
 * select_mode_schedule, and cancel and ok text views. inflate builds the tree, and bind looks up
 * all seven in a fixed order, building the binding only when every one is present. A missing view
 * raises an exception naming the first absent ID, so the fields are never null once an instance
 * exists.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for dc_popup_select_disarming_type_view_new.
 */
public final class DcPopupSelectDisarmingTypeViewNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOnceState;

  @NonNull
  public final ImageView ivScheduleState;

  /**
   * The three select_mode rows are found as LinearLayout, so changing any of them to another view
   * class in the layout makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout selectModeOff;

  @NonNull
  public final LinearLayout selectModeOnce;

  @NonNull
  public final LinearLayout selectModeSchedule;

  /**
   * cancelButton and okButton are TextView fields; the layout elements may be any TextView
   * subclass, since the lookup only needs that type.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  private DcPopupSelectDisarmingTypeViewNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOnceState, @NonNull ImageView ivScheduleState,
      @NonNull LinearLayout selectModeOff, @NonNull LinearLayout selectModeOnce,
      @NonNull LinearLayout selectModeSchedule, @NonNull TextView cancelButton,
      @NonNull TextView okButton) {
    this.rootView = rootView;
    this.ivOnceState = ivOnceState;
    this.ivScheduleState = ivScheduleState;
    this.selectModeOff = selectModeOff;
    this.selectModeOnce = selectModeOnce;
    this.selectModeSchedule = selectModeSchedule;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcPopupSelectDisarmingTypeViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcPopupSelectDisarmingTypeViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_popup_select_disarming_type_view_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcPopupSelectDisarmingTypeViewNewBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run from iv_once_state to ok_button; if, say, select_mode_once and ok_button
    // are both absent, the search stops at select_mode_once and the message names that ID.
    missingId: {
      id = R.id.iv_once_state;
      ImageView ivOnceState = ViewBindings.findChildViewById(rootView, id);
      if (ivOnceState == null) {
        break missingId;
      }

      id = R.id.iv_schedule_state;
      ImageView ivScheduleState = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleState == null) {
        break missingId;
      }

      id = R.id.select_mode_off;
      LinearLayout selectModeOff = ViewBindings.findChildViewById(rootView, id);
      if (selectModeOff == null) {
        break missingId;
      }

      id = R.id.select_mode_once;
      LinearLayout selectModeOnce = ViewBindings.findChildViewById(rootView, id);
      if (selectModeOnce == null) {
        break missingId;
      }

      id = R.id.select_mode_schedule;
      LinearLayout selectModeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (selectModeSchedule == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two of the same type, such as
      // the select_mode rows, would still compile but bind the wrong views.
      return new DcPopupSelectDisarmingTypeViewNewBinding((LinearLayout) rootView, ivOnceState,
          ivScheduleState, selectModeOff, selectModeOnce, selectModeSchedule, cancelButton, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
