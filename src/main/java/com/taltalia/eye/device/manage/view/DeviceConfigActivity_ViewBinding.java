/*
 * Attaches DeviceConfigActivity's layout views to the activity's fields and sends clicks on nine
 * of them to its onViewClicked, then reverses both in unbind. The constructor lets the superclass
 * bind its own views first. Then, for each clickable view, it finds the view by id, casts it into
 * the activity field, keeps the raw view in a private field here and attaches a debouncing
 * listener. Views that only need a reference are looked up afterwards. unbind may run at most
 * once: it clears the activity fields, detaches every listener through the private references and
 * finally hands off to the superclass.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class DeviceConfigActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private DeviceConfigActivity target;

  /**
   * Raw references to each clickable view are held here, apart from the activity's typed fields,
   * because unbind nulls those fields before it detaches the listeners.
   */
  private View llDeviceNameView;

  private View tvControlView;

  private View tvShareView;

  private View tvPushSettingsView;

  private View tvAlarmSettingsView;

  private View tvRecordScheduleView;

  private View tvAdvanceSettingsView;

  private View tvDetailView;

  private View btDeleteView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  public DeviceConfigActivity_ViewBinding(DeviceConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceConfigActivity_ViewBinding(final DeviceConfigActivity target, View source) {
    // The superclass binds the shared title bar views before any of this screen's views are looked
    // up.
    super(target, source);

    this.target = target;

    // Butter Knife's required lookup throws if the id is absent or the view is not a TextView, so
    // the layout must contain every id bound here; the quoted string only feeds that error
    // message.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_device_name, "field 'llDeviceName' and method 'onViewClicked'");
    target.llDeviceName = Utils.castView(view, R.id.ll_device_name, "field 'llDeviceName'", LinearLayout.class);
    llDeviceNameView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled; all nine listeners call the same onViewClicked, which must tell the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_control, "field 'tvControl' and method 'onViewClicked'");
    target.tvControl = Utils.castView(view, R.id.tv_control, "field 'tvControl'", TextView.class);
    tvControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push_settings, "field 'tvPushSettings' and method 'onViewClicked'");
    target.tvPushSettings = Utils.castView(view, R.id.tv_push_settings, "field 'tvPushSettings'", TextView.class);
    tvPushSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alarm_settings, "field 'tvAlarmSettings' and method 'onViewClicked'");
    target.tvAlarmSettings = Utils.castView(view, R.id.tv_alarm_settings, "field 'tvAlarmSettings'", TextView.class);
    tvAlarmSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_schedule, "field 'tvRecordSchedule' and method 'onViewClicked'");
    target.tvRecordSchedule = Utils.castView(view, R.id.tv_record_schedule, "field 'tvRecordSchedule'", TextView.class);
    tvRecordScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advance_settings, "field 'tvAdvanceSettings' and method 'onViewClicked'");
    target.tvAdvanceSettings = Utils.castView(view, R.id.tv_advance_settings, "field 'tvAdvanceSettings'", TextView.class);
    tvAdvanceSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onViewClicked'");
    target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", Button.class);
    btDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener, so they are only found and cast; vDetail through vBatter stay
    // plain View references.
    target.ivNameArrow = Utils.findRequiredViewAsType(source, R.id.iv_name_arrow, "field 'ivNameArrow'", ImageView.class);
    target.vDetail = Utils.findRequiredView(source, R.id.v_detail, "field 'vDetail'");
    target.vShare = Utils.findRequiredView(source, R.id.v_share, "field 'vShare'");
    target.vAlarmSettings = Utils.findRequiredView(source, R.id.v_alarm_settings, "field 'vAlarmSettings'");
    target.vRecordSchedule = Utils.findRequiredView(source, R.id.v_record_schedule, "field 'vRecordSchedule'");
    target.vAdvanceSettings = Utils.findRequiredView(source, R.id.v_advance_settings, "field 'vAdvanceSettings'");
    target.vBatter = Utils.findRequiredView(source, R.id.v_batter, "field 'vBatter'");
    target.ivBatter = Utils.findRequiredViewAsType(source, R.id.iv_batter, "field 'ivBatter'", ImageView.class);
    target.tvBatter = Utils.findRequiredViewAsType(source, R.id.tv_batter, "field 'tvBatter'", TextView.class);
    target.llBatter = Utils.findRequiredViewAsType(source, R.id.ll_batter, "field 'llBatter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local because the field is cleared next, which makes any further unbind call
    // fail.
    DeviceConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references from this binding, so any use of them after
    // unbind finds null.
    target.tvDeviceName = null;
    target.llDeviceName = null;
    target.tvControl = null;
    target.tvShare = null;
    target.tvPushSettings = null;
    target.tvAlarmSettings = null;
    target.tvRecordSchedule = null;
    target.tvAdvanceSettings = null;
    target.tvDetail = null;
    target.btDelete = null;
    target.ivNameArrow = null;
    target.vDetail = null;
    target.vShare = null;
    target.vAlarmSettings = null;
    target.vRecordSchedule = null;
    target.vAdvanceSettings = null;
    target.vBatter = null;
    target.ivBatter = null;
    target.tvBatter = null;
    target.llBatter = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity.
    llDeviceNameView.setOnClickListener(null);
    llDeviceNameView = null;
    tvControlView.setOnClickListener(null);
    tvControlView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvPushSettingsView.setOnClickListener(null);
    tvPushSettingsView = null;
    tvAlarmSettingsView.setOnClickListener(null);
    tvAlarmSettingsView = null;
    tvRecordScheduleView.setOnClickListener(null);
    tvRecordScheduleView = null;
    tvAdvanceSettingsView.setOnClickListener(null);
    tvAdvanceSettingsView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    btDeleteView.setOnClickListener(null);
    btDeleteView = null;

    // The superclass is unbound last, after this class has released all of its own views.
    super.unbind();
  }
}
