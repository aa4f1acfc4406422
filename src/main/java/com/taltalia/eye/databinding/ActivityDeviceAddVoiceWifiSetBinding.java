/*
 * Binds the activity_device_add_voice_wifi_set layout, whose root is a LinearLayout, to nine
 * children. Two of them, the fail-hint block and the title bar, are wrapped in their own bindings
 * rather than held as views. The one-argument inflate delegates to the three-argument one, which
 * inflates, optionally attaches to parent, and passes the root to bind. bind fills each field in
 * the order below and stops at the first id it cannot find, so the constructor is reached only
 * when all nine are present.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.R;

public final class ActivityDeviceAddVoiceWifiSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  /**
   * Typed as TextView, so the cast in bind also accepts a Button under this id, because Button
   * extends TextView.
   */
  @NonNull
  public final TextView btVoiceSendFail;

  @NonNull
  public final Button btVoiceSendSuccess;

  @NonNull
  public final TextView configHint;

  @NonNull
  public final LottieAnimationView ivIcon;

  /**
   * Holds the nested binding built from the view found under ll_add_fail_hint, not the view
   * itself.
   */
  @NonNull
  public final ViewDeviceAddFailHintBinding llAddFailHint;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVolumeHint;

  private ActivityDeviceAddVoiceWifiSetBinding(@NonNull LinearLayout rootView,
      @NonNull Button btNext, @NonNull TextView btVoiceSendFail, @NonNull Button btVoiceSendSuccess,
      @NonNull TextView configHint, @NonNull LottieAnimationView ivIcon,
      @NonNull ViewDeviceAddFailHintBinding llAddFailHint,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvStatus,
      @NonNull TextView tvVolumeHint) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btVoiceSendFail = btVoiceSendFail;
    this.btVoiceSendSuccess = btVoiceSendSuccess;
    this.configHint = configHint;
    this.ivIcon = ivIcon;
    this.llAddFailHint = llAddFailHint;
    this.publicoTitlebar = publicoTitlebar;
    this.tvStatus = tvStatus;
    this.tvVolumeHint = tvVolumeHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddVoiceWifiSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddVoiceWifiSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root; parent only contributes layout parameters when
    // it is non-null.
    View root = inflater.inflate(R.layout.activity_device_add_voice_wifi_set, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddVoiceWifiSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run top to bottom with id updated before each one; if config_hint and tv_status are
    // both absent, the block breaks at config_hint and the exception names it.
    missingId: {
      id = R.id.bt_next;
      Button btNext = rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_voice_send_fail;
      TextView btVoiceSendFail = rootView.findViewById(id);
      if (btVoiceSendFail == null) {
        break missingId;
      }

      id = R.id.bt_voice_send_success;
      Button btVoiceSendSuccess = rootView.findViewById(id);
      if (btVoiceSendSuccess == null) {
        break missingId;
      }

      id = R.id.config_hint;
      TextView configHint = rootView.findViewById(id);
      if (configHint == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // The view under iv_icon must be the Lottie animation view class or a subclass, otherwise
      // the cast throws ClassCastException.
      LottieAnimationView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_fail_hint;
      View llAddFailHint = rootView.findViewById(id);
      if (llAddFailHint == null) {
        break missingId;
      }
      // Built before the remaining lookups, so this nested binding is created even when a later id
      // is missing and the method goes on to throw.
      ViewDeviceAddFailHintBinding binding_llAddFailHint = ViewDeviceAddFailHintBinding.bind(llAddFailHint);

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_volume_hint;
      TextView tvVolumeHint = rootView.findViewById(id);
      if (tvVolumeHint == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new ActivityDeviceAddVoiceWifiSetBinding((LinearLayout) rootView, btNext,
          btVoiceSendFail, btVoiceSendSuccess, configHint, ivIcon, binding_llAddFailHint,
          binding_publicoTitlebar, tvStatus, tvVolumeHint);
    }
    // Reached only by a break, with id naming the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
