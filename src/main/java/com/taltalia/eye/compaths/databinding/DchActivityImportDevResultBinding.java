/*
 * Ties the views of the import result layout to typed fields. inflate builds the tree from the
 * layout and passes it to bind, which finds the result text and the finish button under the root.
 * bind throws if either is missing, so every built binding holds both.
 */
package com.taltalia.eye.compaths.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.compaths.R;

/**
 * Binding for dch_activity_import_dev_result.
 */
public final class DchActivityImportDevResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceTvImportResult;

  @NonNull
  public final Button deviceBtFinish;

  private DchActivityImportDevResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceTvImportResult, @NonNull Button deviceBtFinish) {
    this.rootView = rootView;
    this.deviceTvImportResult = deviceTvImportResult;
    this.deviceBtFinish = deviceBtFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DchActivityImportDevResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DchActivityImportDevResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. The root is attached afterwards when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dch_activity_import_dev_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DchActivityImportDevResultBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a miss breaks out with the id of the absent view, and
    // the exception reports it by resource name.
    missingId: {
      id = R.id.device_tv_import_result;
      TextView deviceTvImportResult = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvImportResult == null) {
        break missingId;
      }

      id = R.id.device_bt_finish;
      Button deviceBtFinish = ViewBindings.findChildViewById(rootView, id);
      if (deviceBtFinish == null) {
        break missingId;
      }

      // The root view is cast, so the layout must start with a LinearLayout.
      return new DchActivityImportDevResultBinding((LinearLayout) rootView, deviceTvImportResult,
          deviceBtFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
