/*
 * Holds typed references to the views of the alarm setting detail layout, whose LinearLayout root
 * contains a list, a scroll view, a text view and many check boxes. Callers either inflate the
 * layout through one of the two inflate methods or pass an existing view tree to bind, and both
 * paths end in bind. bind looks up every required view by id and only then calls the private
 * constructor. A lookup that finds nothing stops binding with an exception naming that id, so an
 * instance always carries non-null references. The included title bar is exposed as its own
 * PublicoIncludeTitleBinding rather than as a bare view.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

/**
 * Every field is final and set once by the private constructor, so one instance stays tied to one
 * view tree.
 */
public final class AlarmActivityAlarmSettingDetailBinding implements ViewBinding {
  /**
   * Top of the bound tree; it is kept private and exposed through getRoot with the narrower
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox alarmCbTypeAll;

  @NonNull
  public final ListView alarmLvAlarmEvent;

  @NonNull
  public final RelativeLayout alarmRlSmartAlarms;

  @NonNull
  public final CheckBox areaType;

  @NonNull
  public final CheckBox blindType;

  @NonNull
  public final CheckBox cbPush;

  @NonNull
  public final CheckBox crossType;

  @NonNull
  public final CheckBox faceType;

  @NonNull
  public final CheckBox fogetType;

  @NonNull
  public final CheckBox gatheringType;

  @NonNull
  public final CheckBox inType;

  @NonNull
  public final CheckBox loiteringType;

  @NonNull
  public final CheckBox lossType;

  @NonNull
  public final CheckBox motionType;

  @NonNull
  public final CheckBox moveType;

  @NonNull
  public final CheckBox outType;

  @NonNull
  public final CheckBox parkingType;

  @NonNull
  public final CheckBox pickupType;

  /**
   * Binding built from the container found at R.id.publico_titlebar, so the title bar's children
   * are reached through this nested object.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Same object as rootView; bind takes it straight from the root instead of searching for it by
   * id.
   */
  @NonNull
  public final LinearLayout rl;

  @NonNull
  public final ScrollView svTypes;

  @NonNull
  public final TextView tvTypeName;

  /**
   * Private, so bind is the only caller, and bind calls it only after every lookup succeeded; the
   * constructor itself checks nothing.
   */
  private AlarmActivityAlarmSettingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox alarmCbTypeAll, @NonNull ListView alarmLvAlarmEvent,
      @NonNull RelativeLayout alarmRlSmartAlarms, @NonNull CheckBox areaType,
      @NonNull CheckBox blindType, @NonNull CheckBox cbPush, @NonNull CheckBox crossType,
      @NonNull CheckBox faceType, @NonNull CheckBox fogetType, @NonNull CheckBox gatheringType,
      @NonNull CheckBox inType, @NonNull CheckBox loiteringType, @NonNull CheckBox lossType,
      @NonNull CheckBox motionType, @NonNull CheckBox moveType, @NonNull CheckBox outType,
      @NonNull CheckBox parkingType, @NonNull CheckBox pickupType,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull LinearLayout rl,
      @NonNull ScrollView svTypes, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.alarmCbTypeAll = alarmCbTypeAll;
    this.alarmLvAlarmEvent = alarmLvAlarmEvent;
    this.alarmRlSmartAlarms = alarmRlSmartAlarms;
    this.areaType = areaType;
    this.blindType = blindType;
    this.cbPush = cbPush;
    this.crossType = crossType;
    this.faceType = faceType;
    this.fogetType = fogetType;
    this.gatheringType = gatheringType;
    this.inType = inType;
    this.loiteringType = loiteringType;
    this.lossType = lossType;
    this.motionType = motionType;
    this.moveType = moveType;
    this.outType = outType;
    this.parkingType = parkingType;
    this.pickupType = pickupType;
    this.publicoTitlebar = publicoTitlebar;
    this.rl = rl;
    this.svTypes = svTypes;
    this.tvTypeName = tvTypeName;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmActivityAlarmSettingDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, giving a tree that is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmActivityAlarmSettingDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params that suit it, but attaching is
    // left false and done by hand below, so the call returns the layout's own root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.alarm_activity_alarm_setting_detail, parent, false);
    // A true attachToParent requires a non-null parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmActivityAlarmSettingDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its search, so on a break id holds the view that was not found; if
    // the check box exists but R.id.alarm_lv_alarm_event does not, id equals that second id at the
    // throw. With several views missing, only the first in this order is reported.
    missingId: {
      id = R.id.alarm_cb_type_all;
      // findViewById searches the whole subtree, root included, and the generic result is cast to
      // the declared type, so a view of another class under this id throws ClassCastException
      // instead of yielding null.
      CheckBox alarmCbTypeAll = rootView.findViewById(id);
      if (alarmCbTypeAll == null) {
        break missingId;
      }

      id = R.id.alarm_lv_alarm_event;
      ListView alarmLvAlarmEvent = rootView.findViewById(id);
      if (alarmLvAlarmEvent == null) {
        break missingId;
      }

      id = R.id.alarm_rl_smart_alarms;
      RelativeLayout alarmRlSmartAlarms = rootView.findViewById(id);
      if (alarmRlSmartAlarms == null) {
        break missingId;
      }

      id = R.id.area_type;
      CheckBox areaType = rootView.findViewById(id);
      if (areaType == null) {
        break missingId;
      }

      id = R.id.blind_type;
      CheckBox blindType = rootView.findViewById(id);
      if (blindType == null) {
        break missingId;
      }

      id = R.id.cb_push;
      CheckBox cbPush = rootView.findViewById(id);
      if (cbPush == null) {
        break missingId;
      }

      id = R.id.cross_type;
      CheckBox crossType = rootView.findViewById(id);
      if (crossType == null) {
        break missingId;
      }

      id = R.id.face_type;
      CheckBox faceType = rootView.findViewById(id);
      if (faceType == null) {
        break missingId;
      }

      id = R.id.foget_type;
      CheckBox fogetType = rootView.findViewById(id);
      if (fogetType == null) {
        break missingId;
      }

      id = R.id.gathering_type;
      CheckBox gatheringType = rootView.findViewById(id);
      if (gatheringType == null) {
        break missingId;
      }

      id = R.id.in_type;
      CheckBox inType = rootView.findViewById(id);
      if (inType == null) {
        break missingId;
      }

      id = R.id.loitering_type;
      CheckBox loiteringType = rootView.findViewById(id);
      if (loiteringType == null) {
        break missingId;
      }

      id = R.id.loss_type;
      CheckBox lossType = rootView.findViewById(id);
      if (lossType == null) {
        break missingId;
      }

      id = R.id.motion_type;
      CheckBox motionType = rootView.findViewById(id);
      if (motionType == null) {
        break missingId;
      }

      id = R.id.move_type;
      CheckBox moveType = rootView.findViewById(id);
      if (moveType == null) {
        break missingId;
      }

      id = R.id.out_type;
      CheckBox outType = rootView.findViewById(id);
      if (outType == null) {
        break missingId;
      }

      id = R.id.parking_type;
      CheckBox parkingType = rootView.findViewById(id);
      if (parkingType == null) {
        break missingId;
      }

      id = R.id.pickup_type;
      CheckBox pickupType = rootView.findViewById(id);
      if (pickupType == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Wraps the found container in its own binding type, which is what the publicoTitlebar field
      // holds.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // No lookup is done here; the cast throws ClassCastException if the supplied root is not a
      // LinearLayout.
      LinearLayout rl = (LinearLayout) rootView;

      id = R.id.sv_types;
      ScrollView svTypes = rootView.findViewById(id);
      if (svTypes == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = rootView.findViewById(id);
      if (tvTypeName == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new AlarmActivityAlarmSettingDetailBinding((LinearLayout) rootView, alarmCbTypeAll,
          alarmLvAlarmEvent, alarmRlSmartAlarms, areaType, blindType, cbPush, crossType, faceType,
          fogetType, gatheringType, inType, loiteringType, lossType, motionType, moveType, outType,
          parkingType, pickupType, binding_publicoTitlebar, rl, svTypes, tvTypeName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails as a whole with an exception, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
