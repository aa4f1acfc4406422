/*
 * Binds the menu_vertical layout. It looks up the same ids as the home menu binding, but
 * bt_all_close and bt_all_play are typed as ImageView here instead of Button. The LinearLayout
 * root is also exposed as menuSecondHome. inflate and bind follow the same path as the other
 * bindings: detached inflation, an optional add to the parent, ordered lookups, and the first
 * missing id reported.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class MenuVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btAllClose;

  @NonNull
  public final ImageView btAllPlay;

  @NonNull
  public final RadioButton btFour;

  @NonNull
  public final RadioButton btNine;

  @NonNull
  public final RadioButton btOne;

  @NonNull
  public final RadioButton btSixteen;

  @NonNull
  public final LinearLayout menuSecondHome;

  @NonNull
  public final RadioGroup windowGroup;

  /**
   * menuSecondHome and rootView are the same object, both taken from the root by bind.
   */
  private MenuVerticalBinding(@NonNull LinearLayout rootView, @NonNull ImageView btAllClose,
      @NonNull ImageView btAllPlay, @NonNull RadioButton btFour, @NonNull RadioButton btNine,
      @NonNull RadioButton btOne, @NonNull RadioButton btSixteen,
      @NonNull LinearLayout menuSecondHome, @NonNull RadioGroup windowGroup) {
    this.rootView = rootView;
    this.btAllClose = btAllClose;
    this.btAllPlay = btAllPlay;
    this.btFour = btFour;
    this.btNine = btNine;
    this.btOne = btOne;
    this.btSixteen = btSixteen;
    this.menuSecondHome = menuSecondHome;
    this.windowGroup = windowGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.menu_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuVerticalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bt_all_close;
      // findViewById is generic, so a view of a different type under bt_all_close throws
      // ClassCastException at this assignment instead of being reported as missing.
      ImageView btAllClose = rootView.findViewById(id);
      if (btAllClose == null) {
        break missingId;
      }

      id = R.id.bt_all_play;
      ImageView btAllPlay = rootView.findViewById(id);
      if (btAllPlay == null) {
        break missingId;
      }

      id = R.id.bt_four;
      RadioButton btFour = rootView.findViewById(id);
      if (btFour == null) {
        break missingId;
      }

      id = R.id.bt_nine;
      RadioButton btNine = rootView.findViewById(id);
      if (btNine == null) {
        break missingId;
      }

      id = R.id.bt_one;
      RadioButton btOne = rootView.findViewById(id);
      if (btOne == null) {
        break missingId;
      }

      id = R.id.bt_sixteen;
      RadioButton btSixteen = rootView.findViewById(id);
      if (btSixteen == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before window_group is
      // looked up.
      LinearLayout menuSecondHome = (LinearLayout) rootView;

      // Example: if bt_one were missing, id would be R.id.bt_one at the break, so bt_sixteen and
      // window_group would go unchecked and the message would name bt_one.
      id = R.id.window_group;
      RadioGroup windowGroup = rootView.findViewById(id);
      if (windowGroup == null) {
        break missingId;
      }

      return new MenuVerticalBinding((LinearLayout) rootView, btAllClose, btAllPlay, btFour, btNine,
          btOne, btSixteen, menuSecondHome, windowGroup);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
