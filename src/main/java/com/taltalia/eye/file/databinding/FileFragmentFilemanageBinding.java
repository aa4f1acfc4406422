/*
 * Gives the album grid screen typed references to its seven named views. bind checks the
 * save-local, select-all, delete and share views, the bottom menu, the sticky-header grid and the
 * drop-down menu in that order. It stops at the first one absent and throws with its resource
 * name, and only when all are found does it build the binding.
 */
package com.taltalia.eye.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.file.R;
import com.taltalia.eye.publico.widget.DropDownMenu;
import com.taltalia.eye.publico.widget.stickygridheaders.StickyGridHeadersGridView;

/**
 * Binding for file_fragment_filemanage.
 */
public final class FileFragmentFilemanageBinding implements ViewBinding {
  /**
   * The bound root, which must be a LinearLayout for bind's cast to succeed.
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

  @NonNull
  public final StickyGridHeadersGridView sgvFileFileGrid;

  @NonNull
  public final DropDownMenu dropDownMenu;

  private FileFragmentFilemanageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fileIvSaveLocal, @NonNull ImageView ivFileAllSelect,
      @NonNull ImageView ivFileDelete, @NonNull ImageView ivFileShare,
      @NonNull LinearLayout llFileBottomMenu, @NonNull StickyGridHeadersGridView sgvFileFileGrid,
      @NonNull DropDownMenu dropDownMenu) {
    this.rootView = rootView;
    this.fileIvSaveLocal = fileIvSaveLocal;
    this.ivFileAllSelect = ivFileAllSelect;
    this.ivFileDelete = ivFileDelete;
    this.ivFileShare = ivFileShare;
    this.llFileBottomMenu = llFileBottomMenu;
    this.sgvFileFileGrid = sgvFileFileGrid;
    this.dropDownMenu = dropDownMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileFragmentFilemanageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so no layout parameters are generated for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileFragmentFilemanageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; whether the root joins it is
    // decided by attachToParent below.
    View root = inflater.inflate(R.layout.file_fragment_filemanage, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileFragmentFilemanageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error after the block can name it.
    int id;
    missingId: {
      id = R.id.file_iv_save_local;
      // Searches below the root only and returns null when no descendant has the id; a null breaks
      // out of the block.
      ImageView fileIvSaveLocal = ViewBindings.findChildViewById(rootView, id);
      if (fileIvSaveLocal == null) {
        break missingId;
      }

      id = R.id.iv_file_all_select;
      ImageView ivFileAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivFileAllSelect == null) {
        break missingId;
      }

      id = R.id.iv_file_delete;
      ImageView ivFileDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivFileDelete == null) {
        break missingId;
      }

      id = R.id.iv_file_share;
      ImageView ivFileShare = ViewBindings.findChildViewById(rootView, id);
      if (ivFileShare == null) {
        break missingId;
      }

      id = R.id.ll_file_bottom_menu;
      LinearLayout llFileBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llFileBottomMenu == null) {
        break missingId;
      }

      id = R.id.sgv_file_file_grid;
      StickyGridHeadersGridView sgvFileFileGrid = ViewBindings.findChildViewById(rootView, id);
      if (sgvFileFileGrid == null) {
        break missingId;
      }

      id = R.id.drop_down_menu;
      DropDownMenu dropDownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropDownMenu == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their view.
      return new FileFragmentFilemanageBinding((LinearLayout) rootView, fileIvSaveLocal,
          ivFileAllSelect, ivFileDelete, ivFileShare, llFileBottomMenu, sgvFileFileGrid,
          dropDownMenu);
    }
    // Converts the first missing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than left as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
