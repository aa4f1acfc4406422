/*
 * Builds a typed view holder for the activity_device_add_router_info layout. This covers an SSID
 * input, a password input with a save checkbox, an animation view, a title background, a hint, a
 * next button and the nested title bar. Both inflate overloads end in bind, which resolves each
 * view in field order. The background layout is the root itself, taken without a lookup. A caller
 * receives either a complete binding or an exception naming the first id not found.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MyCheckEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;
import com.taltalia.eye.publico.widget.MyTitleBackground;

public final class ActivityDeviceAddRouterInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final CheckBox cbSavePassword;

  /**
   * Refers to the same object as rootView, because bind uses the root directly instead of a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final MyPasswordEditView etPassword;

  @NonNull
  public final MyCheckEditView etSsid;

  @NonNull
  public final LottieAnimationView ivIcon;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MyTitleBackground tbMain;

  @NonNull
  public final TextView tvHint;

  private ActivityDeviceAddRouterInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNext, @NonNull CheckBox cbSavePassword,
      @NonNull ConstraintLayout clBackground, @NonNull MyPasswordEditView etPassword,
      @NonNull MyCheckEditView etSsid, @NonNull LottieAnimationView ivIcon,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull MyTitleBackground tbMain,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.cbSavePassword = cbSavePassword;
    this.clBackground = clBackground;
    this.etPassword = etPassword;
    this.etSsid = etSsid;
    this.ivIcon = ivIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.tbMain = tbMain;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddRouterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddRouterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here, so bind receives its own root. When attachToParent is
    // true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_add_router_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddRouterInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id for the message after the
    // block.
    missingId: {
      id = R.id.bt_next;
      Button btNext = rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.cb_save_password;
      CheckBox cbSavePassword = rootView.findViewById(id);
      if (cbSavePassword == null) {
        break missingId;
      }

      // There is no null check here, and id still holds R.id.cb_save_password. A root that is not
      // a ConstraintLayout throws ClassCastException at this cast instead of the missing-view
      // message.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.et_password;
      MyPasswordEditView etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_ssid;
      MyCheckEditView etSsid = rootView.findViewById(id);
      if (etSsid == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      LottieAnimationView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Title bar views come from the included layout's own binding, which throws if that layout
      // lacks one of its required views.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tb_main;
      MyTitleBackground tbMain = rootView.findViewById(id);
      if (tbMain == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // clBackground and the cast root are the same object, so getRoot and clBackground return the
      // same view.
      return new ActivityDeviceAddRouterInfoBinding((ConstraintLayout) rootView, btNext,
          cbSavePassword, clBackground, etPassword, etSsid, ivIcon, binding_publicoTitlebar, tbMain,
          tvHint);
    }
    // Example: without tv_hint, id equals R.id.tv_hint, and the message ends with a name of the
    // form package:id/tv_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
