/*
 * Holds the two image views and the name text view of the item_device_wifi_info layout under a
 * LinearLayout root. Callers get an instance either from an inflate overload, which inflates and
 * then calls bind, or from bind on an existing root. bind checks iv_lock, iv_sign and tv_name in
 * turn, and the constructor runs only after all three are found.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ItemDeviceWifiInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final TextView tvName;

  private ItemDeviceWifiInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLock,
      @NonNull ImageView ivSign, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.ivSign = ivSign;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the new root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is separate from inflation here, so a true attachToParent calls addView on
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_device_wifi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceWifiInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break skips the constructor call and carries the failing ID to the error path below the
    // block.
    missingId: {
      id = R.id.iv_lock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = rootView.findViewById(id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemDeviceWifiInfoBinding((LinearLayout) rootView, ivLock, ivSign, tvName);
    }
    // The resource name makes the exception message readable. A missing iv_sign, for instance,
    // yields a message ending in id/iv_sign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
