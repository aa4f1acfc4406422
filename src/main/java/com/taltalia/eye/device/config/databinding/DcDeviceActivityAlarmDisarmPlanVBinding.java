/*
 * Wraps a LinearLayout-rooted layout containing a main RecyclerView and reset, copy and OK buttons
 * in one object with typed fields. inflate builds the tree from
 * R.layout.dc_device_activity_alarm_disarm_plan_v and forwards it to bind; bind also works on an
 * already inflated root and rejects any tree missing one of the four IDs.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for dc_device_activity_alarm_disarm_plan_v.
 */
public final class DcDeviceActivityAlarmDisarmPlanVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final Button btReset;

  @NonNull
  public final Button btCopy;

  @NonNull
  public final Button btOk;

  /**
   * Private so instances exist only after bind has checked every argument for null.
   */
  private DcDeviceActivityAlarmDisarmPlanVBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMain, @NonNull Button btReset, @NonNull Button btCopy,
      @NonNull Button btOk) {
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.btReset = btReset;
    this.btCopy = btCopy;
    this.btOk = btOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcDeviceActivityAlarmDisarmPlanVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcDeviceActivityAlarmDisarmPlanVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_device_activity_alarm_disarm_plan_v, parent, false);
    // Adding after inflation, rather than inflating attached, keeps the return value the new root,
    // because inflate returns parent when it attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcDeviceActivityAlarmDisarmPlanVBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a jump: every null break skips the constructor, and id tells the
    // throw which view was missing; a tree lacking only bt_ok passes three checks and fails on the
    // fourth.
    missingId: {
      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.bt_reset;
      Button btReset = ViewBindings.findChildViewById(rootView, id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.bt_copy;
      Button btCopy = ViewBindings.findChildViewById(rootView, id);
      if (btCopy == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      return new DcDeviceActivityAlarmDisarmPlanVBinding((LinearLayout) rootView, rvMain, btReset,
          btCopy, btOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
