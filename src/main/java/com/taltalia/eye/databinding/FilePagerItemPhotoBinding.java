/*
 * Binds a pager page whose RelativeLayout root holds two required ImageViews. inflate builds the
 * page and bind resolves both ids beneath the root, throwing a NullPointerException that names the
 * first absent id; otherwise the private constructor fixes both references for the life of the
 * binding.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class FilePagerItemPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFilePhoto;

  @NonNull
  public final ImageView ivFileVideoSign;

  /**
   * Only bind calls this; the two ImageView arguments share a type, so their order must match the
   * fields or the references are swapped without a compile error.
   */
  private FilePagerItemPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFilePhoto, @NonNull ImageView ivFileVideoSign) {
    this.rootView = rootView;
    this.ivFilePhoto = ivFilePhoto;
    this.ivFileVideoSign = ivFileVideoSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilePagerItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilePagerItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters; the view is added to it below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.file_pager_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilePagerItemPhotoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that could not be found.
    int id;
    // iv_file_photo is checked before iv_file_video_sign, so if both are missing the message names
    // iv_file_photo.
    missingId: {
      id = R.id.iv_file_photo;
      ImageView ivFilePhoto = (ImageView) rootView.findViewById(id);
      if (ivFilePhoto == null) {
        break missingId;
      }

      id = R.id.iv_file_video_sign;
      ImageView ivFileVideoSign = (ImageView) rootView.findViewById(id);
      if (ivFileVideoSign == null) {
        break missingId;
      }

      // The root cast succeeds only if the view passed to bind is a RelativeLayout.
      return new FilePagerItemPhotoBinding((RelativeLayout) rootView, ivFilePhoto,
          ivFileVideoSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
