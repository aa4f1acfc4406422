/*
 * Holds typed references to the views of the dc_activity_device_advance_config layout: three
 * MyOptionView rows and a Button under a LinearLayout root. Either inflate overload builds the
 * view tree and passes it to bind, which looks up each child by id and fails on the first one it
 * cannot find. The instance keeps the root and the children in final fields, so callers read views
 * directly instead of searching the tree again.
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
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dc_activity_device_advance_config.
 */
public final class DcActivityDeviceAdvanceConfigBinding implements ViewBinding {
  /**
   * Root of the inflated or bound tree; each public view below was found among its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovModifyPassword;

  @NonNull
  public final MyOptionView ovSelectThumb;

  @NonNull
  public final MyOptionView ovFactoryReset;

  @NonNull
  public final Button btFactoryReset;

  private DcActivityDeviceAdvanceConfigBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovModifyPassword, @NonNull MyOptionView ovSelectThumb,
      @NonNull MyOptionView ovFactoryReset, @NonNull Button btFactoryReset) {
    this.rootView = rootView;
    this.ovModifyPassword = ovModifyPassword;
    this.ovSelectThumb = ovSelectThumb;
    this.ovFactoryReset = ovFactoryReset;
    this.btFactoryReset = btFactoryReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceAdvanceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceAdvanceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params suited to
    // that parent without adding the view; the add happens just below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dc_activity_device_advance_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceAdvanceConfigBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id always holds the one tried last, so breaking out reports
    // the first missing view: if both ov_select_thumb and bt_factory_reset are absent, the message
    // names ov_select_thumb.
    missingId: {
      id = R.id.ov_modify_password;
      MyOptionView ovModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (ovModifyPassword == null) {
        break missingId;
      }

      id = R.id.ov_select_thumb;
      MyOptionView ovSelectThumb = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectThumb == null) {
        break missingId;
      }

      id = R.id.ov_factory_reset;
      MyOptionView ovFactoryReset = ViewBindings.findChildViewById(rootView, id);
      if (ovFactoryReset == null) {
        break missingId;
      }

      id = R.id.bt_factory_reset;
      Button btFactoryReset = ViewBindings.findChildViewById(rootView, id);
      if (btFactoryReset == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found.
      return new DcActivityDeviceAdvanceConfigBinding((LinearLayout) rootView, ovModifyPassword,
          ovSelectThumb, ovFactoryReset, btFactoryReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
