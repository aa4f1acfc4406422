/*
 * Wraps the device upgrade layout: either inflate overload produces the tree, bind resolves a
 * button, a container, a progress bar, two text views and the title bar binding, and the
 * constructor stores them. The first lookup that returns null ends bind with a
 * NullPointerException naming that resource.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivityDeviceUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btUpgrade;

  @NonNull
  public final LinearLayout llProcess;

  @NonNull
  public final ProgressBar pbState;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvProcess;

  @NonNull
  public final TextView tvVersionHint;

  /**
   * Only bind calls this, after every lookup has passed.
   */
  private ActivityDeviceUpgradeBinding(@NonNull LinearLayout rootView, @NonNull Button btUpgrade,
      @NonNull LinearLayout llProcess, @NonNull ProgressBar pbState,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvProcess,
      @NonNull TextView tvVersionHint) {
    this.rootView = rootView;
    this.btUpgrade = btUpgrade;
    this.llProcess = llProcess;
    this.pbState = pbState;
    this.publicoTitlebar = publicoTitlebar;
    this.tvProcess = tvProcess;
    this.tvVersionHint = tvVersionHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand keeps the return value the layout's root, while a
    // given parent still sets its layout params.
    View root = inflater.inflate(R.layout.activity_device_upgrade, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks to the throw with id left at the view searched for. Example: if
    // tv_version_hint is missing, all five earlier lookups pass and the message names
    // tv_version_hint.
    missingId: {
      id = R.id.bt_upgrade;
      Button btUpgrade = rootView.findViewById(id);
      if (btUpgrade == null) {
        break missingId;
      }

      id = R.id.ll_process;
      LinearLayout llProcess = rootView.findViewById(id);
      if (llProcess == null) {
        break missingId;
      }

      id = R.id.pb_state;
      ProgressBar pbState = rootView.findViewById(id);
      if (pbState == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar binding is built here, before tv_process and tv_version_hint are looked up.
      PublicoIncludeTitleBinding bindingPublicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_process;
      TextView tvProcess = rootView.findViewById(id);
      if (tvProcess == null) {
        break missingId;
      }

      id = R.id.tv_version_hint;
      TextView tvVersionHint = rootView.findViewById(id);
      if (tvVersionHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityDeviceUpgradeBinding((LinearLayout) rootView, btUpgrade, llProcess, pbState,
          bindingPublicoTitlebar, tvProcess, tvVersionHint);
    }
    // Resolves the numeric ID to a resource name for the message; an unknown ID makes
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
