/*
 * Binds the views of the face_item_face_database layout: a LinearLayout root holding a single name
 * TextView. inflate creates the tree and passes its root to bind. bind looks up that one child,
 * and either returns the holder or throws a NullPointerException naming the id.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class FaceItemFaceDatabaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faceTvDatabaseName;

  private FaceItemFaceDatabaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView faceTvDatabaseName) {
    this.rootView = rootView;
    this.faceTvDatabaseName = faceTvDatabaseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceItemFaceDatabaseBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so its layout_ attributes are ignored until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceItemFaceDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation, and the view is added by hand so
    // bind still receives the layout's root.
    View root = inflater.inflate(R.layout.face_item_face_database, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceItemFaceDatabaseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id set.
    int id;
    // There is only one lookup here, so a break can only mean face_tv_database_name was not found.
    missingId: {
      id = R.id.face_tv_database_name;
      // The result is cast to TextView, so a different view class under this id throws
      // ClassCastException instead of breaking out.
      TextView faceTvDatabaseName = rootView.findViewById(id);
      if (faceTvDatabaseName == null) {
        break missingId;
      }

      return new FaceItemFaceDatabaseBinding((LinearLayout) rootView, faceTvDatabaseName);
    }
    // Converts the id to its resource name, so the message ends with id/face_tv_database_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
