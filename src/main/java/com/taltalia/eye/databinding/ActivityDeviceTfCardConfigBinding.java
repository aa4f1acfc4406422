/*
 * Wraps the TF card config layout, exposing a format button and its container, an image view, a
 * progress bar, a text view and the title bar binding. Construction always goes through bind,
 * which looks up those six in order and throws NullPointerException at the first one missing.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivityDeviceTfCardConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btFormat;

  @NonNull
  public final ImageView ivSdError;

  @NonNull
  public final LinearLayout llFormat;

  @NonNull
  public final ProgressBar pbUsedState;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvUsedState;

  /**
   * Called only from bind, once all six lookups have returned non-null.
   */
  private ActivityDeviceTfCardConfigBinding(@NonNull LinearLayout rootView,
      @NonNull Button btFormat, @NonNull ImageView ivSdError, @NonNull LinearLayout llFormat,
      @NonNull ProgressBar pbUsedState, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvUsedState) {
    this.rootView = rootView;
    this.btFormat = btFormat;
    this.ivSdError = ivSdError;
    this.llFormat = llFormat;
    this.pbUsedState = pbUsedState;
    this.publicoTitlebar = publicoTitlebar;
    this.tvUsedState = tvUsedState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceTfCardConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: without a parent, the layout params declared on the XML root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceTfCardConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is always the layout root; attachment happens
    // below only when requested, and a non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_device_tf_card_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a view attached just above stays in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceTfCardConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks from this block to the throw, with id naming the view searched last.
    // Example: if pb_used_state is missing, bt_format, iv_sd_error and ll_format pass and the
    // message names pb_used_state.
    missingId: {
      id = R.id.bt_format;
      Button btFormat = rootView.findViewById(id);
      if (btFormat == null) {
        break missingId;
      }

      id = R.id.iv_sd_error;
      ImageView ivSdError = rootView.findViewById(id);
      if (ivSdError == null) {
        break missingId;
      }

      id = R.id.ll_format;
      LinearLayout llFormat = rootView.findViewById(id);
      if (llFormat == null) {
        break missingId;
      }

      id = R.id.pb_used_state;
      ProgressBar pbUsedState = rootView.findViewById(id);
      if (pbUsedState == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Builds the title bar's nested binding before tv_used_state is checked.
      PublicoIncludeTitleBinding bindingPublicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_used_state;
      TextView tvUsedState = rootView.findViewById(id);
      if (tvUsedState == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityDeviceTfCardConfigBinding((LinearLayout) rootView, btFormat, ivSdError,
          llFormat, pbUsedState, bindingPublicoTitlebar, tvUsedState);
    }
    // getResourceName converts the failed ID to its resource name and itself throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
