/*
 * Connects SelectAlarmMsgFilterActivity's annotated fields and click handler to its layout. The
 * constructor looks up four TextViews and five clickable views in the given root, and a click on
 * any of the five goes to the activity's single onClick, which switches on the view id; unbind
 * undoes this and may run only once.
 */
package com.taltalia.eye.alarm.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class SelectAlarmMsgFilterActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; null marks the binding as already cleared.
   */
  private SelectAlarmMsgFilterActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View alarmRlStartTimeView;
  private View alarmRlEndTimeView;
  private View alarmBtSearchView;
  private View rlChannelView;
  private View rlChannelTypeView;

  public SelectAlarmMsgFilterActivity_ViewBinding(SelectAlarmMsgFilterActivity target) {
    // Searches from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public SelectAlarmMsgFilterActivity_ViewBinding(final SelectAlarmMsgFilterActivity target, View source) {
    // The superclass binds the title bar views first.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from the layout or is not a TextView; the quoted text names the
    // field in that error.
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.alarm_tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.alarm_tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alarm_rl_start_time, "method 'onClick'");
    alarmRlStartTimeView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not run onClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_rl_end_time, "method 'onClick'");
    alarmRlEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_bt_search, "method 'onClick'");
    alarmBtSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_channel, "method 'onClick'");
    rlChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_channel_type, "method 'onClick'");
    rlChannelTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAlarmMsgFilterActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvTypeName = null;
    target.tvChannelName = null;

    alarmRlStartTimeView.setOnClickListener(null);
    alarmRlStartTimeView = null;
    alarmRlEndTimeView.setOnClickListener(null);
    alarmRlEndTimeView = null;
    alarmBtSearchView.setOnClickListener(null);
    alarmBtSearchView = null;
    rlChannelView.setOnClickListener(null);
    rlChannelView = null;
    rlChannelTypeView.setOnClickListener(null);
    rlChannelTypeView = null;

    // The superclass is unbound last, after this class has cleared its own references.
    super.unbind();
  }
}
