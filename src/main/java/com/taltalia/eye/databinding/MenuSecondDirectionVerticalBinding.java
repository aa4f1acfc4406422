/*
 * Binds the menu_second_direction_vertical layout using the same four check box ids, the same
 * field names and the same root-as-field arrangement as the horizontal direction binding, so the
 * two classes differ only in the layout they inflate. inflate creates the tree detached and
 * optionally adds it to a parent. bind then looks up the check boxes in order, throws on the first
 * missing one, and casts the root last.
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

public final class MenuSecondDirectionVerticalBinding implements ViewBinding {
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

  private MenuSecondDirectionVerticalBinding(@NonNull LinearLayout rootView,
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
  public static MenuSecondDirectionVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSecondDirectionVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only contributes layout params here, and it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_second_direction_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSecondDirectionVerticalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: with bt_focal_length and bt_large_aperture present but bt_nearfocus absent, id is
    // R.id.bt_nearfocus at the break, so bt_preset is never looked up and the message names
    // bt_nearfocus.
    missingId: {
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

      // Taken from the root rather than searched for, so it is the same object as rootView; throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout menuSecondDirection = (LinearLayout) rootView;

      // Reached only when all four lookups have succeeded.
      return new MenuSecondDirectionVerticalBinding((LinearLayout) rootView, btFocalLength,
          btLargeAperture, btNearfocus, btPreset, menuSecondDirection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
