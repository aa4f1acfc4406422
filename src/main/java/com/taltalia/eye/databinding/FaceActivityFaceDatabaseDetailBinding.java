/*
 * Binds the face-database detail layout to typed fields: a RecyclerView, an XRefreshView and a
 * nested binding for the included title bar. inflate creates the tree and passes it to bind, which
 * checks each id in order and constructs the object only when all three are found, so no field is
 * ever null; otherwise it throws naming the first missing id.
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

public final class FaceActivityFaceDatabaseDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView faceRvFaceInfo;

  @NonNull
  public final XRefreshView faceXrefreshview;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private FaceActivityFaceDatabaseDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView faceRvFaceInfo, @NonNull XRefreshView faceXrefreshview,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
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
  public static FaceActivityFaceDatabaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params, so the root's layout_ attributes in the
    // XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceActivityFaceDatabaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens by hand below so that bind
    // receives this layout's root and not the parent, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.face_activity_face_database_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceActivityFaceDatabaseDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.face_rv_face_info;
      RecyclerView faceRvFaceInfo = rootView.findViewById(id);
      if (faceRvFaceInfo == null) {
        break missingId;
      }

      id = R.id.face_xrefreshview;
      XRefreshView faceXrefreshview = rootView.findViewById(id);
      if (faceXrefreshview == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The field stores the nested binding returned here, not the included view itself.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new FaceActivityFaceDatabaseDetailBinding((RelativeLayout) rootView, faceRvFaceInfo,
          faceXrefreshview, binding_publicoTitlebar);
    }
    // If face_rv_face_info is absent, the message ends in id/face_rv_face_info even when the later
    // ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
