/*
 * Binds the views of the file_activity_photo_pager layout: a LinearLayout root holding a
 * HackyViewPager, a bottom menu LinearLayout, and delete and share ImageViews. inflate builds the
 * tree and passes its root to bind. bind looks up four children in a fixed order and either
 * returns the holder or throws, naming the first id that was absent. rlFileGlobalView is the root
 * itself.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.HackyViewPager;

public final class FileActivityPhotoPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFilePhotoPagerDelete;

  @NonNull
  public final ImageView ivFilePhotoPagerShare;

  @NonNull
  public final LinearLayout llFileBottomMenu;

  @NonNull
  public final HackyViewPager pagerFilePhoto;

  /**
   * This is the same object as rootView and getRoot, assigned from the root in bind without any
   * lookup.
   */
  @NonNull
  public final LinearLayout rlFileGlobalView;

  private FileActivityPhotoPagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFilePhotoPagerDelete, @NonNull ImageView ivFilePhotoPagerShare,
      @NonNull LinearLayout llFileBottomMenu, @NonNull HackyViewPager pagerFilePhoto,
      @NonNull LinearLayout rlFileGlobalView) {
    this.rootView = rootView;
    this.ivFilePhotoPagerDelete = ivFilePhotoPagerDelete;
    this.ivFilePhotoPagerShare = ivFilePhotoPagerShare;
    this.llFileBottomMenu = llFileBottomMenu;
    this.pagerFilePhoto = pagerFilePhoto;
    this.rlFileGlobalView = rlFileGlobalView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileActivityPhotoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileActivityPhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added to the parent if requested, so bind receives
    // the layout root instead of the parent that attachToRoot true would return.
    View root = inflater.inflate(R.layout.file_activity_photo_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileActivityPhotoPagerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id set.
    int id;
    // A break from any lookup below skips the return, leaving id on the view that was not found.
    missingId: {
      id = R.id.iv_file_photo_pager_delete;
      ImageView ivFilePhotoPagerDelete = rootView.findViewById(id);
      if (ivFilePhotoPagerDelete == null) {
        break missingId;
      }

      id = R.id.iv_file_photo_pager_share;
      ImageView ivFilePhotoPagerShare = rootView.findViewById(id);
      if (ivFilePhotoPagerShare == null) {
        break missingId;
      }

      id = R.id.ll_file_bottom_menu;
      LinearLayout llFileBottomMenu = rootView.findViewById(id);
      if (llFileBottomMenu == null) {
        break missingId;
      }

      id = R.id.pager_file_photo;
      // The result is cast to HackyViewPager, so a plain view of another class under this id
      // throws ClassCastException.
      HackyViewPager pagerFilePhoto = rootView.findViewById(id);
      if (pagerFilePhoto == null) {
        break missingId;
      }

      // The root carries this id, so it is taken by cast. This comes after the four lookups, and
      // it can only fail on a wrong root type.
      LinearLayout rlFileGlobalView = (LinearLayout) rootView;

      return new FileActivityPhotoPagerBinding((LinearLayout) rootView, ivFilePhotoPagerDelete,
          ivFilePhotoPagerShare, llFileBottomMenu, pagerFilePhoto, rlFileGlobalView);
    }
    // This is reached only through a break. If pager_file_photo is absent, the message ends with
    // id/pager_file_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
