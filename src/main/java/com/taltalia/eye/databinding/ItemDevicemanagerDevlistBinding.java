/*
 * Binds the views of one row of the item_devicemanager_devlist layout: three image views, an inner
 * LinearLayout and two text views, all under a LinearLayout root. Each inflate overload creates
 * the row and hands its root to bind, which resolves all six children before calling the private
 * constructor. A missing child makes bind throw instead of returning a partly filled object, so
 * every public field of a returned instance can be used without null checks.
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

public final class ItemDevicemanagerDevlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deviceIvMore;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llDevItem;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvDevUid;

  /**
   * Only bind calls this, and only once all six views have been found.
   */
  private ItemDevicemanagerDevlistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deviceIvMore, @NonNull ImageView dragHandle, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llDevItem, @NonNull TextView tvDevName, @NonNull TextView tvDevUid) {
    this.rootView = rootView;
    this.deviceIvMore = deviceIvMore;
    this.dragHandle = dragHandle;
    this.ivIcon = ivIcon;
    this.llDevItem = llDevItem;
    this.tvDevName = tvDevName;
    this.tvDevUid = tvDevUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicemanagerDevlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the row detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicemanagerDevlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters for the root at this point. Attaching is done by the
    // addView call below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_devicemanager_devlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicemanagerDevlistBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookup order sets which ID is reported when several are absent. If drag_handle and
    // tv_dev_uid are both missing, the break at drag_handle happens first, so that ID is the one
    // reported.
    missingId: {
      id = R.id.device_iv_more;
      ImageView deviceIvMore = rootView.findViewById(id);
      if (deviceIvMore == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = rootView.findViewById(id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_dev_item;
      LinearLayout llDevItem = rootView.findViewById(id);
      if (llDevItem == null) {
        break missingId;
      }

      id = R.id.tv_dev_name;
      TextView tvDevName = rootView.findViewById(id);
      if (tvDevName == null) {
        break missingId;
      }

      id = R.id.tv_dev_uid;
      TextView tvDevUid = rootView.findViewById(id);
      if (tvDevUid == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type in the layout would throw
      // ClassCastException here.
      return new ItemDevicemanagerDevlistBinding((LinearLayout) rootView, deviceIvMore, dragHandle,
          ivIcon, llDevItem, tvDevName, tvDevUid);
    }
    // The numeric ID is turned into a package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
