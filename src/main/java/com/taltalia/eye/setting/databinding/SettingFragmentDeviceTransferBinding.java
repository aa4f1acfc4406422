/*
 * Inflates setting_fragment_device_transfer and holds its LinearLayout root plus the tv_empty
 * text, rv_transfer list and bt_transfer button as fields. inflate hands the new tree to bind,
 * which looks the three children up in that order. The binding is built only once all three are
 * found; the first missing one ends the search with a NullPointerException naming it.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_fragment_device_transfer.
 */
public final class SettingFragmentDeviceTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final RecyclerView rvTransfer;

  @NonNull
  public final Button btTransfer;

  private SettingFragmentDeviceTransferBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmpty,
      @NonNull RecyclerView rvTransfer, @NonNull Button btTransfer) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.rvTransfer = rvTransfer;
    this.btTransfer = btTransfer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFragmentDeviceTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFragmentDeviceTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. The view is added by hand below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_fragment_device_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFragmentDeviceTransferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.rv_transfer;
      RecyclerView rvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (rvTransfer == null) {
        break missingId;
      }

      id = R.id.bt_transfer;
      Button btTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btTransfer == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; any other root type throws
      // ClassCastException even after all three children were found.
      return new SettingFragmentDeviceTransferBinding((LinearLayout) rootView, tvEmpty, rvTransfer, btTransfer);
    }
    // Reached only via break, and id is the lookup that returned null. For example, it is
    // rv_transfer when tv_empty was found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
