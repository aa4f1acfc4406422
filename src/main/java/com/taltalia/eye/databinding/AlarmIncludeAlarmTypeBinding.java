/*
 * Wraps the alarm_include_alarm_type layout in typed references to its 26 child views, which are
 * 25 check boxes and one nested LinearLayout, plus its LinearLayout root. Both inflate overloads
 * end in bind, and bind is the only caller of the private constructor, so a binding object exists
 * only after every lookup has succeeded. bind walks the IDs in a fixed order and stops at the
 * first absent one, throwing with that resource's name. Callers read or toggle the public check
 * box fields directly; the class keeps no state beyond these final references.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class AlarmIncludeAlarmTypeBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the incoming view to LinearLayout, so a layout whose top
   * element is another type fails there with ClassCastException and never reaches this field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox alarmCbTypeAudioInputAbnormal;

  @NonNull
  public final CheckBox alarmCbTypeAudioIntensityReduce;

  @NonNull
  public final CheckBox alarmCbTypeAudioIntensityRise;

  @NonNull
  public final CheckBox alarmCbTypeCry;

  @NonNull
  public final CheckBox alarmCbTypeLicensePlate;

  @NonNull
  public final CheckBox alarmCbTypePir;

  @NonNull
  public final CheckBox alarmCbTypeSceneChange;

  @NonNull
  public final CheckBox alarmCbTypeVehicle;

  @NonNull
  public final CheckBox alarmCbTypeVirtualFocus;

  /**
   * The only child that is not a CheckBox. bind assigns its lookup result to a LinearLayout local,
   * so the view with this ID must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout alarmLlSmartAlarms;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final CheckBox cbArea;

  @NonNull
  public final CheckBox cbBlind;

  @NonNull
  public final CheckBox cbCross;

  @NonNull
  public final CheckBox cbFace;

  @NonNull
  public final CheckBox cbFoget;

  @NonNull
  public final CheckBox cbGathering;

  @NonNull
  public final CheckBox cbHumanorid;

  @NonNull
  public final CheckBox cbIn;

  @NonNull
  public final CheckBox cbLoitering;

  @NonNull
  public final CheckBox cbLoss;

  @NonNull
  public final CheckBox cbMotion;

  @NonNull
  public final CheckBox cbMove;

  @NonNull
  public final CheckBox cbOut;

  @NonNull
  public final CheckBox cbParking;

  @NonNull
  public final CheckBox cbPickup;

  /**
   * Private so that instances come only from bind, which passes a non-null value for every
   * argument; the constructor stores the references without checks of its own.
   */
  private AlarmIncludeAlarmTypeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox alarmCbTypeAudioInputAbnormal,
      @NonNull CheckBox alarmCbTypeAudioIntensityReduce,
      @NonNull CheckBox alarmCbTypeAudioIntensityRise, @NonNull CheckBox alarmCbTypeCry,
      @NonNull CheckBox alarmCbTypeLicensePlate, @NonNull CheckBox alarmCbTypePir,
      @NonNull CheckBox alarmCbTypeSceneChange, @NonNull CheckBox alarmCbTypeVehicle,
      @NonNull CheckBox alarmCbTypeVirtualFocus, @NonNull LinearLayout alarmLlSmartAlarms,
      @NonNull CheckBox cbAll, @NonNull CheckBox cbArea, @NonNull CheckBox cbBlind,
      @NonNull CheckBox cbCross, @NonNull CheckBox cbFace, @NonNull CheckBox cbFoget,
      @NonNull CheckBox cbGathering, @NonNull CheckBox cbHumanorid, @NonNull CheckBox cbIn,
      @NonNull CheckBox cbLoitering, @NonNull CheckBox cbLoss, @NonNull CheckBox cbMotion,
      @NonNull CheckBox cbMove, @NonNull CheckBox cbOut, @NonNull CheckBox cbParking,
      @NonNull CheckBox cbPickup) {
    this.rootView = rootView;
    this.alarmCbTypeAudioInputAbnormal = alarmCbTypeAudioInputAbnormal;
    this.alarmCbTypeAudioIntensityReduce = alarmCbTypeAudioIntensityReduce;
    this.alarmCbTypeAudioIntensityRise = alarmCbTypeAudioIntensityRise;
    this.alarmCbTypeCry = alarmCbTypeCry;
    this.alarmCbTypeLicensePlate = alarmCbTypeLicensePlate;
    this.alarmCbTypePir = alarmCbTypePir;
    this.alarmCbTypeSceneChange = alarmCbTypeSceneChange;
    this.alarmCbTypeVehicle = alarmCbTypeVehicle;
    this.alarmCbTypeVirtualFocus = alarmCbTypeVirtualFocus;
    this.alarmLlSmartAlarms = alarmLlSmartAlarms;
    this.cbAll = cbAll;
    this.cbArea = cbArea;
    this.cbBlind = cbBlind;
    this.cbCross = cbCross;
    this.cbFace = cbFace;
    this.cbFoget = cbFoget;
    this.cbGathering = cbGathering;
    this.cbHumanorid = cbHumanorid;
    this.cbIn = cbIn;
    this.cbLoitering = cbLoitering;
    this.cbLoss = cbLoss;
    this.cbMotion = cbMotion;
    this.cbMove = cbMove;
    this.cbOut = cbOut;
    this.cbParking = cbParking;
    this.cbPickup = cbPickup;
  }

  /**
   * Returns the same root instance on every call, which is the view bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller places it.
   */
  @NonNull
  public static AlarmIncludeAlarmTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmIncludeAlarmTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params for
    // parent and still return the layout root. Passing true would return parent instead, and bind
    // would then receive parent rather than the layout root.
    View root = inflater.inflate(R.layout.alarm_include_alarm_type, parent, false);
    // Attaching by hand afterwards keeps root as the view handed to bind. This branch dereferences
    // parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the 26 children with findViewById, which searches rootView and its descendants, and
   * builds the binding only when all of them are found. It can also be called on a view inflated
   * elsewhere, as long as that view's root is a LinearLayout.
   */
  @NonNull
  public static AlarmIncludeAlarmTypeBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its ID.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the missing
    // view. The label and the String below share a name without conflict, because Java keeps
    // labels apart from variables.
    missingId: {
      id = R.id.alarm_cb_type_audio_input_abnormal;
      // The result is assigned to a CheckBox, so a view with this ID of another type throws
      // ClassCastException here instead of breaking out; the same holds for each lookup below.
      CheckBox alarmCbTypeAudioInputAbnormal = rootView.findViewById(id);
      if (alarmCbTypeAudioInputAbnormal == null) {
        break missingId;
      }

      id = R.id.alarm_cb_type_audio_intensity_reduce;
      CheckBox alarmCbTypeAudioIntensityReduce = rootView.findViewById(id);
      if (alarmCbTypeAudioIntensityReduce == null) {
        break missingId;
      }

      id = R.id.alarm_cb_type_audio_intensity_rise;
      CheckBox alarmCbTypeAudioIntensityRise = rootView.findViewById(id);
      if (alarmCbTypeAudioIntensityRise == null) {
        break missingId;
      }

      id = R.id.alarm_cb_type_cry;
      CheckBox alarmCbTypeCry = rootView.findViewById(id);
      if (alarmCbTypeCry == null) {
        break missingId;
      }

      id = R.id.alarm_cb_type_license_plate;
      CheckBox alarmCbTypeLicensePlate = rootView.findViewById(id);
      if (alarmCbTypeLicensePlate == null) {
        break missingId;
      }

      id = R.id.alarm_cb_type_pir;
      CheckBox alarmCbTypePir = rootView.findViewById(id);
      if (alarmCbTypePir == null) {
        break missingId;
      }

      id = R.id.alarm_cb_type_scene_change;
      CheckBox alarmCbTypeSceneChange = rootView.findViewById(id);
      if (alarmCbTypeSceneChange == null) {
        break missingId;
      }

      id = R.id.alarm_cb_type_vehicle;
      CheckBox alarmCbTypeVehicle = rootView.findViewById(id);
      if (alarmCbTypeVehicle == null) {
        break missingId;
      }

      id = R.id.alarm_cb_type_virtual_focus;
      CheckBox alarmCbTypeVirtualFocus = rootView.findViewById(id);
      if (alarmCbTypeVirtualFocus == null) {
        break missingId;
      }

      id = R.id.alarm_ll_smart_alarms;
      LinearLayout alarmLlSmartAlarms = rootView.findViewById(id);
      if (alarmLlSmartAlarms == null) {
        break missingId;
      }

      // Lookups run in a fixed order and only the first absent ID is reported. If both cb_area and
      // cb_pickup were missing, the exception would name cb_area, and cb_pickup would never be
      // checked.
      id = R.id.cb_all;
      CheckBox cbAll = rootView.findViewById(id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.cb_area;
      CheckBox cbArea = rootView.findViewById(id);
      if (cbArea == null) {
        break missingId;
      }

      id = R.id.cb_blind;
      CheckBox cbBlind = rootView.findViewById(id);
      if (cbBlind == null) {
        break missingId;
      }

      id = R.id.cb_cross;
      CheckBox cbCross = rootView.findViewById(id);
      if (cbCross == null) {
        break missingId;
      }

      id = R.id.cb_face;
      CheckBox cbFace = rootView.findViewById(id);
      if (cbFace == null) {
        break missingId;
      }

      id = R.id.cb_foget;
      CheckBox cbFoget = rootView.findViewById(id);
      if (cbFoget == null) {
        break missingId;
      }

      id = R.id.cb_gathering;
      CheckBox cbGathering = rootView.findViewById(id);
      if (cbGathering == null) {
        break missingId;
      }

      id = R.id.cb_humanorid;
      CheckBox cbHumanorid = rootView.findViewById(id);
      if (cbHumanorid == null) {
        break missingId;
      }

      id = R.id.cb_in;
      CheckBox cbIn = rootView.findViewById(id);
      if (cbIn == null) {
        break missingId;
      }

      id = R.id.cb_loitering;
      CheckBox cbLoitering = rootView.findViewById(id);
      if (cbLoitering == null) {
        break missingId;
      }

      id = R.id.cb_loss;
      CheckBox cbLoss = rootView.findViewById(id);
      if (cbLoss == null) {
        break missingId;
      }

      id = R.id.cb_motion;
      CheckBox cbMotion = rootView.findViewById(id);
      if (cbMotion == null) {
        break missingId;
      }

      id = R.id.cb_move;
      CheckBox cbMove = rootView.findViewById(id);
      if (cbMove == null) {
        break missingId;
      }

      id = R.id.cb_out;
      CheckBox cbOut = rootView.findViewById(id);
      if (cbOut == null) {
        break missingId;
      }

      id = R.id.cb_parking;
      CheckBox cbParking = rootView.findViewById(id);
      if (cbParking == null) {
        break missingId;
      }

      id = R.id.cb_pickup;
      CheckBox cbPickup = rootView.findViewById(id);
      if (cbPickup == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null, which is what lets every public field
      // carry @NonNull.
      return new AlarmIncludeAlarmTypeBinding((LinearLayout) rootView, alarmCbTypeAudioInputAbnormal,
          alarmCbTypeAudioIntensityReduce, alarmCbTypeAudioIntensityRise, alarmCbTypeCry,
          alarmCbTypeLicensePlate, alarmCbTypePir, alarmCbTypeSceneChange, alarmCbTypeVehicle,
          alarmCbTypeVirtualFocus, alarmLlSmartAlarms, cbAll, cbArea, cbBlind, cbCross, cbFace,
          cbFoget, cbGathering, cbHumanorid, cbIn, cbLoitering, cbLoss, cbMotion, cbMove, cbOut,
          cbParking, cbPickup);
    }
    // getResourceName gives the full package:type/entry name for the failed ID, so the message
    // points to the exact entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view therefore fails here at bind time, not later at the first
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
