/*
 * Wraps the add_device_dialog layout in an object exposing three option rows as LinearLayouts,
 * with images and labels for two of them plus one further image. inflate builds the tree and
 * passes its LinearLayout root to bind. bind finds each required view by id in a fixed order and
 * throws on the first one missing, so an instance always has every field set. getRoot returns the
 * root to place in a dialog or parent.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class AddDeviceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deviceLlQrScan;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imgManualAdd;

  @NonNull
  public final ImageView imgOnlineDev;

  @NonNull
  public final LinearLayout llManualAdd;

  @NonNull
  public final LinearLayout llOnlineDev;

  @NonNull
  public final TextView tvManualAdd;

  @NonNull
  public final TextView tvOnlineDev;

  /**
   * Private so bind is the only way to build an instance; it stores views that bind has already
   * checked are non-null.
   */
  private AddDeviceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deviceLlQrScan, @NonNull ImageView imageView1,
      @NonNull ImageView imgManualAdd, @NonNull ImageView imgOnlineDev,
      @NonNull LinearLayout llManualAdd, @NonNull LinearLayout llOnlineDev,
      @NonNull TextView tvManualAdd, @NonNull TextView tvOnlineDev) {
    this.rootView = rootView;
    this.deviceLlQrScan = deviceLlQrScan;
    this.imageView1 = imageView1;
    this.imgManualAdd = imgManualAdd;
    this.imgOnlineDev = imgOnlineDev;
    this.llManualAdd = llManualAdd;
    this.llOnlineDev = llOnlineDev;
    this.tvManualAdd = tvManualAdd;
    this.tvOnlineDev = tvOnlineDev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDeviceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned for bind; with true, inflate
    // would return the parent instead.
    View root = inflater.inflate(R.layout.add_device_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeviceDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // The first view missing in this order ends the block and is the only one reported.
    missingId: {
      id = R.id.device_ll_qr_scan;
      LinearLayout deviceLlQrScan = rootView.findViewById(id);
      if (deviceLlQrScan == null) {
        break missingId;
      }

      // The id is matched exactly as written, including its mixed case.
      id = R.id.imageView1;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.img_manual_add;
      ImageView imgManualAdd = rootView.findViewById(id);
      if (imgManualAdd == null) {
        break missingId;
      }

      id = R.id.img_online_dev;
      ImageView imgOnlineDev = rootView.findViewById(id);
      if (imgOnlineDev == null) {
        break missingId;
      }

      id = R.id.ll_manual_add;
      LinearLayout llManualAdd = rootView.findViewById(id);
      if (llManualAdd == null) {
        break missingId;
      }

      id = R.id.ll_online_dev;
      LinearLayout llOnlineDev = rootView.findViewById(id);
      if (llOnlineDev == null) {
        break missingId;
      }

      id = R.id.tv_manual_add;
      TextView tvManualAdd = rootView.findViewById(id);
      if (tvManualAdd == null) {
        break missingId;
      }

      id = R.id.tv_online_dev;
      TextView tvOnlineDev = rootView.findViewById(id);
      if (tvOnlineDev == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new AddDeviceDialogBinding((LinearLayout) rootView, deviceLlQrScan, imageView1,
          imgManualAdd, imgOnlineDev, llManualAdd, llOnlineDev, tvManualAdd, tvOnlineDev);
    }
    // For example, a missing ll_online_dev yields a message ending with a name of the form
    // "<package>:id/ll_online_dev".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
