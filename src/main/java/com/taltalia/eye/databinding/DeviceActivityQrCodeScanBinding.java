/*
 * Binds the device_activity_qr_code_scan layout: it inflates the layout or takes an existing root,
 * then resolves nine required views into final fields. Among them are a SurfaceView, the ZXing
 * ViewfinderView, the included title bar and several image and text views. Both inflate overloads
 * go through bind, which checks the views in a fixed order and throws, naming the first one that
 * is missing. getRoot returns the root FrameLayout.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.zxing.client.android.ViewfinderView;
import com.taltalia.eye.R;

public final class DeviceActivityQrCodeScanBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class after the lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivPicture;

  /**
   * A SurfaceView, so the view with id preview_view must be a SurfaceView or one of its
   * subclasses, or binding throws ClassCastException.
   */
  @NonNull
  public final SurfaceView previewView;

  /**
   * Holds the binding of the included title layout, so its own views are reached through this
   * object.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvLan;

  @NonNull
  public final TextView tvManual;

  @NonNull
  public final TextView tvStandalone;

  /**
   * Typed only as View, so any kind of view with id v_cut_line satisfies the lookup.
   */
  @NonNull
  public final View vCutLine;

  /**
   * The ViewfinderView class from the ZXing Android client library. The layout must use exactly
   * that class under viewfinder_view.
   */
  @NonNull
  public final ViewfinderView viewfinderView;

  private DeviceActivityQrCodeScanBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLight,
      @NonNull ImageView ivPicture, @NonNull SurfaceView previewView,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvLan,
      @NonNull TextView tvManual, @NonNull TextView tvStandalone, @NonNull View vCutLine,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.ivLight = ivLight;
    this.ivPicture = ivPicture;
    this.previewView = previewView;
    this.publicoTitlebar = publicoTitlebar;
    this.tvLan = tvLan;
    this.tvManual = tvManual;
    this.tvStandalone = tvStandalone;
    this.vCutLine = vCutLine;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the FrameLayout root and not parent. A non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.device_activity_qr_code_scan, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityQrCodeScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of lookups decides which view is reported when several are missing: the first
      // one that fails ends the block.
      id = R.id.iv_light;
      ImageView ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SurfaceView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // The title bar is found as a plain View and then handed to PublicoIncludeTitleBinding.bind,
      // which binds the views inside the included layout.
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // This binding is built before the text views are checked. If one of them is missing, this
      // binding is discarded and the exception below is thrown.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_lan;
      TextView tvLan = rootView.findViewById(id);
      if (tvLan == null) {
        break missingId;
      }

      id = R.id.tv_manual;
      TextView tvManual = rootView.findViewById(id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.tv_standalone;
      TextView tvStandalone = rootView.findViewById(id);
      if (tvStandalone == null) {
        break missingId;
      }

      id = R.id.v_cut_line;
      View vCutLine = rootView.findViewById(id);
      if (vCutLine == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = rootView.findViewById(id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all nine lookups succeed. A root of another type
      // throws ClassCastException here.
      return new DeviceActivityQrCodeScanBinding((FrameLayout) rootView, ivLight, ivPicture,
          previewView, binding_publicoTitlebar, tvLan, tvManual, tvStandalone, vCutLine,
          viewfinderView);
    }
    // Example: if only viewfinder_view is missing, the eight lookups before it succeed, id ends as
    // R.id.viewfinder_view, and the message names package:id/viewfinder_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
