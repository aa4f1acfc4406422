/*
 * Binds the views of the dnc_activity_device_add_router_info layout: a LinearLayout root with a
 * title bar, the et_ssid and et_password edit widgets, a save-password check box, a next button
 * and a ConstraintLayout background. inflate creates the layout and calls bind, which resolves all
 * six children by id in a fixed order and throws naming the first one missing.
 */
package com.taltalia.eye.device.net.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.net.config.R;
import com.taltalia.eye.publico.widget.MyCheckEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;
import com.taltalia.eye.publico.widget.MyTitleBackground;

/**
 * Binding for dnc_activity_device_add_router_info.
 */
public final class DncActivityDeviceAddRouterInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyTitleBackground tbMain;

  @NonNull
  public final CheckBox cbSavePassword;

  /**
   * Typed as MyCheckEditView, so the element under et_ssid must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyCheckEditView etSsid;

  @NonNull
  public final Button btNext;

  @NonNull
  public final MyPasswordEditView etPassword;

  @NonNull
  public final ConstraintLayout clBackground;

  /**
   * Private: only bind creates instances, once all six views have been found.
   */
  private DncActivityDeviceAddRouterInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MyTitleBackground tbMain, @NonNull CheckBox cbSavePassword,
      @NonNull MyCheckEditView etSsid, @NonNull Button btNext,
      @NonNull MyPasswordEditView etPassword, @NonNull ConstraintLayout clBackground) {
    this.rootView = rootView;
    this.tbMain = tbMain;
    this.cbSavePassword = cbSavePassword;
    this.etSsid = etSsid;
    this.btNext = btNext;
    this.etPassword = etPassword;
    this.clBackground = clBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static DncActivityDeviceAddRouterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DncActivityDeviceAddRouterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false applies its layout-param type to the root but leaves attaching
    // to the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dnc_activity_device_add_router_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DncActivityDeviceAddRouterInfoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run tb_main, cb_save_password, et_ssid, bt_next, et_password, cl_background;
    // each break leaves id at the failed one, so only the first missing view is reported even if
    // several are.
    missingId: {
      id = R.id.tb_main;
      MyTitleBackground tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }

      id = R.id.cb_save_password;
      CheckBox cbSavePassword = ViewBindings.findChildViewById(rootView, id);
      if (cbSavePassword == null) {
        break missingId;
      }

      id = R.id.et_ssid;
      MyCheckEditView etSsid = ViewBindings.findChildViewById(rootView, id);
      if (etSsid == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.et_password;
      MyPasswordEditView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a LinearLayout.
      return new DncActivityDeviceAddRouterInfoBinding((LinearLayout) rootView, tbMain,
          cbSavePassword, etSsid, btNext, etPassword, clBackground);
    }
    // The thrown message holds the full resource name of the id, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
