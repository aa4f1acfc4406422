/*
 * Binds the alert dialog button bar layout to typed final fields: the root ScrollView, three
 * framework buttons and a spacer, each found by ID. inflate creates the layout and delegates to
 * bind. bind either returns a fully filled binding or throws, naming the first missing ID.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class AbcAlertDialogButtonBarMaterialBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final ScrollView buttonPanel;

  @NonNull
  public final Space spacer;

  private AbcAlertDialogButtonBarMaterialBinding(@NonNull ScrollView rootView,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull ScrollView buttonPanel, @NonNull Space spacer) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and the
    // view is added by hand below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.abc_alert_dialog_button_bar_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbcAlertDialogButtonBarMaterialBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID it searched for, so
    // the single error path below can name it.
    missingId: {
      id = android.R.id.button1;
      Button button1 = (Button) rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      Button button2 = (Button) rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = android.R.id.button3;
      Button button3 = (Button) rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      // buttonPanel is the root itself, so there is no lookup. A root that is not a ScrollView
      // fails here with ClassCastException.
      ScrollView buttonPanel = (ScrollView) rootView;

      id = R.id.spacer;
      Space spacer = (Space) rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      return new AbcAlertDialogButtonBarMaterialBinding((ScrollView) rootView, button1, button2,
          button3, buttonPanel, spacer);
    }
    // Resolves the numeric ID to a resource name of the form package:id/spacer for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
