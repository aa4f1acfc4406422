/*
 * Binds the item_about_featurelist layout, a RelativeLayout root holding an ImageView and two
 * TextViews. Each inflate overload creates the tree and calls bind. bind finds the three children
 * once by ID and keeps them, so repeated use of the binding needs no further searches. Binding
 * fails with an exception naming the first absent ID.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ItemAboutFeaturelistBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private ItemAboutFeaturelistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with a null parent; the caller attaches getRoot() itself.
   */
  @NonNull
  public static ItemAboutFeaturelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false, so the parent is used only for layout params;
   * addView needs it non-null when attachToParent is true.
   */
  @NonNull
  public static ItemAboutFeaturelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_about_featurelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutFeaturelistBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Order is iv_icon, textView1, textView2; with both text views absent, only textView1 is
    // named.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.textView1;
      // A view with ID textView1 that is not a TextView throws ClassCastException on this
      // assignment.
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      return new ItemAboutFeaturelistBinding((RelativeLayout) rootView, ivIcon, textView1,
          textView2);
    }
    // Example: iv_icon and textView1 found, textView2 absent, so id holds R.id.textView2 and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
