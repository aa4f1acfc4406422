/*
 * Binds the device_item_modify_channel_view layout, whose root is a LinearLayout, to typed
 * references for a TextView, an ImageView and a ConstraintLayout container. Inflation goes through
 * bind, which must find all three children before it builds the instance.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for device_item_modify_channel_view.
 */
public final class DeviceItemModifyChannelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ConstraintLayout clView;

  private DeviceItemModifyChannelViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvName, @NonNull ImageView imgView, @NonNull ConstraintLayout clView) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.imgView = imgView;
    this.clView = clView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemModifyChannelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemModifyChannelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned root is the item itself. It is added to parent
    // only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.device_item_modify_channel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemModifyChannelViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. If tv_name is present but img_view is
    // absent, id is left at R.id.img_view and the exception below names it.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.cl_view;
      ConstraintLayout clView = ViewBindings.findChildViewById(rootView, id);
      if (clView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DeviceItemModifyChannelViewBinding((LinearLayout) rootView, tvName, imgView, clView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
