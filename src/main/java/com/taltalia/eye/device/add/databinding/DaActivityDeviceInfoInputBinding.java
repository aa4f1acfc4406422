/*
 * Collects the eight required views of the da_activity_device_info_input layout into final fields
 * under its LinearLayout root. These are a MyTitleBackground, two MyClearEditView fields, a
 * MyPasswordEditView, a Button, two TextViews and a ConstraintLayout. inflate builds the layout,
 * attaches it by hand if asked, and passes the root to bind. bind resolves the children in a fixed
 * order and throws a NullPointerException for the first one it cannot find, so a partly built
 * holder is never returned.
 */
package com.taltalia.eye.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.add.R;
import com.taltalia.eye.publico.widget.MyClearEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;
import com.taltalia.eye.publico.widget.MyTitleBackground;

/**
 * Binding for da_activity_device_info_input.
 */
public final class DaActivityDeviceInfoInputBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyTitleBackground tbMain;

  @NonNull
  public final MyClearEditView etUid;

  @NonNull
  public final MyPasswordEditView etPassword;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView deviceTvIpAdd;

  @NonNull
  public final MyClearEditView etIp;

  @NonNull
  public final ConstraintLayout clBackground;

  /**
   * Private; every argument comes from a successful lookup in bind.
   */
  private DaActivityDeviceInfoInputBinding(@NonNull LinearLayout rootView,
      @NonNull MyTitleBackground tbMain, @NonNull MyClearEditView etUid,
      @NonNull MyPasswordEditView etPassword, @NonNull Button btConfirm, @NonNull TextView tvHint,
      @NonNull TextView deviceTvIpAdd, @NonNull MyClearEditView etIp,
      @NonNull ConstraintLayout clBackground) {
    this.rootView = rootView;
    this.tbMain = tbMain;
    this.etUid = etUid;
    this.etPassword = etPassword;
    this.btConfirm = btConfirm;
    this.tvHint = tvHint;
    this.deviceTvIpAdd = deviceTvIpAdd;
    this.etIp = etIp;
    this.clBackground = clBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaActivityDeviceInfoInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaActivityDeviceInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, only when attachToParent is true and
    // parent is non-null.
    View root = inflater.inflate(R.layout.da_activity_device_info_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaActivityDeviceInfoInputBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; on a break it identifies the missing view in the error.
    int id;
    missingId: {
      id = R.id.tb_main;
      MyTitleBackground tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }

      // etUid and etIp share the MyClearEditView type, but each is found by its own id.
      id = R.id.et_uid;
      MyClearEditView etUid = ViewBindings.findChildViewById(rootView, id);
      if (etUid == null) {
        break missingId;
      }

      id = R.id.et_password;
      MyPasswordEditView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.device_tv_ip_add;
      TextView deviceTvIpAdd = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvIpAdd == null) {
        break missingId;
      }

      id = R.id.et_ip;
      MyClearEditView etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their views.
      return new DaActivityDeviceInfoInputBinding((LinearLayout) rootView, tbMain, etUid,
          etPassword, btConfirm, tvHint, deviceTvIpAdd, etIp, clBackground);
    }
    // The resource name of the failing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
