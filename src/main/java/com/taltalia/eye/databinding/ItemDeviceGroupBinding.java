/*
 * Wraps the views of the item_device_group layout in one object, so callers reach the checkbox,
 * three images, the inner RelativeLayout and the text view without repeated lookups. The two
 * inflate overloads build the layout and then call bind; a caller with an already inflated root
 * can call bind directly. bind finds every required child before the private constructor runs, so
 * a finished instance has no null view fields. The root must be a RelativeLayout, because bind
 * casts it to one.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ItemDeviceGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbItemDevice;

  @NonNull
  public final ImageView groupDivider;

  @NonNull
  public final ImageView ivDevTypeStatus;

  @NonNull
  public final ImageView ivGroupindicator;

  @NonNull
  public final RelativeLayout rlDevlistItem;

  @NonNull
  public final TextView tvItemDevice;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is already
   * known to be non-null.
   */
  private ItemDeviceGroupBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbItemDevice,
      @NonNull ImageView groupDivider, @NonNull ImageView ivDevTypeStatus,
      @NonNull ImageView ivGroupindicator, @NonNull RelativeLayout rlDevlistItem,
      @NonNull TextView tvItemDevice) {
    this.rootView = rootView;
    this.cbItemDevice = cbItemDevice;
    this.groupDivider = groupDivider;
    this.ivDevTypeStatus = ivDevTypeStatus;
    this.ivGroupindicator = ivGroupindicator;
    this.rlDevlistItem = rlDevlistItem;
    this.tvItemDevice = tvItemDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout parameters from any container and
    // stays unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so the root receives layout parameters that suit that
    // container. Attaching happens by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceGroupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just tried.
    // Reaching the return inside the block means all six views were found.
    missingId: {
      id = R.id.cb_item_device;
      CheckBox cbItemDevice = rootView.findViewById(id);
      if (cbItemDevice == null) {
        break missingId;
      }

      id = R.id.group_divider;
      ImageView groupDivider = rootView.findViewById(id);
      if (groupDivider == null) {
        break missingId;
      }

      id = R.id.iv_dev_type_status;
      ImageView ivDevTypeStatus = rootView.findViewById(id);
      if (ivDevTypeStatus == null) {
        break missingId;
      }

      id = R.id.iv_groupindicator;
      ImageView ivGroupindicator = rootView.findViewById(id);
      if (ivGroupindicator == null) {
        break missingId;
      }

      id = R.id.rl_devlist_item;
      RelativeLayout rlDevlistItem = rootView.findViewById(id);
      if (rlDevlistItem == null) {
        break missingId;
      }

      id = R.id.tv_item_device;
      TextView tvItemDevice = rootView.findViewById(id);
      if (tvItemDevice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the inflated layout is not a
      // RelativeLayout.
      return new ItemDeviceGroupBinding((RelativeLayout) rootView, cbItemDevice, groupDivider,
          ivDevTypeStatus, ivGroupindicator, rlDevlistItem, tvItemDevice);
    }
    // The numeric ID is turned into its resource name, in the form package:id/entry, so the
    // message can name the view. For example, if group_divider and tv_item_device are both absent,
    // the lookups stop at group_divider and only that one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
