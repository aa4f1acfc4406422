/*
 * Ties the views of the device selection layout to typed fields. inflate builds the tree, and bind
 * finds the import button, the device list and the account name text under the root. The lookups
 * run in that order, and the first missing view makes bind throw, so a built binding holds all
 * three.
 */
package com.taltalia.eye.compaths.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.compaths.R;

/**
 * Binding for dch_activity_select_import_device.
 */
public final class DchActivitySelectImportDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deviceBtImport;

  @NonNull
  public final ListView deviceLvImportDevList;

  @NonNull
  public final TextView deviceTvAccountName;

  private DchActivitySelectImportDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull Button deviceBtImport, @NonNull ListView deviceLvImportDevList,
      @NonNull TextView deviceTvAccountName) {
    this.rootView = rootView;
    this.deviceBtImport = deviceBtImport;
    this.deviceLvImportDevList = deviceLvImportDevList;
    this.deviceTvAccountName = deviceTvAccountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DchActivitySelectImportDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DchActivitySelectImportDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent supplies layout params only. With attachToParent true
    // the root is added next, and a null parent would fail there.
    View root = inflater.inflate(R.layout.dch_activity_select_import_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DchActivitySelectImportDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, and id then holds the view last looked for.
    // For example, if the button was found but the list was not, id is device_lv_import_dev_list.
    missingId: {
      id = R.id.device_bt_import;
      Button deviceBtImport = ViewBindings.findChildViewById(rootView, id);
      if (deviceBtImport == null) {
        break missingId;
      }

      id = R.id.device_lv_import_dev_list;
      ListView deviceLvImportDevList = ViewBindings.findChildViewById(rootView, id);
      if (deviceLvImportDevList == null) {
        break missingId;
      }

      id = R.id.device_tv_account_name;
      TextView deviceTvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvAccountName == null) {
        break missingId;
      }

      return new DchActivitySelectImportDeviceBinding((LinearLayout) rootView, deviceBtImport,
          deviceLvImportDevList, deviceTvAccountName);
    }
    // The numeric id becomes a resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
