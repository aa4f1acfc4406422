/*
 * Binds the dnc_activity_device_add_reset_hint layout, whose LinearLayout root holds a single
 * required button, bt_reset_success. inflate creates the layout and calls bind, which finds the
 * button or throws naming its id.
 */
package com.taltalia.eye.device.net.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.net.config.R;

/**
 * Binding for dnc_activity_device_add_reset_hint.
 */
public final class DncActivityDeviceAddResetHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btResetSuccess;

  /**
   * Reached only from bind, so btResetSuccess is never null.
   */
  private DncActivityDeviceAddResetHintBinding(@NonNull LinearLayout rootView,
      @NonNull Button btResetSuccess) {
    this.rootView = rootView;
    this.btResetSuccess = btResetSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DncActivityDeviceAddResetHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DncActivityDeviceAddResetHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only decides the root's layout params here; adding to it is a
    // separate step that requires it to be non-null.
    View root = inflater.inflate(R.layout.dnc_activity_device_add_reset_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DncActivityDeviceAddResetHintBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the label block has one exit: a missing bt_reset_success skips construction
    // and reaches the exception with id still set.
    missingId: {
      id = R.id.bt_reset_success;
      Button btResetSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btResetSuccess == null) {
        break missingId;
      }

      return new DncActivityDeviceAddResetHintBinding((LinearLayout) rootView, btResetSuccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
