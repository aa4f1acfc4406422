/*
 * Gives typed access to the dm_favorite_item_view tree: a root LinearLayout holding a TextView, a
 * ConstraintLayout and seven ImageViews. The inflate overloads build the tree and call bind, which
 * resolves the nine children one id at a time and constructs the binding only when every lookup
 * succeeds. All nine are required, so a layout missing any of them makes bind throw an exception
 * naming the first absent id instead of returning.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;

/**
 * Binding for dm_favorite_item_view.
 */
public final class DmFavoriteItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFavoriteName;

  @NonNull
  public final ImageView ivPicEmpty;

  @NonNull
  public final ImageView ivPicOnly;

  @NonNull
  public final ImageView ivPicOne;

  @NonNull
  public final ImageView ivPicTwo;

  @NonNull
  public final ImageView ivPicThree;

  @NonNull
  public final ImageView ivPicFour;

  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final ImageView ivMore;

  /**
   * Private, so instances come only from bind after each argument has passed its null check.
   */
  private DmFavoriteItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFavoriteName, @NonNull ImageView ivPicEmpty, @NonNull ImageView ivPicOnly,
      @NonNull ImageView ivPicOne, @NonNull ImageView ivPicTwo, @NonNull ImageView ivPicThree,
      @NonNull ImageView ivPicFour, @NonNull ConstraintLayout clView, @NonNull ImageView ivMore) {
    this.rootView = rootView;
    this.tvFavoriteName = tvFavoriteName;
    this.ivPicEmpty = ivPicEmpty;
    this.ivPicOnly = ivPicOnly;
    this.ivPicOne = ivPicOne;
    this.ivPicTwo = ivPicTwo;
    this.ivPicThree = ivPicThree;
    this.ivPicFour = ivPicFour;
    this.clView = clView;
    this.ivMore = ivMore;
  }

  /**
   * Returns the root as a LinearLayout, narrowing ViewBinding's View type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params to the root.
   */
  @NonNull
  public static DmFavoriteItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmFavoriteItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The addView below attaches the root when asked, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dm_favorite_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmFavoriteItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so a break names the first missing view. If
    // tv_favorite_name through iv_pic_three exist but iv_pic_four does not, the exception reports
    // iv_pic_four and no later id is tried.
    missingId: {
      id = R.id.tv_favorite_name;
      TextView tvFavoriteName = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteName == null) {
        break missingId;
      }

      id = R.id.iv_pic_empty;
      ImageView ivPicEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivPicEmpty == null) {
        break missingId;
      }

      id = R.id.iv_pic_only;
      ImageView ivPicOnly = ViewBindings.findChildViewById(rootView, id);
      if (ivPicOnly == null) {
        break missingId;
      }

      id = R.id.iv_pic_one;
      ImageView ivPicOne = ViewBindings.findChildViewById(rootView, id);
      if (ivPicOne == null) {
        break missingId;
      }

      id = R.id.iv_pic_two;
      ImageView ivPicTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivPicTwo == null) {
        break missingId;
      }

      id = R.id.iv_pic_three;
      ImageView ivPicThree = ViewBindings.findChildViewById(rootView, id);
      if (ivPicThree == null) {
        break missingId;
      }

      id = R.id.iv_pic_four;
      ImageView ivPicFour = ViewBindings.findChildViewById(rootView, id);
      if (ivPicFour == null) {
        break missingId;
      }

      id = R.id.cl_view;
      ConstraintLayout clView = ViewBindings.findChildViewById(rootView, id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DmFavoriteItemViewBinding((LinearLayout) rootView, tvFavoriteName, ivPicEmpty,
          ivPicOnly, ivPicOne, ivPicTwo, ivPicThree, ivPicFour, clView, ivMore);
    }
    // getResourceName expands the failed id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
