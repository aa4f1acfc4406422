/*
 * Binds the device_item_alarm_out layout to typed fields: an image and two MyOptionView rows under
 * a RelativeLayout root. Either inflate overload ends in bind. bind resolves the three children in
 * order and then either builds the instance or throws for the first id it cannot find.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class DeviceItemAlarmOutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MyOptionView ovAlarmEvent;

  @NonNull
  public final MyOptionView ovAlarmEvent1;

  /**
   * Private; the only caller is bind, which passes views only after each has been checked for
   * null.
   */
  private DeviceItemAlarmOutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull MyOptionView ovAlarmEvent, @NonNull MyOptionView ovAlarmEvent1) {
    this.rootView = rootView;
    this.image = image;
    this.ovAlarmEvent = ovAlarmEvent;
    this.ovAlarmEvent1 = ovAlarmEvent1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemAlarmOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemAlarmOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_alarm_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static DeviceItemAlarmOutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each failed check leaves the labeled block with id still set to the failing lookup; if
      // image and ov_alarm_event exist but ov_alarm_event1 does not, the error names
      // ov_alarm_event1.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ov_alarm_event;
      MyOptionView ovAlarmEvent = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmEvent == null) {
        break missingId;
      }

      id = R.id.ov_alarm_event1;
      MyOptionView ovAlarmEvent1 = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmEvent1 == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new DeviceItemAlarmOutBinding((RelativeLayout) rootView, image, ovAlarmEvent,
          ovAlarmEvent1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
