/*
 * Wraps the dm_include_no_message_view layout, exposing its image and tip text views; bind fails
 * with an exception naming the first absent id, so a returned binding always has both.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;

/**
 * Binding for dm_include_no_message_view.
 */
public final class DmIncludeNoMessageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBgc;

  @NonNull
  public final TextView tvTip;

  private DmIncludeNoMessageViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBgc,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.imgBgc = imgBgc;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static DmIncludeNoMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmIncludeNoMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and never attaches here, so the returned view is the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.dm_include_no_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmIncludeNoMessageViewBinding bind(@NonNull View rootView) {
    int id;
    // img_bgc is checked before tv_tip, so if both are missing the message names img_bgc.
    missingId: {
      id = R.id.img_bgc;
      ImageView imgBgc = ViewBindings.findChildViewById(rootView, id);
      if (imgBgc == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new DmIncludeNoMessageViewBinding((LinearLayout) rootView, imgBgc, tvTip);
    }
    // Turns the numeric id into its resource name so the message reads as a name instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
