/*
 * Binds a layout with a LinearLayout root to its check-all image, its list and its start-transfer
 * button. Both inflate overloads end in bind, which checks those three ids in order and throws at
 * the first one missing.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for device_activity_select_to_trandfer.
 */
public final class DeviceActivitySelectToTrandferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckAll;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Button btStartTransfer;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private DeviceActivitySelectToTrandferBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheckAll, @NonNull RecyclerView rvList, @NonNull Button btStartTransfer) {
    this.rootView = rootView;
    this.ivCheckAll = ivCheckAll;
    this.rvList = rvList;
    this.btStartTransfer = btStartTransfer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySelectToTrandferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySelectToTrandferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the new view rather than parent; attaching, when
    // asked, happens just below.
    View root = inflater.inflate(R.layout.device_activity_select_to_trandfer, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySelectToTrandferBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup last tried, so a break here leaves the id of the missing view for
    // the error below.
    missingId: {
      id = R.id.iv_check_all;
      ImageView ivCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckAll == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // rv_list is also an id in another layout; the lookup searches only under rootView, so it
      // finds this layout's list.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.bt_start_transfer;
      Button btStartTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btStartTransfer == null) {
        break missingId;
      }

      return new DeviceActivitySelectToTrandferBinding((LinearLayout) rootView, ivCheckAll, rvList,
          btStartTransfer);
    }
    // Reached only after a break; the message carries the resource name of the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
