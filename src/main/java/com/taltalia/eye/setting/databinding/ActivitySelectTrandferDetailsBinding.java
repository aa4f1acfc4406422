/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout. inflate
 * builds the view tree and passes its root to bind, which looks up each required child by id in a
 * fixed order and either returns a binding or throws naming the first id it could not find.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for activity_select_trandfer_details.
 */
public final class ActivitySelectTrandferDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final Button btAccept;

  @NonNull
  public final Button btReject;

  @NonNull
  public final Button btCancelTransfer;

  @NonNull
  public final RelativeLayout rlDeviceTransferFrom;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private ActivitySelectTrandferDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TextView tvUserName, @NonNull Button btAccept,
      @NonNull Button btReject, @NonNull Button btCancelTransfer,
      @NonNull RelativeLayout rlDeviceTransferFrom) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvUserName = tvUserName;
    this.btAccept = btAccept;
    this.btReject = btReject;
    this.btCancelTransfer = btCancelTransfer;
    this.rlDeviceTransferFrom = rlDeviceTransferFrom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectTrandferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectTrandferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only as the source of layout parameters, and the call then
    // returns the inflated view itself rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_select_trandfer_details, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectTrandferDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the view it sought, so the error names that
    // view; e.g. with tv_user_name absent, rv_list passes and the message names tv_user_name.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.bt_accept;
      Button btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.bt_reject;
      Button btReject = ViewBindings.findChildViewById(rootView, id);
      if (btReject == null) {
        break missingId;
      }

      id = R.id.bt_cancel_transfer;
      Button btCancelTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btCancelTransfer == null) {
        break missingId;
      }

      id = R.id.rl_device_transfer_from;
      RelativeLayout rlDeviceTransferFrom = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceTransferFrom == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it fails here with
      // ClassCastException.
      return new ActivitySelectTrandferDetailsBinding((LinearLayout) rootView, rvList, tvUserName,
          btAccept, btReject, btCancelTransfer, rlDeviceTransferFrom);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
