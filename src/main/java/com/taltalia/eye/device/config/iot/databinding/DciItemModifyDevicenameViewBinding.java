/*
 * Binds the dci_item_modify_devicename_view layout to typed fields: a name text view, an editable
 * name field, and three text views, tvDialigConfirm, tvDialogRestoreDefault and tvDialogCancel.
 * inflate builds the view tree and passes its root to bind, which resolves the five children by
 * id. bind returns the binding only if every child is found. Callers reach the widgets through the
 * public fields and put the tree on screen through getRoot.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;

/**
 * Binding for dci_item_modify_devicename_view.
 */
public final class DciItemModifyDevicenameViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialigConfirm;

  @NonNull
  public final EditText etTextModifyName;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDialogRestoreDefault;

  @NonNull
  public final TextView tvDialogCancel;

  /**
   * Private: instances come only from bind, after each of the five lookups returned a view.
   */
  private DciItemModifyDevicenameViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialigConfirm, @NonNull EditText etTextModifyName,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDialogRestoreDefault,
      @NonNull TextView tvDialogCancel) {
    this.rootView = rootView;
    this.tvDialigConfirm = tvDialigConfirm;
    this.etTextModifyName = etTextModifyName;
    this.tvDeviceName = tvDeviceName;
    this.tvDialogRestoreDefault = tvDialogRestoreDefault;
    this.tvDialogCancel = tvDialogCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciItemModifyDevicenameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciItemModifyDevicenameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the view is not attached here; with attachToParent
    // true the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dci_item_modify_devicename_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciItemModifyDevicenameViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure, leaving id on that view, e.g.
      // et_text_modify_name when the edit field is absent; no binding is made.
      id = R.id.tv_dialig_confirm;
      TextView tvDialigConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialigConfirm == null) {
        break missingId;
      }

      id = R.id.et_text_modify_name;
      // The generic lookup is typed by this variable, so a view with this id that is not an
      // EditText fails with ClassCastException.
      EditText etTextModifyName = ViewBindings.findChildViewById(rootView, id);
      if (etTextModifyName == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_dialog_restore_default;
      TextView tvDialogRestoreDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRestoreDefault == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      return new DciItemModifyDevicenameViewBinding((LinearLayout) rootView, tvDialigConfirm,
          etTextModifyName, tvDeviceName, tvDialogRestoreDefault, tvDialogCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
