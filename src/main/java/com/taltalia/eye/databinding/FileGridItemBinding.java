/*
 * Binds one grid cell: a MyImageView and two ImageViews under a SquareRelativeLayout root. inflate
 * hands the new tree to bind, which finds the three ids in order, stops at the first absent one
 * and reports it in a NullPointerException; otherwise the private constructor keeps the three
 * references for the life of the binding.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MyImageView;
import com.taltalia.eye.publico.widget.SquareRelativeLayout;

public final class FileGridItemBinding implements ViewBinding {
  /**
   * bind casts the view it receives to SquareRelativeLayout, so that class must be the layout's
   * root element.
   */
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final MyImageView gridItem;

  @NonNull
  public final ImageView ivItemSelect;

  @NonNull
  public final ImageView ivVideoBg;

  private FileGridItemBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull MyImageView gridItem, @NonNull ImageView ivItemSelect,
      @NonNull ImageView ivVideoBg) {
    this.rootView = rootView;
    this.gridItem = gridItem;
    this.ivItemSelect = ivItemSelect;
    this.ivVideoBg = ivVideoBg;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout parameters suited to that container while
    // the view stays unattached; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.file_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileGridItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that could not be found.
    int id;
    // The search order is grid_item, iv_item_select, iv_video_bg; if two are missing, only the
    // earlier one is named in the exception.
    missingId: {
      id = R.id.grid_item;
      MyImageView gridItem = (MyImageView) rootView.findViewById(id);
      if (gridItem == null) {
        break missingId;
      }

      id = R.id.iv_item_select;
      ImageView ivItemSelect = (ImageView) rootView.findViewById(id);
      if (ivItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_video_bg;
      ImageView ivVideoBg = (ImageView) rootView.findViewById(id);
      if (ivVideoBg == null) {
        break missingId;
      }

      return new FileGridItemBinding((SquareRelativeLayout) rootView, gridItem, ivItemSelect,
          ivVideoBg);
    }
    // id holds the last id assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
