/*
 * Binds popup_select_device_type_view, a LinearLayout root, to typed references for a TextView,
 * two MyOptionView instances and two ImageViews. Both inflate overloads end in bind. bind requires
 * all five children and fails at the first missing one before it calls the private constructor.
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
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for popup_select_device_type_view.
 */
public final class PopupSelectDeviceTypeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view under this ID must be a MyOptionView for the cast in bind to succeed; the same holds
   * for ovAlarmCloseType.
   */
  @NonNull
  public final MyOptionView ovAlarmOpenType;

  @NonNull
  public final MyOptionView ovAlarmCloseType;

  @NonNull
  public final ImageView deviceIvRightArrow;

  @NonNull
  public final ImageView deviceIvRightArrow1;

  /**
   * Private; bind calls it only after every lookup has returned a non-null view.
   */
  private PopupSelectDeviceTypeViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle, @NonNull MyOptionView ovAlarmOpenType,
      @NonNull MyOptionView ovAlarmCloseType, @NonNull ImageView deviceIvRightArrow,
      @NonNull ImageView deviceIvRightArrow1) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ovAlarmOpenType = ovAlarmOpenType;
    this.ovAlarmCloseType = ovAlarmCloseType;
    this.deviceIvRightArrow = deviceIvRightArrow;
    this.deviceIvRightArrow1 = deviceIvRightArrow1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectDeviceTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectDeviceTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the method returns the layout root. When attachToParent is
    // true, addView adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_select_device_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectDeviceTypeViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. On a null result, control leaves this block and the throw below
    // reports that id.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ov_alarm_open_type;
      MyOptionView ovAlarmOpenType = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmOpenType == null) {
        break missingId;
      }

      id = R.id.ov_alarm_close_type;
      MyOptionView ovAlarmCloseType = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmCloseType == null) {
        break missingId;
      }

      id = R.id.device_iv_right_arrow;
      ImageView deviceIvRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (deviceIvRightArrow == null) {
        break missingId;
      }

      // This ID is separate from device_iv_right_arrow. If the first arrow is found and this one
      // is not, id is R.id.device_iv_right_arrow1 and the message names it.
      id = R.id.device_iv_right_arrow1;
      ImageView deviceIvRightArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (deviceIvRightArrow1 == null) {
        break missingId;
      }

      return new PopupSelectDeviceTypeViewBinding((LinearLayout) rootView, tvTitle, ovAlarmOpenType,
          ovAlarmCloseType, deviceIvRightArrow, deviceIvRightArrow1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
