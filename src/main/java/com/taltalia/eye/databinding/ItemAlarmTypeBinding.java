/*
 * Holds typed references into the item_alarm_type layout: a FrameLayout root with a
 * ConstraintLayout background, an ImageView and a TextView. The inflate overloads create the tree
 * and delegate to bind. bind resolves the three children in a fixed order and returns a holder
 * only when all of them are found.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ItemAlarmTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvType;

  private ItemAlarmTypeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull ImageView ivCheck,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.ivCheck = ivCheck;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call returns the root rather than the parent because attachToRoot is false. If
    // attachToParent is true and parent is null, the call to addView fails.
    View root = inflater.inflate(R.layout.item_alarm_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its id and breaks out of this block. Only the first absent child
    // is reported, checked in the order cl_background, iv_check, tv_type.
    missingId: {
      ConstraintLayout clBackground = rootView.findViewById(R.id.cl_background);
      if (clBackground == null) {
        id = R.id.cl_background;
        break missingId;
      }

      ImageView ivCheck = rootView.findViewById(R.id.iv_check);
      if (ivCheck == null) {
        id = R.id.iv_check;
        break missingId;
      }

      TextView tvType = rootView.findViewById(R.id.tv_type);
      if (tvType == null) {
        id = R.id.tv_type;
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a FrameLayout fails
      // here with a ClassCastException.
      return new ItemAlarmTypeBinding((FrameLayout) rootView, clBackground, ivCheck, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
