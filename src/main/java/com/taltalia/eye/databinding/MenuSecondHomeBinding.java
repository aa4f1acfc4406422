/*
 * Binds the menu_second_home layout: a LinearLayout root, also exposed as menuSecondHome, that
 * contains two buttons, a RadioGroup and four radio buttons. inflate creates the tree without
 * attaching it, optionally adds it to the parent, and calls bind. bind looks up seven child ids in
 * a fixed order and throws NullPointerException naming the first one missing, so only a complete
 * set of views reaches the private constructor.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class MenuSecondHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAllClose;

  @NonNull
  public final Button btAllPlay;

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
   * menuSecondHome and rootView hold the same LinearLayout, which bind takes from the root.
   */
  private MenuSecondHomeBinding(@NonNull LinearLayout rootView, @NonNull Button btAllClose,
      @NonNull Button btAllPlay, @NonNull RadioButton btFour, @NonNull RadioButton btNine,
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
  public static MenuSecondHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSecondHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params here; attachToParent true requires it
    // to be non-null.
    View root = inflater.inflate(R.layout.menu_second_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSecondHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup searches the whole tree under the root, so bind does not check that the radio
      // buttons sit inside window_group.
      id = R.id.bt_all_close;
      Button btAllClose = rootView.findViewById(id);
      if (btAllClose == null) {
        break missingId;
      }

      id = R.id.bt_all_play;
      Button btAllPlay = rootView.findViewById(id);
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

      // This cast sits between lookups: a root that is not a LinearLayout throws
      // ClassCastException here, after the six button lookups succeed but before window_group is
      // checked.
      LinearLayout menuSecondHome = (LinearLayout) rootView;

      // Example: with every button present but window_group absent, id is R.id.window_group at the
      // break, and the message names it.
      id = R.id.window_group;
      RadioGroup windowGroup = rootView.findViewById(id);
      if (windowGroup == null) {
        break missingId;
      }

      return new MenuSecondHomeBinding((LinearLayout) rootView, btAllClose, btAllPlay, btFour,
          btNine, btOne, btSixteen, menuSecondHome, windowGroup);
    }
    // The resource name is looked up only on failure, so the success path never reads Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
