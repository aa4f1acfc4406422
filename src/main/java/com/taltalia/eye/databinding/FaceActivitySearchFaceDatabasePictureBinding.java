/*
 * Binds the layout for searching face-database pictures: a confirm button, a RecyclerView, an
 * XRefreshView and a title bar. Both inflate overloads lead to bind, which checks all four ids in
 * order and calls the private constructor only when every lookup succeeds, throwing with the first
 * missing id's name otherwise. Here the title bar is a CommonTitleBar widget found directly, not
 * an included layout wrapped in its own binding.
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
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class FaceActivitySearchFaceDatabasePictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button faceBtnConfirm;

  @NonNull
  public final RecyclerView faceRvFaceInfo;

  @NonNull
  public final XRefreshView faceXrefreshview;

  /**
   * Held as the widget itself, unlike the sibling bindings that keep a nested
   * PublicoIncludeTitleBinding under the same name.
   */
  @NonNull
  public final CommonTitleBar publicoTitlebar;

  private FaceActivitySearchFaceDatabasePictureBinding(@NonNull RelativeLayout rootView,
      @NonNull Button faceBtnConfirm, @NonNull RecyclerView faceRvFaceInfo,
      @NonNull XRefreshView faceXrefreshview, @NonNull CommonTitleBar publicoTitlebar) {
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
  public static FaceActivitySearchFaceDatabasePictureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes from the XML yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceActivitySearchFaceDatabasePictureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand instead of through the inflater keeps root as this layout's RelativeLayout
    // for bind; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.face_activity_search_face_database_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceActivitySearchFaceDatabasePictureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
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
      XRefreshView faceXrefreshview = rootView.findViewById(id);
      if (faceXrefreshview == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // The view under publico_titlebar must be a CommonTitleBar; findViewById's generic return is
      // cast on assignment, so another type throws ClassCastException here.
      CommonTitleBar publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }

      return new FaceActivitySearchFaceDatabasePictureBinding((RelativeLayout) rootView,
          faceBtnConfirm, faceRvFaceInfo, faceXrefreshview, publicoTitlebar);
    }
    // If face_btn_confirm is absent, the message names only id/face_btn_confirm, since the later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
