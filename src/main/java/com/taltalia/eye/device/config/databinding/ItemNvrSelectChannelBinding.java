/*
 * Binds item_nvr_select_channel, a LinearLayout root holding a TextView and an inner LinearLayout,
 * to typed fields. Both children are required, and bind builds the instance only after finding
 * each one.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for item_nvr_select_channel.
 */
public final class ItemNvrSelectChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemDevice;

  @NonNull
  public final LinearLayout llMain;

  private ItemNvrSelectChannelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemDevice, @NonNull LinearLayout llMain) {
    this.rootView = rootView;
    this.tvItemDevice = tvItemDevice;
    this.llMain = llMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNvrSelectChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNvrSelectChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to the parent is done by addView below rather than by the inflater, so the return
    // value is always this layout's root.
    View root = inflater.inflate(R.layout.item_nvr_select_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNvrSelectChannelBinding bind(@NonNull View rootView) {
    int id;
    // Any miss jumps past the return to the throw. id then holds the ID that failed, for example
    // R.id.ll_main when only tv_item_device was found.
    missingId: {
      id = R.id.tv_item_device;
      TextView tvItemDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDevice == null) {
        break missingId;
      }

      id = R.id.ll_main;
      // The search covers only the descendants of rootView, so the root itself cannot serve as
      // ll_main even if it carries that ID.
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      return new ItemNvrSelectChannelBinding((LinearLayout) rootView, tvItemDevice, llMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
