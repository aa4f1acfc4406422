/*
 * Gives typed access to the root LinearLayout of dm_activity_message_reminder_detail and its two
 * MyOptionView children. Both inflate overloads build the view tree and hand it to bind. bind
 * looks each child up by id and only then calls the private constructor, so every instance holds
 * non-null views.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dm_activity_message_reminder_detail.
 */
public final class DmActivityMessageReminderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovNotification;

  @NonNull
  public final MyOptionView ovCall;

  private DmActivityMessageReminderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovNotification, @NonNull MyOptionView ovCall) {
    this.rootView = rootView;
    this.ovNotification = ovNotification;
    this.ovCall = ovCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmActivityMessageReminderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivityMessageReminderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root while attachToRoot stays
    // false. Attaching happens in the next step instead, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dm_activity_message_reminder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmActivityMessageReminderDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id at the first view not found. With
    // ov_notification present and ov_call absent, the exception names ov_call.
    missingId: {
      id = R.id.ov_notification;
      MyOptionView ovNotification = ViewBindings.findChildViewById(rootView, id);
      if (ovNotification == null) {
        break missingId;
      }

      id = R.id.ov_call;
      MyOptionView ovCall = ViewBindings.findChildViewById(rootView, id);
      if (ovCall == null) {
        break missingId;
      }

      return new DmActivityMessageReminderDetailBinding((LinearLayout) rootView, ovNotification,
          ovCall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
