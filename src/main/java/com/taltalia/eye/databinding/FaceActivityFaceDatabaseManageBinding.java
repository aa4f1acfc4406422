/*
 * Binds the face-database manage layout, whose LinearLayout root holds a ListView and an
 * XRefreshView; unlike its neighbours it has no title bar field. bind looks up both ids in order
 * and builds the object only when both exist, else it throws with the first missing id's name.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

public final class FaceActivityFaceDatabaseManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView faceLvFaceDatabase;

  @NonNull
  public final XRefreshView faceXrefreshView;

  private FaceActivityFaceDatabaseManageBinding(@NonNull LinearLayout rootView,
      @NonNull ListView faceLvFaceDatabase, @NonNull XRefreshView faceXrefreshView) {
    this.rootView = rootView;
    this.faceLvFaceDatabase = faceLvFaceDatabase;
    this.faceXrefreshView = faceXrefreshView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceActivityFaceDatabaseManageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are made from the root's XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceActivityFaceDatabaseManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.face_activity_face_database_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceActivityFaceDatabaseManageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.face_lv_face_database;
      ListView faceLvFaceDatabase = rootView.findViewById(id);
      if (faceLvFaceDatabase == null) {
        break missingId;
      }

      // Unlike the face_xrefreshview id of the other layouts here, this lookup uses
      // face_xrefresh_view, so the layout must carry that exact id to bind.
      id = R.id.face_xrefresh_view;
      XRefreshView faceXrefreshView = rootView.findViewById(id);
      if (faceXrefreshView == null) {
        break missingId;
      }

      // The cast follows the lookups, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new FaceActivityFaceDatabaseManageBinding((LinearLayout) rootView, faceLvFaceDatabase,
          faceXrefreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
