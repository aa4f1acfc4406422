/*
 * Wraps a LinearLayout-rooted layout whose only required child is a MyOptionView under
 * R.id.ov_item. inflate builds the tree and passes it to bind, which throws with the resource name
 * of ov_item if it is absent.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dc_device_item_video.
 */
public final class DcDeviceItemVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovItem;

  private DcDeviceItemVideoBinding(@NonNull LinearLayout rootView, @NonNull MyOptionView ovItem) {
    this.rootView = rootView;
    this.ovItem = ovItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcDeviceItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcDeviceItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the root, not parent; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.dc_device_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcDeviceItemVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ov_item;
      // The generic lookup is cast to MyOptionView at assignment, so a view of another class with
      // this ID throws ClassCastException rather than reaching the null check.
      MyOptionView ovItem = ViewBindings.findChildViewById(rootView, id);
      if (ovItem == null) {
        break missingId;
      }

      return new DcDeviceItemVideoBinding((LinearLayout) rootView, ovItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
