/*
 * Binds the activity_device_user_management_modify_password layout: a ScrollView, a Button, a
 * nested LinearLayout, three MyPasswordEditView fields, and one child wrapped in a
 * DeviceRetryViewBinding, all under a LinearLayout root. The inflate overloads produce the tree
 * and pass it to bind. bind resolves the seven children in a fixed order and either constructs the
 * holder or throws with the first missing id.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.iot.databinding.DeviceRetryViewBinding;
import com.taltalia.eye.publico.widget.MyPasswordEditView;

/**
 * Binding for activity_device_user_management_modify_password.
 */
public final class ActivityDeviceUserManagementModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView svWindow;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final LinearLayout llBackground;

  /**
   * This holds a nested binding rather than the raw view; it is created in bind from the child
   * with id cl_network_unavailable.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final MyPasswordEditView cevOld;

  @NonNull
  public final MyPasswordEditView cevNew;

  @NonNull
  public final MyPasswordEditView cevConfirm;

  /**
   * cevOld, cevNew and cevConfirm share a type, so their positions here and in the call at the end
   * of bind must line up, or the fields would refer to the wrong inputs.
   */
  private ActivityDeviceUserManagementModifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView svWindow, @NonNull Button btConfirm, @NonNull LinearLayout llBackground,
      @NonNull DeviceRetryViewBinding clNetworkUnavailable, @NonNull MyPasswordEditView cevOld,
      @NonNull MyPasswordEditView cevNew, @NonNull MyPasswordEditView cevConfirm) {
    this.rootView = rootView;
    this.svWindow = svWindow;
    this.btConfirm = btConfirm;
    this.llBackground = llBackground;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.cevOld = cevOld;
    this.cevNew = cevNew;
    this.cevConfirm = cevConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUserManagementModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUserManagementModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added below only when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_device_user_management_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUserManagementModifyPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is sv_window, bt_confirm, ll_background, cl_network_unavailable, then the
    // three password views. The first null stops the search and fixes id for the message.
    missingId: {
      id = R.id.sv_window;
      ScrollView svWindow = ViewBindings.findChildViewById(rootView, id);
      if (svWindow == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      // Checking for null before the nested bind means a missing cl_network_unavailable is
      // reported by the message below and never reaches DeviceRetryViewBinding.bind.
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // If DeviceRetryViewBinding.bind throws, that exception propagates from here instead of the
      // missing-view message built after this block.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.cev_old;
      MyPasswordEditView cevOld = ViewBindings.findChildViewById(rootView, id);
      if (cevOld == null) {
        break missingId;
      }

      id = R.id.cev_new;
      MyPasswordEditView cevNew = ViewBindings.findChildViewById(rootView, id);
      if (cevNew == null) {
        break missingId;
      }

      id = R.id.cev_confirm;
      MyPasswordEditView cevConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cevConfirm == null) {
        break missingId;
      }

      return new ActivityDeviceUserManagementModifyPasswordBinding((LinearLayout) rootView,
          svWindow, btConfirm, llBackground, binding_clNetworkUnavailable, cevOld, cevNew,
          cevConfirm);
    }
    // id still names the failed lookup; for example, if only cev_confirm is absent, the message
    // ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
