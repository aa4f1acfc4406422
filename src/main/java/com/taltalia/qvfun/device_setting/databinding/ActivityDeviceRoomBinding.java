/*
 * Binds the activity_device_room layout, a LinearLayout root that holds an empty-room hint text
 * and image, a SwipeRefreshLayout, an add button and a room RecyclerView. The inflate overloads
 * create the tree and pass it to bind, the only path to the private constructor. Bind requires all
 * five views and throws with the resource name of the first one it cannot find.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for activity_device_room.
 */
public final class ActivityDeviceRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoRoomHint;

  @NonNull
  public final ImageView ivNoRoom;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final RecyclerView rvRoomList;

  /**
   * Built only by bind, so none of the five views is ever null.
   */
  private ActivityDeviceRoomBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNoRoomHint,
      @NonNull ImageView ivNoRoom, @NonNull SwipeRefreshLayout srlMain, @NonNull Button btnAdd,
      @NonNull RecyclerView rvRoomList) {
    this.rootView = rootView;
    this.tvNoRoomHint = tvNoRoomHint;
    this.ivNoRoom = ivNoRoom;
    this.srlMain = srlMain;
    this.btnAdd = btnAdd;
    this.rvRoomList = rvRoomList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are ignored and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always gets the layout root. When parent is non-null,
    // attachToParent true attaches it through addView.
    View root = inflater.inflate(R.layout.activity_device_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_no_room_hint;
      TextView tvNoRoomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRoomHint == null) {
        break missingId;
      }

      id = R.id.iv_no_room;
      ImageView ivNoRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivNoRoom == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      RecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityDeviceRoomBinding((LinearLayout) rootView, tvNoRoomHint, ivNoRoom, srlMain,
          btnAdd, rvRoomList);
    }
    // Example: if only btn_add is absent, the three earlier lookups pass and the message ends with
    // a name of the form package:id/btn_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
