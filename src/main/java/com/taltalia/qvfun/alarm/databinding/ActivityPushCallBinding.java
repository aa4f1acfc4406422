/*
 * Holds typed references to the ten child views of the call screen's layout, whose root must be a
 * LinearLayout. inflate builds the view tree without attaching it, adds it to the parent itself
 * when asked, then hands the root to bind. bind looks up each required child by id in a fixed
 * order and throws on the first one absent, so every instance has all its fields set.
 */
package com.taltalia.qvfun.alarm.databinding;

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

import com.taltalia.qvfun.alarm.R;

/**
 * Binding for activity_push_call.
 */
public final class ActivityPushCallBinding implements ViewBinding {
  /**
   * The root that bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vAcceptBefore;

  @NonNull
  public final View vAcceptAfter;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final LinearLayout llTalk;

  @NonNull
  public final ImageView ivTrack;

  @NonNull
  public final ImageView ivRefuse;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final TextView tvStatus;

  private ActivityPushCallBinding(@NonNull LinearLayout rootView, @NonNull View vAcceptBefore,
      @NonNull View vAcceptAfter, @NonNull TextView tvDeviceName, @NonNull ImageView ivDeviceIcon,
      @NonNull ImageView ivAccept, @NonNull LinearLayout llTalk, @NonNull ImageView ivTrack,
      @NonNull ImageView ivRefuse, @NonNull ImageView ivTalk, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.vAcceptBefore = vAcceptBefore;
    this.vAcceptAfter = vAcceptAfter;
    this.tvDeviceName = tvDeviceName;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivAccept = ivAccept;
    this.llTalk = llTalk;
    this.ivTrack = ivTrack;
    this.ivRefuse = ivRefuse;
    this.ivTalk = ivTalk;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushCallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than the parent; a given parent is still used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_push_call, parent, false);
    // Attaching is done here by hand, after inflation; attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushCallBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the child that was not found.
    int id;
    // Each lookup breaks out of this block on null; the return below runs only when all ten
    // children are found.
    missingId: {
      id = R.id.v_accept_before;
      View vAcceptBefore = ViewBindings.findChildViewById(rootView, id);
      if (vAcceptBefore == null) {
        break missingId;
      }

      id = R.id.v_accept_after;
      View vAcceptAfter = ViewBindings.findChildViewById(rootView, id);
      if (vAcceptAfter == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_accept;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.ll_talk;
      LinearLayout llTalk = ViewBindings.findChildViewById(rootView, id);
      if (llTalk == null) {
        break missingId;
      }

      id = R.id.iv_track;
      ImageView ivTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivTrack == null) {
        break missingId;
      }

      id = R.id.iv_refuse;
      ImageView ivRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivRefuse == null) {
        break missingId;
      }

      id = R.id.iv_talk;
      ImageView ivTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivTalk == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPushCallBinding((LinearLayout) rootView, vAcceptBefore, vAcceptAfter,
          tvDeviceName, ivDeviceIcon, ivAccept, llTalk, ivTrack, ivRefuse, ivTalk, tvStatus);
    }
    // Reached only through a break. Example: if tv_status is absent, id still holds
    // R.id.tv_status, getResourceName gives its package:id/tv_status form, and that name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
