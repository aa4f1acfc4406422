/*
 * Binds a menu_second_direction layout: a LinearLayout root, also exposed as menuSecondDirection,
 * that holds four check boxes. inflate creates the tree detached, adds it to the parent only on
 * request, and then hands it to bind. bind resolves the check boxes in a fixed order and throws on
 * the first missing id before the root is cast.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class MenuSecondDirectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox btFocalLength;

  @NonNull
  public final CheckBox btLargeAperture;

  @NonNull
  public final CheckBox btNearfocus;

  @NonNull
  public final CheckBox btPreset;

  @NonNull
  public final LinearLayout menuSecondDirection;

  private MenuSecondDirectionBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox btFocalLength, @NonNull CheckBox btLargeAperture,
      @NonNull CheckBox btNearfocus, @NonNull CheckBox btPreset,
      @NonNull LinearLayout menuSecondDirection) {
    this.rootView = rootView;
    this.btFocalLength = btFocalLength;
    this.btLargeAperture = btLargeAperture;
    this.btNearfocus = btNearfocus;
    this.btPreset = btPreset;
    this.menuSecondDirection = menuSecondDirection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSecondDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSecondDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand lets bind work on the new root rather than on
    // the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.menu_second_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSecondDirectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both bt_large_aperture and bt_preset are
      // missing, the break happens at bt_large_aperture and the message names only that one.
      id = R.id.bt_focal_length;
      CheckBox btFocalLength = rootView.findViewById(id);
      if (btFocalLength == null) {
        break missingId;
      }

      id = R.id.bt_large_aperture;
      CheckBox btLargeAperture = rootView.findViewById(id);
      if (btLargeAperture == null) {
        break missingId;
      }

      id = R.id.bt_nearfocus;
      CheckBox btNearfocus = rootView.findViewById(id);
      if (btNearfocus == null) {
        break missingId;
      }

      id = R.id.bt_preset;
      CheckBox btPreset = rootView.findViewById(id);
      if (btPreset == null) {
        break missingId;
      }

      // Set from the root and not found by id, so this field can never be the reported missing
      // view; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout menuSecondDirection = (LinearLayout) rootView;

      return new MenuSecondDirectionBinding((LinearLayout) rootView, btFocalLength, btLargeAperture,
          btNearfocus, btPreset, menuSecondDirection);
    }
    // getResourceName returns the full package:id/entry name that the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
