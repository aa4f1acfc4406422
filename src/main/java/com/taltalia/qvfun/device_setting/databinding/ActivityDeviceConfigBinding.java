/*
 * Binds the activity_device_config layout under a LinearLayout root: a Button, two ImageViews, two
 * LinearLayouts, an included title bar, nine TextViews and six plain Views. inflate builds the
 * tree and calls bind. bind resolves each id in a fixed order, wraps the title bar in its own
 * binding, and throws naming the first missing view. The binding holds nothing but these
 * references.
 */
package com.taltalia.qvfun.device_setting.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for activity_device_config.
 */
public final class ActivityDeviceConfigBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it as a LinearLayout.
   */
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
   * Kept as a nested binding so the title bar's own children are reached through it instead of
   * through this class.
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

  /**
   * The v-prefixed fields are typed as plain View, so the binding exposes no widget-specific
   * methods for them.
   */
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
   * Only bind calls this, after all twenty-one lookups have succeeded, so no field is null.
   */
  private ActivityDeviceConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btDelete,
      @NonNull ImageView ivBatter, @NonNull ImageView ivNameArrow, @NonNull LinearLayout llBatter,
      @NonNull LinearLayout llDeviceName, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvAdvanceSettings, @NonNull TextView tvAlarmSettings,
      @NonNull TextView tvBatter, @NonNull TextView tvControl, @NonNull TextView tvDetail,
      @NonNull TextView tvDeviceName, @NonNull TextView tvPushSettings,
      @NonNull TextView tvRecordSchedule, @NonNull TextView tvShare, @NonNull View vAdvanceSettings,
      @NonNull View vAlarmSettings, @NonNull View vBatter, @NonNull View vDetail,
      @NonNull View vRecordSchedule, @NonNull View vShare) {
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

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no container layout parameters and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the view is added by hand below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched; after a break it still names the view that failed.
    int id;
    // A failed lookup breaks out of this labeled block straight to the error path; the return
    // inside is reached only when every lookup passes.
    missingId: {
      id = R.id.bt_delete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.iv_batter;
      ImageView ivBatter = ViewBindings.findChildViewById(rootView, id);
      if (ivBatter == null) {
        break missingId;
      }

      id = R.id.iv_name_arrow;
      ImageView ivNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNameArrow == null) {
        break missingId;
      }

      id = R.id.ll_batter;
      LinearLayout llBatter = ViewBindings.findChildViewById(rootView, id);
      if (llBatter == null) {
        break missingId;
      }

      id = R.id.ll_device_name;
      LinearLayout llDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceName == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Looked up as a plain View because the included layout gets its own binding in the next
      // step.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is bound before any of the TextView and View lookups below, so it is
      // reported first when several views are missing.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_advance_settings;
      TextView tvAdvanceSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvanceSettings == null) {
        break missingId;
      }

      id = R.id.tv_alarm_settings;
      TextView tvAlarmSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSettings == null) {
        break missingId;
      }

      id = R.id.tv_batter;
      TextView tvBatter = ViewBindings.findChildViewById(rootView, id);
      if (tvBatter == null) {
        break missingId;
      }

      id = R.id.tv_control;
      TextView tvControl = ViewBindings.findChildViewById(rootView, id);
      if (tvControl == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_push_settings;
      TextView tvPushSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvPushSettings == null) {
        break missingId;
      }

      id = R.id.tv_record_schedule;
      TextView tvRecordSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordSchedule == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // From here each lookup asks only for View, so any view type that carries the id is
      // accepted.
      id = R.id.v_advance_settings;
      View vAdvanceSettings = ViewBindings.findChildViewById(rootView, id);
      if (vAdvanceSettings == null) {
        break missingId;
      }

      id = R.id.v_alarm_settings;
      View vAlarmSettings = ViewBindings.findChildViewById(rootView, id);
      if (vAlarmSettings == null) {
        break missingId;
      }

      id = R.id.v_batter;
      View vBatter = ViewBindings.findChildViewById(rootView, id);
      if (vBatter == null) {
        break missingId;
      }

      id = R.id.v_detail;
      View vDetail = ViewBindings.findChildViewById(rootView, id);
      if (vDetail == null) {
        break missingId;
      }

      id = R.id.v_record_schedule;
      View vRecordSchedule = ViewBindings.findChildViewById(rootView, id);
      if (vRecordSchedule == null) {
        break missingId;
      }

      id = R.id.v_share;
      View vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityDeviceConfigBinding((LinearLayout) rootView, btDelete, ivBatter,
          ivNameArrow, llBatter, llDeviceName, binding_publicoTitlebar, tvAdvanceSettings,
          tvAlarmSettings, tvBatter, tvControl, tvDetail, tvDeviceName, tvPushSettings,
          tvRecordSchedule, tvShare, vAdvanceSettings, vAlarmSettings, vBatter, vDetail,
          vRecordSchedule, vShare);
    }
    // Example: if only v_share is absent, every earlier lookup passes and id ends as R.id.v_share.
    // The exception then reads "Missing required view with ID: " followed by its full resource
    // name ending in id/v_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
