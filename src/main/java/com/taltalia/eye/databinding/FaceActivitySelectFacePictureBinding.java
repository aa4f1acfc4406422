/*
 * Binds the views of the face_activity_select_face_picture layout, a RelativeLayout root holding a
 * confirm button, a RecyclerView, an XRefreshView and an included title bar. inflate builds the
 * tree and passes its root to bind. bind checks the four required children in a fixed order and
 * either returns the holder or throws, naming the first id that was absent.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

public final class FaceActivitySelectFacePictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button faceBtnConfirm;

  @NonNull
  public final RecyclerView faceRvFaceInfo;

  @NonNull
  public final XRefreshView faceXrefreshview;

  /**
   * The included title bar is exposed through its own binding, so its children are reached without
   * further lookups.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private FaceActivitySelectFacePictureBinding(@NonNull RelativeLayout rootView,
      @NonNull Button faceBtnConfirm, @NonNull RecyclerView faceRvFaceInfo,
      @NonNull XRefreshView faceXrefreshview, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.faceBtnConfirm = faceBtnConfirm;
    this.faceRvFaceInfo = faceRvFaceInfo;
    this.faceXrefreshview = faceXrefreshview;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceActivitySelectFacePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped when the view is created.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceActivitySelectFacePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned view as the layout root that
    // bind expects, while parent still shapes the layout params.
    View root = inflater.inflate(R.layout.face_activity_select_face_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceActivitySelectFacePictureBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id set.
    int id;
    // Any break below jumps past the return to the exception, and id names the view whose lookup
    // failed.
    missingId: {
      id = R.id.face_btn_confirm;
      Button faceBtnConfirm = rootView.findViewById(id);
      if (faceBtnConfirm == null) {
        break missingId;
      }

      id = R.id.face_rv_face_info;
      RecyclerView faceRvFaceInfo = rootView.findViewById(id);
      if (faceRvFaceInfo == null) {
        break missingId;
      }

      id = R.id.face_xrefreshview;
      // The lookup result is cast to XRefreshView, so a different view class under this id throws
      // ClassCastException rather than returning null.
      XRefreshView faceXrefreshview = rootView.findViewById(id);
      if (faceXrefreshview == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check and throws on its own if the title bar
      // lacks one of its required children.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new FaceActivitySelectFacePictureBinding((RelativeLayout) rootView, faceBtnConfirm,
          faceRvFaceInfo, faceXrefreshview, binding_publicoTitlebar);
    }
    // The id is converted to its resource name so the message shows something like
    // id/face_btn_confirm instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
