/*
 * Binds the dc_activity_device_set_p2p layout to typed view references. Both inflate overloads
 * load the layout and hand its root to bind, which looks up four required children by id and
 * stores them with the root in one holder whose fields are final. A caller that binds an already
 * inflated root therefore gets the same checks. A missing view never yields a null field: bind
 * throws instead and names the id.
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
 * Binding for dc_activity_device_set_p2p.
 */
public final class DcActivityDeviceSetP2pBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tvEnable;

  @NonNull
  public final Button btSave;

  @NonNull
  public final ImageView imageViewCrop;

  @NonNull
  public final TextView tvHint;

  private DcActivityDeviceSetP2pBinding(@NonNull LinearLayout rootView, @NonNull ImageView tvEnable,
      @NonNull Button btSave, @NonNull ImageView imageViewCrop, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.tvEnable = tvEnable;
    this.btSave = btSave;
    this.imageViewCrop = imageViewCrop;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceSetP2pBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceSetP2pBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent shape the root's layout params without adding
    // it. The add happens only on request, and requesting it with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dc_activity_device_set_p2p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceSetP2pBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first absent view. With
    // tv_enable found but bt_save absent, the message names bt_save.
    missingId: {
      id = R.id.tv_enable;
      ImageView tvEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.image_view_crop;
      ImageView imageViewCrop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCrop == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new DcActivityDeviceSetP2pBinding((LinearLayout) rootView, tvEnable, btSave,
          imageViewCrop, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
