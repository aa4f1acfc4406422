/*
 * Wraps the adddev_dialog layout in an object exposing a ListView and two text views. inflate
 * builds the tree and passes its LinearLayout root to bind, which checks each of the three ids in
 * order and throws on the first one missing; getRoot returns that root.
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

public final class AdddevDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvAdddev;

  @NonNull
  public final TextView tvAdddev;

  @NonNull
  public final TextView tvDialogTitle;

  private AdddevDialogBinding(@NonNull LinearLayout rootView, @NonNull ListView lvAdddev,
      @NonNull TextView tvAdddev, @NonNull TextView tvDialogTitle) {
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

  @NonNull
  public static AdddevDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdddevDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned and bound; attaching
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.adddev_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdddevDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Of the three lookups, the first one to fail is the one reported.
    missingId: {
      id = R.id.lv_adddev;
      ListView lvAdddev = rootView.findViewById(id);
      if (lvAdddev == null) {
        break missingId;
      }

      id = R.id.tv_adddev;
      TextView tvAdddev = rootView.findViewById(id);
      if (tvAdddev == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown.
      return new AdddevDialogBinding((LinearLayout) rootView, lvAdddev, tvAdddev, tvDialogTitle);
    }
    // For example, a missing tv_dialog_title gives a message ending with a name of the form
    // "<package>:id/tv_dialog_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
