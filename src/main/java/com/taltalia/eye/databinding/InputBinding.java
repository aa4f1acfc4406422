/*
 * Binds the input layout, a LinearLayout root that must contain an EditText with ID
 * et_input_folder. inflate creates the tree and bind resolves that field once. If the field is
 * absent, bind throws with its resource name.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class InputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null after bind, which throws instead of returning when the lookup fails.
   */
  @NonNull
  public final EditText etInputFolder;

  private InputBinding(@NonNull LinearLayout rootView, @NonNull EditText etInputFolder) {
    this.rootView = rootView;
    this.etInputFolder = etInputFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root comes back unattached.
   */
  @NonNull
  public static InputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * addView runs only when attachToParent is true and then needs a non-null parent; inflation
   * itself never attaches.
   */
  @NonNull
  public static InputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // One required view, so any error here names et_input_folder.
    missingId: {
      id = R.id.et_input_folder;
      EditText etInputFolder = rootView.findViewById(id);
      if (etInputFolder == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new InputBinding((LinearLayout) rootView, etInputFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
