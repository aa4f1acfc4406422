/*
 * Gives typed access to the dm_activity_share_more tree: a root LinearLayout with two TextViews, a
 * Button and an ImageView. Inflation ends in bind, which finds the four children by id in order
 * and builds the binding only when all are present.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;

/**
 * Binding for dm_activity_share_more.
 */
public final class DmActivityShareMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShareHint;

  @NonNull
  public final Button btShareLink;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvCodeDesc;

  private DmActivityShareMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvShareHint,
      @NonNull Button btShareLink, @NonNull ImageView ivQrCode, @NonNull TextView tvCodeDesc) {
    this.rootView = rootView;
    this.tvShareHint = tvShareHint;
    this.btShareLink = btShareLink;
    this.ivQrCode = ivQrCode;
    this.tvCodeDesc = tvCodeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmActivityShareMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivityShareMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching, when asked for, is done by the addView
    // below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dm_activity_share_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmActivityShareMoreBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it on the first missing view. If
    // tv_share_hint and bt_share_link exist but iv_qr_code does not, iv_qr_code is reported.
    missingId: {
      id = R.id.tv_share_hint;
      TextView tvShareHint = ViewBindings.findChildViewById(rootView, id);
      if (tvShareHint == null) {
        break missingId;
      }

      id = R.id.bt_share_link;
      Button btShareLink = ViewBindings.findChildViewById(rootView, id);
      if (btShareLink == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_code_desc;
      TextView tvCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DmActivityShareMoreBinding((LinearLayout) rootView, tvShareHint, btShareLink,
          ivQrCode, tvCodeDesc);
    }
    // The resource name of the failed id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
