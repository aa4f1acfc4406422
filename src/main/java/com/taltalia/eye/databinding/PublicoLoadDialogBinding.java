/*
 * Inflates or binds the publico_load_dialog layout and keeps its RelativeLayout root and the
 * ProgressBar publico_pb_load. The inflate overloads build the tree and pass it to bind. bind
 * requires the bar to exist, else it throws a NullPointerException carrying the ID's resource
 * name.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PublicoLoadDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar publicoPbLoad;

  private PublicoLoadDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar publicoPbLoad) {
    this.rootView = rootView;
    this.publicoPbLoad = publicoPbLoad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form inflates without a container, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static PublicoLoadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoLoadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.publico_load_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoLoadDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    missingId: {
      ProgressBar publicoPbLoad = rootView.findViewById(R.id.publico_pb_load);
      if (publicoPbLoad == null) {
        id = R.id.publico_pb_load;
        break missingId;
      }
      // The cast requires a RelativeLayout root, while the bar may sit anywhere in the tree, since
      // findViewById searches the root and all its descendants.
      return new PublicoLoadDialogBinding((RelativeLayout) rootView, publicoPbLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
