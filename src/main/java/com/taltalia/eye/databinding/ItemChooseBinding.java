/*
 * Binds the item_choose layout, giving typed access to a FrameLayout root and its single
 * MyOptionView child. inflate builds the tree and defers to bind, which returns a holder when
 * ov_item is found and throws otherwise.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class ItemChooseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MyOptionView ovItem;

  private ItemChooseBinding(@NonNull FrameLayout rootView, @NonNull MyOptionView ovItem) {
    this.rootView = rootView;
    this.ovItem = ovItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root, not parent, since attachToRoot is false. addView attaches the
    // root only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one child, so this block has a single exit, and a missing ov_item is the
      // only lookup failure that can be reported.
      MyOptionView ovItem = rootView.findViewById(R.id.ov_item);
      if (ovItem == null) {
        id = R.id.ov_item;
        break missingId;
      }

      return new ItemChooseBinding((FrameLayout) rootView, ovItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
