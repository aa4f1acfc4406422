/*
 * Binds dc_activity_device_set_ip_filter. bind looks up six views by id, one of them a
 * SwipeRecyclerView, and wraps them with the root cast to LinearLayout. inflate builds the tree
 * from the layout and passes its root to bind. The first id that cannot be found stops bind with a
 * NullPointerException naming it, so a returned binding has every field set.
 */
package com.taltalia.eye.device.config.databinding;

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

import com.taltalia.eye.device.config.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binding for dc_activity_device_set_ip_filter.
 */
public final class DcActivityDeviceSetIpFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A SwipeRecyclerView from com.yanzhenjie.recyclerview, not a plain RecyclerView. bind requires
   * that class under rv_ipaddress_list or fails with ClassCastException.
   */
  @NonNull
  public final SwipeRecyclerView rvIpaddressList;

  /**
   * An ImageView although its id is tv_enable. bind's assignment enforces that type.
   */
  @NonNull
  public final ImageView tvEnable;

  @NonNull
  public final LinearLayout llFilterType;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final Button btSave;

  @NonNull
  public final TextView tvFilterType;

  /**
   * Private; bind is the only caller and passes the views in this same order.
   */
  private DcActivityDeviceSetIpFilterBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRecyclerView rvIpaddressList, @NonNull ImageView tvEnable,
      @NonNull LinearLayout llFilterType, @NonNull TextView tvAdd, @NonNull Button btSave,
      @NonNull TextView tvFilterType) {
    this.rootView = rootView;
    this.rvIpaddressList = rvIpaddressList;
    this.tvEnable = tvEnable;
    this.llFilterType = llFilterType;
    this.tvAdd = tvAdd;
    this.btSave = btSave;
    this.tvFilterType = tvFilterType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceSetIpFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceSetIpFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is this layout's root. The parent, when given, supplies
    // LayoutParams, and is only added to when attachToParent is true.
    View root = inflater.inflate(R.layout.dc_activity_device_set_ip_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceSetIpFilterBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so a break leaves the failing id in place.
    int id;
    missingId: {
      // The list is looked up first, so its absence is reported before any other missing view.
      id = R.id.rv_ipaddress_list;
      SwipeRecyclerView rvIpaddressList = ViewBindings.findChildViewById(rootView, id);
      if (rvIpaddressList == null) {
        break missingId;
      }

      id = R.id.tv_enable;
      ImageView tvEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.ll_filter_type;
      LinearLayout llFilterType = ViewBindings.findChildViewById(rootView, id);
      if (llFilterType == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.tv_filter_type;
      TextView tvFilterType = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterType == null) {
        break missingId;
      }

      // Every lookup succeeded, so all six views are non-null here.
      return new DcActivityDeviceSetIpFilterBinding((LinearLayout) rootView, rvIpaddressList,
          tvEnable, llFilterType, tvAdd, btSave, tvFilterType);
    }
    // Example: with rv_ipaddress_list, tv_enable and ll_filter_type found but tv_add absent, id
    // holds R.id.tv_add and the message ends in id/tv_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
