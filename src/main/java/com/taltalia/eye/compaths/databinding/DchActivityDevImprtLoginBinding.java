/*
 * Ties the views of the import sign-in layout to typed fields. inflate builds the view tree from
 * the layout and hands it to bind. bind looks up the user name field, the password field and the
 * import button under the root, and keeps them with the root. A layout missing any of the three
 * makes bind throw, so a built binding always holds all of them.
 */
package com.taltalia.eye.compaths.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.compaths.R;
import com.taltalia.eye.publico.widget.MyCheckEditView;
import com.taltalia.eye.publico.widget.MyClearEditView;

/**
 * Binding for dch_activity_dev_imprt_login.
 */
public final class DchActivityDevImprtLoginBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyClearEditView deviceEtUsername;

  @NonNull
  public final MyCheckEditView deviceEtPassword;

  @NonNull
  public final Button deviceBtImport;

  private DchActivityDevImprtLoginBinding(@NonNull LinearLayout rootView,
      @NonNull MyClearEditView deviceEtUsername, @NonNull MyCheckEditView deviceEtPassword,
      @NonNull Button deviceBtImport) {
    this.rootView = rootView;
    this.deviceEtUsername = deviceEtUsername;
    this.deviceEtPassword = deviceEtPassword;
    this.deviceBtImport = deviceBtImport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DchActivityDevImprtLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DchActivityDevImprtLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root takes the parent's layout params. It
    // is added afterwards only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dch_activity_dev_imprt_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DchActivityDevImprtLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. On the first miss the break leaves id naming that
    // view, and the exception below reports it.
    missingId: {
      id = R.id.device_et_username;
      MyClearEditView deviceEtUsername = ViewBindings.findChildViewById(rootView, id);
      if (deviceEtUsername == null) {
        break missingId;
      }

      id = R.id.device_et_password;
      MyCheckEditView deviceEtPassword = ViewBindings.findChildViewById(rootView, id);
      if (deviceEtPassword == null) {
        break missingId;
      }

      id = R.id.device_bt_import;
      Button deviceBtImport = ViewBindings.findChildViewById(rootView, id);
      if (deviceBtImport == null) {
        break missingId;
      }

      return new DchActivityDevImprtLoginBinding((LinearLayout) rootView, deviceEtUsername,
          deviceEtPassword, deviceBtImport);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
