/*
 * Binds the dci_item_privacy_mode_setting_config_view layout to typed fields: three text views,
 * tvTime, tvTimeStart and tvTimeEnd, and the RelativeLayout rlTimeSelect. inflate creates the
 * layout and passes the root to bind, which finds the four children by id in that order. The
 * binding exists only if all four are found; otherwise bind throws with the missing view's
 * resource name.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;

/**
 * Binding for dci_item_privacy_mode_setting_config_view.
 */
public final class DciItemPrivacyModeSettingConfigViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final RelativeLayout rlTimeSelect;

  private DciItemPrivacyModeSettingConfigViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTime, @NonNull TextView tvTimeStart, @NonNull TextView tvTimeEnd,
      @NonNull RelativeLayout rlTimeSelect) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvTimeStart = tvTimeStart;
    this.tvTimeEnd = tvTimeEnd;
    this.rlTimeSelect = rlTimeSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciItemPrivacyModeSettingConfigViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciItemPrivacyModeSettingConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only provides layout params; attachment, if asked, follows
    // with addView, for which parent must not be null.
    View root = inflater.inflate(R.layout.dci_item_privacy_mode_setting_config_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciItemPrivacyModeSettingConfigViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the first missing view's id; with
    // tv_time present but tv_time_start absent, the message names tv_time_start.
    missingId: {
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
        break missingId;
      }

      id = R.id.tv_time_end;
      TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      id = R.id.rl_time_select;
      RelativeLayout rlTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeSelect == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the return type of getRoot.
      return new DciItemPrivacyModeSettingConfigViewBinding((LinearLayout) rootView, tvTime,
          tvTimeStart, tvTimeEnd, rlTimeSelect);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
