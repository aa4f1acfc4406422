/*
 * Binds the item_auto_reboot_day layout, a RelativeLayout root holding one MyOptionView, to a
 * typed object. With only one child to find, bind checks it directly without a labeled block and
 * throws, naming ov_item, when it is absent.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class ItemAutoRebootDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyOptionView ovItem;

  private ItemAutoRebootDayBinding(@NonNull RelativeLayout rootView, @NonNull MyOptionView ovItem) {
    this.rootView = rootView;
    this.ovItem = ovItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoRebootDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoRebootDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value even when a parent is given; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_auto_reboot_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static ItemAutoRebootDayBinding bind(@NonNull View rootView) {
    int id = R.id.ov_item;
    MyOptionView ovItem = ViewBindings.findChildViewById(rootView, id);
    if (ovItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a RelativeLayout, or this cast throws ClassCastException.
    return new ItemAutoRebootDayBinding((RelativeLayout) rootView, ovItem);
  }
}
