/*
 * Binds the views of the dm_activity_correlation_device_channel layout to typed fields. inflate
 * builds the view tree from the layout resource, optionally adds it to a parent, and passes its
 * root to bind. bind looks up each required child by ID and builds the binding. Callers then read
 * the views through the public final fields and use getRoot as the content view; after
 * construction no field is null or reassigned.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;

/**
 * Binding for dm_activity_correlation_device_channel.
 */
public final class DmActivityCorrelationDeviceChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvView;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private DmActivityCorrelationDeviceChannelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSure, @NonNull TextView tvClear, @NonNull RelativeLayout rlBottom,
      @NonNull RecyclerView rvView) {
    this.rootView = rootView;
    this.tvSure = tvSure;
    this.tvClear = tvClear;
    this.rlBottom = rlBottom;
    this.rvView = rvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmActivityCorrelationDeviceChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivityCorrelationDeviceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so its layout parameters apply to the root
    // without adding it. The addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dm_activity_correlation_device_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmActivityCorrelationDeviceChannelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labeled block
    // leaves the first missing ID there for the message. For example, if tv_sure is found but
    // tv_clear is not, the exception names tv_clear and the later lookups never run.
    missingId: {
      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the cast requires the layout's root
      // element to be a LinearLayout.
      return new DmActivityCorrelationDeviceChannelBinding((LinearLayout) rootView, tvSure, tvClear,
          rlBottom, rvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
