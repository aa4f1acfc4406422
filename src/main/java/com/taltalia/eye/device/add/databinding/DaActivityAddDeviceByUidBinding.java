/*
 * Holds typed references to the views of the da_activity_add_device_by_uid layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and pass its root to bind. bind looks
 * up the five required children by id in a fixed order and builds the holder only when all of them
 * exist. The first missing child ends the lookup with a NullPointerException that names its
 * resource.
 */
package com.taltalia.eye.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.add.R;
import com.taltalia.eye.publico.widget.MyButtonEditText;

/**
 * Binding for da_activity_add_device_by_uid.
 */
public final class DaActivityAddDeviceByUidBinding implements ViewBinding {
  /**
   * The layout root given to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyButtonEditText deviceEtUid;

  @NonNull
  public final TextView tvDeviceIpAdd;

  @NonNull
  public final TextView deviceTvAddDevTip;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final Button deviceBtNext;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null once it is
   * built.
   */
  private DaActivityAddDeviceByUidBinding(@NonNull LinearLayout rootView,
      @NonNull MyButtonEditText deviceEtUid, @NonNull TextView tvDeviceIpAdd,
      @NonNull TextView deviceTvAddDevTip, @NonNull ConstraintLayout clBackground,
      @NonNull Button deviceBtNext) {
    this.rootView = rootView;
    this.deviceEtUid = deviceEtUid;
    this.tvDeviceIpAdd = tvDeviceIpAdd;
    this.deviceTvAddDevTip = deviceTvAddDevTip;
    this.clBackground = clBackground;
    this.deviceBtNext = deviceBtNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaActivityAddDeviceByUidBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaActivityAddDeviceByUidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params, and the
    // attaching is then done by hand. With attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.da_activity_add_device_by_uid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaActivityAddDeviceByUidBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.device_et_uid;
      MyButtonEditText deviceEtUid = ViewBindings.findChildViewById(rootView, id);
      if (deviceEtUid == null) {
        break missingId;
      }

      id = R.id.tv_device_ip_add;
      TextView tvDeviceIpAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceIpAdd == null) {
        break missingId;
      }

      id = R.id.device_tv_add_dev_tip;
      TextView deviceTvAddDevTip = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvAddDevTip == null) {
        break missingId;
      }

      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.device_bt_next;
      Button deviceBtNext = ViewBindings.findChildViewById(rootView, id);
      if (deviceBtNext == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new DaActivityAddDeviceByUidBinding((LinearLayout) rootView, deviceEtUid,
          tvDeviceIpAdd, deviceTvAddDevTip, clBackground, deviceBtNext);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
