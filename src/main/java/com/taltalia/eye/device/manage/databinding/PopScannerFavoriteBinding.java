/*
 * Binds the pop_scanner_favorite layout, exposing an edit text, an image and a delete text; bind
 * checks them in that order and yields a binding only when all three are found, otherwise throwing
 * with the first missing id's name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;

/**
 * Binding for pop_scanner_favorite.
 */
public final class PopScannerFavoriteBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final ImageView ivCollectTopping;

  @NonNull
  public final TextView tvDelete;

  private PopScannerFavoriteBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEdit,
      @NonNull ImageView ivCollectTopping, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.tvEdit = tvEdit;
    this.ivCollectTopping = ivCollectTopping;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopScannerFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopScannerFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag makes inflate return the layout root itself; attaching to parent is
    // left to the check below.
    View root = inflater.inflate(R.layout.pop_scanner_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopScannerFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // If tv_edit and tv_delete are both absent, the break at tv_edit ends the search, so the
    // message names tv_edit only.
    missingId: {
      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.iv_collect_topping;
      ImageView ivCollectTopping = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectTopping == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new PopScannerFavoriteBinding((LinearLayout) rootView, tvEdit, ivCollectTopping,
          tvDelete);
    }
    // getResourceName turns id into a package:type/entry name and can itself throw if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
