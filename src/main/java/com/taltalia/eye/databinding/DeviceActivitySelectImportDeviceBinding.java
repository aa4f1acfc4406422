/*
 * Binds the import-device screen: an import button, a device list, an account-name label and an
 * included title bar. bind resolves the plain views by id, then wraps the title bar's view in its
 * own PublicoIncludeTitleBinding through that class's bind, so title-bar children are reached
 * through publicoTitlebar. The root LinearLayout also fills the rl field, so rl and getRoot()
 * return the same view.
 */
package com.taltalia.eye.databinding;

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

import com.taltalia.eye.R;

public final class DeviceActivitySelectImportDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deviceBtImport;

  @NonNull
  public final ListView deviceLvImportDevList;

  @NonNull
  public final TextView deviceTvAccountName;

  /**
   * A nested binding rather than a view, built from the view found under publico_titlebar.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Same object as rootView, set by a cast rather than an id lookup.
   */
  @NonNull
  public final LinearLayout rl;

  private DeviceActivitySelectImportDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull Button deviceBtImport, @NonNull ListView deviceLvImportDevList,
      @NonNull TextView deviceTvAccountName, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull LinearLayout rl) {
    this.rootView = rootView;
    this.deviceBtImport = deviceBtImport;
    this.deviceLvImportDevList = deviceLvImportDevList;
    this.deviceTvAccountName = deviceTvAccountName;
    this.publicoTitlebar = publicoTitlebar;
    this.rl = rl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySelectImportDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySelectImportDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_select_import_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySelectImportDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.device_bt_import;
      Button deviceBtImport = rootView.findViewById(id);
      if (deviceBtImport == null) {
        break missingId;
      }

      id = R.id.device_lv_import_dev_list;
      ListView deviceLvImportDevList = rootView.findViewById(id);
      if (deviceLvImportDevList == null) {
        break missingId;
      }

      id = R.id.device_tv_account_name;
      TextView deviceTvAccountName = rootView.findViewById(id);
      if (deviceTvAccountName == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Looked up as a plain View, since it is only checked for null and then handed to the nested
      // binding.
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // This runs before the outer object is built, so any exception from the nested bind leaves
      // this method without a result.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      LinearLayout rl = (LinearLayout) rootView;

      return new DeviceActivitySelectImportDeviceBinding((LinearLayout) rootView, deviceBtImport,
          deviceLvImportDevList, deviceTvAccountName, binding_publicoTitlebar, rl);
    }
    // If the title bar view itself is absent, id is R.id.publico_titlebar here and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
