/*
 * Binds the alert dialog title layout to typed final fields. Its LinearLayout root holds a
 * DialogTitle, the framework icon ImageView, a spacer and an inner title LinearLayout. bind checks
 * the four children in order and reports the first one missing. The root also serves as topPanel.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.DialogTitle;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class AbcAlertDialogTitleMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Space titleDividerNoCustom;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  private AbcAlertDialogTitleMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull DialogTitle alertTitle, @NonNull ImageView icon,
      @NonNull Space titleDividerNoCustom, @NonNull LinearLayout titleTemplate,
      @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.icon = icon;
    this.titleDividerNoCustom = titleDividerNoCustom;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbcAlertDialogTitleMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbcAlertDialogTitleMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params, but attaching is done separately below.
    View root = inflater.inflate(R.layout.abc_alert_dialog_title_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbcAlertDialogTitleMaterialBinding bind(@NonNull View rootView) {
    int id;
    // id is set again before each lookup, so after any break it names the view that was absent.
    missingId: {
      id = R.id.alertTitle;
      DialogTitle alertTitle = (DialogTitle) rootView.findViewById(id);
      if (alertTitle == null) {
        break missingId;
      }

      // The icon uses the framework's android.R.id.icon, not an app-defined ID.
      id = android.R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleDividerNoCustom;
      Space titleDividerNoCustom = (Space) rootView.findViewById(id);
      if (titleDividerNoCustom == null) {
        break missingId;
      }

      id = R.id.title_template;
      LinearLayout titleTemplate = (LinearLayout) rootView.findViewById(id);
      if (titleTemplate == null) {
        break missingId;
      }

      // topPanel and getRoot's view are the same object. A root that is not a LinearLayout fails
      // this cast with ClassCastException before any binding is built.
      LinearLayout topPanel = (LinearLayout) rootView;

      return new AbcAlertDialogTitleMaterialBinding((LinearLayout) rootView, alertTitle, icon,
          titleDividerNoCustom, titleTemplate, topPanel);
    }
    // Turns the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
