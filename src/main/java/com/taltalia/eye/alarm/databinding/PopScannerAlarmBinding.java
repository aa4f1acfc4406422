/*
 * Holds references to the views of a popup layout with two text actions and a settings image. bind
 * checks for each view in the order tvMakeAsRead, tvEdit, ivAlarmSetting and throws on the first
 * one missing. inflate builds the layout and passes its root to bind, adding it to a parent first
 * if asked.
 */
package com.taltalia.eye.alarm.databinding;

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

import com.taltalia.eye.alarm.R;

/**
 * Binding for pop_scanner_alarm.
 */
public final class PopScannerAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMakeAsRead;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final ImageView ivAlarmSetting;

  private PopScannerAlarmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMakeAsRead,
      @NonNull TextView tvEdit, @NonNull ImageView ivAlarmSetting) {
    this.rootView = rootView;
    this.tvMakeAsRead = tvMakeAsRead;
    this.tvEdit = tvEdit;
    this.ivAlarmSetting = ivAlarmSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopScannerAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopScannerAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root that bind receives must be the layout's own root, so attaching happens only
    // afterwards, through addView. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_scanner_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopScannerAlarmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_make_as_read;
      TextView tvMakeAsRead = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeAsRead == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.iv_alarm_setting;
      ImageView ivAlarmSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmSetting == null) {
        break missingId;
      }

      // All three views were found. The root is cast to LinearLayout, so a layout with another
      // root type fails here with ClassCastException.
      return new PopScannerAlarmBinding((LinearLayout) rootView, tvMakeAsRead, tvEdit,
          ivAlarmSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException carrying the full resource name of the first
    // view not found. For example, if only tv_make_as_read exists, the message names the tv_edit
    // entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
