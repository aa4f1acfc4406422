/*
 * Binds the activity_device_user_management_info layout, which has ten required children under a
 * LinearLayout root: six TextViews, one Button and three nested LinearLayouts. The inflate
 * overloads create the tree and pass it to bind. bind finds each child by id in a fixed order and
 * builds the holder only when all ten are present; otherwise it throws a NullPointerException
 * naming the first missing id.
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
 * Binding for activity_device_user_management_info.
 */
public final class ActivityDeviceUserManagementInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUserNameState;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvGroupState;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvUserMomoState;

  @NonNull
  public final TextView tvUserMomo;

  @NonNull
  public final Button btSave;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llModifyPassword;

  @NonNull
  public final LinearLayout llPermission;

  /**
   * The argument order must match the call at the end of bind exactly. Several parameters share a
   * type, so swapping two would still compile but bind the wrong views to the fields.
   */
  private ActivityDeviceUserManagementInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvUserNameState, @NonNull TextView tvUserName,
      @NonNull TextView tvGroupState, @NonNull TextView tvGroup, @NonNull TextView tvUserMomoState,
      @NonNull TextView tvUserMomo, @NonNull Button btSave, @NonNull LinearLayout llGroup,
      @NonNull LinearLayout llModifyPassword, @NonNull LinearLayout llPermission) {
    this.rootView = rootView;
    this.tvUserNameState = tvUserNameState;
    this.tvUserName = tvUserName;
    this.tvGroupState = tvGroupState;
    this.tvGroup = tvGroup;
    this.tvUserMomoState = tvUserMomoState;
    this.tvUserMomo = tvUserMomo;
    this.btSave = btSave;
    this.llGroup = llGroup;
    this.llModifyPassword = llModifyPassword;
    this.llPermission = llPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUserManagementInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUserManagementInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters to the inflated root but is not attached to it here.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_device_user_management_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUserManagementInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then searches. A null result jumps past the constructor call with id
    // unchanged, which is how the message below knows which view was absent.
    missingId: {
      id = R.id.tv_user_name_state;
      TextView tvUserNameState = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameState == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_group_state;
      TextView tvGroupState = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupState == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_user_momo_state;
      TextView tvUserMomoState = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMomoState == null) {
        break missingId;
      }

      id = R.id.tv_user_momo;
      TextView tvUserMomo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMomo == null) {
        break missingId;
      }

      // bt_save is checked only after all six TextViews, so a layout missing both tv_user_momo and
      // bt_save reports tv_user_momo.
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.ll_group;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.ll_modify_password;
      LinearLayout llModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (llModifyPassword == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      // This is reached only when all ten lookups returned non-null; the cast to LinearLayout can
      // still throw if the root is another ViewGroup.
      return new ActivityDeviceUserManagementInfoBinding((LinearLayout) rootView, tvUserNameState,
          tvUserName, tvGroupState, tvGroup, tvUserMomoState, tvUserMomo, btSave, llGroup,
          llModifyPassword, llPermission);
    }
    // The numeric id is turned into its full resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
