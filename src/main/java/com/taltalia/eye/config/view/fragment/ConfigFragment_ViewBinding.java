/*
 * Wires the views of ConfigFragment's layout into the fragment's fields and routes clicks on eight
 * of them to the fragment's single onViewClicked handler, using ButterKnife's lookup helpers. The
 * constructor runs once per bound view tree, after the superclass has bound its own views from the
 * same source. unbind reverses everything: it nulls the fragment's fields, detaches the eight
 * listeners, then lets the superclass clean up. Each clickable view is kept in a field of this
 * class so that unbind can reach it again to remove its listener.
 */
package com.taltalia.eye.config.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseFragment_ViewBinding;

public class ConfigFragment_ViewBinding extends TitlebarBaseFragment_ViewBinding {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ConfigFragment target;

  /**
   * These eight fields hold the views that got click listeners, one per clickable row or button.
   * They are kept only so unbind can detach those listeners.
   */
  private View accountClickable;
  private View pwdProtectClickable;
  private View ptzStepClickable;
  private View alarmSettingClickable;
  private View helpClickable;
  private View aboutClickable;
  private View logoutClickable;
  private View padModeClickable;

  @UiThread
  public ConfigFragment_ViewBinding(final ConfigFragment target, View source) {
    // The superclass binds its views first, so its fields are ready before the ones below are set.
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException with the quoted description if the layout lacks this ID.
    // castView then checks that the view really is a RelativeLayout before it is stored.
    view = Utils.findRequiredView(source, R.id.ll_config_account, "field 'llAccount' and method 'onViewClicked'");
    target.llAccount = Utils.castView(view, R.id.ll_config_account, "field 'llAccount'", RelativeLayout.class);
    accountClickable = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onViewClicked once. Every clickable view shares this one handler, which must
    // tell them apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are found and type-checked in one call and are not remembered
    // here, since unbind only needs to null the fragment's field.
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.config_tv_account, "field 'tvAccount'", TextView.class);
    target.ivUserNameRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_config_user_name_right_arrow, "field 'ivUserNameRightArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_config_pwd_protect, "field 'tvPwdProtect' and method 'onViewClicked'");
    target.tvPwdProtect = Utils.castView(view, R.id.tv_config_pwd_protect, "field 'tvPwdProtect'", TextView.class);
    pwdProtectClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_config_ptz_step, "field 'llPtzStep' and method 'onViewClicked'");
    target.llPtzStep = Utils.castView(view, R.id.ll_config_ptz_step, "field 'llPtzStep'", LinearLayout.class);
    ptzStepClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPtzStep = Utils.findRequiredViewAsType(source, R.id.tv_config_ptz_step, "field 'tvPtzStep'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_config_alarm_setting, "field 'tvAlarmSetting' and method 'onViewClicked'");
    target.tvAlarmSetting = Utils.castView(view, R.id.tv_config_alarm_setting, "field 'tvAlarmSetting'", TextView.class);
    alarmSettingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_config_help, "field 'tvHelp' and method 'onViewClicked'");
    target.tvHelp = Utils.castView(view, R.id.tv_config_help, "field 'tvHelp'", TextView.class);
    helpClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_config_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_config_about, "field 'tvAbout'", TextView.class);
    aboutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_config_logout, "field 'btLogout' and method 'onViewClicked'");
    target.btLogout = Utils.castView(view, R.id.bt_config_logout, "field 'btLogout'", Button.class);
    logoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAccountInfo = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccountInfo'", LinearLayout.class);
    // Divider views are stored as plain View, so no type check is made.
    target.vCutLineAccount = Utils.findRequiredView(source, R.id.v_cut_line_account, "field 'vCutLineAccount'");
    target.vCutLineAlarmSetting = Utils.findRequiredView(source, R.id.v_alarm_setting_cut_line, "field 'vCutLineAlarmSetting'");
    view = Utils.findRequiredView(source, R.id.tv_pad_mode, "field 'tvPadMode' and method 'onViewClicked'");
    target.tvPadMode = Utils.castView(view, R.id.tv_pad_mode, "field 'tvPadMode'", TextView.class);
    padModeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vCutLinePadMode = Utils.findRequiredView(source, R.id.v_pad_mode_cut_line, "field 'vCutLinePadMode'");
  }

  @Override
  public void unbind() {
    ConfigFragment target = this.target;
    // A second call fails fast here instead of reaching setOnClickListener on the clickable
    // fields, which the first call already nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared before the other steps, so this binding stops referencing the fragment even if a
    // later step throws.
    this.target = null;

    target.llAccount = null;
    target.tvAccount = null;
    target.ivUserNameRightArrow = null;
    target.tvPwdProtect = null;
    target.llPtzStep = null;
    target.tvPtzStep = null;
    target.tvAlarmSetting = null;
    target.tvHelp = null;
    target.tvAbout = null;
    target.btLogout = null;
    target.llAccountInfo = null;
    target.vCutLineAccount = null;
    target.vCutLineAlarmSetting = null;
    target.tvPadMode = null;
    target.vCutLinePadMode = null;

    // Removing each listener drops the anonymous class that captured target, so the view tree no
    // longer holds the fragment through it.
    accountClickable.setOnClickListener(null);
    accountClickable = null;
    pwdProtectClickable.setOnClickListener(null);
    pwdProtectClickable = null;
    ptzStepClickable.setOnClickListener(null);
    ptzStepClickable = null;
    alarmSettingClickable.setOnClickListener(null);
    alarmSettingClickable = null;
    helpClickable.setOnClickListener(null);
    helpClickable = null;
    aboutClickable.setOnClickListener(null);
    aboutClickable = null;
    logoutClickable.setOnClickListener(null);
    logoutClickable = null;
    padModeClickable.setOnClickListener(null);
    padModeClickable = null;

    // Superclass cleanup runs last, the reverse of the constructor, where the superclass bound
    // first.
    super.unbind();
  }
}
