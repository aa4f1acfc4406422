/*
 * Holds the views of the add-face-database layout as public fields: two text inputs and a nested
 * binding for the included title bar. Both inflate overloads end in bind, which looks up each id
 * in turn and only then calls the private constructor, so every returned instance has all fields
 * non-null. If any lookup comes back null, bind throws instead of returning a part-filled object.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.ClearEditText;
import com.taltalia.eye.publico.widget.ClearEditTextV2;

public final class FaceActivityAddFaceDatabaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearEditTextV2 faceEtDatabaseName;

  @NonNull
  public final ClearEditText faceEtThreshold;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private FaceActivityAddFaceDatabaseBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditTextV2 faceEtDatabaseName, @NonNull ClearEditText faceEtThreshold,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.faceEtDatabaseName = faceEtDatabaseName;
    this.faceEtThreshold = faceEtThreshold;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceActivityAddFaceDatabaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes in the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceActivityAddFaceDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here and attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.face_activity_add_face_database, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceActivityAddFaceDatabaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.face_et_database_name;
      ClearEditTextV2 faceEtDatabaseName = rootView.findViewById(id);
      if (faceEtDatabaseName == null) {
        break missingId;
      }

      id = R.id.face_et_threshold;
      ClearEditText faceEtThreshold = rootView.findViewById(id);
      if (faceEtThreshold == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The cast comes after the lookups, so a root that is not a RelativeLayout throws
      // ClassCastException, not the missing-view error.
      return new FaceActivityAddFaceDatabaseBinding((RelativeLayout) rootView, faceEtDatabaseName,
          faceEtThreshold, binding_publicoTitlebar);
    }
    // getResourceName gives a package:type/name string, so a layout lacking face_et_threshold
    // yields a message ending in id/face_et_threshold.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
