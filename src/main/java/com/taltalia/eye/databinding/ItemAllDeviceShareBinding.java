/*
 * Gives typed access to the item_all_device_share layout: a CardView root holding a
 * MarqueeTextView, a ConstraintLayout, an ImageView, three TextViews and a plain View. Callers get
 * an instance from inflate, which builds the tree, or from bind on an existing tree. bind resolves
 * all seven children by id in declaration order and constructs the holder only when every lookup
 * succeeds; otherwise it throws, naming the first absent id.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MarqueeTextView;

public final class ItemAllDeviceShareBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MarqueeTextView btShareStatus;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRemark;

  /**
   * Declared as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View vCutLine;

  private ItemAllDeviceShareBinding(@NonNull CardView rootView,
      @NonNull MarqueeTextView btShareStatus, @NonNull ConstraintLayout clBackground,
      @NonNull ImageView ivAvatar, @NonNull TextView tvAccount, @NonNull TextView tvDeviceName,
      @NonNull TextView tvRemark, @NonNull View vCutLine) {
    this.rootView = rootView;
    this.btShareStatus = btShareStatus;
    this.clBackground = clBackground;
    this.ivAvatar = ivAvatar;
    this.tvAccount = tvAccount;
    this.tvDeviceName = tvDeviceName;
    this.tvRemark = tvRemark;
    this.vCutLine = vCutLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the CardView itself. Attaching is done by
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_all_device_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllDeviceShareBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups follow. If bt_share_status, the first one, is missing, the search stops before
    // cl_background is even looked up.
    missingId: {
      MarqueeTextView btShareStatus = rootView.findViewById(R.id.bt_share_status);
      if (btShareStatus == null) {
        id = R.id.bt_share_status;
        break missingId;
      }

      ConstraintLayout clBackground = rootView.findViewById(R.id.cl_background);
      if (clBackground == null) {
        id = R.id.cl_background;
        break missingId;
      }

      ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        id = R.id.iv_avatar;
        break missingId;
      }

      TextView tvAccount = rootView.findViewById(R.id.tv_account);
      if (tvAccount == null) {
        id = R.id.tv_account;
        break missingId;
      }

      TextView tvDeviceName = rootView.findViewById(R.id.tv_device_name);
      if (tvDeviceName == null) {
        id = R.id.tv_device_name;
        break missingId;
      }

      TextView tvRemark = rootView.findViewById(R.id.tv_remark);
      if (tvRemark == null) {
        id = R.id.tv_remark;
        break missingId;
      }

      // findViewById returns the first match it finds, so if v_cut_line occurs more than once,
      // only that first one is bound.
      View vCutLine = rootView.findViewById(R.id.v_cut_line);
      if (vCutLine == null) {
        id = R.id.v_cut_line;
        break missingId;
      }

      // The cast is not checked, so the layout root must be a CardView.
      return new ItemAllDeviceShareBinding((CardView) rootView, btShareStatus, clBackground,
          ivAvatar, tvAccount, tvDeviceName, tvRemark, vCutLine);
    }
    // The id is resolved to its full resource name, for example one ending in id/tv_remark, so the
    // error names the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
