/*
 * Binds dci_activity_device_alarm_schedule_list, whose only typed children are seven Ruler views.
 * inflate builds a detached tree, adds it to a parent when asked, and then calls bind. bind
 * resolves ruler7 first and ruler1 through ruler6 after it. The first id not found aborts binding
 * with a NullPointerException naming it.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.device.config.iot.widget.Ruler;

/**
 * Binding for dci_activity_device_alarm_schedule_list.
 */
public final class DciActivityDeviceAlarmScheduleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Ruler ruler7;

  @NonNull
  public final Ruler ruler1;

  @NonNull
  public final Ruler ruler2;

  @NonNull
  public final Ruler ruler3;

  @NonNull
  public final Ruler ruler4;

  @NonNull
  public final Ruler ruler5;

  @NonNull
  public final Ruler ruler6;

  /**
   * ruler7 comes first in both the field order and the parameter list, matching bind's lookup
   * order. Because all seven rulers share a type, a swapped argument would compile silently.
   */
  private DciActivityDeviceAlarmScheduleListBinding(@NonNull LinearLayout rootView,
      @NonNull Ruler ruler7, @NonNull Ruler ruler1, @NonNull Ruler ruler2, @NonNull Ruler ruler3,
      @NonNull Ruler ruler4, @NonNull Ruler ruler5, @NonNull Ruler ruler6) {
    this.rootView = rootView;
    this.ruler7 = ruler7;
    this.ruler1 = ruler1;
    this.ruler2 = ruler2;
    this.ruler3 = ruler3;
    this.ruler4 = ruler4;
    this.ruler5 = ruler5;
    this.ruler6 = ruler6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceAlarmScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's XML layout parameters are ignored and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDeviceAlarmScheduleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so that root is the layout itself. The later addView requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dci_activity_device_alarm_schedule_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceAlarmScheduleListBinding bind(@NonNull View rootView) {
    int id;
    // If ruler7 is absent, id is still ruler7 when the break runs, so the message names ruler7
    // even if ruler1 to ruler6 would all be found.
    missingId: {
      id = R.id.ruler7;
      Ruler ruler7 = ViewBindings.findChildViewById(rootView, id);
      if (ruler7 == null) {
        break missingId;
      }

      id = R.id.ruler1;
      Ruler ruler1 = ViewBindings.findChildViewById(rootView, id);
      if (ruler1 == null) {
        break missingId;
      }

      id = R.id.ruler2;
      Ruler ruler2 = ViewBindings.findChildViewById(rootView, id);
      if (ruler2 == null) {
        break missingId;
      }

      id = R.id.ruler3;
      Ruler ruler3 = ViewBindings.findChildViewById(rootView, id);
      if (ruler3 == null) {
        break missingId;
      }

      id = R.id.ruler4;
      Ruler ruler4 = ViewBindings.findChildViewById(rootView, id);
      if (ruler4 == null) {
        break missingId;
      }

      id = R.id.ruler5;
      Ruler ruler5 = ViewBindings.findChildViewById(rootView, id);
      if (ruler5 == null) {
        break missingId;
      }

      id = R.id.ruler6;
      Ruler ruler6 = ViewBindings.findChildViewById(rootView, id);
      if (ruler6 == null) {
        break missingId;
      }

      // The arguments follow the lookup order, ruler7 first. The cast throws ClassCastException
      // when rootView is not a LinearLayout.
      return new DciActivityDeviceAlarmScheduleListBinding((LinearLayout) rootView, ruler7, ruler1,
          ruler2, ruler3, ruler4, ruler5, ruler6);
    }
    // Converts the id left by the failing lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
