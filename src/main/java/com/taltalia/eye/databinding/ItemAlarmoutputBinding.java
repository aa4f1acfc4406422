/*
 * Wraps the item_alarmoutput layout, giving typed access to a RelativeLayout root, a MarqueeButton
 * and a TextView. Inflation and binding run through one path. inflate builds the tree, and bind
 * finds both children by id, then either returns the holder or throws naming the absent one.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MarqueeButton;

public final class ItemAlarmoutputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MarqueeButton btnAlarmOutSettings;

  @NonNull
  public final TextView tvAlarmDeviceName;

  private ItemAlarmoutputBinding(@NonNull RelativeLayout rootView,
      @NonNull MarqueeButton btnAlarmOutSettings, @NonNull TextView tvAlarmDeviceName) {
    this.rootView = rootView;
    this.btnAlarmOutSettings = btnAlarmOutSettings;
    this.tvAlarmDeviceName = tvAlarmDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmoutputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmoutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attachToRoot false makes the call return the new root, which
    // bind needs. The root still takes its layout params from parent.
    View root = inflater.inflate(R.layout.item_alarmoutput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmoutputBinding bind(@NonNull View rootView) {
    int id;
    // The button is checked before the text view, so if both are absent the message names
    // btn_alarm_out_settings.
    missingId: {
      MarqueeButton btnAlarmOutSettings = rootView.findViewById(R.id.btn_alarm_out_settings);
      if (btnAlarmOutSettings == null) {
        id = R.id.btn_alarm_out_settings;
        break missingId;
      }

      TextView tvAlarmDeviceName = rootView.findViewById(R.id.tv_alarm_device_name);
      if (tvAlarmDeviceName == null) {
        id = R.id.tv_alarm_device_name;
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; any other type throws
      // a ClassCastException here.
      return new ItemAlarmoutputBinding((RelativeLayout) rootView, btnAlarmOutSettings,
          tvAlarmDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
