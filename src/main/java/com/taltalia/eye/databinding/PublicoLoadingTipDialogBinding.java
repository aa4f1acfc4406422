/*
 * Gives typed access to the loading tip dialog's text and progress bar. inflate creates the tree
 * and hands the root to bind. bind looks up the tip text first, then the progress bar, and throws
 * naming the first id it fails to find, so a layout missing both reports only
 * public_tv_loading_tip.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PublicoLoadingTipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView publicTvLoadingTip;

  @NonNull
  public final ProgressBar publicoPbLoad;

  private PublicoLoadingTipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView publicTvLoadingTip, @NonNull ProgressBar publicoPbLoad) {
    this.rootView = rootView;
    this.publicTvLoadingTip = publicTvLoadingTip;
    this.publicoPbLoad = publicoPbLoad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoLoadingTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoLoadingTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated unattached so that root is the layout itself, not the parent. Attaching is done by
    // hand below, so parent may be null only when attachToRoot is false.
    View root = inflater.inflate(R.layout.publico_loading_tip_dialog, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoLoadingTipDialogBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id in id.
    int id;
    missingId: {
      id = R.id.public_tv_loading_tip;
      TextView publicTvLoadingTip = rootView.findViewById(id);
      if (publicTvLoadingTip == null) {
        break missingId;
      }

      id = R.id.publico_pb_load;
      ProgressBar publicoPbLoad = rootView.findViewById(id);
      if (publicoPbLoad == null) {
        break missingId;
      }

      // The root cast happens after both lookups succeed, so a layout whose top element is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      return new PublicoLoadingTipDialogBinding((ConstraintLayout) rootView, publicTvLoadingTip,
          publicoPbLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
