/*
 * Binds the vertical menu, whose root is a VerticalMenuLayout containing two included sub-layouts.
 * bind looks up menu_second_direction and then menu_second_home, wrapping each in its nested
 * binding as soon as it is found. The first missing id ends the search and is reported by resource
 * name. It uses the same two ids as SecondMenuBinding but different nested binding types.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.preview.widget.VerticalMenuLayout;

public final class SecondVerticalMenuBinding implements ViewBinding {
  @NonNull
  private final VerticalMenuLayout rootView;

  @NonNull
  public final MenuSecondDirectionVerticalBinding menuSecondDirection;

  /**
   * The field name follows the include id menu_second_home, but its type is MenuVerticalBinding,
   * so the nested layout bound here is the vertical menu one.
   */
  @NonNull
  public final MenuVerticalBinding menuSecondHome;

  private SecondVerticalMenuBinding(@NonNull VerticalMenuLayout rootView,
      @NonNull MenuSecondDirectionVerticalBinding menuSecondDirection,
      @NonNull MenuVerticalBinding menuSecondHome) {
    this.rootView = rootView;
    this.menuSecondDirection = menuSecondDirection;
    this.menuSecondHome = menuSecondHome;
  }

  @Override
  @NonNull
  public VerticalMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondVerticalMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondVerticalMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Not attached during inflation so that root is the VerticalMenuLayout itself; adding it
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.second_vertical_menu, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondVerticalMenuBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id in id.
    int id;
    missingId: {
      id = R.id.menu_second_direction;
      View menuSecondDirection = rootView.findViewById(id);
      if (menuSecondDirection == null) {
        break missingId;
      }
      MenuSecondDirectionVerticalBinding binding_menuSecondDirection = MenuSecondDirectionVerticalBinding.bind(menuSecondDirection);

      id = R.id.menu_second_home;
      View menuSecondHome = rootView.findViewById(id);
      if (menuSecondHome == null) {
        break missingId;
      }
      MenuVerticalBinding binding_menuSecondHome = MenuVerticalBinding.bind(menuSecondHome);

      // The root cast runs only after both nested bindings are built, so a wrong root type
      // surfaces only when no nested bind has failed first.
      return new SecondVerticalMenuBinding((VerticalMenuLayout) rootView,
          binding_menuSecondDirection, binding_menuSecondHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
