/*
 * Inflates setting_include_sms_expire and exposes its four TextViews and two Buttons, under a
 * LinearLayout root, as final fields. Callers either inflate a fresh tree or bind one that already
 * exists, and both paths end in bind. bind resolves the six IDs in field order and throws
 * NullPointerException for the first that is absent.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_include_sms_expire.
 */
public final class SettingIncludeSmsExpireBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind casts the passed view to LinearLayout, so the
   * bound root must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSmsTipHint;

  @NonNull
  public final TextView tvServiceNum;

  @NonNull
  public final TextView tvAlarmCount;

  @NonNull
  public final TextView tvServiceExpiredDay;

  @NonNull
  public final Button btnExpireOpen;

  @NonNull
  public final Button btnExpireRenew;

  private SettingIncludeSmsExpireBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSmsTipHint, @NonNull TextView tvServiceNum,
      @NonNull TextView tvAlarmCount, @NonNull TextView tvServiceExpiredDay,
      @NonNull Button btnExpireOpen, @NonNull Button btnExpireRenew) {
    this.rootView = rootView;
    this.tvSmsTipHint = tvSmsTipHint;
    this.tvServiceNum = tvServiceNum;
    this.tvAlarmCount = tvAlarmCount;
    this.tvServiceExpiredDay = tvServiceExpiredDay;
    this.btnExpireOpen = btnExpireOpen;
    this.btnExpireRenew = btnExpireRenew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingIncludeSmsExpireBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingIncludeSmsExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without attaching.
    // Attaching here as well as in addView below would fail, since a view can have only one
    // parent.
    View root = inflater.inflate(R.layout.setting_include_sms_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingIncludeSmsExpireBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives the break and names the
    // missing view.
    int id;
    missingId: {
      id = R.id.tv_sms_tip_hint;
      TextView tvSmsTipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsTipHint == null) {
        break missingId;
      }

      id = R.id.tv_service_num;
      TextView tvServiceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceNum == null) {
        break missingId;
      }

      id = R.id.tv_alarm_count;
      TextView tvAlarmCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmCount == null) {
        break missingId;
      }

      id = R.id.tv_service_expired_day;
      TextView tvServiceExpiredDay = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceExpiredDay == null) {
        break missingId;
      }

      id = R.id.btn_expire_open;
      Button btnExpireOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnExpireOpen == null) {
        break missingId;
      }

      id = R.id.btn_expire_renew;
      Button btnExpireRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnExpireRenew == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the views are passed in the same order as the
      // fields.
      return new SettingIncludeSmsExpireBinding((LinearLayout) rootView, tvSmsTipHint, tvServiceNum,
          tvAlarmCount, tvServiceExpiredDay, btnExpireOpen, btnExpireRenew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
