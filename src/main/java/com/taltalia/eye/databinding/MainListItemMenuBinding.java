/*
 * Binds a main_list_item_menu layout whose LinearLayout root is also exposed as llMainMenuItem,
 * together with an image and a check box found under it. inflate builds the tree without attaching
 * it, adds it to the parent only on request, and passes it to bind. bind looks up the two child
 * ids in order and throws on the first one missing.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class MainListItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMainMenuVersionNew;

  @NonNull
  public final LinearLayout llMainMenuItem;

  @NonNull
  public final CheckBox mainCbMenuTitle;

  /**
   * llMainMenuItem and rootView receive the same object from bind, so the field and getRoot return
   * the same view.
   */
  private MainListItemMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMainMenuVersionNew, @NonNull LinearLayout llMainMenuItem,
      @NonNull CheckBox mainCbMenuTitle) {
    this.rootView = rootView;
    this.ivMainMenuVersionNew = ivMainMenuVersionNew;
    this.llMainMenuItem = llMainMenuItem;
    this.mainCbMenuTitle = mainCbMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainListItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainListItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.main_list_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainListItemMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: when the image is present but main_cb_menu_title is absent, id equals
      // R.id.main_cb_menu_title at the break, and the message names that id.
      id = R.id.iv_main_menu_version_new;
      ImageView ivMainMenuVersionNew = rootView.findViewById(id);
      if (ivMainMenuVersionNew == null) {
        break missingId;
      }

      // Taken from the root instead of being looked up, so this field can never trigger the
      // missing-view path; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout llMainMenuItem = (LinearLayout) rootView;

      id = R.id.main_cb_menu_title;
      CheckBox mainCbMenuTitle = rootView.findViewById(id);
      if (mainCbMenuTitle == null) {
        break missingId;
      }

      return new MainListItemMenuBinding((LinearLayout) rootView, ivMainMenuVersionNew, llMainMenuItem,
          mainCbMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
