/*
 * Binds the da_activity_qr_code_scan layout, a LinearLayout root whose required children include
 * ImageViews, TextViews, a FrameLayout and an included title bar. inflate creates the layout and
 * calls bind. bind finds the children by id in field order. The title bar's root is wrapped in its
 * own PublicoIncludeTitleBinding, so this holder nests a second binding instead of a view. Any
 * child missing before the holder is built ends bind with a NullPointerException naming its id.
 */
package com.taltalia.eye.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.databinding.PublicoIncludeTitleBinding;
import com.taltalia.eye.device.add.R;

/**
 * Binding for da_activity_qr_code_scan.
 */
public final class DaActivityQrCodeScanBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivTarget;

  /**
   * A nested binding, not a View, so the title bar's own children are reached through this object.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final TextView tvLan;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView tvManual;

  @NonNull
  public final TextView tvStandalone;

  @NonNull
  public final TextView tvScanQrText;

  @NonNull
  public final TextView tvTipMessage;

  /**
   * Private; bind is the only caller, passing checked views and the already-built title binding.
   */
  private DaActivityQrCodeScanBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flBackground, @NonNull ImageView ivTarget,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull ImageView ivLight,
      @NonNull TextView tvLan, @NonNull ImageView ivPicture, @NonNull TextView tvManual,
      @NonNull TextView tvStandalone, @NonNull TextView tvScanQrText, @NonNull TextView tvTipMessage) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.ivTarget = ivTarget;
    this.publicoTitlebar = publicoTitlebar;
    this.ivLight = ivLight;
    this.tvLan = tvLan;
    this.ivPicture = ivPicture;
    this.tvManual = tvManual;
    this.tvStandalone = tvStandalone;
    this.tvScanQrText = tvScanQrText;
    this.tvTipMessage = tvTipMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; the view is added to it explicitly when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.da_activity_qr_code_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaActivityQrCodeScanBinding bind(@NonNull View rootView) {
    // Carries the id of the lookup in progress so that the failure path can report it.
    int id;
    missingId: {
      id = R.id.fl_background;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.iv_target;
      ImageView ivTarget = ViewBindings.findChildViewById(rootView, id);
      if (ivTarget == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Looked up as a plain View because only the included layout's root is needed here; the
      // nested bind below resolves what lies inside it.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Wrapping happens before iv_light is looked up, so the title bar is bound even when a later
      // view turns out to be missing.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.tv_lan;
      TextView tvLan = ViewBindings.findChildViewById(rootView, id);
      if (tvLan == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_manual;
      TextView tvManual = ViewBindings.findChildViewById(rootView, id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.tv_standalone;
      TextView tvStandalone = ViewBindings.findChildViewById(rootView, id);
      if (tvStandalone == null) {
        break missingId;
      }

      id = R.id.tv_scan_qr_text;
      TextView tvScanQrText = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrText == null) {
        break missingId;
      }

      id = R.id.tv_tip_message;
      TextView tvTipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTipMessage == null) {
        break missingId;
      }

      // All ten children were found, and the root is cast to LinearLayout.
      return new DaActivityQrCodeScanBinding((LinearLayout) rootView, flBackground, ivTarget,
          binding_publicoTitlebar, ivLight, tvLan, ivPicture, tvManual, tvStandalone, tvScanQrText,
          tvTipMessage);
    }
    // Names the id assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
