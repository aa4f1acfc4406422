/*
 * Wires the device share settings screen: it looks up 30 views in the window, stores each one in a
 * field of the activity, and routes the clicks of 22 of them to the activity's single
 * onViewClicked handler. The binding is created after the layout exists and is released by unbind,
 * which clears the activity's view fields and detaches every listener it set. Clicks pass through
 * DebouncingOnClickListener, so rapid repeat taps across all bound buttons collapse into one call.
 * The title bar views are handled by the parent binding, which this class calls first when binding
 * and last when unbinding.
 */
package com.taltalia.eye.share.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Each bound activity field must be non-private, because this class assigns it directly from
 * outside the activity.
 */
public class DeviceShareConfigActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; a null value marks the binding as already released.
   */
  private DeviceShareConfigActivity target;

  /**
   * The view7f… fields keep each clickable view so that unbind can remove its listener; they are
   * kept separately because the activity's own copies are set to null first.
   */
  private View view7f0903c2;

  private View view7f090548;

  private View view7f090547;

  private View view7f090529;

  private View view7f0903eb;

  private View view7f0907f3;

  private View view7f0907f0;

  private View view7f0903ec;

  private View view7f0907f4;

  private View view7f0907f1;

  private View view7f0903ed;

  private View view7f0907f5;

  private View view7f0907f2;

  private View view7f0900d6;

  private View view7f0900f4;

  private View view7f0900f9;

  private View view7f0900f1;

  private View view7f0900cd;

  private View view7f0900e9;

  private View view7f0900f0;

  private View view7f0906cc;

  private View view7f0906cd;

  /**
   * Binds against the window's decor view, so it must run after the content view is set, or the
   * required lookups will fail.
   */
  public DeviceShareConfigActivity_ViewBinding(DeviceShareConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceShareConfigActivity_ViewBinding(final DeviceShareConfigActivity target,
      View source) {
    // The parent binds the title bar views before this class binds its own.
    super(target, source);

    this.target = target;

    // A single local view is reused for each clickable lookup: it is found, cast into the activity
    // field, kept in a view7f… field, and given a listener.
    View view;
    // Required lookups throw at once when the id is absent from the layout or the view has the
    // wrong type, and the quoted text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // This is the pattern for every clickable view: findRequiredView checks presence, and castView
    // checks the type against the field.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view7f0903c2 = view;
    // Every listener calls the same target.onViewClicked, so the activity must tell the sources
    // apart by v's id; any new clickable view also needs a case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The user info container has no listener; only the edit icon inside it is clickable.
    target.clUserInfo = Utils.findRequiredViewAsType(source, R.id.cl_user_info, "field 'clUserInfo'", ConstraintLayout.class);
    // The preview, playback and alarm option rows below all report to the same handler.
    view = Utils.findRequiredView(source, R.id.ov_preview, "field 'ovPreview' and method 'onViewClicked'");
    target.ovPreview = Utils.castView(view, R.id.ov_preview, "field 'ovPreview'", MyOptionView.class);
    view7f090548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_playback, "field 'ovPlayback' and method 'onViewClicked'");
    target.ovPlayback = Utils.castView(view, R.id.ov_playback, "field 'ovPlayback'", MyOptionView.class);
    view7f090547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_alarm, "field 'ovAlarm' and method 'onViewClicked'");
    target.ovAlarm = Utils.castView(view, R.id.ov_alarm, "field 'ovAlarm'", MyOptionView.class);
    view7f090529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of the three period rows binds an icon, a label, a start time and an end time; all of
    // them are clickable except the label.
    view = Utils.findRequiredView(source, R.id.iv_period_1, "field 'ivPeriod1' and method 'onViewClicked'");
    target.ivPeriod1 = Utils.castView(view, R.id.iv_period_1, "field 'ivPeriod1'", ImageView.class);
    view7f0903eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The period label only displays text, so it is bound without a listener.
    target.tvPeriod1 = Utils.findRequiredViewAsType(source, R.id.tv_period_1, "field 'tvPeriod1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_period_start_1, "field 'tvPeriodStart1' and method 'onViewClicked'");
    target.tvPeriodStart1 = Utils.castView(view, R.id.tv_period_start_1, "field 'tvPeriodStart1'", TextView.class);
    view7f0907f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_period_end_1, "field 'tvPeriodEnd1' and method 'onViewClicked'");
    target.tvPeriodEnd1 = Utils.castView(view, R.id.tv_period_end_1, "field 'tvPeriodEnd1'", TextView.class);
    view7f0907f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The second period row repeats the pattern of the first, with its own ids and its own kept
    // view fields.
    view = Utils.findRequiredView(source, R.id.iv_period_2, "field 'ivPeriod2' and method 'onViewClicked'");
    target.ivPeriod2 = Utils.castView(view, R.id.iv_period_2, "field 'ivPeriod2'", ImageView.class);
    view7f0903ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPeriod2 = Utils.findRequiredViewAsType(source, R.id.tv_period_2, "field 'tvPeriod2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_period_start_2, "field 'tvPeriodStart2' and method 'onViewClicked'");
    target.tvPeriodStart2 = Utils.castView(view, R.id.tv_period_start_2, "field 'tvPeriodStart2'", TextView.class);
    view7f0907f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_period_end_2, "field 'tvPeriodEnd2' and method 'onViewClicked'");
    target.tvPeriodEnd2 = Utils.castView(view, R.id.tv_period_end_2, "field 'tvPeriodEnd2'", TextView.class);
    view7f0907f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // In the third period row the kept start and end fields are view7f0907f5 and view7f0907f2, so
    // their order does not follow the ids of the first two rows.
    view = Utils.findRequiredView(source, R.id.iv_period_3, "field 'ivPeriod3' and method 'onViewClicked'");
    target.ivPeriod3 = Utils.castView(view, R.id.iv_period_3, "field 'ivPeriod3'", ImageView.class);
    view7f0903ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPeriod3 = Utils.findRequiredViewAsType(source, R.id.tv_period_3, "field 'tvPeriod3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_period_start_3, "field 'tvPeriodStart3' and method 'onViewClicked'");
    target.tvPeriodStart3 = Utils.castView(view, R.id.tv_period_start_3, "field 'tvPeriodStart3'", TextView.class);
    view7f0907f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_period_end_3, "field 'tvPeriodEnd3' and method 'onViewClicked'");
    target.tvPeriodEnd3 = Utils.castView(view, R.id.tv_period_end_3, "field 'tvPeriodEnd3'", TextView.class);
    view7f0907f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The seven weekday buttons, Monday to Sunday, are each bound and given a listener in the same
    // way.
    view = Utils.findRequiredView(source, R.id.bt_monday, "field 'btMonday' and method 'onViewClicked'");
    target.btMonday = Utils.castView(view, R.id.bt_monday, "field 'btMonday'", Button.class);
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_tuesday, "field 'btTuesday' and method 'onViewClicked'");
    target.btTuesday = Utils.castView(view, R.id.bt_tuesday, "field 'btTuesday'", Button.class);
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_wednesday, "field 'btWednesday' and method 'onViewClicked'");
    target.btWednesday = Utils.castView(view, R.id.bt_wednesday, "field 'btWednesday'", Button.class);
    view7f0900f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_thursday, "field 'btThursday' and method 'onViewClicked'");
    target.btThursday = Utils.castView(view, R.id.bt_thursday, "field 'btThursday'", Button.class);
    view7f0900f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_friday, "field 'btFriday' and method 'onViewClicked'");
    target.btFriday = Utils.castView(view, R.id.bt_friday, "field 'btFriday'", Button.class);
    view7f0900cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_saturday, "field 'btSaturday' and method 'onViewClicked'");
    target.btSaturday = Utils.castView(view, R.id.bt_saturday, "field 'btSaturday'", Button.class);
    view7f0900e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sunday, "field 'btSunday' and method 'onViewClicked'");
    target.btSunday = Utils.castView(view, R.id.bt_sunday, "field 'btSunday'", Button.class);
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field btRemove is bound to the share_bt_cancel_share view, so look for either name when
    // tracing this button.
    view = Utils.findRequiredView(source, R.id.share_bt_cancel_share, "field 'btRemove' and method 'onViewClicked'");
    target.btRemove = Utils.castView(view, R.id.share_bt_cancel_share, "field 'btRemove'", Button.class);
    view7f0906cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The confirm button is the last clickable view; its clicks reach onViewClicked like all the
    // others.
    view = Utils.findRequiredView(source, R.id.share_bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.share_bt_ok, "field 'btOk'", Button.class);
    view7f0906cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The channel selection row is bound last and gets no listener here, so any clicks on it must
    // be set up by the activity.
    target.ovSelectChannels = Utils.findRequiredViewAsType(source, R.id.ov_select_channels, "field 'ovSelectChannels'", MyOptionView.class);
  }

  /**
   * Releases everything bound above, then lets the parent release the title bar views.
   */
  @Override
  public void unbind() {
    DeviceShareConfigActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before any other step, so a failure later in this method still leaves the
    // binding marked as released.
    this.target = null;

    // The activity's 30 view fields are set to null, so using any of them after unbind throws
    // NullPointerException.
    target.ivAvatar = null;
    target.tvAccount = null;
    target.tvRemark = null;
    target.ivEdit = null;
    target.clUserInfo = null;
    target.ovPreview = null;
    target.ovPlayback = null;
    target.ovAlarm = null;
    target.ivPeriod1 = null;
    target.tvPeriod1 = null;
    target.tvPeriodStart1 = null;
    target.tvPeriodEnd1 = null;
    target.ivPeriod2 = null;
    target.tvPeriod2 = null;
    target.tvPeriodStart2 = null;
    target.tvPeriodEnd2 = null;
    target.ivPeriod3 = null;
    target.tvPeriod3 = null;
    target.tvPeriodStart3 = null;
    target.tvPeriodEnd3 = null;
    target.btMonday = null;
    target.btTuesday = null;
    target.btWednesday = null;
    target.btThursday = null;
    target.btFriday = null;
    target.btSaturday = null;
    target.btSunday = null;
    target.btRemove = null;
    target.btOk = null;
    target.ovSelectChannels = null;

    // Each kept view has its listener removed, because that listener captures target; leaving it
    // in place would keep the activity reachable from the view.
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
    view7f090548.setOnClickListener(null);
    view7f090548 = null;
    view7f090547.setOnClickListener(null);
    view7f090547 = null;
    view7f090529.setOnClickListener(null);
    view7f090529 = null;
    view7f0903eb.setOnClickListener(null);
    view7f0903eb = null;
    view7f0907f3.setOnClickListener(null);
    view7f0907f3 = null;
    view7f0907f0.setOnClickListener(null);
    view7f0907f0 = null;
    view7f0903ec.setOnClickListener(null);
    view7f0903ec = null;
    view7f0907f4.setOnClickListener(null);
    view7f0907f4 = null;
    view7f0907f1.setOnClickListener(null);
    view7f0907f1 = null;
    view7f0903ed.setOnClickListener(null);
    view7f0903ed = null;
    view7f0907f5.setOnClickListener(null);
    view7f0907f5 = null;
    view7f0907f2.setOnClickListener(null);
    view7f0907f2 = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f0906cc.setOnClickListener(null);
    view7f0906cc = null;
    view7f0906cd.setOnClickListener(null);
    view7f0906cd = null;

    // The parent runs last, so it releases its own title bar bindings only after this class has
    // finished.
    super.unbind();
  }
}
