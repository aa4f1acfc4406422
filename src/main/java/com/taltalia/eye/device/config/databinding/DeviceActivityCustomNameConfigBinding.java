/*
 * Wraps device_activity_custom_name_config so callers get its LinearLayout root and single
 * EditText without id lookups. Both inflate forms delegate to bind, which throws a
 * NullPointerException naming et_name if that child is not found.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for device_activity_custom_name_config.
 */
public final class DeviceActivityCustomNameConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned once and never replaced, so this field refers to the same EditText for the binding's
   * whole lifetime.
   */
  @NonNull
  public final EditText etName;

  private DeviceActivityCustomNameConfigBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etName) {
    this.rootView = rootView;
    this.etName = etName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityCustomNameConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCustomNameConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the root is attached afterward by addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_custom_name_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCustomNameConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // The root handed to bind must be a LinearLayout; otherwise this cast throws
      // ClassCastException even though et_name was found.
      return new DeviceActivityCustomNameConfigBinding((LinearLayout) rootView, etName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
