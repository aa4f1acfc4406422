/*
 * Binds the views of the face_item_face_info layout: a RelativeLayout root holding a photo
 * ImageView, a selection-mark ImageView and a name TextView. inflate creates the tree and hands
 * its root to bind. bind looks up the three children in order and either returns the holder or
 * throws, naming the first id it could not find. faceLlInfo is the root itself, not a looked-up
 * child.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class FaceItemFaceInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView faceIvPhoto;

  @NonNull
  public final ImageView faceIvSelectedMark;

  /**
   * This points to the same object as rootView and getRoot, because bind assigns the root
   * directly.
   */
  @NonNull
  public final RelativeLayout faceLlInfo;

  @NonNull
  public final TextView faceTvName;

  private FaceItemFaceInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView faceIvPhoto,
      @NonNull ImageView faceIvSelectedMark, @NonNull RelativeLayout faceLlInfo,
      @NonNull TextView faceTvName) {
    this.rootView = rootView;
    this.faceIvPhoto = faceIvPhoto;
    this.faceIvSelectedMark = faceIvSelectedMark;
    this.faceLlInfo = faceLlInfo;
    this.faceTvName = faceTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceItemFaceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are dropped at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceItemFaceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added only when asked, so the returned view is always the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.face_item_face_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceItemFaceInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id set.
    int id;
    // Each break skips the return and reaches the exception, with id naming the failed lookup.
    missingId: {
      id = R.id.face_iv_photo;
      ImageView faceIvPhoto = rootView.findViewById(id);
      if (faceIvPhoto == null) {
        break missingId;
      }

      id = R.id.face_iv_selected_mark;
      ImageView faceIvSelectedMark = rootView.findViewById(id);
      if (faceIvSelectedMark == null) {
        break missingId;
      }

      // The root itself is used for this field, so no lookup is made and it cannot be reported
      // missing.
      RelativeLayout faceLlInfo = (RelativeLayout) rootView;

      id = R.id.face_tv_name;
      TextView faceTvName = rootView.findViewById(id);
      if (faceTvName == null) {
        break missingId;
      }

      return new FaceItemFaceInfoBinding((RelativeLayout) rootView, faceIvPhoto, faceIvSelectedMark,
          faceLlInfo, faceTvName);
    }
    // For example, if the selection mark is absent, id stays at face_iv_selected_mark and the
    // message ends with id/face_iv_selected_mark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
