/*
 * Gives typed access to the views of the activity_device_config layout. The two inflate methods
 * build the view tree from that layout resource and pass its root to bind. bind finds each listed
 * child by resource ID and hands them all to the private constructor. Both routes end in bind, so
 * every caller gets the same missing-view check. The binding only holds references, so every field
 * points into the tree that getRoot returns.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivityDeviceConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final ImageView ivBatter;

  @NonNull
  public final ImageView ivNameArrow;

  @NonNull
  public final LinearLayout llBatter;

  @NonNull
  public final LinearLayout llDeviceName;

  /**
   * Holds the nested binding built from the view with ID publico_titlebar, not that raw view.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvAdvanceSettings;

  @NonNull
  public final TextView tvAlarmSettings;

  @NonNull
  public final TextView tvBatter;

  @NonNull
  public final TextView tvControl;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPushSettings;

  @NonNull
  public final TextView tvRecordSchedule;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final View vAdvanceSettings;

  @NonNull
  public final View vAlarmSettings;

  @NonNull
  public final View vBatter;

  @NonNull
  public final View vDetail;

  @NonNull
  public final View vRecordSchedule;

  @NonNull
  public final View vShare;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityDeviceConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btDelete,
      @NonNull ImageView ivBatter, @NonNull ImageView ivNameArrow, @NonNull LinearLayout llBatter,
      @NonNull LinearLayout llDeviceName, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvAdvanceSettings, @NonNull TextView tvAlarmSettings,
      @NonNull TextView tvBatter, @NonNull TextView tvControl, @NonNull TextView tvDetail,
      @NonNull TextView tvDeviceName, @NonNull TextView tvPushSettings,
      @NonNull TextView tvRecordSchedule, @NonNull TextView tvShare,
      @NonNull View vAdvanceSettings, @NonNull View vAlarmSettings, @NonNull View vBatter,
      @NonNull View vDetail, @NonNull View vRecordSchedule, @NonNull View vShare) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.ivBatter = ivBatter;
    this.ivNameArrow = ivNameArrow;
    this.llBatter = llBatter;
    this.llDeviceName = llDeviceName;
    this.publicoTitlebar = publicoTitlebar;
    this.tvAdvanceSettings = tvAdvanceSettings;
    this.tvAlarmSettings = tvAlarmSettings;
    this.tvBatter = tvBatter;
    this.tvControl = tvControl;
    this.tvDetail = tvDetail;
    this.tvDeviceName = tvDeviceName;
    this.tvPushSettings = tvPushSettings;
    this.tvRecordSchedule = tvRecordSchedule;
    this.tvShare = tvShare;
    this.vAdvanceSettings = vAdvanceSettings;
    this.vAlarmSettings = vAlarmSettings;
    this.vBatter = vBatter;
    this.vDetail = vDetail;
    this.vRecordSchedule = vRecordSchedule;
    this.vShare = vShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that was passed to bind, so adding it to a container or setting it as
    // content shows the same views the fields refer to.
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. A non-null parent still lets the inflater
    // build layout params for the root, and the explicit addView keeps the inflated root, not the
    // parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.activity_device_config, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException after
      // inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the ID
    // that failed. For example, if bt_delete is found but iv_batter is not, id equals
    // R.id.iv_batter and the message below names that entry.
    missingId: {
      id = R.id.bt_delete;
      Button btDelete = rootView.findViewById(id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.iv_batter;
      ImageView ivBatter = rootView.findViewById(id);
      if (ivBatter == null) {
        break missingId;
      }

      id = R.id.iv_name_arrow;
      ImageView ivNameArrow = rootView.findViewById(id);
      if (ivNameArrow == null) {
        break missingId;
      }

      id = R.id.ll_batter;
      LinearLayout llBatter = rootView.findViewById(id);
      if (llBatter == null) {
        break missingId;
      }

      id = R.id.ll_device_name;
      LinearLayout llDeviceName = rootView.findViewById(id);
      if (llDeviceName == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Runs only after the null check, so PublicoIncludeTitleBinding.bind is never handed null
      // here.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_advance_settings;
      TextView tvAdvanceSettings = rootView.findViewById(id);
      if (tvAdvanceSettings == null) {
        break missingId;
      }

      id = R.id.tv_alarm_settings;
      TextView tvAlarmSettings = rootView.findViewById(id);
      if (tvAlarmSettings == null) {
        break missingId;
      }

      id = R.id.tv_batter;
      TextView tvBatter = rootView.findViewById(id);
      if (tvBatter == null) {
        break missingId;
      }

      id = R.id.tv_control;
      TextView tvControl = rootView.findViewById(id);
      if (tvControl == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_push_settings;
      TextView tvPushSettings = rootView.findViewById(id);
      if (tvPushSettings == null) {
        break missingId;
      }

      id = R.id.tv_record_schedule;
      TextView tvRecordSchedule = rootView.findViewById(id);
      if (tvRecordSchedule == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.v_advance_settings;
      View vAdvanceSettings = rootView.findViewById(id);
      if (vAdvanceSettings == null) {
        break missingId;
      }

      id = R.id.v_alarm_settings;
      View vAlarmSettings = rootView.findViewById(id);
      if (vAlarmSettings == null) {
        break missingId;
      }

      id = R.id.v_batter;
      View vBatter = rootView.findViewById(id);
      if (vBatter == null) {
        break missingId;
      }

      id = R.id.v_detail;
      View vDetail = rootView.findViewById(id);
      if (vDetail == null) {
        break missingId;
      }

      id = R.id.v_record_schedule;
      View vRecordSchedule = rootView.findViewById(id);
      if (vRecordSchedule == null) {
        break missingId;
      }

      id = R.id.v_share;
      View vShare = rootView.findViewById(id);
      if (vShare == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. Many arguments share the type TextView
      // or View, so their order must match the constructor's parameters; a swap would still
      // compile but put the wrong view in a field.
      return new ActivityDeviceConfigBinding((LinearLayout) rootView, btDelete, ivBatter,
          ivNameArrow, llBatter, llDeviceName, binding_publicoTitlebar, tvAdvanceSettings,
          tvAlarmSettings, tvBatter, tvControl, tvDetail, tvDeviceName, tvPushSettings,
          tvRecordSchedule, tvShare, vAdvanceSettings, vAlarmSettings, vBatter, vDetail,
          vRecordSchedule, vShare);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, which makes the
    // failure readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned; on any missing view this exception is the only
    // result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
