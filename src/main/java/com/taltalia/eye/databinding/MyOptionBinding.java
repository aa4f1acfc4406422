/*
 * Binds the my_option layout: a CardView root holding a ConstraintLayout, three images, three text
 * views and one plain View. inflate creates the tree detached, adds it to the parent only on
 * request, and passes it to bind. bind performs eight lookups in a fixed order and throws on the
 * first missing id. The root is cast to CardView only after every child is found, so a missing
 * child is always reported before a wrongly typed root.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class MyOptionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameEnd;

  @NonNull
  public final TextView tvSubName;

  /**
   * Typed as plain View, so any kind of view with the id v_bottom_line satisfies bind.
   */
  @NonNull
  public final View vBottomLine;

  /**
   * Called only by bind, once all eight lookups have returned non-null views.
   */
  private MyOptionBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clBackground,
      @NonNull ImageView ivArrow, @NonNull ImageView ivIcon, @NonNull ImageView ivSwitch,
      @NonNull TextView tvName, @NonNull TextView tvNameEnd, @NonNull TextView tvSubName,
      @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.ivSwitch = ivSwitch;
    this.tvName = tvName;
    this.tvNameEnd = tvNameEnd;
    this.tvSubName = tvSubName;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.my_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Every lookup searches from the CardView root, so these ids may sit anywhere below it,
      // including inside cl_background.
      id = R.id.cl_background;
      ConstraintLayout clBackground = rootView.findViewById(id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_end;
      TextView tvNameEnd = rootView.findViewById(id);
      if (tvNameEnd == null) {
        break missingId;
      }

      id = R.id.tv_sub_name;
      TextView tvSubName = rootView.findViewById(id);
      if (tvSubName == null) {
        break missingId;
      }

      // Example: if every view through tv_sub_name is found but v_bottom_line is not, id is
      // R.id.v_bottom_line at the break, and the message names it.
      id = R.id.v_bottom_line;
      View vBottomLine = rootView.findViewById(id);
      if (vBottomLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView.
      return new MyOptionBinding((CardView) rootView, clBackground, ivArrow, ivIcon, ivSwitch,
          tvName, tvNameEnd, tvSubName, vBottomLine);
    }
    // Converts the id held at the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
