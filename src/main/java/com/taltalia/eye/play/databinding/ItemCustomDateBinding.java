/*
 * Wraps the item_custom_date layout, a RelativeLayout root holding two text views and a background
 * LinearLayout, as typed fields. The inflate overloads inflate the layout without attaching it,
 * add the root to the parent if asked, then call bind. bind looks up item, ll_background and
 * tv_point in that order. The first one missing stops the lookups and raises a
 * NullPointerException naming its id; otherwise the root is cast and all three views are stored.
 */
package com.taltalia.eye.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.play.R;

public final class ItemCustomDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView item;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvPoint;

  /**
   * Private, so every instance comes from bind with all three views already checked as non-null.
   */
  private ItemCustomDateBinding(@NonNull RelativeLayout rootView, @NonNull TextView item,
      @NonNull LinearLayout llBackground, @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.item = item;
    this.llBackground = llBackground;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The cast in bind makes this root a RelativeLayout; any other root type fails there with
    // ClassCastException.
    return rootView;
  }

  @NonNull
  public static ItemCustomDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. A true attachToParent
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_custom_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves id on the first missing view. For example, if tv_point alone is missing, id
    // holds R.id.tv_point when the error is built.
    missingId: {
      id = R.id.item;
      TextView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      return new ItemCustomDateBinding((RelativeLayout) rootView, item, llBackground, tvPoint);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
