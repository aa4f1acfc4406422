/*
 * Wraps the item_copy_view layout, exposing its LinearLayout root twice, once as the root and once
 * as llCopyView, plus a TextView. inflate creates the tree and passes it to bind, which looks up
 * only tv_item by id and throws if it is absent.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ItemCopyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCopyView;

  @NonNull
  public final TextView tvItem;

  private ItemCopyViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCopyView,
      @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.llCopyView = llCopyView;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCopyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCopyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back instead of parent because attachToRoot is false. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_copy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCopyViewBinding bind(@NonNull View rootView) {
    int id;
    // No lookup is made for llCopyView, so a root that is not a LinearLayout throws a
    // ClassCastException instead of the missing-view error below.
    missingId: {
      // The root layout itself serves as llCopyView.
      LinearLayout llCopyView = (LinearLayout) rootView;

      TextView tvItem = rootView.findViewById(R.id.tv_item);
      if (tvItem == null) {
        id = R.id.tv_item;
        break missingId;
      }

      // The rootView and llCopyView passed here are the same object, so getRoot() and the
      // llCopyView field refer to one view.
      return new ItemCopyViewBinding((LinearLayout) rootView, llCopyView, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
