/*
 * Binds dc_activity_device_set_dotx. inflate builds the tree and passes its root to bind, which
 * fetches seven views by id and returns a binding holding them, with the root cast to
 * LinearLayout. A missing id ends bind with a NullPointerException naming the first one not found,
 * so a returned binding never has an empty field.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for dc_activity_device_set_dotx.
 */
public final class DcActivityDeviceSetDotxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView under iv_enable. bind's assignment requires that type, so a view of another class
   * under this id fails with ClassCastException.
   */
  @NonNull
  public final ImageView ivEnable;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvConfirmPassword;

  @NonNull
  public final Button btSave;

  /**
   * Declared last and also looked up last, after btSave.
   */
  @NonNull
  public final TextView tvProtocol;

  /**
   * Callers get instances only through bind, which passes these views in this same parameter
   * order.
   */
  private DcActivityDeviceSetDotxBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEnable, @NonNull TextView tvVersion, @NonNull TextView tvUserName,
      @NonNull TextView tvPassword, @NonNull TextView tvConfirmPassword, @NonNull Button btSave,
      @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.ivEnable = ivEnable;
    this.tvVersion = tvVersion;
    this.tvUserName = tvUserName;
    this.tvPassword = tvPassword;
    this.tvConfirmPassword = tvConfirmPassword;
    this.btSave = btSave;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceSetDotxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceSetDotxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned View is this layout's root, which bind
    // expects to be a LinearLayout.
    View root = inflater.inflate(R.layout.dc_activity_device_set_dotx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceSetDotxBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error below can name it.
    int id;
    missingId: {
      id = R.id.iv_enable;
      ImageView ivEnable = ViewBindings.findChildViewById(rootView, id);
      if (ivEnable == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_confirm_password;
      TextView tvConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPassword == null) {
        break missingId;
      }

      // bt_save is checked before tv_protocol, so if both are missing the message names bt_save.
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // Every lookup above succeeded, so all seven views are non-null here.
      return new DcActivityDeviceSetDotxBinding((LinearLayout) rootView, ivEnable, tvVersion,
          tvUserName, tvPassword, tvConfirmPassword, btSave, tvProtocol);
    }
    // Converts the numeric id into its resource name for the message. For example, the message
    // ends in id/tv_confirm_password when that was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
