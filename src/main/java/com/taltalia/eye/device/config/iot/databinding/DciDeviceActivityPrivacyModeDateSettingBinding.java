/*
 * Binds the dci_device_activity_privacy_mode_date_setting layout: three buttons and a RecyclerView
 * under a LinearLayout root. inflate builds the tree and bind finds each child by ID in turn. bind
 * constructs the binding only when all four views exist. Otherwise it throws a
 * NullPointerException that names the first missing ID.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;

/**
 * Binding for dci_device_activity_privacy_mode_date_setting.
 */
public final class DciDeviceActivityPrivacyModeDateSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btReset;

  @NonNull
  public final Button btCopy;

  @NonNull
  public final Button btOk;

  /**
   * Found by ID like the buttons; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvMain;

  private DciDeviceActivityPrivacyModeDateSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btReset, @NonNull Button btCopy, @NonNull Button btOk,
      @NonNull RecyclerView rvMain) {
    this.rootView = rootView;
    this.btReset = btReset;
    this.btCopy = btCopy;
    this.btOk = btOk;
    this.rvMain = rvMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciDeviceActivityPrivacyModeDateSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached by parent.addView, not by the inflater, so attachToParent true requires a
   * non-null parent.
   */
  @NonNull
  public static DciDeviceActivityPrivacyModeDateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dci_device_activity_privacy_mode_date_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciDeviceActivityPrivacyModeDateSettingBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the current search, so breaking out leaves the absent one. If bt_copy is
    // missing, bt_ok and rv_main are never searched.
    missingId: {
      id = R.id.bt_reset;
      Button btReset = ViewBindings.findChildViewById(rootView, id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.bt_copy;
      Button btCopy = ViewBindings.findChildViewById(rootView, id);
      if (btCopy == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException after all
      // four lookups pass.
      return new DciDeviceActivityPrivacyModeDateSettingBinding((LinearLayout) rootView, btReset,
          btCopy, btOk, rvMain);
    }
    // Resolves id to its resource name, for example "<package>:id/rv_main", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
