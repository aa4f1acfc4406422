/*
 * Gives the photo pager screen typed references to its views, so no findViewById calls are needed.
 * inflate builds the layout and passes it to bind. bind looks up each required child by id in a
 * fixed order. It either returns a binding holding all of them or throws naming the first id not
 * found, so every field is set and non-null once construction succeeds.
 */
package com.taltalia.eye.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.file.R;
import com.taltalia.eye.publico.widget.HackyViewPager;

/**
 * Binding for file_activity_photo_pager.
 */
public final class FileActivityPhotoPagerBinding implements ViewBinding {
  /**
   * The layout's top view, cast from the bound view; bind requires it to be a LinearLayout.
   */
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

  @NonNull
  public final LinearLayout rlFileGlobalView;

  @NonNull
  public final LinearLayout llTopMenu;

  @NonNull
  public final TextView tvTextview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSave;

  private FileActivityPhotoPagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFilePhotoPagerDelete, @NonNull ImageView ivFilePhotoPagerShare,
      @NonNull LinearLayout llFileBottomMenu, @NonNull HackyViewPager pagerFilePhoto,
      @NonNull LinearLayout rlFileGlobalView, @NonNull LinearLayout llTopMenu,
      @NonNull TextView tvTextview, @NonNull ImageView ivBack, @NonNull ImageView ivSave) {
    this.rootView = rootView;
    this.ivFilePhotoPagerDelete = ivFilePhotoPagerDelete;
    this.ivFilePhotoPagerShare = ivFilePhotoPagerShare;
    this.llFileBottomMenu = llFileBottomMenu;
    this.pagerFilePhoto = pagerFilePhoto;
    this.rlFileGlobalView = rlFileGlobalView;
    this.llTopMenu = llTopMenu;
    this.tvTextview = tvTextview;
    this.ivBack = ivBack;
    this.ivSave = ivSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileActivityPhotoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot take layout parameters from one, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileActivityPhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout parameters that
    // fit the parent. Adding the view is left to the attachToParent flag below.
    View root = inflater.inflate(R.layout.file_activity_photo_pager, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileActivityPhotoPagerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // falling through to the exception below.
    missingId: {
      id = R.id.iv_file_photo_pager_delete;
      // findChildViewById searches the views below the root, not the root itself, and gives null
      // when none has the id.
      ImageView ivFilePhotoPagerDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePhotoPagerDelete == null) {
        break missingId;
      }

      id = R.id.iv_file_photo_pager_share;
      ImageView ivFilePhotoPagerShare = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePhotoPagerShare == null) {
        break missingId;
      }

      id = R.id.ll_file_bottom_menu;
      LinearLayout llFileBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llFileBottomMenu == null) {
        break missingId;
      }

      id = R.id.pager_file_photo;
      HackyViewPager pagerFilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (pagerFilePhoto == null) {
        break missingId;
      }

      id = R.id.rl_file_global_view;
      LinearLayout rlFileGlobalView = ViewBindings.findChildViewById(rootView, id);
      if (rlFileGlobalView == null) {
        break missingId;
      }

      id = R.id.ll_top_menu;
      LinearLayout llTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (llTopMenu == null) {
        break missingId;
      }

      id = R.id.tv_textview;
      TextView tvTextview = ViewBindings.findChildViewById(rootView, id);
      if (tvTextview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded; the cast fails if the bound root is not a
      // LinearLayout.
      return new FileActivityPhotoPagerBinding((LinearLayout) rootView, ivFilePhotoPagerDelete,
          ivFilePhotoPagerShare, llFileBottomMenu, pagerFilePhoto, rlFileGlobalView, llTopMenu,
          tvTextview, ivBack, ivSave);
    }
    // Turns the numeric id of the first missing view into its full resource name (package, type
    // and entry) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
