/*
 * Binds the activity_device_user_management_add layout: five TextViews, a Button and a nested
 * LinearLayout under a LinearLayout root. Both inflate overloads funnel into bind. bind searches
 * for the seven children in declaration order and either returns a holder whose public fields are
 * all non-null or throws, naming the first id it could not find.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for activity_device_user_management_add.
 */
public final class ActivityDeviceUserManagementAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUserName;

  /**
   * This is a nested LinearLayout found by the id ll_group, held separately from the private root
   * field returned by getRoot.
   */
  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final TextView tvMomoName;

  @NonNull
  public final TextView tvNewPassword;

  @NonNull
  public final TextView tvConfirmPassword;

  @NonNull
  public final Button btSave;

  @NonNull
  public final TextView tvGroup;

  private ActivityDeviceUserManagementAddBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvUserName, @NonNull LinearLayout llGroup, @NonNull TextView tvMomoName,
      @NonNull TextView tvNewPassword, @NonNull TextView tvConfirmPassword, @NonNull Button btSave,
      @NonNull TextView tvGroup) {
    this.rootView = rootView;
    this.tvUserName = tvUserName;
    this.llGroup = llGroup;
    this.tvMomoName = tvMomoName;
    this.tvNewPassword = tvNewPassword;
    this.tvConfirmPassword = tvConfirmPassword;
    this.btSave = btSave;
    this.tvGroup = tvGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUserManagementAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUserManagementAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand when requested. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_device_user_management_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUserManagementAddBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so any break leaves id pointing at the view that
    // was not found, and the code after this block relies on that.
    missingId: {
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.ll_group;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.tv_momo_name;
      TextView tvMomoName = ViewBindings.findChildViewById(rootView, id);
      if (tvMomoName == null) {
        break missingId;
      }

      id = R.id.tv_new_password;
      TextView tvNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPassword == null) {
        break missingId;
      }

      // For example, if tv_confirm_password is absent, the four lookups above succeed, this one
      // breaks, and bt_save and tv_group are never searched.
      id = R.id.tv_confirm_password;
      TextView tvConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPassword == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      return new ActivityDeviceUserManagementAddBinding((LinearLayout) rootView, tvUserName,
          llGroup, tvMomoName, tvNewPassword, tvConfirmPassword, btSave, tvGroup);
    }
    // Building the message needs the root's Resources, so the id must belong to this view's
    // resource set for getResourceName to succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
