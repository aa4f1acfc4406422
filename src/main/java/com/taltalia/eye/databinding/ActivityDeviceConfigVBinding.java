/*
 * Holds typed references to the views of the activity_device_config_v layout. It follows the same
 * inflate-then-bind path as the other device configuration bindings. This layout also requires
 * three CardView containers (cv_1 to cv_3) and the storage-manage and video-encode rows. It has no
 * share row. bind looks up twenty-six children in a fixed order, and the first one it cannot find
 * ends the search with an exception.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivityDeviceConfigVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDelete;

  /**
   * Typed as the AndroidX CardView. If a layout put another view class at cv_1, the assignment
   * inside bind would throw ClassCastException rather than return null.
   */
  @NonNull
  public final CardView cv1;

  @NonNull
  public final CardView cv2;

  @NonNull
  public final CardView cv3;

  /**
   * The device_-prefixed text and view fields come from IDs with that prefix. They are looked up
   * exactly like the other children and must all be present.
   */
  @NonNull
  public final TextView deviceTvStorageManage;

  @NonNull
  public final TextView deviceTvVideoEncode;

  @NonNull
  public final View deviceVStorageManage;

  @NonNull
  public final View deviceVVideoEncode;

  @NonNull
  public final ImageView ivBatter;

  @NonNull
  public final ImageView ivNameArrow;

  @NonNull
  public final LinearLayout llBatter;

  @NonNull
  public final LinearLayout llDeviceName;

  /**
   * Stores the nested binding for the included title bar, built by PublicoIncludeTitleBinding.bind
   * from the view found under publico_titlebar.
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
  public final View vAdvanceSettings;

  @NonNull
  public final View vAlarmSettings;

  @NonNull
  public final View vBatter;

  @NonNull
  public final View vDetail;

  @NonNull
  public final View vRecordSchedule;

  /**
   * Only bind calls this, after every argument has passed its null check, so each public field is
   * non-null for the whole life of the instance.
   */
  private ActivityDeviceConfigVBinding(@NonNull LinearLayout rootView, @NonNull Button btDelete,
      @NonNull CardView cv1, @NonNull CardView cv2, @NonNull CardView cv3,
      @NonNull TextView deviceTvStorageManage, @NonNull TextView deviceTvVideoEncode,
      @NonNull View deviceVStorageManage, @NonNull View deviceVVideoEncode,
      @NonNull ImageView ivBatter, @NonNull ImageView ivNameArrow, @NonNull LinearLayout llBatter,
      @NonNull LinearLayout llDeviceName, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvAdvanceSettings, @NonNull TextView tvAlarmSettings,
      @NonNull TextView tvBatter, @NonNull TextView tvControl, @NonNull TextView tvDetail,
      @NonNull TextView tvDeviceName, @NonNull TextView tvPushSettings,
      @NonNull TextView tvRecordSchedule, @NonNull View vAdvanceSettings,
      @NonNull View vAlarmSettings, @NonNull View vBatter, @NonNull View vDetail,
      @NonNull View vRecordSchedule) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.cv1 = cv1;
    this.cv2 = cv2;
    this.cv3 = cv3;
    this.deviceTvStorageManage = deviceTvStorageManage;
    this.deviceTvVideoEncode = deviceTvVideoEncode;
    this.deviceVStorageManage = deviceVStorageManage;
    this.deviceVVideoEncode = deviceVVideoEncode;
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
    this.vAdvanceSettings = vAdvanceSettings;
    this.vAlarmSettings = vAlarmSettings;
    this.vBatter = vBatter;
    this.vDetail = vDetail;
    this.vRecordSchedule = vRecordSchedule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout instance that bind received, with no copy made.
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigVBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach; the returned root has no container until the caller supplies
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself here. Passing the parent only gives the root suitable
    // layout params, while addView below does the attaching. As a result, the view passed to bind
    // is always the layout's own root.
    View root = inflater.inflate(R.layout.activity_device_config_v, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigVBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Every lookup sets id first and then breaks out on null. When control reaches the code after
    // this block, id is the first absent ID. For example, with cv_1 present and cv_2 absent, the
    // message reports cv_2 and no later lookup runs.
    missingId: {
      id = R.id.bt_delete;
      Button btDelete = rootView.findViewById(id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.cv_1;
      CardView cv1 = rootView.findViewById(id);
      if (cv1 == null) {
        break missingId;
      }

      id = R.id.cv_2;
      CardView cv2 = rootView.findViewById(id);
      if (cv2 == null) {
        break missingId;
      }

      id = R.id.cv_3;
      CardView cv3 = rootView.findViewById(id);
      if (cv3 == null) {
        break missingId;
      }

      id = R.id.device_tv_storage_manage;
      TextView deviceTvStorageManage = rootView.findViewById(id);
      if (deviceTvStorageManage == null) {
        break missingId;
      }

      id = R.id.device_tv_video_encode;
      TextView deviceTvVideoEncode = rootView.findViewById(id);
      if (deviceTvVideoEncode == null) {
        break missingId;
      }

      id = R.id.device_v_storage_manage;
      View deviceVStorageManage = rootView.findViewById(id);
      if (deviceVStorageManage == null) {
        break missingId;
      }

      id = R.id.device_v_video_encode;
      View deviceVVideoEncode = rootView.findViewById(id);
      if (deviceVVideoEncode == null) {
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
      // The include is checked like any other child before being wrapped, so the nested bind only
      // ever sees a found view.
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

      // Runs only when all twenty-six lookups have succeeded. The argument list must follow the
      // constructor's parameter order, because same-typed views could be swapped without any
      // compile error.
      return new ActivityDeviceConfigVBinding((LinearLayout) rootView, btDelete, cv1, cv2, cv3,
          deviceTvStorageManage, deviceTvVideoEncode, deviceVStorageManage, deviceVVideoEncode,
          ivBatter, ivNameArrow, llBatter, llDeviceName, binding_publicoTitlebar, tvAdvanceSettings,
          tvAlarmSettings, tvBatter, tvControl, tvDetail, tvDeviceName, tvPushSettings,
          tvRecordSchedule, vAdvanceSettings, vAlarmSettings, vBatter, vDetail, vRecordSchedule);
    }
    // Turns the numeric ID held in id into its full resource name for the message. The unusual
    // resource-name lookup runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported only by this exception; bind never returns a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
