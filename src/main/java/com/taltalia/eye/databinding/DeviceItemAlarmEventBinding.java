/*
 * Binds the device_item_alarm_event layout: a RelativeLayout root wrapping a single MyOptionView.
 * inflate creates the tree and hands it to bind, which throws with the resource name if
 * ov_alarm_event is absent.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class DeviceItemAlarmEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyOptionView ovAlarmEvent;

  private DeviceItemAlarmEventBinding(@NonNull RelativeLayout rootView,
      @NonNull MyOptionView ovAlarmEvent) {
    this.rootView = rootView;
    this.ovAlarmEvent = ovAlarmEvent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemAlarmEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemAlarmEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.device_item_alarm_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemAlarmEventBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the only id that can ever be reported is ov_alarm_event.
    missingId: {
      id = R.id.ov_alarm_event;
      MyOptionView ovAlarmEvent = rootView.findViewById(id);
      if (ovAlarmEvent == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new DeviceItemAlarmEventBinding((RelativeLayout) rootView, ovAlarmEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
