/*
 * Binds the views of the face_item_face_capture layout: a RelativeLayout root with a picture
 * ImageView and a similarity TextView. inflate builds the tree and passes its root to bind, which
 * looks up the two children by id. bind either returns a holder or throws, naming the first id
 * that was absent. faceLlCaptureInfo is the root itself, so only two lookups can fail.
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

public final class FaceItemFaceCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView faceIvCapturePicture;

  /**
   * This refers to the same object as rootView and getRoot, since bind takes it from the root
   * instead of looking it up.
   */
  @NonNull
  public final RelativeLayout faceLlCaptureInfo;

  @NonNull
  public final TextView faceTvSimilarity;

  private FaceItemFaceCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView faceIvCapturePicture, @NonNull RelativeLayout faceLlCaptureInfo,
      @NonNull TextView faceTvSimilarity) {
    this.rootView = rootView;
    this.faceIvCapturePicture = faceIvCapturePicture;
    this.faceLlCaptureInfo = faceLlCaptureInfo;
    this.faceTvSimilarity = faceTvSimilarity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceItemFaceCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps none of its layout_ attributes until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceItemFaceCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so the return value stays the layout root
    // that bind needs.
    View root = inflater.inflate(R.layout.face_item_face_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceItemFaceCaptureBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id set.
    int id;
    // Each break below skips the return and reaches the exception with id set to the lookup that
    // failed.
    missingId: {
      id = R.id.face_iv_capture_picture;
      ImageView faceIvCapturePicture = rootView.findViewById(id);
      if (faceIvCapturePicture == null) {
        break missingId;
      }

      // The root carries this id itself, so it is cast instead of found. That means it can never
      // be reported missing, and no id is checked for it.
      RelativeLayout faceLlCaptureInfo = (RelativeLayout) rootView;

      id = R.id.face_tv_similarity;
      TextView faceTvSimilarity = rootView.findViewById(id);
      if (faceTvSimilarity == null) {
        break missingId;
      }

      return new FaceItemFaceCaptureBinding((RelativeLayout) rootView, faceIvCapturePicture,
          faceLlCaptureInfo, faceTvSimilarity);
    }
    // This line is reached only from a break. If face_tv_similarity is absent, the message ends
    // with id/face_tv_similarity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
