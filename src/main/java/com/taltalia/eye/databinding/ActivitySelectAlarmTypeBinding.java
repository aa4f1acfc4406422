/*
 * Wraps the activity_select_alarm_type layout in an object that exposes a background
 * ConstraintLayout, a check image, the included title bar, a RecyclerView and a type label.
 * inflate builds the tree and passes its LinearLayout root to bind, which checks each required id
 * in turn and throws on the first one missing; getRoot returns that root.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivitySelectAlarmTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Nested binding for the included title bar; its child views are reached through its fields.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvType;

  private ActivitySelectAlarmTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull ImageView ivCheck,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvList,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.ivCheck = ivCheck;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAlarmTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAlarmTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not the parent, is returned and bound;
    // attaching is done by hand below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_alarm_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAlarmTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // The first missing view in this order ends the block, so its id is the one reported.
    missingId: {
      id = R.id.cl_background;
      ConstraintLayout clBackground = rootView.findViewById(id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding before the list and label are looked up.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; another root type throws ClassCastException at
      // this cast.
      return new ActivitySelectAlarmTypeBinding((LinearLayout) rootView, clBackground, ivCheck,
          binding_publicoTitlebar, rvList, tvType);
    }
    // For example, a missing rv_list leaves id set to R.id.rv_list, and the exception message ends
    // with a name of the form "<package>:id/rv_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
