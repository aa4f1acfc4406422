/*
 * Binds the publico_include_title layout, whose root is a CommonTitleBar. bind takes the root,
 * checks it for null and casts it, storing the same object as both rootView and publicoTitlebar,
 * so getRoot() and publicoTitlebar refer to one view. PublicoDialogTypeSelectBinding calls bind on
 * its included title view to get this wrapper.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class PublicoIncludeTitleBinding implements ViewBinding {
  @NonNull
  private final CommonTitleBar rootView;

  @NonNull
  public final CommonTitleBar publicoTitlebar;

  private PublicoIncludeTitleBinding(@NonNull CommonTitleBar rootView,
      @NonNull CommonTitleBar publicoTitlebar) {
    this.rootView = rootView;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public CommonTitleBar getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoIncludeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoIncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.publico_include_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoIncludeTitleBinding bind(@NonNull View rootView) {
    // A null root throws with the message rootView; a root of another type fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CommonTitleBar publicoTitlebar = (CommonTitleBar) rootView;

    return new PublicoIncludeTitleBinding((CommonTitleBar) rootView, publicoTitlebar);
  }
}
