/*
 * Wraps the password-change layout: a LinearLayout root, a confirm button and three
 * MyPasswordEditView fields. inflate first creates the root from the layout resource. bind then
 * resolves the four views in order against that root and builds the binding through the private
 * constructor. A view that cannot be found ends bind with a NullPointerException naming its
 * resource ID.
 */
package com.taltalia.eye.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.account.R;
import com.taltalia.eye.publico.widget.MyPasswordEditView;

/**
 * Binding for account_activity_user_pwd_modify.
 */
public final class AccountActivityUserPwdModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button configBtConfirm;

  /**
   * Typed as MyPasswordEditView, so the layout must place that class under this ID. A view of
   * another class there makes bind fail with ClassCastException.
   */
  @NonNull
  public final MyPasswordEditView etConfigProtectPwdConfirm;

  @NonNull
  public final MyPasswordEditView etConfigProtectPwdNew;

  @NonNull
  public final MyPasswordEditView etConfigProtectPwdOld;

  private AccountActivityUserPwdModifyBinding(@NonNull LinearLayout rootView,
      @NonNull Button configBtConfirm, @NonNull MyPasswordEditView etConfigProtectPwdConfirm,
      @NonNull MyPasswordEditView etConfigProtectPwdNew,
      @NonNull MyPasswordEditView etConfigProtectPwdOld) {
    this.rootView = rootView;
    this.configBtConfirm = configBtConfirm;
    this.etConfigProtectPwdConfirm = etConfigProtectPwdConfirm;
    this.etConfigProtectPwdNew = etConfigProtectPwdNew;
    this.etConfigProtectPwdOld = etConfigProtectPwdOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityUserPwdModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself. attachToParent decides whether addView runs, and
   * when it does, parent must not be null.
   */
  @NonNull
  public static AccountActivityUserPwdModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_activity_user_pwd_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityUserPwdModifyBinding bind(@NonNull View rootView) {
    int id;
    // The confirm button is checked first, then the fields in the order confirm, new, old; that is
    // the order in which a missing view gets reported.
    missingId: {
      id = R.id.config_bt_confirm;
      Button configBtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (configBtConfirm == null) {
        break missingId;
      }

      id = R.id.et_config_protect_pwd_confirm;
      MyPasswordEditView etConfigProtectPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etConfigProtectPwdConfirm == null) {
        break missingId;
      }

      id = R.id.et_config_protect_pwd_new;
      MyPasswordEditView etConfigProtectPwdNew = ViewBindings.findChildViewById(rootView, id);
      if (etConfigProtectPwdNew == null) {
        break missingId;
      }

      id = R.id.et_config_protect_pwd_old;
      MyPasswordEditView etConfigProtectPwdOld = ViewBindings.findChildViewById(rootView, id);
      if (etConfigProtectPwdOld == null) {
        break missingId;
      }

      // All four views exist here; the root must be a LinearLayout for this cast to succeed.
      return new AccountActivityUserPwdModifyBinding((LinearLayout) rootView, configBtConfirm,
          etConfigProtectPwdConfirm, etConfigProtectPwdNew, etConfigProtectPwdOld);
    }
    // Resolves the ID left by the break into its resource name for the message, e.g.
    // R.id.et_config_protect_pwd_old when only that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
