/*
 * Binds the activity_device_user_management layout, exposing a SwipeRecyclerView and a Button
 * under a LinearLayout root. Creation goes through bind, either directly or through the inflate
 * overloads. bind yields an instance only when both children are present.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binding for activity_device_user_management.
 */
public final class ActivityDeviceUserManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRecyclerView rvUserList;

  @NonNull
  public final Button btAdd;

  private ActivityDeviceUserManagementBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRecyclerView rvUserList, @NonNull Button btAdd) {
    this.rootView = rootView;
    this.rvUserList = rvUserList;
    this.btAdd = btAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUserManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUserManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate leaves the root detached and attaches it through addView only on request, which
    // requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_device_user_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUserManagementBinding bind(@NonNull View rootView) {
    int id;
    // The list is looked up first, so if both rv_user_list and bt_add are missing, the error names
    // rv_user_list. bt_add is reported only when the list was found.
    missingId: {
      id = R.id.rv_user_list;
      SwipeRecyclerView rvUserList = ViewBindings.findChildViewById(rootView, id);
      if (rvUserList == null) {
        break missingId;
      }

      id = R.id.bt_add;
      Button btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      return new ActivityDeviceUserManagementBinding((LinearLayout) rootView, rvUserList, btAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
