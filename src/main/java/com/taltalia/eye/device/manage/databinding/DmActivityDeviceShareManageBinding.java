/*
 * Binds the dm_activity_device_share_manage layout to typed fields: an add Button, a RecyclerView
 * and a SwipeRefreshLayout, all under a LinearLayout root. inflate builds the tree from the layout
 * resource and passes its root to bind. bind finds each child by ID and fails on the first one
 * absent, so any binding that exists holds all three views.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;

/**
 * Binding for dm_activity_device_share_manage.
 */
public final class DmActivityDeviceShareManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button shareBtAdd;

  @NonNull
  public final RecyclerView shareRvSharedUserList;

  @NonNull
  public final SwipeRefreshLayout shareSrlMain;

  /**
   * Private, so instances come only from bind, which checks each view for null first.
   */
  private DmActivityDeviceShareManageBinding(@NonNull LinearLayout rootView,
      @NonNull Button shareBtAdd, @NonNull RecyclerView shareRvSharedUserList,
      @NonNull SwipeRefreshLayout shareSrlMain) {
    this.rootView = rootView;
    this.shareBtAdd = shareBtAdd;
    this.shareRvSharedUserList = shareRvSharedUserList;
    this.shareSrlMain = shareSrlMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmActivityDeviceShareManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivityDeviceShareManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so it supplies layout parameters without the
    // view being added. The addView below attaches it, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dm_activity_device_share_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmActivityDeviceShareManageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. For example, if share_bt_add and
    // share_rv_shared_user_list are found but share_srl_main is not, id still holds share_srl_main
    // when the block is left, and the exception names it.
    missingId: {
      id = R.id.share_bt_add;
      Button shareBtAdd = ViewBindings.findChildViewById(rootView, id);
      if (shareBtAdd == null) {
        break missingId;
      }

      id = R.id.share_rv_shared_user_list;
      RecyclerView shareRvSharedUserList = ViewBindings.findChildViewById(rootView, id);
      if (shareRvSharedUserList == null) {
        break missingId;
      }

      id = R.id.share_srl_main;
      SwipeRefreshLayout shareSrlMain = ViewBindings.findChildViewById(rootView, id);
      if (shareSrlMain == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the layout's root element
      // to be a LinearLayout.
      return new DmActivityDeviceShareManageBinding((LinearLayout) rootView, shareBtAdd,
          shareRvSharedUserList, shareSrlMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
