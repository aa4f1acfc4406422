/*
 * Binds the activity_device_unlock_config layout, a LinearLayout root holding six MyOptionView
 * rows. The inflate overloads create the tree and pass it to bind. Bind requires every row before
 * calling the private constructor, so a built object never has a null field. If a row is missing,
 * bind throws with the resource name of the first one not found.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.publico.widget.item.MyOptionView;
import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for activity_device_unlock_config.
 */
public final class ActivityDeviceUnlockConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovQuickUnlock;

  @NonNull
  public final MyOptionView ovModifyPassword;

  @NonNull
  public final MyOptionView ovQrUnlock;

  @NonNull
  public final MyOptionView ovBiologicalUnlock;

  @NonNull
  public final MyOptionView ovUnlockTime;

  @NonNull
  public final MyOptionView ovUnlockShortcut;

  /**
   * Reached only from bind once all six rows are found.
   */
  private ActivityDeviceUnlockConfigBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovQuickUnlock, @NonNull MyOptionView ovModifyPassword,
      @NonNull MyOptionView ovQrUnlock, @NonNull MyOptionView ovBiologicalUnlock,
      @NonNull MyOptionView ovUnlockTime, @NonNull MyOptionView ovUnlockShortcut) {
    this.rootView = rootView;
    this.ovQuickUnlock = ovQuickUnlock;
    this.ovModifyPassword = ovModifyPassword;
    this.ovQrUnlock = ovQrUnlock;
    this.ovBiologicalUnlock = ovBiologicalUnlock;
    this.ovUnlockTime = ovUnlockTime;
    this.ovUnlockShortcut = ovUnlockShortcut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUnlockConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUnlockConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. A non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_device_unlock_config, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUnlockConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ov_quick_unlock;
      MyOptionView ovQuickUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovQuickUnlock == null) {
        break missingId;
      }

      id = R.id.ov_modify_password;
      MyOptionView ovModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (ovModifyPassword == null) {
        break missingId;
      }

      id = R.id.ov_qr_unlock;
      MyOptionView ovQrUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovQrUnlock == null) {
        break missingId;
      }

      id = R.id.ov_biological_unlock;
      MyOptionView ovBiologicalUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovBiologicalUnlock == null) {
        break missingId;
      }

      id = R.id.ov_unlock_time;
      MyOptionView ovUnlockTime = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlockTime == null) {
        break missingId;
      }

      id = R.id.ov_unlock_shortcut;
      MyOptionView ovUnlockShortcut = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlockShortcut == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityDeviceUnlockConfigBinding((LinearLayout) rootView, ovQuickUnlock,
          ovModifyPassword, ovQrUnlock, ovBiologicalUnlock, ovUnlockTime, ovUnlockShortcut);
    }
    // Example: if only ov_unlock_time is missing, four lookups succeed and id holds
    // R.id.ov_unlock_time. The message then ends with a name of the form
    // package:id/ov_unlock_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
