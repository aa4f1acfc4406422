/*
 * Gives typed, final references to the file manager fragment's six required views: four
 * ImageViews, a LinearLayout bottom menu and a StickyGridHeadersGridView grid. Inflation and
 * binding run as one path: inflate builds the tree, then bind finds each view by id under the
 * root, throwing on the first one absent, before the private constructor stores them.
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
import com.taltalia.eye.publico.widget.stickygridheaders.StickyGridHeadersGridView;

public final class FileFragmentFilemanageBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so the layout's root element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileIvSaveLocal;

  @NonNull
  public final ImageView ivFileAllSelect;

  @NonNull
  public final ImageView ivFileDelete;

  @NonNull
  public final ImageView ivFileShare;

  @NonNull
  public final LinearLayout llFileBottomMenu;

  /**
   * Cast to StickyGridHeadersGridView, so the element with id sgv_file_file_grid must be of that
   * class or a subclass; otherwise bind fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final StickyGridHeadersGridView sgvFileFileGrid;

  private FileFragmentFilemanageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fileIvSaveLocal, @NonNull ImageView ivFileAllSelect,
      @NonNull ImageView ivFileDelete, @NonNull ImageView ivFileShare,
      @NonNull LinearLayout llFileBottomMenu, @NonNull StickyGridHeadersGridView sgvFileFileGrid) {
    this.rootView = rootView;
    this.fileIvSaveLocal = fileIvSaveLocal;
    this.ivFileAllSelect = ivFileAllSelect;
    this.ivFileDelete = ivFileDelete;
    this.ivFileShare = ivFileShare;
    this.llFileBottomMenu = llFileBottomMenu;
    this.sgvFileFileGrid = sgvFileFileGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileFragmentFilemanageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileFragmentFilemanageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is this layout's root, which bind needs;
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.file_fragment_filemanage, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileFragmentFilemanageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that could not be found.
    int id;
    // Lookups run in field order and stop at the first null, leaving that view's id for the error
    // message.
    missingId: {
      id = R.id.file_iv_save_local;
      ImageView fileIvSaveLocal = (ImageView) rootView.findViewById(id);
      if (fileIvSaveLocal == null) {
        break missingId;
      }

      id = R.id.iv_file_all_select;
      ImageView ivFileAllSelect = (ImageView) rootView.findViewById(id);
      if (ivFileAllSelect == null) {
        break missingId;
      }

      id = R.id.iv_file_delete;
      ImageView ivFileDelete = (ImageView) rootView.findViewById(id);
      if (ivFileDelete == null) {
        break missingId;
      }

      id = R.id.iv_file_share;
      ImageView ivFileShare = (ImageView) rootView.findViewById(id);
      if (ivFileShare == null) {
        break missingId;
      }

      id = R.id.ll_file_bottom_menu;
      LinearLayout llFileBottomMenu = (LinearLayout) rootView.findViewById(id);
      if (llFileBottomMenu == null) {
        break missingId;
      }

      id = R.id.sgv_file_file_grid;
      StickyGridHeadersGridView sgvFileFileGrid = (StickyGridHeadersGridView) rootView.findViewById(id);
      if (sgvFileFileGrid == null) {
        break missingId;
      }

      return new FileFragmentFilemanageBinding((LinearLayout) rootView, fileIvSaveLocal,
          ivFileAllSelect, ivFileDelete, ivFileShare, llFileBottomMenu, sgvFileFileGrid);
    }
    // getResourceName gives the id as package:type/entry, so an absent iv_file_delete, with all
    // earlier ids present, produces a message ending in id/iv_file_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
