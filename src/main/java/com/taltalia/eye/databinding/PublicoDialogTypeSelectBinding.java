/*
 * Binds the publico_dialog_type_select layout, whose LinearLayout root contains a RecyclerView and
 * an included title bar. The title bar is not exposed as a raw view. bind finds it by ID and wraps
 * it in a nested PublicoIncludeTitleBinding, so callers reach it through publicoTitlebar.getRoot()
 * or that binding's own field. The inflate overloads create the tree and delegate to bind.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PublicoDialogTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView publicoRvTypeList;

  /**
   * Nested binding for the included title; its root is the view found under publico_titlebar.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private PublicoDialogTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView publicoRvTypeList,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.publicoRvTypeList = publicoRvTypeList;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoDialogTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoDialogTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.publico_dialog_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoDialogTypeSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    missingId: {
      RecyclerView publicoRvTypeList = rootView.findViewById(R.id.publico_rv_type_list);
      if (publicoRvTypeList == null) {
        id = R.id.publico_rv_type_list;
        break missingId;
      }
      // The included view is first looked up as a plain View, so a missing include is reported
      // like any other ID before any cast.
      View publicoTitlebar = rootView.findViewById(R.id.publico_titlebar);
      if (publicoTitlebar == null) {
        id = R.id.publico_titlebar;
        break missingId;
      }
      // PublicoIncludeTitleBinding.bind casts this view to CommonTitleBar, so the include's root
      // must be that type.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);
      return new PublicoDialogTypeSelectBinding((LinearLayout) rootView, publicoRvTypeList,
          binding_publicoTitlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
