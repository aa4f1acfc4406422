/*
 * Binds the activity_device_sound_message_config layout, which holds eight required children under
 * a LinearLayout root: a Button, a LottieAnimationView, three TextViews, two ImageViews and a
 * CircleProgressView. The inflate overloads build the tree and hand it to bind. bind checks the
 * children one at a time in a fixed sequence and constructs the holder only after all eight are
 * found; otherwise it throws with the id of the first one missing.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.device.config.R;
import com.taltalia.eye.publico.widget.CircleProgressView;

/**
 * Binding for activity_device_sound_message_config.
 */
public final class ActivityDeviceSoundMessageConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final LottieAnimationView lvVoice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeMill;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final CircleProgressView cpvTime;

  @NonNull
  public final ImageView ivFunction;

  @NonNull
  public final TextView tvTapHold;

  /**
   * The constructor is private, so instances come only from bind, which passes it only views whose
   * lookups returned non-null.
   */
  private ActivityDeviceSoundMessageConfigBinding(@NonNull LinearLayout rootView,
      @NonNull Button btSave, @NonNull LottieAnimationView lvVoice, @NonNull TextView tvTime,
      @NonNull TextView tvTimeMill, @NonNull ImageView ivPause, @NonNull CircleProgressView cpvTime,
      @NonNull ImageView ivFunction, @NonNull TextView tvTapHold) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.lvVoice = lvVoice;
    this.tvTime = tvTime;
    this.tvTimeMill = tvTimeMill;
    this.ivPause = ivPause;
    this.cpvTime = cpvTime;
    this.ivFunction = ivFunction;
    this.tvTapHold = tvTapHold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSoundMessageConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container-derived layout parameters and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSoundMessageConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout parameters. Attaching is left to the addView
    // call, which dereferences parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_sound_message_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSoundMessageConfigBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is bt_save, lv_voice, tv_time, tv_time_mill, iv_pause, cpv_time, iv_function,
    // tv_tap_hold. If iv_pause and tv_tap_hold are both missing, the break at iv_pause leaves id
    // at iv_pause, so only that name appears in the error.
    missingId: {
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.lv_voice;
      LottieAnimationView lvVoice = ViewBindings.findChildViewById(rootView, id);
      if (lvVoice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_mill;
      TextView tvTimeMill = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMill == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.cpv_time;
      // The result is cast to the local variable's type, so a view with this id that is not a
      // CircleProgressView fails with ClassCastException rather than being treated as missing.
      CircleProgressView cpvTime = ViewBindings.findChildViewById(rootView, id);
      if (cpvTime == null) {
        break missingId;
      }

      id = R.id.iv_function;
      ImageView ivFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivFunction == null) {
        break missingId;
      }

      id = R.id.tv_tap_hold;
      TextView tvTapHold = ViewBindings.findChildViewById(rootView, id);
      if (tvTapHold == null) {
        break missingId;
      }

      return new ActivityDeviceSoundMessageConfigBinding((LinearLayout) rootView, btSave, lvVoice,
          tvTime, tvTimeMill, ivPause, cpvTime, ivFunction, tvTapHold);
    }
    // getResourceName expands the numeric id into its full package, type and entry name, so the
    // message identifies the view without a lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
