/*
 * Binds the publico_dialog_bottom_option layout: a LinearLayout root holding a ListView and two
 * TextViews, reached through public final fields. An instance comes from inflate, which creates
 * the tree and hands it to bind, or straight from bind on an existing root. bind checks each ID in
 * turn and fails with the first missing one, so a returned binding never has a null field.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PublicoDialogBottomOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvAdddev;

  @NonNull
  public final TextView tvAdddev;

  @NonNull
  public final TextView tvDialogTitle;

  private PublicoDialogBottomOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvAdddev, @NonNull TextView tvAdddev, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.lvAdddev = lvAdddev;
    this.tvAdddev = tvAdddev;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The no-parent overload inflates without layout params from a container and attaches nothing.
   */
  @NonNull
  public static PublicoDialogBottomOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoDialogBottomOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.publico_dialog_bottom_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoDialogBottomOptionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    // Checks run in the order lv_adddev, tv_adddev, tv_dialog_title; a layout lacking both text
    // views therefore reports tv_adddev.
    missingId: {
      ListView lvAdddev = rootView.findViewById(R.id.lv_adddev);
      if (lvAdddev == null) {
        id = R.id.lv_adddev;
        break missingId;
      }
      TextView tvAdddev = rootView.findViewById(R.id.tv_adddev);
      if (tvAdddev == null) {
        id = R.id.tv_adddev;
        break missingId;
      }
      TextView tvDialogTitle = rootView.findViewById(R.id.tv_dialog_title);
      if (tvDialogTitle == null) {
        id = R.id.tv_dialog_title;
        break missingId;
      }
      return new PublicoDialogBottomOptionBinding((LinearLayout) rootView, lvAdddev, tvAdddev,
          tvDialogTitle);
    }
    // getResourceName gives the full name of the missing ID, which is appended to the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
