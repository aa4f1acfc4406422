/*
 * Binds the dc_activity_device_storage_detail layout to seven required children, held with the
 * LinearLayout root: four MyOptionView rows, a usage TextView, a ProgressBar and a format button.
 * Both inflate overloads produce the root and pass it to bind, the single point where the ids are
 * checked. A holder is returned only when all seven were found; otherwise a NullPointerException
 * names the first missing id.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dc_activity_device_storage_detail.
 */
public final class DcActivityDeviceStorageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovStatus;

  @NonNull
  public final MyOptionView ovAttributes;

  @NonNull
  public final MyOptionView ovType;

  @NonNull
  public final MyOptionView ovDiskGroup;

  @NonNull
  public final TextView tvUsage;

  @NonNull
  public final ProgressBar pbUsage;

  @NonNull
  public final Button btFormat;

  private DcActivityDeviceStorageDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovStatus, @NonNull MyOptionView ovAttributes,
      @NonNull MyOptionView ovType, @NonNull MyOptionView ovDiskGroup, @NonNull TextView tvUsage,
      @NonNull ProgressBar pbUsage, @NonNull Button btFormat) {
    this.rootView = rootView;
    this.ovStatus = ovStatus;
    this.ovAttributes = ovAttributes;
    this.ovType = ovType;
    this.ovDiskGroup = ovDiskGroup;
    this.tvUsage = tvUsage;
    this.pbUsage = pbUsage;
    this.btFormat = btFormat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceStorageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceStorageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only informs layout params at inflation. It receives the root only if
    // attachToParent is true, in which case a null parent throws at addView.
    View root = inflater.inflate(R.layout.dc_activity_device_storage_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceStorageDetailBinding bind(@NonNull View rootView) {
    int id;
    // Checks run from ov_status through bt_format, and each sets id before searching so a break
    // carries the failing id out. For example, a layout without pb_usage but with everything
    // before it reports pb_usage.
    missingId: {
      id = R.id.ov_status;
      MyOptionView ovStatus = ViewBindings.findChildViewById(rootView, id);
      if (ovStatus == null) {
        break missingId;
      }

      id = R.id.ov_attributes;
      MyOptionView ovAttributes = ViewBindings.findChildViewById(rootView, id);
      if (ovAttributes == null) {
        break missingId;
      }

      id = R.id.ov_type;
      MyOptionView ovType = ViewBindings.findChildViewById(rootView, id);
      if (ovType == null) {
        break missingId;
      }

      id = R.id.ov_disk_group;
      MyOptionView ovDiskGroup = ViewBindings.findChildViewById(rootView, id);
      if (ovDiskGroup == null) {
        break missingId;
      }

      id = R.id.tv_usage;
      TextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = R.id.pb_usage;
      ProgressBar pbUsage = ViewBindings.findChildViewById(rootView, id);
      if (pbUsage == null) {
        break missingId;
      }

      id = R.id.bt_format;
      Button btFormat = ViewBindings.findChildViewById(rootView, id);
      if (btFormat == null) {
        break missingId;
      }

      // Views are passed in the constructor's order; with four MyOptionView parameters in a row, a
      // reordering here would still compile.
      return new DcActivityDeviceStorageDetailBinding((LinearLayout) rootView, ovStatus,
          ovAttributes, ovType, ovDiskGroup, tvUsage, pbUsage, btFormat);
    }
    // The message uses the resource name instead of the integer id so the failure is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
