/*
 * Wraps the item_preview_ptz layout, whose root is itself a MyPtzControllerView, so the binding
 * has no child lookups. bind checks for a null root, casts it and stores the same object as both
 * the root and mpcView. The inflate overloads create the layout and then call bind.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MyPtzControllerView;

public final class ItemPreviewPtzBinding implements ViewBinding {
  @NonNull
  private final MyPtzControllerView rootView;

  @NonNull
  public final MyPtzControllerView mpcView;

  private ItemPreviewPtzBinding(@NonNull MyPtzControllerView rootView,
      @NonNull MyPtzControllerView mpcView) {
    this.rootView = rootView;
    this.mpcView = mpcView;
  }

  @Override
  @NonNull
  public MyPtzControllerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewPtzBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the view detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters here. Attaching uses addView below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_preview_ptz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewPtzBinding bind(@NonNull View rootView) {
    // Unlike the other bind paths, a null root fails right away with a NullPointerException whose
    // message is "rootView", because nothing here calls findViewById.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a MyPtzControllerView, so
    // mpcView and getRoot() return the same object.
    MyPtzControllerView mpcView = (MyPtzControllerView) rootView;

    return new ItemPreviewPtzBinding((MyPtzControllerView) rootView, mpcView);
  }
}
