/*
 * Gives typed access to a LinearLayout-rooted layout with two state ImageViews, name and delay
 * TextViews, and two inner LinearLayouts for delay and control. The inflate overloads create the
 * tree and forward it to bind, which resolves six children in order and returns a binding only
 * when all are present; otherwise it throws naming the first absent ID.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for dc_device_item_alarm_out.
 */
public final class DcDeviceItemAlarmOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlarmState;

  /**
   * The lookup's generic result is cast to this type at assignment, so a view of another class
   * under ll_delay_layout fails with ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout llDelayLayout;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvAlarmName;

  @NonNull
  public final TextView tvAlarmDelay;

  @NonNull
  public final LinearLayout llAlarmControl;

  private DcDeviceItemAlarmOutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlarmState, @NonNull LinearLayout llDelayLayout,
      @NonNull ImageView ivState, @NonNull TextView tvAlarmName, @NonNull TextView tvAlarmDelay,
      @NonNull LinearLayout llAlarmControl) {
    this.rootView = rootView;
    this.ivAlarmState = ivAlarmState;
    this.llDelayLayout = llDelayLayout;
    this.ivState = ivState;
    this.tvAlarmName = tvAlarmName;
    this.tvAlarmDelay = tvAlarmDelay;
    this.llAlarmControl = llAlarmControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcDeviceItemAlarmOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcDeviceItemAlarmOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, supplies layout params for the root; attaching waits for the branch below.
    View root = inflater.inflate(R.layout.dc_device_item_alarm_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcDeviceItemAlarmOutBinding bind(@NonNull View rootView) {
    int id;
    // Order here sets which ID is reported: if both tv_alarm_name and ll_alarm_control are
    // missing, tv_alarm_name is found null first and is named, and ll_alarm_control is never
    // looked up.
    missingId: {
      id = R.id.iv_alarm_state;
      ImageView ivAlarmState = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmState == null) {
        break missingId;
      }

      id = R.id.ll_delay_layout;
      LinearLayout llDelayLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDelayLayout == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_alarm_name;
      TextView tvAlarmName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmName == null) {
        break missingId;
      }

      id = R.id.tv_alarm_delay;
      TextView tvAlarmDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmDelay == null) {
        break missingId;
      }

      id = R.id.ll_alarm_control;
      LinearLayout llAlarmControl = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmControl == null) {
        break missingId;
      }

      return new DcDeviceItemAlarmOutBinding((LinearLayout) rootView, ivAlarmState, llDelayLayout,
          ivState, tvAlarmName, tvAlarmDelay, llAlarmControl);
    }
    // Converts the failing int ID to its full resource name, for example ending in id/iv_state
    // when iv_state was the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
