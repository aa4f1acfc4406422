/*
 * Binds the fifteen required child views of the config_fragment_config layout to typed final
 * fields under a LinearLayout root. Callers inflate through either overload or pass an existing
 * view to bind. Every path ends in bind, which looks the children up in a fixed order. Either all
 * fifteen are found and the private constructor stores them, or the first missing one is reported
 * through a NullPointerException carrying its resource name. Unlike the version-feature bindings,
 * the root itself is not exposed as a separate field, only through getRoot.
 */
package com.taltalia.eye.databinding;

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

import com.taltalia.eye.R;

/**
 * All fields are final and set once by the private constructor, which only bind calls, so a
 * binding is complete or never created.
 */
public final class ConfigFragmentConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfigLogout;

  @NonNull
  public final TextView configTvAccount;

  @NonNull
  public final ImageView ivConfigUserNameRightArrow;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final RelativeLayout llConfigAccount;

  @NonNull
  public final LinearLayout llConfigPtzStep;

  @NonNull
  public final TextView tvConfigAbout;

  @NonNull
  public final TextView tvConfigAlarmSetting;

  @NonNull
  public final TextView tvConfigHelp;

  @NonNull
  public final TextView tvConfigPtzStep;

  @NonNull
  public final TextView tvConfigPwdProtect;

  @NonNull
  public final TextView tvPadMode;

  @NonNull
  public final View vAlarmSettingCutLine;

  @NonNull
  public final View vCutLineAccount;

  @NonNull
  public final View vPadModeCutLine;

  /**
   * Stores references without checking them; bind guarantees each is non-null before calling.
   */
  private ConfigFragmentConfigBinding(@NonNull LinearLayout rootView,
      @NonNull Button btConfigLogout, @NonNull TextView configTvAccount,
      @NonNull ImageView ivConfigUserNameRightArrow, @NonNull LinearLayout llAccount,
      @NonNull RelativeLayout llConfigAccount, @NonNull LinearLayout llConfigPtzStep,
      @NonNull TextView tvConfigAbout, @NonNull TextView tvConfigAlarmSetting,
      @NonNull TextView tvConfigHelp, @NonNull TextView tvConfigPtzStep,
      @NonNull TextView tvConfigPwdProtect, @NonNull TextView tvPadMode,
      @NonNull View vAlarmSettingCutLine, @NonNull View vCutLineAccount,
      @NonNull View vPadModeCutLine) {
    this.rootView = rootView;
    this.btConfigLogout = btConfigLogout;
    this.configTvAccount = configTvAccount;
    this.ivConfigUserNameRightArrow = ivConfigUserNameRightArrow;
    this.llAccount = llAccount;
    this.llConfigAccount = llConfigAccount;
    this.llConfigPtzStep = llConfigPtzStep;
    this.tvConfigAbout = tvConfigAbout;
    this.tvConfigAlarmSetting = tvConfigAlarmSetting;
    this.tvConfigHelp = tvConfigHelp;
    this.tvConfigPtzStep = tvConfigPtzStep;
    this.tvConfigPwdProtect = tvConfigPwdProtect;
    this.tvPadMode = tvPadMode;
    this.vAlarmSettingCutLine = vAlarmSettingCutLine;
    this.vCutLineAccount = vCutLineAccount;
    this.vPadModeCutLine = vPadModeCutLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigFragmentConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigFragmentConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left off here so the call returns the layout's root, not the parent, which
    // bind needs as its argument.
    View root = inflater.inflate(R.layout.config_fragment_config, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attachment, so a failure here leaves the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ConfigFragmentConfigBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id for the error below.
    int id;
    // Each failed lookup breaks out of this block with id naming the view that was not found; a
    // full run returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.bt_config_logout;
      // findViewById casts its result to the declared type, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      Button btConfigLogout = rootView.findViewById(id);
      if (btConfigLogout == null) {
        break missingId;
      }

      id = R.id.config_tv_account;
      TextView configTvAccount = rootView.findViewById(id);
      if (configTvAccount == null) {
        break missingId;
      }

      id = R.id.iv_config_user_name_right_arrow;
      ImageView ivConfigUserNameRightArrow = rootView.findViewById(id);
      if (ivConfigUserNameRightArrow == null) {
        break missingId;
      }

      id = R.id.ll_account;
      LinearLayout llAccount = rootView.findViewById(id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.ll_config_account;
      // A view with id ll_config_account that is not a RelativeLayout fails with a
      // ClassCastException here, not with the missing-view error.
      RelativeLayout llConfigAccount = rootView.findViewById(id);
      if (llConfigAccount == null) {
        break missingId;
      }

      id = R.id.ll_config_ptz_step;
      LinearLayout llConfigPtzStep = rootView.findViewById(id);
      if (llConfigPtzStep == null) {
        break missingId;
      }

      id = R.id.tv_config_about;
      TextView tvConfigAbout = rootView.findViewById(id);
      if (tvConfigAbout == null) {
        break missingId;
      }

      id = R.id.tv_config_alarm_setting;
      TextView tvConfigAlarmSetting = rootView.findViewById(id);
      if (tvConfigAlarmSetting == null) {
        break missingId;
      }

      id = R.id.tv_config_help;
      TextView tvConfigHelp = rootView.findViewById(id);
      if (tvConfigHelp == null) {
        break missingId;
      }

      id = R.id.tv_config_ptz_step;
      TextView tvConfigPtzStep = rootView.findViewById(id);
      if (tvConfigPtzStep == null) {
        break missingId;
      }

      id = R.id.tv_config_pwd_protect;
      TextView tvConfigPwdProtect = rootView.findViewById(id);
      if (tvConfigPwdProtect == null) {
        break missingId;
      }

      id = R.id.tv_pad_mode;
      TextView tvPadMode = rootView.findViewById(id);
      if (tvPadMode == null) {
        break missingId;
      }

      id = R.id.v_alarm_setting_cut_line;
      View vAlarmSettingCutLine = rootView.findViewById(id);
      if (vAlarmSettingCutLine == null) {
        break missingId;
      }

      id = R.id.v_cut_line_account;
      View vCutLineAccount = rootView.findViewById(id);
      if (vCutLineAccount == null) {
        break missingId;
      }

      id = R.id.v_pad_mode_cut_line;
      View vPadModeCutLine = rootView.findViewById(id);
      if (vPadModeCutLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout; it
      // runs only after all fifteen lookups succeed.
      return new ConfigFragmentConfigBinding((LinearLayout) rootView, btConfigLogout,
          configTvAccount, ivConfigUserNameRightArrow, llAccount, llConfigAccount, llConfigPtzStep,
          tvConfigAbout, tvConfigAlarmSetting, tvConfigHelp, tvConfigPtzStep, tvConfigPwdProtect,
          tvPadMode, vAlarmSettingCutLine, vCutLineAccount, vPadModeCutLine);
    }
    // Turns the numeric id into its package:type/entry name; if v_pad_mode_cut_line alone is
    // missing, all earlier lookups pass and the message ends in id/v_pad_mode_cut_line.
    String missingId = rootView.getResources().getResourceName(id);
    // Names only the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
