/*
 * Binds the device_activity_dev_imprt_login layout, holding its button, username and password
 * inputs and a tip text in final fields with the ConstraintLayout root behind getRoot. Every
 * inflate call ends in bind, which looks up each view by ID in order and either returns the full
 * binding or throws, naming the first ID it could not find.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MyClearEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;

public final class DeviceActivityDevImprtLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deviceBtImport;

  /**
   * Exposed as MyPasswordEditView and the username as MyClearEditView, so each widget's own
   * methods are callable without a cast.
   */
  @NonNull
  public final MyPasswordEditView deviceEtPassword;

  @NonNull
  public final MyClearEditView deviceEtUsername;

  @NonNull
  public final TextView deviceTvAddDevTip;

  private DeviceActivityDevImprtLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button deviceBtImport, @NonNull MyPasswordEditView deviceEtPassword,
      @NonNull MyClearEditView deviceEtUsername, @NonNull TextView deviceTvAddDevTip) {
    this.rootView = rootView;
    this.deviceBtImport = deviceBtImport;
    this.deviceEtPassword = deviceEtPassword;
    this.deviceEtUsername = deviceEtUsername;
    this.deviceTvAddDevTip = deviceTvAddDevTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityDevImprtLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityDevImprtLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is passed to bind; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.device_activity_dev_imprt_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityDevImprtLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported below.
    int id;
    // IDs are checked in alphabetical order, so with both device_bt_import and device_et_password
    // absent, device_bt_import is reported.
    missingId: {
      id = R.id.device_bt_import;
      Button deviceBtImport = rootView.findViewById(id);
      if (deviceBtImport == null) {
        break missingId;
      }

      id = R.id.device_et_password;
      MyPasswordEditView deviceEtPassword = rootView.findViewById(id);
      if (deviceEtPassword == null) {
        break missingId;
      }

      id = R.id.device_et_username;
      MyClearEditView deviceEtUsername = rootView.findViewById(id);
      if (deviceEtUsername == null) {
        break missingId;
      }

      id = R.id.device_tv_add_dev_tip;
      TextView deviceTvAddDevTip = rootView.findViewById(id);
      if (deviceTvAddDevTip == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DeviceActivityDevImprtLoginBinding((ConstraintLayout) rootView, deviceBtImport,
          deviceEtPassword, deviceEtUsername, deviceTvAddDevTip);
    }
    // The resource name is resolved from the stored numeric id only here, so the message shows a
    // readable name such as com.taltalia.eye:id/device_bt_import instead of the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
