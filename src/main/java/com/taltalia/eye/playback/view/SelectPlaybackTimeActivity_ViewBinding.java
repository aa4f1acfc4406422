/*
 * Connects SelectPlaybackTimeActivity's annotated fields to its layout views and routes clicks on
 * the cancel, previous-month, next-month and confirm icons to onViewClicked. The constructor binds
 * and wires each view in turn. unbind, allowed once, nulls the activity's fields and removes the
 * four listeners.
 */
package com.taltalia.eye.playback.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.persiancalendar.CalendarPager;

public class SelectPlaybackTimeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private SelectPlaybackTimeActivity target;

  /**
   * Clickable views kept so that unbind can detach their listeners.
   */
  private View ivCancelView;
  private View ivPreMonthView;
  private View ivNextMonthView;
  private View ivConfirmView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public SelectPlaybackTimeActivity_ViewBinding(SelectPlaybackTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a wrong view type makes Utils throw during construction, with the quoted field
   * or method named in the message.
   */
  public SelectPlaybackTimeActivity_ViewBinding(final SelectPlaybackTimeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.playback_iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.playback_iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_iv_pre_month, "field 'ivPreMonth' and method 'onViewClicked'");
    target.ivPreMonth = Utils.castView(view, R.id.playback_iv_pre_month, "field 'ivPreMonth'", ImageView.class);
    ivPreMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_iv_next_month, "field 'ivNextMonth' and method 'onViewClicked'");
    target.ivNextMonth = Utils.castView(view, R.id.playback_iv_next_month, "field 'ivNextMonth'", ImageView.class);
    ivNextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectedDate = Utils.findRequiredViewAsType(source, R.id.playback_tv_selected_date, "field 'tvSelectedDate'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.playback_calendar_view, "field 'mCalendarView'", CalendarView.class);
    target.mStartTimePicker = Utils.findRequiredViewAsType(source, R.id.playback_time_picker, "field 'mStartTimePicker'", TimePicker.class);
    target.mEndTimePicker = Utils.findRequiredViewAsType(source, R.id.playback_time_picker_end, "field 'mEndTimePicker'", TimePicker.class);
    // calendarPager and mCalendarView are both required, whichever calendar the activity shows, so
    // the layout must contain both.
    target.calendarPager = Utils.findRequiredViewAsType(source, R.id.calendarPager, "field 'calendarPager'", CalendarPager.class);
    // The confirm icon has no activity field, only a click handler, so it is looked up without
    // castView and tracked only through ivConfirmView.
    view = Utils.findRequiredView(source, R.id.playback_iv_confirm, "method 'onViewClicked'");
    ivConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. Otherwise it clears the activity's fields, then
   * detaches the listeners from the stored views.
   */
  @Override
  public void unbind() {
    SelectPlaybackTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.ivPreMonth = null;
    target.ivNextMonth = null;
    target.tvSelectedDate = null;
    target.mCalendarView = null;
    target.mStartTimePicker = null;
    target.mEndTimePicker = null;
    target.calendarPager = null;

    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivPreMonthView.setOnClickListener(null);
    ivPreMonthView = null;
    ivNextMonthView.setOnClickListener(null);
    ivNextMonthView = null;
    ivConfirmView.setOnClickListener(null);
    ivConfirmView = null;
  }
}
