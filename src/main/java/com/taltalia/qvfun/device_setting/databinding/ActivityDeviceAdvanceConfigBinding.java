/*
 * Binds the activity_device_advance_config layout: a Button, eight MyOptionView rows and an
 * included title bar, all under a LinearLayout root. bind finds them by id in a fixed order, wraps
 * the title bar in its own binding, and throws naming the first missing view.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.databinding.PublicoIncludeTitleBinding;
import com.taltalia.eye.publico.widget.item.MyOptionView;
import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for activity_device_advance_config.
 */
public final class ActivityDeviceAdvanceConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btTimeSync;

  @NonNull
  public final MyOptionView ovModifyPassword;

  @NonNull
  public final MyOptionView ovSelectShortcut;

  @NonNull
  public final MyOptionView ovSelectThumb;

  @NonNull
  public final MyOptionView ovSelectVoiceModel;

  @NonNull
  public final MyOptionView ovUnlockSettings;

  @NonNull
  public final MyOptionView ovWifiConfig;

  /**
   * Held as a nested binding rather than a raw View, so the title bar's own children are reached
   * through it.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MyOptionView ovAddCam;

  @NonNull
  public final MyOptionView ovDetail;

  /**
   * Called only at the end of bind, after every lookup has succeeded.
   */
  private ActivityDeviceAdvanceConfigBinding(@NonNull LinearLayout rootView,
      @NonNull Button btTimeSync, @NonNull MyOptionView ovModifyPassword,
      @NonNull MyOptionView ovSelectShortcut, @NonNull MyOptionView ovSelectThumb,
      @NonNull MyOptionView ovSelectVoiceModel, @NonNull MyOptionView ovUnlockSettings,
      @NonNull MyOptionView ovWifiConfig, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull MyOptionView ovAddCam, @NonNull MyOptionView ovDetail) {
    this.rootView = rootView;
    this.btTimeSync = btTimeSync;
    this.ovModifyPassword = ovModifyPassword;
    this.ovSelectShortcut = ovSelectShortcut;
    this.ovSelectThumb = ovSelectThumb;
    this.ovSelectVoiceModel = ovSelectVoiceModel;
    this.ovUnlockSettings = ovUnlockSettings;
    this.ovWifiConfig = ovWifiConfig;
    this.publicoTitlebar = publicoTitlebar;
    this.ovAddCam = ovAddCam;
    this.ovDetail = ovDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAdvanceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the addView call below does the attaching
   * rather than the inflater.
   */
  @NonNull
  public static ActivityDeviceAdvanceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_advance_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAdvanceConfigBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up, so the error path after the labeled block reports
    // exactly the one that failed.
    int id;
    missingId: {
      id = R.id.bt_time_sync;
      Button btTimeSync = ViewBindings.findChildViewById(rootView, id);
      if (btTimeSync == null) {
        break missingId;
      }

      id = R.id.ov_modify_password;
      MyOptionView ovModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (ovModifyPassword == null) {
        break missingId;
      }

      id = R.id.ov_select_shortcut;
      MyOptionView ovSelectShortcut = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectShortcut == null) {
        break missingId;
      }

      id = R.id.ov_select_thumb;
      MyOptionView ovSelectThumb = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectThumb == null) {
        break missingId;
      }

      id = R.id.ov_select_voice_model;
      MyOptionView ovSelectVoiceModel = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectVoiceModel == null) {
        break missingId;
      }

      id = R.id.ov_unlock_settings;
      MyOptionView ovUnlockSettings = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlockSettings == null) {
        break missingId;
      }

      id = R.id.ov_wifi_config;
      MyOptionView ovWifiConfig = ViewBindings.findChildViewById(rootView, id);
      if (ovWifiConfig == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Found as a plain View because the included layout is bound separately in the next step.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include is resolved before ov_add_cam and ov_detail are searched, so a missing title
      // bar is reported ahead of those two even if they are missing as well.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.ov_add_cam;
      MyOptionView ovAddCam = ViewBindings.findChildViewById(rootView, id);
      if (ovAddCam == null) {
        break missingId;
      }

      id = R.id.ov_detail;
      MyOptionView ovDetail = ViewBindings.findChildViewById(rootView, id);
      if (ovDetail == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type fails here with
      // ClassCastException.
      return new ActivityDeviceAdvanceConfigBinding((LinearLayout) rootView, btTimeSync,
          ovModifyPassword, ovSelectShortcut, ovSelectThumb, ovSelectVoiceModel, ovUnlockSettings,
          ovWifiConfig, binding_publicoTitlebar, ovAddCam, ovDetail);
    }
    // getResourceName gives the full name. For example, a missing ov_detail is reported as
    // "Missing required view with ID: " followed by a name ending in id/ov_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
