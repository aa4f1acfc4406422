/*
 * Connects DeviceVideoProgramActivity's annotated fields and its onViewClicked handler to the
 * views of a layout, in ButterKnife's binding style. The constructor looks up each required view
 * and casts it into the activity's field. For the four clickable views it also installs a
 * debouncing listener that forwards to onViewClicked, and keeps each view so unbind can detach it.
 * unbind may run only once: it nulls the activity's fields, removes the listeners and then lets
 * the parent binding clear its own.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public class DeviceVideoProgramActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceVideoProgramActivity target;

  private View ovAllDayView;

  private View ovAlarmView;

  private View ovTimingView;

  private View btSaveView;

  public DeviceVideoProgramActivity_ViewBinding(DeviceVideoProgramActivity target) {
    // With only the activity given, views are searched in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceVideoProgramActivity_ViewBinding(final DeviceVideoProgramActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent from source, naming the
    // field and method in the message.
    view = Utils.findRequiredView(source, R.id.ov_all_day, "field 'ovAllDay' and method 'onViewClicked'");
    target.ovAllDay = Utils.castView(view, R.id.ov_all_day, "field 'ovAllDay'", MyOptionView.class);
    ovAllDayView = view;
    // DebouncingOnClickListener drops repeat clicks delivered in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_alarm, "field 'ovAlarm' and method 'onViewClicked'");
    target.ovAlarm = Utils.castView(view, R.id.ov_alarm, "field 'ovAlarm'", MyOptionView.class);
    ovAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_timing, "field 'ovTiming' and method 'onViewClicked'");
    target.ovTiming = Utils.castView(view, R.id.ov_timing, "field 'ovTiming'", MyOptionView.class);
    ovTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound as a field only and gets no click handler.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceVideoProgramActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ovAllDay = null;
    target.ovAlarm = null;
    target.ovTiming = null;
    target.rvList = null;
    target.btSave = null;

    // Listeners are removed so the views no longer refer back to the activity.
    ovAllDayView.setOnClickListener(null);
    ovAllDayView = null;
    ovAlarmView.setOnClickListener(null);
    ovAlarmView = null;
    ovTimingView.setOnClickListener(null);
    ovTimingView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;

    super.unbind();
  }
}
