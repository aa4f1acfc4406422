/*
 * Binds the views of the dnc_dialog_standalone_mode layout: a LinearLayout root with a
 * MarqueeButton, a plain next button, a cancel image and a MarqueeTextView. inflate creates the
 * layout and calls bind, which finds all four children by id or throws naming the first one
 * missing.
 */
package com.taltalia.eye.device.net.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.net.config.R;
import com.taltalia.eye.publico.widget.MarqueeButton;
import com.taltalia.eye.publico.widget.MarqueeTextView;

/**
 * Binding for dnc_dialog_standalone_mode.
 */
public final class DncDialogStandaloneModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MarqueeButton, so the element under bt_set_wifi must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final MarqueeButton btSetWifi;

  @NonNull
  public final Button btNext;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final MarqueeTextView tvCurrentWifi;

  /**
   * Private: only bind builds it, with every view found.
   */
  private DncDialogStandaloneModeBinding(@NonNull LinearLayout rootView,
      @NonNull MarqueeButton btSetWifi, @NonNull Button btNext, @NonNull ImageView ivCancel,
      @NonNull MarqueeTextView tvCurrentWifi) {
    this.rootView = rootView;
    this.btSetWifi = btSetWifi;
    this.btNext = btNext;
    this.ivCancel = ivCancel;
    this.tvCurrentWifi = tvCurrentWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DncDialogStandaloneModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DncDialogStandaloneModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; when attachToParent is true it must be
    // non-null for the add below.
    View root = inflater.inflate(R.layout.dnc_dialog_standalone_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DncDialogStandaloneModeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go bt_set_wifi, bt_next, iv_cancel, tv_current_wifi; id holds the one being tried,
    // so the exception names the first absent view.
    missingId: {
      id = R.id.bt_set_wifi;
      MarqueeButton btSetWifi = ViewBindings.findChildViewById(rootView, id);
      if (btSetWifi == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_current_wifi;
      MarqueeTextView tvCurrentWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentWifi == null) {
        break missingId;
      }

      return new DncDialogStandaloneModeBinding((LinearLayout) rootView, btSetWifi, btNext,
          ivCancel, tvCurrentWifi);
    }
    // getResourceName expands the int id into its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
