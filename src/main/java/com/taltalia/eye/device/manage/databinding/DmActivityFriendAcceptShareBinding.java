/*
 * Gives typed access to the dm_activity_friend_accept_share layout: account, memo-name and device
 * text, a device-category image, and accept and refuse Buttons. inflate creates the tree from the
 * layout resource and passes the root to bind. bind looks up the views in order and builds the
 * binding only when all of them exist, otherwise naming the first absent one.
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
 * Binding for dm_activity_friend_accept_share.
 */
public final class DmActivityFriendAcceptShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvMemoName;

  @NonNull
  public final ImageView ivDeviceCategory;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final Button btAccept;

  @NonNull
  public final Button btRefuse;

  /**
   * Private, so instances come only from bind, once every view has passed its null check.
   */
  private DmActivityFriendAcceptShareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAccount, @NonNull TextView tvMemoName,
      @NonNull ImageView ivDeviceCategory, @NonNull TextView tvDevice, @NonNull Button btAccept,
      @NonNull Button btRefuse) {
    this.rootView = rootView;
    this.tvAccount = tvAccount;
    this.tvMemoName = tvMemoName;
    this.ivDeviceCategory = ivDeviceCategory;
    this.tvDevice = tvDevice;
    this.btAccept = btAccept;
    this.btRefuse = btRefuse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given at construction, so callers can use it as the content view
    // without a cast.
    return rootView;
  }

  @NonNull
  public static DmActivityFriendAcceptShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so root-level layout attributes are ignored until
    // the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivityFriendAcceptShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so it supplies layout parameters without the
    // view being added. The addView below does the attaching, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dm_activity_friend_accept_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmActivityFriendAcceptShareBinding bind(@NonNull View rootView) {
    int id;
    // The ID is stored before each search, so a break leaves the first absent ID behind. If the
    // text and image views are found but bt_accept is not, the exception names bt_accept and
    // bt_refuse is never searched.
    missingId: {
      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_memo_name;
      TextView tvMemoName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoName == null) {
        break missingId;
      }

      id = R.id.iv_device_category;
      // The generic lookup casts to ImageView, so a view of another class under iv_device_category
      // throws ClassCastException instead of reaching the null check.
      ImageView ivDeviceCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceCategory == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.bt_accept;
      Button btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.bt_refuse;
      Button btRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btRefuse == null) {
        break missingId;
      }

      return new DmActivityFriendAcceptShareBinding((LinearLayout) rootView, tvAccount, tvMemoName,
          ivDeviceCategory, tvDevice, btAccept, btRefuse);
    }
    // getResourceName turns the integer ID into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
