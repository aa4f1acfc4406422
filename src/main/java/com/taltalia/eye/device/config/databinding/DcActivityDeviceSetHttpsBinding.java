/*
 * Binds dc_activity_device_set_https. inflate builds the tree from the layout, and bind fetches
 * five views by id in field order. bind builds the binding around them only when all five are
 * present, and otherwise throws with the resource name of the first id it could not find.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for dc_activity_device_set_https.
 */
public final class DcActivityDeviceSetHttpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHttpPort;

  @NonNull
  public final TextView tvHttpsPort;

  /**
   * Typed ImageView despite its tv_enable id. bind assigns the found view to an ImageView
   * variable, so another class under that id fails there with ClassCastException.
   */
  @NonNull
  public final ImageView tvEnable;

  /**
   * A TextView under tv_https_port_state, separate from tvHttpsPort.
   */
  @NonNull
  public final TextView tvHttpsPortState;

  @NonNull
  public final Button btSave;

  /**
   * Only bind calls this, and only once every argument has been found.
   */
  private DcActivityDeviceSetHttpsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHttpPort, @NonNull TextView tvHttpsPort, @NonNull ImageView tvEnable,
      @NonNull TextView tvHttpsPortState, @NonNull Button btSave) {
    this.rootView = rootView;
    this.tvHttpPort = tvHttpPort;
    this.tvHttpsPort = tvHttpsPort;
    this.tvEnable = tvEnable;
    this.tvHttpsPortState = tvHttpsPortState;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceSetHttpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceSetHttpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.dc_activity_device_set_https, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceSetHttpsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the message after the block can name it.
    int id;
    missingId: {
      id = R.id.tv_http_port;
      TextView tvHttpPort = ViewBindings.findChildViewById(rootView, id);
      if (tvHttpPort == null) {
        break missingId;
      }

      id = R.id.tv_https_port;
      TextView tvHttpsPort = ViewBindings.findChildViewById(rootView, id);
      if (tvHttpsPort == null) {
        break missingId;
      }

      // Third lookup. If it fails, the message names tv_enable, because tv_http_port and
      // tv_https_port were already found.
      id = R.id.tv_enable;
      ImageView tvEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.tv_https_port_state;
      TextView tvHttpsPortState = ViewBindings.findChildViewById(rootView, id);
      if (tvHttpsPortState == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // Reached only when bt_save, the last lookup, was found as well.
      return new DcActivityDeviceSetHttpsBinding((LinearLayout) rootView, tvHttpPort, tvHttpsPort,
          tvEnable, tvHttpsPortState, btSave);
    }
    // Example: if tv_https_port_state is the first id missing, id still holds it and the message
    // ends in id/tv_https_port_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
