/*
 * Binds the activity's select-all checkbox, smart-alarms layout and event list by view id, and
 * clears those fields again on unbind.
 */
package com.taltalia.eye.alarm.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class AlarmSettingDetailActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private AlarmSettingDetailActivity target;

  public AlarmSettingDetailActivity_ViewBinding(AlarmSettingDetailActivity target) {
    // Uses the window's decor view as the root in which the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmSettingDetailActivity_ViewBinding(AlarmSettingDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a missing or wrongly typed view fails when the binding is
    // constructed.
    target.cbTypeAll = Utils.findRequiredViewAsType(source, R.id.alarm_cb_type_all, "field 'cbTypeAll'", CheckBox.class);
    target.rlSmartAlarms = Utils.findRequiredViewAsType(source, R.id.alarm_rl_smart_alarms, "field 'rlSmartAlarms'", RelativeLayout.class);
    target.lvAlarmEvent = Utils.findRequiredViewAsType(source, R.id.alarm_lv_alarm_event, "field 'lvAlarmEvent'", ListView.class);
  }

  @Override
  public void unbind() {
    AlarmSettingDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbTypeAll = null;
    target.rlSmartAlarms = null;
    target.lvAlarmEvent = null;

    super.unbind();
  }
}
