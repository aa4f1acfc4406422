/*
 * Binds the dci_popup_copy_view layout to a RecyclerView, rvMain, and a Button, btSave, under its
 * LinearLayout root. inflate builds the layout and gives the root to bind. bind looks up both
 * children by id and, if either is absent, throws naming the first missing one.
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
 * Binding for dci_popup_copy_view.
 */
public final class DciPopupCopyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final Button btSave;

  private DciPopupCopyViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMain,
      @NonNull Button btSave) {
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciPopupCopyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciPopupCopyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only lends layout params; the addView below attaches
    // it and needs a non-null parent.
    View root = inflater.inflate(R.layout.dci_popup_copy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciPopupCopyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_main is looked up first, so when both views are absent the message names rv_main.
      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      return new DciPopupCopyViewBinding((LinearLayout) rootView, rvMain, btSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
