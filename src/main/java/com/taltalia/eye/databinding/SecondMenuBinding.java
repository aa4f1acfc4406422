/*
 * Binds a RelativeLayout menu made of three included sub-layouts, each exposed as its own binding
 * object rather than as a raw view. bind finds each include's root view by id and immediately
 * hands it to that sub-layout's own bind, so the nested bindings are built in the order direction,
 * home, stream. A missing include id stops the search and that id is reported. An exception thrown
 * by a nested bind propagates unchanged, and later includes are not looked up.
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

public final class SecondMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding, not a view; the direction sub-layout's views are reached through this
   * object's own fields.
   */
  @NonNull
  public final MenuSecondDirectionBinding menuSecondDirection;

  @NonNull
  public final MenuSecondHomeBinding menuSecondHome;

  @NonNull
  public final PreviewMenuSecondStreamBinding previewLlMenuSecondStream;

  private SecondMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull MenuSecondDirectionBinding menuSecondDirection,
      @NonNull MenuSecondHomeBinding menuSecondHome,
      @NonNull PreviewMenuSecondStreamBinding previewLlMenuSecondStream) {
    this.rootView = rootView;
    this.menuSecondDirection = menuSecondDirection;
    this.menuSecondHome = menuSecondHome;
    this.previewLlMenuSecondStream = previewLlMenuSecondStream;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.second_menu, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondMenuBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id in id.
    int id;
    missingId: {
      id = R.id.menu_second_direction;
      View menuSecondDirection = rootView.findViewById(id);
      if (menuSecondDirection == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so if it throws, menu_second_home is never
      // searched for.
      MenuSecondDirectionBinding binding_menuSecondDirection = MenuSecondDirectionBinding.bind(menuSecondDirection);

      id = R.id.menu_second_home;
      View menuSecondHome = rootView.findViewById(id);
      if (menuSecondHome == null) {
        break missingId;
      }
      MenuSecondHomeBinding binding_menuSecondHome = MenuSecondHomeBinding.bind(menuSecondHome);

      id = R.id.preview_ll_menu_second_stream;
      View previewLlMenuSecondStream = rootView.findViewById(id);
      if (previewLlMenuSecondStream == null) {
        break missingId;
      }
      PreviewMenuSecondStreamBinding binding_previewLlMenuSecondStream = PreviewMenuSecondStreamBinding.bind(previewLlMenuSecondStream);

      // The raw include views found above are not stored; only the bindings built from them are
      // kept.
      return new SecondMenuBinding((RelativeLayout) rootView, binding_menuSecondDirection,
          binding_menuSecondHome, binding_previewLlMenuSecondStream);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
