/*
 * Binds the dci_activity_device_tf_card_config layout: a button, a progress bar, a text view and
 * an inner LinearLayout. inflate creates the tree and calls bind. bind finds the four children in
 * order and throws a NullPointerException naming the first one that is absent. No nested binding
 * is involved.
 */
package com.taltalia.eye.device.config.iot.databinding;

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

import com.taltalia.eye.device.config.iot.R;

/**
 * Binding for dci_activity_device_tf_card_config.
 */
public final class DciActivityDeviceTfCardConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btFormat;

  @NonNull
  public final ProgressBar pbUsedState;

  @NonNull
  public final TextView tvUsedState;

  /**
   * A child LinearLayout found by ID, separate from rootView, which is the root itself.
   */
  @NonNull
  public final LinearLayout llFormat;

  private DciActivityDeviceTfCardConfigBinding(@NonNull LinearLayout rootView,
      @NonNull Button btFormat, @NonNull ProgressBar pbUsedState, @NonNull TextView tvUsedState,
      @NonNull LinearLayout llFormat) {
    this.rootView = rootView;
    this.btFormat = btFormat;
    this.pbUsedState = pbUsedState;
    this.tvUsedState = tvUsedState;
    this.llFormat = llFormat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceTfCardConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is attached by parent.addView
   * and not by the inflater.
   */
  @NonNull
  public static DciActivityDeviceTfCardConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dci_activity_device_tf_card_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceTfCardConfigBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the absent view. If pb_used_state is
    // missing, tv_used_state and ll_format are not searched.
    missingId: {
      id = R.id.bt_format;
      Button btFormat = ViewBindings.findChildViewById(rootView, id);
      if (btFormat == null) {
        break missingId;
      }

      id = R.id.pb_used_state;
      ProgressBar pbUsedState = ViewBindings.findChildViewById(rootView, id);
      if (pbUsedState == null) {
        break missingId;
      }

      id = R.id.tv_used_state;
      TextView tvUsedState = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedState == null) {
        break missingId;
      }

      id = R.id.ll_format;
      LinearLayout llFormat = ViewBindings.findChildViewById(rootView, id);
      if (llFormat == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException after all
      // four lookups pass.
      return new DciActivityDeviceTfCardConfigBinding((LinearLayout) rootView, btFormat,
          pbUsedState, tvUsedState, llFormat);
    }
    // Builds the message from the resource name, for example "<package>:id/bt_format" when the
    // break was taken on the first lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
