/*
 * Binds the activity_device_advance_config layout, a LinearLayout, to a time-sync button, six
 * MyOptionView rows and a nested title-bar binding. inflate produces the root view and bind
 * resolves the children, and a binding exists only after bind has found every id. Callers reach
 * rows through the public final fields and reach the root through getRoot.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class ActivityDeviceAdvanceConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btTimeSync;

  /**
   * Like the five MyOptionView fields after it, this one is filled only if the view under its id
   * can be cast to MyOptionView.
   */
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

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Private constructor that stores the views bind has already checked; it does no lookups of its
   * own.
   */
  private ActivityDeviceAdvanceConfigBinding(@NonNull LinearLayout rootView,
      @NonNull Button btTimeSync, @NonNull MyOptionView ovModifyPassword,
      @NonNull MyOptionView ovSelectShortcut, @NonNull MyOptionView ovSelectThumb,
      @NonNull MyOptionView ovSelectVoiceModel, @NonNull MyOptionView ovUnlockSettings,
      @NonNull MyOptionView ovWifiConfig, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.btTimeSync = btTimeSync;
    this.ovModifyPassword = ovModifyPassword;
    this.ovSelectShortcut = ovSelectShortcut;
    this.ovSelectThumb = ovSelectThumb;
    this.ovSelectVoiceModel = ovSelectVoiceModel;
    this.ovUnlockSettings = ovUnlockSettings;
    this.ovWifiConfig = ovWifiConfig;
    this.publicoTitlebar = publicoTitlebar;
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

  @NonNull
  public static ActivityDeviceAdvanceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent; a non-null parent
    // still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_device_advance_config, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAdvanceConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block breaks at the first null lookup. For example, with bt_time_sync found but
    // ov_modify_password absent, id holds R.id.ov_modify_password and none of the later rows are
    // looked up.
    missingId: {
      id = R.id.bt_time_sync;
      // findViewById searches this root and its descendants, so a matching id in the included
      // title bar would also be found here.
      Button btTimeSync = rootView.findViewById(id);
      if (btTimeSync == null) {
        break missingId;
      }

      id = R.id.ov_modify_password;
      MyOptionView ovModifyPassword = rootView.findViewById(id);
      if (ovModifyPassword == null) {
        break missingId;
      }

      id = R.id.ov_select_shortcut;
      MyOptionView ovSelectShortcut = rootView.findViewById(id);
      if (ovSelectShortcut == null) {
        break missingId;
      }

      id = R.id.ov_select_thumb;
      MyOptionView ovSelectThumb = rootView.findViewById(id);
      if (ovSelectThumb == null) {
        break missingId;
      }

      id = R.id.ov_select_voice_model;
      MyOptionView ovSelectVoiceModel = rootView.findViewById(id);
      if (ovSelectVoiceModel == null) {
        break missingId;
      }

      id = R.id.ov_unlock_settings;
      MyOptionView ovUnlockSettings = rootView.findViewById(id);
      if (ovUnlockSettings == null) {
        break missingId;
      }

      id = R.id.ov_wifi_config;
      MyOptionView ovWifiConfig = rootView.findViewById(id);
      if (ovWifiConfig == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The included layout is bound from its own root view.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityDeviceAdvanceConfigBinding((LinearLayout) rootView, btTimeSync,
          ovModifyPassword, ovSelectShortcut, ovSelectThumb, ovSelectVoiceModel, ovUnlockSettings,
          ovWifiConfig, binding_publicoTitlebar);
    }
    // getResourceName gives the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view with NullPointerException whose message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
