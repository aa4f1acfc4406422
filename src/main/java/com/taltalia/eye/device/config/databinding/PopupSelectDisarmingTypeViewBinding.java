/*
 * Binds popup_select_disarming_type_view, a LinearLayout root, to typed references for three
 * TextViews and an ImageView. bind looks up all four in field order and throws on the first absent
 * one, so a returned instance always holds four non-null views.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for popup_select_disarming_type_view.
 */
public final class PopupSelectDisarmingTypeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectModeOff;

  @NonNull
  public final TextView selectModeOnce;

  @NonNull
  public final TextView selectModeSchedule;

  @NonNull
  public final ImageView menuClose;

  /**
   * Reachable only from bind, after every lookup has succeeded.
   */
  private PopupSelectDisarmingTypeViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectModeOff, @NonNull TextView selectModeOnce,
      @NonNull TextView selectModeSchedule, @NonNull ImageView menuClose) {
    this.rootView = rootView;
    this.selectModeOff = selectModeOff;
    this.selectModeOnce = selectModeOnce;
    this.selectModeSchedule = selectModeSchedule;
    this.menuClose = menuClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectDisarmingTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectDisarmingTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately so that the return value is this layout's root; pass a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_select_disarming_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectDisarmingTypeViewBinding bind(@NonNull View rootView) {
    int id;
    // Control reaches the return only if none of the four lookups breaks out. A break leaves id at
    // the ID of the failed lookup.
    missingId: {
      id = R.id.select_mode_off;
      TextView selectModeOff = ViewBindings.findChildViewById(rootView, id);
      if (selectModeOff == null) {
        break missingId;
      }

      id = R.id.select_mode_once;
      TextView selectModeOnce = ViewBindings.findChildViewById(rootView, id);
      if (selectModeOnce == null) {
        break missingId;
      }

      id = R.id.select_mode_schedule;
      TextView selectModeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (selectModeSchedule == null) {
        break missingId;
      }

      id = R.id.menu_close;
      // The found view is cast to ImageView on assignment. A view of another class under
      // menu_close throws ClassCastException rather than the missing-view error.
      ImageView menuClose = ViewBindings.findChildViewById(rootView, id);
      if (menuClose == null) {
        break missingId;
      }

      return new PopupSelectDisarmingTypeViewBinding((LinearLayout) rootView, selectModeOff,
          selectModeOnce, selectModeSchedule, menuClose);
    }
    // Example: if select_mode_off and select_mode_once exist but select_mode_schedule does not, id
    // is R.id.select_mode_schedule and the message ends with id/select_mode_schedule.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
