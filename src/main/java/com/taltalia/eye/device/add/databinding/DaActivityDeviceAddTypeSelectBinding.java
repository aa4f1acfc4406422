/*
 * Gives typed access to the single ListView of the da_activity_device_add_type_select layout under
 * its LinearLayout root. inflate creates the layout and calls bind, which requires lv_main to be
 * present and otherwise throws a NullPointerException naming it.
 */
package com.taltalia.eye.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.add.R;

/**
 * Binding for da_activity_device_add_type_select.
 */
public final class DaActivityDeviceAddTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvMain;

  /**
   * Private; bind creates the instance only after lv_main has been found.
   */
  private DaActivityDeviceAddTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvMain) {
    this.rootView = rootView;
    this.lvMain = lvMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaActivityDeviceAddTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaActivityDeviceAddTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the parent contributes only layout params; attachToParent
    // true then needs a non-null parent.
    View root = inflater.inflate(R.layout.da_activity_device_add_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaActivityDeviceAddTypeSelectBinding bind(@NonNull View rootView) {
    // With a single lookup, the id reported on failure is always lv_main.
    int id;
    missingId: {
      id = R.id.lv_main;
      ListView lvMain = ViewBindings.findChildViewById(rootView, id);
      if (lvMain == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DaActivityDeviceAddTypeSelectBinding((LinearLayout) rootView, lvMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
