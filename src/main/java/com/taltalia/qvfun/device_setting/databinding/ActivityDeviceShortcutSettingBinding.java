/*
 * Binds the activity_device_shortcut_setting layout, a LinearLayout root holding one required
 * RecyclerView. Callers obtain it through inflate, or through bind on an existing tree, which
 * throws if the list view is absent.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for activity_device_shortcut_setting.
 */
public final class ActivityDeviceShortcutSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvShortcutList;

  private ActivityDeviceShortcutSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvShortcutList) {
    this.rootView = rootView;
    this.rvShortcutList = rvShortcutList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceShortcutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShortcutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. The addView below attaches it only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_shortcut_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShortcutSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_shortcut_list;
      RecyclerView rvShortcutList = ViewBindings.findChildViewById(rootView, id);
      if (rvShortcutList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's outermost element is not a LinearLayout.
      return new ActivityDeviceShortcutSettingBinding((LinearLayout) rootView, rvShortcutList);
    }
    // The message ends with a resource name of the form package:id/rv_shortcut_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
