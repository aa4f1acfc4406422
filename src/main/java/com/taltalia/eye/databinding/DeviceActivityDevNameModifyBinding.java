/*
 * Binds the device_activity_dev_name_modify layout to typed fields: it either inflates the layout
 * or takes a root that is already inflated, finds the text field and the included title bar by id,
 * and keeps them in final fields. Both inflate overloads end in bind, so bind is the one place
 * that checks that the required views are present. getRoot returns the root LinearLayout so a
 * caller can set it as content or add it to a parent.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.ClearEditTextV2;

public final class DeviceActivityDevNameModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditTextV2 deviceEtDevName;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private DeviceActivityDevNameModifyBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditTextV2 deviceEtDevName,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.deviceEtDevName = deviceEtDevName;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityDevNameModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityDevNameModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, and bind needs
    // that root. A non-null parent still supplies layout params, and the view is attached by hand
    // below.
    View root = inflater.inflate(R.layout.device_activity_dev_name_modify, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityDevNameModifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.device_et_dev_name;
      ClearEditTextV2 deviceEtDevName = rootView.findViewById(id);
      if (deviceEtDevName == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is an included layout, so the view that was found is wrapped in its own
      // binding and not stored as a plain View.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The cast runs only after every lookup has succeeded. A root that is not a LinearLayout
      // therefore throws ClassCastException, not the missing-view error.
      return new DeviceActivityDevNameModifyBinding((LinearLayout) rootView, deviceEtDevName,
          binding_publicoTitlebar);
    }
    // Control reaches this line only through a break, so id holds the first view that was missing.
    // A missing title bar gives a name of the form package:id/publico_titlebar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
