/*
 * Builds a typed view holder for the activity_device_add_reset_hint layout, exposing one button
 * and the nested title bar binding. Inflating or binding an existing tree both end in bind. bind
 * requires both views and throws naming the first one it cannot find.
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

public final class ActivityDeviceAddResetHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btResetSuccess;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Private, so instances come only from bind, after both arguments have passed a null check.
   */
  private ActivityDeviceAddResetHintBinding(@NonNull LinearLayout rootView,
      @NonNull Button btResetSuccess, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.btResetSuccess = btResetSuccess;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddResetHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddResetHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so bind gets the new root. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_device_add_reset_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddResetHintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only two lookups, the error names bt_reset_success if it is absent, and otherwise
    // publico_titlebar.
    missingId: {
      id = R.id.bt_reset_success;
      Button btResetSuccess = rootView.findViewById(id);
      if (btResetSuccess == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Any required view missing inside the included title bar layout makes this nested bind
      // throw its own exception.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new ActivityDeviceAddResetHintBinding((LinearLayout) rootView, btResetSuccess,
          binding_publicoTitlebar);
    }
    // Converts the numeric id held at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
