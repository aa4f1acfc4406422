/*
 * Binds the activity_device_alarm_region layout: a MyGLSurfaceView, a RegionSelectView, two
 * Buttons, an ImageView, a ProgressBar and a TextView under a LinearLayout root. Every view is
 * required. bind looks them up by id in a fixed order and throws at the first absent one, naming
 * it.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.ui.weight.RegionSelectView;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

/**
 * Binding for activity_device_alarm_region.
 */
public final class ActivityDeviceAlarmRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyGLSurfaceView msvMain;

  @NonNull
  public final Button btDefault;

  @NonNull
  public final Button btSave;

  @NonNull
  public final RegionSelectView rsvMain;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvStatus;

  /**
   * Only bind creates instances, so the seven view fields are always set and never change.
   */
  private ActivityDeviceAlarmRegionBinding(@NonNull LinearLayout rootView,
      @NonNull MyGLSurfaceView msvMain, @NonNull Button btDefault, @NonNull Button btSave,
      @NonNull RegionSelectView rsvMain, @NonNull ImageView ivPlay, @NonNull ProgressBar pbLoad,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.msvMain = msvMain;
    this.btDefault = btDefault;
    this.btSave = btSave;
    this.rsvMain = rsvMain;
    this.ivPlay = ivPlay;
    this.pbLoad = pbLoad;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityDeviceAlarmRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAlarmRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed to the inflater only supplies layout parameters. The addView below does
    // the attaching, which is why attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.activity_device_alarm_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAlarmRegionBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, once the labeled block is left, it names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.msv_main;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself.
      MyGLSurfaceView msvMain = ViewBindings.findChildViewById(rootView, id);
      if (msvMain == null) {
        break missingId;
      }

      id = R.id.bt_default;
      Button btDefault = ViewBindings.findChildViewById(rootView, id);
      if (btDefault == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.rsv_main;
      RegionSelectView rsvMain = ViewBindings.findChildViewById(rootView, id);
      if (rsvMain == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only if all seven lookups passed; the cast needs the root to be a LinearLayout.
      return new ActivityDeviceAlarmRegionBinding((LinearLayout) rootView, msvMain, btDefault,
          btSave, rsvMain, ivPlay, pbLoad, tvStatus);
    }
    // Example: with rsv_main missing, the msv_main, bt_default and bt_save lookups pass, id is
    // left at R.id.rsv_main, and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
