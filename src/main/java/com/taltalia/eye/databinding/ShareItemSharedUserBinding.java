/*
 * Holds typed references to the views of the share_item_shared_user layout: a CardView root with a
 * MarqueeButton, two ImageViews, two TextViews and a divider view named vCutLine. Both inflate
 * overloads funnel into bind, and bind can also wrap a tree inflated elsewhere. Fields are final
 * and set once in the private constructor, so a binding keeps pointing at the tree it was bound
 * to.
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
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MarqueeButton;

public final class ShareItemSharedUserBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MarqueeButton btShareStatus;

  @NonNull
  public final ImageView shareIvAvatar;

  @NonNull
  public final ImageView shareIvEditMemoName;

  @NonNull
  public final TextView shareTvAccount;

  @NonNull
  public final TextView shareTvMenoName;

  @NonNull
  public final View vCutLine;

  private ShareItemSharedUserBinding(@NonNull CardView rootView,
      @NonNull MarqueeButton btShareStatus, @NonNull ImageView shareIvAvatar,
      @NonNull ImageView shareIvEditMemoName, @NonNull TextView shareTvAccount,
      @NonNull TextView shareTvMenoName, @NonNull View vCutLine) {
    this.rootView = rootView;
    this.btShareStatus = btShareStatus;
    this.shareIvAvatar = shareIvAvatar;
    this.shareIvEditMemoName = shareIvEditMemoName;
    this.shareTvAccount = shareTvAccount;
    this.shareTvMenoName = shareTvMenoName;
    this.vCutLine = vCutLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareItemSharedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareItemSharedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is null the root's layout_ attributes are not applied, since there is no parent
    // to build LayoutParams from; with a parent they are applied even though the view is not
    // attached.
    View root = inflater.inflate(R.layout.share_item_shared_user, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; the view is added at the end of parent with the
      // LayoutParams produced during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareItemSharedUserBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in field order, which only decides which ID the exception names when several
      // views are missing, since the first missing one wins.
      id = R.id.bt_share_status;
      MarqueeButton btShareStatus = rootView.findViewById(id);
      if (btShareStatus == null) {
        break missingId;
      }

      id = R.id.share_iv_avatar;
      ImageView shareIvAvatar = rootView.findViewById(id);
      if (shareIvAvatar == null) {
        break missingId;
      }

      id = R.id.share_iv_edit_memo_name;
      ImageView shareIvEditMemoName = rootView.findViewById(id);
      if (shareIvEditMemoName == null) {
        break missingId;
      }

      id = R.id.share_tv_account;
      TextView shareTvAccount = rootView.findViewById(id);
      if (shareTvAccount == null) {
        break missingId;
      }

      id = R.id.share_tv_meno_name;
      TextView shareTvMenoName = rootView.findViewById(id);
      if (shareTvMenoName == null) {
        break missingId;
      }

      id = R.id.v_cut_line;
      View vCutLine = rootView.findViewById(id);
      if (vCutLine == null) {
        break missingId;
      }

      return new ShareItemSharedUserBinding((CardView) rootView, btShareStatus, shareIvAvatar,
          shareIvEditMemoName, shareTvAccount, shareTvMenoName, vCutLine);
    }
    // Resolving the name turns the int ID into a readable entry, so a missing share_iv_avatar is
    // reported by name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
