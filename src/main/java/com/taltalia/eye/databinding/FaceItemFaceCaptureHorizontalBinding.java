/*
 * Binds the views of the face_item_face_capture_horizontal layout: a RelativeLayout root with a
 * picture ImageView and a capture-time TextView. inflate creates the tree and passes the root to
 * bind, which looks up the two children by id. bind then returns the holder or throws, naming the
 * first id it could not find. faceLlCaptureInfo is the root view itself rather than a child.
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

public final class FaceItemFaceCaptureHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView faceIvCapturePicture;

  /**
   * This is the same object as rootView, taken directly from the root in bind with no id lookup.
   */
  @NonNull
  public final RelativeLayout faceLlCaptureInfo;

  @NonNull
  public final TextView faceTvCaptureTime;

  private FaceItemFaceCaptureHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView faceIvCapturePicture, @NonNull RelativeLayout faceLlCaptureInfo,
      @NonNull TextView faceTvCaptureTime) {
    this.rootView = rootView;
    this.faceIvCapturePicture = faceIvCapturePicture;
    this.faceLlCaptureInfo = faceLlCaptureInfo;
    this.faceTvCaptureTime = faceTvCaptureTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceItemFaceCaptureHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceItemFaceCaptureHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps the returned view as the
    // layout root. Inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.face_item_face_capture_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceItemFaceCaptureHorizontalBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id set.
    int id;
    // Any break jumps past the return to the exception, with id holding the failed lookup.
    missingId: {
      id = R.id.face_iv_capture_picture;
      // findViewById searches the whole subtree under the root, so the picture may sit at any
      // depth below it.
      ImageView faceIvCapturePicture = rootView.findViewById(id);
      if (faceIvCapturePicture == null) {
        break missingId;
      }

      // The root itself serves as this field, so it is only cast, and a wrong root type surfaces
      // here as ClassCastException.
      RelativeLayout faceLlCaptureInfo = (RelativeLayout) rootView;

      id = R.id.face_tv_capture_time;
      TextView faceTvCaptureTime = rootView.findViewById(id);
      if (faceTvCaptureTime == null) {
        break missingId;
      }

      return new FaceItemFaceCaptureHorizontalBinding((RelativeLayout) rootView,
          faceIvCapturePicture, faceLlCaptureInfo, faceTvCaptureTime);
    }
    // Turns the numeric id into its resource name. For example, if face_tv_capture_time is absent,
    // the message ends with id/face_tv_capture_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
