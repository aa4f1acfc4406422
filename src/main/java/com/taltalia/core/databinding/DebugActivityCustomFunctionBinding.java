/*
 * Holds references to the debug_activity_custom_function layout: a ConstraintLayout root, a
 * LinearLayout, eleven MyOptionView rows and a nested PublicoIncludeTitleBinding for the included
 * view with ID publico_titlebar. Both inflate overloads build the tree and delegate to bind. bind
 * resolves the children one by one in a fixed order, binds the included view through its own
 * binding class, and passes all fourteen objects to the private constructor. A single missing ID
 * aborts the whole bind with an exception, so no instance is built with any looked-up view
 * missing.
 */
package com.taltalia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for debug_activity_custom_function.
 */
public final class DebugActivityCustomFunctionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the view it was given, so the layout's top
   * view has to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final MyOptionView ovSupportSubShare;

  @NonNull
  public final MyOptionView ovUsePersianCalendar;

  /**
   * Unlike the other fields this is a binding object, not a view; bind creates it from the view
   * found under ID publico_titlebar, and that view's children are reached through it.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MyOptionView ovIpAddVsuMode;

  @NonNull
  public final MyOptionView ovUseVdp;

  @NonNull
  public final MyOptionView ovTelegramSetting;

  @NonNull
  public final MyOptionView ovThreeLoginModel;

  @NonNull
  public final MyOptionView ovRecordUseEx;

  @NonNull
  public final MyOptionView ovSupportAlarmPic;

  @NonNull
  public final MyOptionView ovSupportDeviceAuth;

  @NonNull
  public final MyOptionView ovSupportPrintLargeLog;

  @NonNull
  public final MyOptionView ovSupportNotice;

  private DebugActivityCustomFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBackground, @NonNull MyOptionView ovSupportSubShare,
      @NonNull MyOptionView ovUsePersianCalendar,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull MyOptionView ovIpAddVsuMode,
      @NonNull MyOptionView ovUseVdp, @NonNull MyOptionView ovTelegramSetting,
      @NonNull MyOptionView ovThreeLoginModel, @NonNull MyOptionView ovRecordUseEx,
      @NonNull MyOptionView ovSupportAlarmPic, @NonNull MyOptionView ovSupportDeviceAuth,
      @NonNull MyOptionView ovSupportPrintLargeLog, @NonNull MyOptionView ovSupportNotice) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.ovSupportSubShare = ovSupportSubShare;
    this.ovUsePersianCalendar = ovUsePersianCalendar;
    this.publicoTitlebar = publicoTitlebar;
    this.ovIpAddVsuMode = ovIpAddVsuMode;
    this.ovUseVdp = ovUseVdp;
    this.ovTelegramSetting = ovTelegramSetting;
    this.ovThreeLoginModel = ovThreeLoginModel;
    this.ovRecordUseEx = ovRecordUseEx;
    this.ovSupportAlarmPic = ovSupportAlarmPic;
    this.ovSupportDeviceAuth = ovSupportDeviceAuth;
    this.ovSupportPrintLargeLog = ovSupportPrintLargeLog;
    this.ovSupportNotice = ovSupportNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugActivityCustomFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugActivityCustomFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested; the explicit addView below does
    // it, and throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.debug_activity_custom_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugActivityCustomFunctionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id before searching, so when a check breaks out of this
    // labeled block, the code after it knows exactly which ID was missing.
    missingId: {
      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.ov_support_sub_share;
      MyOptionView ovSupportSubShare = ViewBindings.findChildViewById(rootView, id);
      if (ovSupportSubShare == null) {
        break missingId;
      }

      id = R.id.ov_use_persian_calendar;
      MyOptionView ovUsePersianCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ovUsePersianCalendar == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Kept only as a local View because the field stores the nested binding instead; the null
      // check has to run before the nested bind receives it.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Exceptions thrown inside the nested bind are not caught here, so they propagate out of
      // this method instead of going through the missing-ID path below.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.ov_ip_add_vsu_mode;
      MyOptionView ovIpAddVsuMode = ViewBindings.findChildViewById(rootView, id);
      if (ovIpAddVsuMode == null) {
        break missingId;
      }

      id = R.id.ov_use_vdp;
      MyOptionView ovUseVdp = ViewBindings.findChildViewById(rootView, id);
      if (ovUseVdp == null) {
        break missingId;
      }

      id = R.id.ov_telegram_setting;
      MyOptionView ovTelegramSetting = ViewBindings.findChildViewById(rootView, id);
      if (ovTelegramSetting == null) {
        break missingId;
      }

      id = R.id.ov_three_login_model;
      MyOptionView ovThreeLoginModel = ViewBindings.findChildViewById(rootView, id);
      if (ovThreeLoginModel == null) {
        break missingId;
      }

      id = R.id.ov_record_use_ex;
      MyOptionView ovRecordUseEx = ViewBindings.findChildViewById(rootView, id);
      if (ovRecordUseEx == null) {
        break missingId;
      }

      id = R.id.ov_support_alarm_pic;
      MyOptionView ovSupportAlarmPic = ViewBindings.findChildViewById(rootView, id);
      if (ovSupportAlarmPic == null) {
        break missingId;
      }

      id = R.id.ov_support_device_auth;
      MyOptionView ovSupportDeviceAuth = ViewBindings.findChildViewById(rootView, id);
      if (ovSupportDeviceAuth == null) {
        break missingId;
      }

      id = R.id.ov_support_print_large_log;
      MyOptionView ovSupportPrintLargeLog = ViewBindings.findChildViewById(rootView, id);
      if (ovSupportPrintLargeLog == null) {
        break missingId;
      }

      id = R.id.ov_support_notice;
      MyOptionView ovSupportNotice = ViewBindings.findChildViewById(rootView, id);
      if (ovSupportNotice == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter order; many parameters share
      // the MyOptionView type, so a swap would still compile and silently bind the wrong rows.
      return new DebugActivityCustomFunctionBinding((ConstraintLayout) rootView, llBackground,
          ovSupportSubShare, ovUsePersianCalendar, binding_publicoTitlebar, ovIpAddVsuMode,
          ovUseVdp, ovTelegramSetting, ovThreeLoginModel, ovRecordUseEx, ovSupportAlarmPic,
          ovSupportDeviceAuth, ovSupportPrintLargeLog, ovSupportNotice);
    }
    // For example, if ov_use_vdp and ov_support_notice are both missing, only id/ov_use_vdp is
    // reported, because lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
