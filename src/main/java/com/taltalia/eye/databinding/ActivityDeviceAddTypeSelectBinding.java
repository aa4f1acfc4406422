/*
 * Binds the activity_device_add_type_select layout, whose root is a LinearLayout, to its list view
 * and a nested title-bar binding. Both inflate overloads end in bind, which checks lv_main and
 * then publico_titlebar, and constructs the binding only when both are found.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivityDeviceAddTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvMain;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceAddTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvMain, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.lvMain = lvMain;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; parent, when given, only supplies
    // its layout parameters.
    View root = inflater.inflate(R.layout.activity_device_add_type_select, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddTypeSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // lv_main is checked first, so a layout missing both ids reports lv_main.
    missingId: {
      id = R.id.lv_main;
      ListView lvMain = rootView.findViewById(id);
      if (lvMain == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is bound from the view found under publico_titlebar, not from rootView.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityDeviceAddTypeSelectBinding((LinearLayout) rootView, lvMain,
          binding_publicoTitlebar);
    }
    // Converts the id that failed into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
