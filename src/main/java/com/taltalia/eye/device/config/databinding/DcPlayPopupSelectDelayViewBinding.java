/*
 * Gives typed access to the close image and the delay list of the dc_play_popup_select_delay_view
 * resource. inflate creates the tree and bind looks up both views, so a caller can use rvDelay and
 * ivClose without further lookups or null checks.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for dc_play_popup_select_delay_view.
 */
public final class DcPlayPopupSelectDelayViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Found under R.id.rv_delay, unlike the other list bindings in this package, which use rv_list.
   */
  @NonNull
  public final RecyclerView rvDelay;

  private DcPlayPopupSelectDelayViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvDelay) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvDelay = rvDelay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcPlayPopupSelectDelayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcPlayPopupSelectDelayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent but never lets the inflater attach, so root is always the layout's
    // LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.dc_play_popup_select_delay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcPlayPopupSelectDelayViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Reached only if iv_close was found; if both views are missing, the message names iv_close,
      // since it is checked first.
      id = R.id.rv_delay;
      RecyclerView rvDelay = ViewBindings.findChildViewById(rootView, id);
      if (rvDelay == null) {
        break missingId;
      }

      return new DcPlayPopupSelectDelayViewBinding((LinearLayout) rootView, ivClose, rvDelay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
