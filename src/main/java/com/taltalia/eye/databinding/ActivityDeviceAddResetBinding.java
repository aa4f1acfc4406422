/*
 * Builds a typed view holder for the activity_device_add_reset layout: a next button, an animation
 * view, a scrolling hint area, two text views and the nested title bar. The inflate overloads
 * inflate the layout without attaching it, attach it on request, then hand it to bind. bind
 * returns a binding only if all six required views exist and throws otherwise.
 */
package com.taltalia.eye.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.R;

public final class ActivityDeviceAddResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  /**
   * An animation view from the Lottie library, held under an image-style id. bind looks it up like
   * any other view and requires it to be present.
   */
  @NonNull
  public final LottieAnimationView ivHintImg;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final ScrollView svHint;

  @NonNull
  public final TextView tvHintTxt;

  @NonNull
  public final TextView tvNotReset;

  private ActivityDeviceAddResetBinding(@NonNull LinearLayout rootView, @NonNull Button btNext,
      @NonNull LottieAnimationView ivHintImg, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull ScrollView svHint, @NonNull TextView tvHintTxt, @NonNull TextView tvNotReset) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.ivHintImg = ivHintImg;
    this.publicoTitlebar = publicoTitlebar;
    this.svHint = svHint;
    this.tvHintTxt = tvHintTxt;
    this.tvNotReset = tvNotReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated view, not parent, is returned and passed to bind.
    // The optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_add_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddResetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id set to that lookup's id, and the
    // exception after the block reports it.
    missingId: {
      id = R.id.bt_next;
      Button btNext = rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.iv_hint_img;
      LottieAnimationView ivHintImg = rootView.findViewById(id);
      if (ivHintImg == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Wraps the included title bar root in its own binding, so callers reach its views through
      // publicoTitlebar rather than through this class.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sv_hint;
      ScrollView svHint = rootView.findViewById(id);
      if (svHint == null) {
        break missingId;
      }

      id = R.id.tv_hint_txt;
      TextView tvHintTxt = rootView.findViewById(id);
      if (tvHintTxt == null) {
        break missingId;
      }

      id = R.id.tv_not_reset;
      TextView tvNotReset = rootView.findViewById(id);
      if (tvNotReset == null) {
        break missingId;
      }

      return new ActivityDeviceAddResetBinding((LinearLayout) rootView, btNext, ivHintImg,
          binding_publicoTitlebar, svHint, tvHintTxt, tvNotReset);
    }
    // Example: with tv_not_reset missing, getResourceName yields a name of the form
    // package:id/tv_not_reset, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
