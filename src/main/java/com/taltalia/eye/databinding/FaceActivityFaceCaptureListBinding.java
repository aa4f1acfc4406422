/*
 * Binds the face-capture list layout to typed fields: a RecyclerView, an XRefreshView and a nested
 * binding for the included title bar. inflate builds the view tree and hands it to bind, which
 * checks the three ids in order and throws on the first one it cannot find, so a returned object
 * never holds a null field.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

public final class FaceActivityFaceCaptureListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView faceRvFaceCaptureInfo;

  @NonNull
  public final XRefreshView faceXrefreshview;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private FaceActivityFaceCaptureListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView faceRvFaceCaptureInfo, @NonNull XRefreshView faceXrefreshview,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.faceRvFaceCaptureInfo = faceRvFaceCaptureInfo;
    this.faceXrefreshview = faceXrefreshview;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceActivityFaceCaptureListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no layout
    // params from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceActivityFaceCaptureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.face_activity_face_capture_list, parent, false);
    if (attachToParent) {
      // The view is added here rather than through the inflater's own attach flag because that
      // flag would make inflate return the parent, and bind would then receive the parent instead
      // of this layout's root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceActivityFaceCaptureListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.face_rv_face_capture_info;
      RecyclerView faceRvFaceCaptureInfo = rootView.findViewById(id);
      if (faceRvFaceCaptureInfo == null) {
        break missingId;
      }

      id = R.id.face_xrefreshview;
      XRefreshView faceXrefreshview = rootView.findViewById(id);
      if (faceXrefreshview == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Looked up as a plain View and passed to PublicoIncludeTitleBinding.bind; the field keeps
      // that nested binding, not the view itself.
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new FaceActivityFaceCaptureListBinding((RelativeLayout) rootView, faceRvFaceCaptureInfo,
          faceXrefreshview, binding_publicoTitlebar);
    }
    // With the lookups in this order, a layout missing both the RecyclerView and the refresh view
    // reports only face_rv_face_capture_info, the first one to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
