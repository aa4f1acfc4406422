/*
 * Binds the views of the dnc_activity_device_add_reset layout: a LinearLayout root with a next
 * button, a not-reset text, a scroll view, two hint texts and a Lottie image. inflate creates the
 * layout and passes it to bind, which finds all six children by id or throws naming the first one
 * absent.
 */
package com.taltalia.eye.device.net.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.device.net.config.R;

/**
 * Binding for dnc_activity_device_add_reset.
 */
public final class DncActivityDeviceAddResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final TextView tvNotReset;

  /**
   * sv_hint is found by id like any other child; bind does not check that tv_hint_txt or
   * iv_hint_img lie inside it.
   */
  @NonNull
  public final ScrollView svHint;

  @NonNull
  public final TextView tvHintTxt;

  @NonNull
  public final LottieAnimationView ivHintImg;

  @NonNull
  public final TextView tvHint;

  /**
   * Called only from bind, once all six views are found, so every field is non-null.
   */
  private DncActivityDeviceAddResetBinding(@NonNull LinearLayout rootView, @NonNull Button btNext,
      @NonNull TextView tvNotReset, @NonNull ScrollView svHint, @NonNull TextView tvHintTxt,
      @NonNull LottieAnimationView ivHintImg, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.tvNotReset = tvNotReset;
    this.svHint = svHint;
    this.tvHintTxt = tvHintTxt;
    this.ivHintImg = ivHintImg;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DncActivityDeviceAddResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent for addView; with a parent and false, the parent
   * only supplies the root's layout params.
   */
  @NonNull
  public static DncActivityDeviceAddResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dnc_activity_device_add_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DncActivityDeviceAddResetBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is bt_next, tv_not_reset, sv_hint, tv_hint_txt, iv_hint_img, tv_hint; id is
    // overwritten before each, so after a break it holds the first id that was not found.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.tv_not_reset;
      TextView tvNotReset = ViewBindings.findChildViewById(rootView, id);
      if (tvNotReset == null) {
        break missingId;
      }

      id = R.id.sv_hint;
      ScrollView svHint = ViewBindings.findChildViewById(rootView, id);
      if (svHint == null) {
        break missingId;
      }

      id = R.id.tv_hint_txt;
      TextView tvHintTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvHintTxt == null) {
        break missingId;
      }

      id = R.id.iv_hint_img;
      LottieAnimationView ivHintImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHintImg == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new DncActivityDeviceAddResetBinding((LinearLayout) rootView, btNext, tvNotReset,
          svHint, tvHintTxt, ivHintImg, tvHint);
    }
    // getResourceName turns the int id into package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
