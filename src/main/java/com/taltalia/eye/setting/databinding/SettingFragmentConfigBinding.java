/*
 * Inflates setting_fragment_config and exposes thirty of its child views as public final fields,
 * under a LinearLayout root. The fields are typed as Button, TextView, ImageView, LinearLayout,
 * RelativeLayout or plain View. inflate produces the tree and hands it to bind, and bind can also
 * wrap a tree inflated elsewhere. bind resolves the IDs one by one in field order and builds the
 * binding only when every lookup succeeded. Otherwise it throws a NullPointerException naming the
 * first absent ID.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_fragment_config.
 */
public final class SettingFragmentConfigBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever view it receives to LinearLayout, so only a
   * LinearLayout root can be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set once by the constructor, and bind passes only
   * non-null views, so reads need no null checks.
   */
  @NonNull
  public final Button btConfigLogout;

  @NonNull
  public final Button btUpdateVisitor;

  @NonNull
  public final TextView tvConfigTelegram;

  @NonNull
  public final TextView tvConfigSmsAlarm;

  @NonNull
  public final TextView tvDeviceImportHsDevice;

  /**
   * Declared as plain View, like vCutLineAccount, vAlarmSettingCutLine and vPadModeCutLine, so
   * only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View vCutLineImportHsDevice;

  @NonNull
  public final Button toUpdate;

  @NonNull
  public final TextView tvConfigTelegramText;

  @NonNull
  public final TextView configTvAccount;

  @NonNull
  public final ImageView ivConfigUserNameRightArrow;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final TextView tvConfigHardDecoding;

  /**
   * A RelativeLayout despite its ll prefix, while llAccount, llStartupSettings and llConfigPtzStep
   * are LinearLayouts; casting this one to LinearLayout would throw.
   */
  @NonNull
  public final RelativeLayout llConfigAccount;

  @NonNull
  public final View vCutLineAccount;

  @NonNull
  public final View vAlarmSettingCutLine;

  @NonNull
  public final TextView tvConfigAlarmSetting;

  @NonNull
  public final TextView tvPadMode;

  @NonNull
  public final View vPadModeCutLine;

  @NonNull
  public final TextView tvConfigPtzStep;

  @NonNull
  public final LinearLayout llStartupSettings;

  @NonNull
  public final TextView tvStartUpSetting;

  @NonNull
  public final TextView tvConfigPwdProtect;

  @NonNull
  public final LinearLayout llConfigPtzStep;

  @NonNull
  public final TextView tvDevicePwdRetrieve;

  @NonNull
  public final TextView tvConfigHelp;

  @NonNull
  public final TextView tvConfigAbout;

  @NonNull
  public final TextView tvConfigFeedback;

  @NonNull
  public final TextView tvDeviceTransfer;

  @NonNull
  public final TextView tvChangeLanguage;

  /**
   * tvTest is looked up last, so a layout without tv_test fails only after the other twenty-nine
   * were found.
   */
  @NonNull
  public final TextView tvTest;

  /**
   * Private, so instances come only from bind, which guarantees each argument was found in the
   * tree.
   */
  private SettingFragmentConfigBinding(@NonNull LinearLayout rootView,
      @NonNull Button btConfigLogout, @NonNull Button btUpdateVisitor,
      @NonNull TextView tvConfigTelegram, @NonNull TextView tvConfigSmsAlarm,
      @NonNull TextView tvDeviceImportHsDevice, @NonNull View vCutLineImportHsDevice,
      @NonNull Button toUpdate, @NonNull TextView tvConfigTelegramText,
      @NonNull TextView configTvAccount, @NonNull ImageView ivConfigUserNameRightArrow,
      @NonNull LinearLayout llAccount, @NonNull TextView tvConfigHardDecoding,
      @NonNull RelativeLayout llConfigAccount, @NonNull View vCutLineAccount,
      @NonNull View vAlarmSettingCutLine, @NonNull TextView tvConfigAlarmSetting,
      @NonNull TextView tvPadMode, @NonNull View vPadModeCutLine, @NonNull TextView tvConfigPtzStep,
      @NonNull LinearLayout llStartupSettings, @NonNull TextView tvStartUpSetting,
      @NonNull TextView tvConfigPwdProtect, @NonNull LinearLayout llConfigPtzStep,
      @NonNull TextView tvDevicePwdRetrieve, @NonNull TextView tvConfigHelp,
      @NonNull TextView tvConfigAbout, @NonNull TextView tvConfigFeedback,
      @NonNull TextView tvDeviceTransfer, @NonNull TextView tvChangeLanguage,
      @NonNull TextView tvTest) {
    // Plain assignments in parameter order. The call in bind must list the thirty views in the
    // same order, since several share a type and a swap would compile but bind the wrong view.
    this.rootView = rootView;
    this.btConfigLogout = btConfigLogout;
    this.btUpdateVisitor = btUpdateVisitor;
    this.tvConfigTelegram = tvConfigTelegram;
    this.tvConfigSmsAlarm = tvConfigSmsAlarm;
    this.tvDeviceImportHsDevice = tvDeviceImportHsDevice;
    this.vCutLineImportHsDevice = vCutLineImportHsDevice;
    this.toUpdate = toUpdate;
    this.tvConfigTelegramText = tvConfigTelegramText;
    this.configTvAccount = configTvAccount;
    this.ivConfigUserNameRightArrow = ivConfigUserNameRightArrow;
    this.llAccount = llAccount;
    this.tvConfigHardDecoding = tvConfigHardDecoding;
    this.llConfigAccount = llConfigAccount;
    this.vCutLineAccount = vCutLineAccount;
    this.vAlarmSettingCutLine = vAlarmSettingCutLine;
    this.tvConfigAlarmSetting = tvConfigAlarmSetting;
    this.tvPadMode = tvPadMode;
    this.vPadModeCutLine = vPadModeCutLine;
    this.tvConfigPtzStep = tvConfigPtzStep;
    this.llStartupSettings = llStartupSettings;
    this.tvStartUpSetting = tvStartUpSetting;
    this.tvConfigPwdProtect = tvConfigPwdProtect;
    this.llConfigPtzStep = llConfigPtzStep;
    this.tvDevicePwdRetrieve = tvDevicePwdRetrieve;
    this.tvConfigHelp = tvConfigHelp;
    this.tvConfigAbout = tvConfigAbout;
    this.tvConfigFeedback = tvConfigFeedback;
    this.tvDeviceTransfer = tvDeviceTransfer;
    this.tvChangeLanguage = tvChangeLanguage;
    // No other setup: the binding holds no listeners or state beyond these references.
    this.tvTest = tvTest;
  }

  /**
   * Same object bind was given, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is created detached and without parent layout
   * params, and the caller attaches it.
   */
  @NonNull
  public static SettingFragmentConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the null-parent case of addView is never
    // reached from here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFragmentConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies layout params;
    // attaching happens below only when asked.
    View root = inflater.inflate(R.layout.setting_fragment_config, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    // The result holds references to the views inside root, as the constructor only assigns them,
    // so changes made through the fields show in the inflated tree.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a LinearLayout holding all thirty IDs; no
   * view is created here.
   */
  @NonNull
  public static SettingFragmentConfigBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the last assigned ID is still readable after a break.
    int id;
    missingId: {
      // Lookups run in field order. The first that returns null breaks out, so the later IDs are
      // never searched and only that one is reported.
      id = R.id.bt_config_logout;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view of another class under this ID throws ClassCastException rather than
      // breaking out.
      Button btConfigLogout = ViewBindings.findChildViewById(rootView, id);
      if (btConfigLogout == null) {
        break missingId;
      }

      id = R.id.bt_update_visitor;
      Button btUpdateVisitor = ViewBindings.findChildViewById(rootView, id);
      if (btUpdateVisitor == null) {
        break missingId;
      }

      id = R.id.tv_config_telegram;
      TextView tvConfigTelegram = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigTelegram == null) {
        break missingId;
      }

      id = R.id.tv_config_sms_alarm;
      TextView tvConfigSmsAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigSmsAlarm == null) {
        break missingId;
      }

      id = R.id.tv_device_import_hs_device;
      TextView tvDeviceImportHsDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceImportHsDevice == null) {
        break missingId;
      }

      // Stored as a plain View, so any view class under this ID is accepted.
      id = R.id.v_cut_line_import_hs_device;
      View vCutLineImportHsDevice = ViewBindings.findChildViewById(rootView, id);
      if (vCutLineImportHsDevice == null) {
        break missingId;
      }

      id = R.id.to_update;
      Button toUpdate = ViewBindings.findChildViewById(rootView, id);
      if (toUpdate == null) {
        break missingId;
      }

      id = R.id.tv_config_telegram_text;
      TextView tvConfigTelegramText = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigTelegramText == null) {
        break missingId;
      }

      id = R.id.config_tv_account;
      TextView configTvAccount = ViewBindings.findChildViewById(rootView, id);
      if (configTvAccount == null) {
        break missingId;
      }

      id = R.id.iv_config_user_name_right_arrow;
      ImageView ivConfigUserNameRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigUserNameRightArrow == null) {
        break missingId;
      }

      id = R.id.ll_account;
      LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.tv_config_hard_decoding;
      TextView tvConfigHardDecoding = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigHardDecoding == null) {
        break missingId;
      }

      // Must be a RelativeLayout in the layout for this assignment to pass.
      id = R.id.ll_config_account;
      RelativeLayout llConfigAccount = ViewBindings.findChildViewById(rootView, id);
      if (llConfigAccount == null) {
        break missingId;
      }

      id = R.id.v_cut_line_account;
      View vCutLineAccount = ViewBindings.findChildViewById(rootView, id);
      if (vCutLineAccount == null) {
        break missingId;
      }

      id = R.id.v_alarm_setting_cut_line;
      View vAlarmSettingCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vAlarmSettingCutLine == null) {
        break missingId;
      }

      id = R.id.tv_config_alarm_setting;
      TextView tvConfigAlarmSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigAlarmSetting == null) {
        break missingId;
      }

      id = R.id.tv_pad_mode;
      TextView tvPadMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPadMode == null) {
        break missingId;
      }

      id = R.id.v_pad_mode_cut_line;
      View vPadModeCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vPadModeCutLine == null) {
        break missingId;
      }

      id = R.id.tv_config_ptz_step;
      TextView tvConfigPtzStep = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigPtzStep == null) {
        break missingId;
      }

      id = R.id.ll_startup_settings;
      LinearLayout llStartupSettings = ViewBindings.findChildViewById(rootView, id);
      if (llStartupSettings == null) {
        break missingId;
      }

      id = R.id.tv_start_up_setting;
      TextView tvStartUpSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvStartUpSetting == null) {
        break missingId;
      }

      id = R.id.tv_config_pwd_protect;
      TextView tvConfigPwdProtect = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigPwdProtect == null) {
        break missingId;
      }

      id = R.id.ll_config_ptz_step;
      LinearLayout llConfigPtzStep = ViewBindings.findChildViewById(rootView, id);
      if (llConfigPtzStep == null) {
        break missingId;
      }

      id = R.id.tv_device_pwd_retrieve;
      TextView tvDevicePwdRetrieve = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePwdRetrieve == null) {
        break missingId;
      }

      id = R.id.tv_config_help;
      TextView tvConfigHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigHelp == null) {
        break missingId;
      }

      id = R.id.tv_config_about;
      TextView tvConfigAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigAbout == null) {
        break missingId;
      }

      id = R.id.tv_config_feedback;
      TextView tvConfigFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigFeedback == null) {
        break missingId;
      }

      id = R.id.tv_device_transfer;
      TextView tvDeviceTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTransfer == null) {
        break missingId;
      }

      id = R.id.tv_change_language;
      TextView tvChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLanguage == null) {
        break missingId;
      }

      // Last lookup: reaching the constructor below means none of the thirty returned null.
      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      // The root cast is the final check. A root that is not a LinearLayout throws
      // ClassCastException here even when every child was found.
      return new SettingFragmentConfigBinding((LinearLayout) rootView, btConfigLogout,
          btUpdateVisitor, tvConfigTelegram, tvConfigSmsAlarm, tvDeviceImportHsDevice,
          vCutLineImportHsDevice, toUpdate, tvConfigTelegramText, configTvAccount,
          ivConfigUserNameRightArrow, llAccount, tvConfigHardDecoding, llConfigAccount,
          vCutLineAccount, vAlarmSettingCutLine, tvConfigAlarmSetting, tvPadMode, vPadModeCutLine,
          tvConfigPtzStep, llStartupSettings, tvStartUpSetting, tvConfigPwdProtect, llConfigPtzStep,
          tvDevicePwdRetrieve, tvConfigHelp, tvConfigAbout, tvConfigFeedback, tvDeviceTransfer,
          tvChangeLanguage, tvTest);
    }
    // Reached only by a break. For example, if tv_config_telegram is absent, the two buttons
    // before it were found and id still equals R.id.tv_config_telegram. The message then ends with
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
