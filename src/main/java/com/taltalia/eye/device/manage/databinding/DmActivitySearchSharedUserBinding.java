/*
 * Gives typed access to the dm_activity_search_shared_user tree: a root LinearLayout holding a
 * MyCheckEditView, three ConstraintLayouts, four TextViews, an ImageView and a Button. The inflate
 * overloads create the tree and call bind, which resolves the ten children one id at a time. The
 * binding is built only if every lookup succeeds, so instances are always fully populated. The one
 * failure path is the exception naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.widget.MyCheckEditView;

/**
 * Binding for dm_activity_search_shared_user.
 */
public final class DmActivitySearchSharedUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyCheckEditView cevAccount;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final ConstraintLayout clUserNotFind;

  @NonNull
  public final TextView tvMoreShare;

  @NonNull
  public final ImageView shareIvShare;

  @NonNull
  public final Button btInvite;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvNotFindHint;

  private DmActivitySearchSharedUserBinding(@NonNull LinearLayout rootView,
      @NonNull MyCheckEditView cevAccount, @NonNull ConstraintLayout clUserInfo,
      @NonNull ConstraintLayout clUserNotFind, @NonNull TextView tvMoreShare,
      @NonNull ImageView shareIvShare, @NonNull Button btInvite,
      @NonNull ConstraintLayout clBackground, @NonNull TextView tvAccount,
      @NonNull TextView tvRemark, @NonNull TextView tvNotFindHint) {
    this.rootView = rootView;
    this.cevAccount = cevAccount;
    this.clUserInfo = clUserInfo;
    this.clUserNotFind = clUserNotFind;
    this.tvMoreShare = tvMoreShare;
    this.shareIvShare = shareIvShare;
    this.btInvite = btInvite;
    this.clBackground = clBackground;
    this.tvAccount = tvAccount;
    this.tvRemark = tvRemark;
    this.tvNotFindHint = tvNotFindHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static DmActivitySearchSharedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivitySearchSharedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the addView below, before
    // bind runs, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.dm_activity_search_shared_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmActivitySearchSharedUserBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so the first null result breaks out with id still naming that
    // view. If the first nine views exist but tv_not_find_hint does not, the exception reports
    // tv_not_find_hint and no binding is built.
    missingId: {
      id = R.id.cev_account;
      MyCheckEditView cevAccount = ViewBindings.findChildViewById(rootView, id);
      if (cevAccount == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.cl_user_not_find;
      ConstraintLayout clUserNotFind = ViewBindings.findChildViewById(rootView, id);
      if (clUserNotFind == null) {
        break missingId;
      }

      id = R.id.tv_more_share;
      TextView tvMoreShare = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreShare == null) {
        break missingId;
      }

      id = R.id.share_iv_share;
      ImageView shareIvShare = ViewBindings.findChildViewById(rootView, id);
      if (shareIvShare == null) {
        break missingId;
      }

      id = R.id.bt_invite;
      Button btInvite = ViewBindings.findChildViewById(rootView, id);
      if (btInvite == null) {
        break missingId;
      }

      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_not_find_hint;
      TextView tvNotFindHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFindHint == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the inflated root is some
      // other type.
      return new DmActivitySearchSharedUserBinding((LinearLayout) rootView, cevAccount, clUserInfo,
          clUserNotFind, tvMoreShare, shareIvShare, btInvite, clBackground, tvAccount, tvRemark,
          tvNotFindHint);
    }
    // getResourceName expands the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
