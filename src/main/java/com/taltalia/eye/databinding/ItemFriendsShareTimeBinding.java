/*
 * Collects the seven child views of the item_friends_share_time layout (three images, two inner
 * RelativeLayouts and two text views) behind one object with a RelativeLayout root. The inflate
 * overloads create the layout and pass its root to bind, which can also be called directly on a
 * root inflated elsewhere. bind looks up each child by ID in a fixed order and builds the instance
 * only when all are present. Otherwise it throws, naming the first absent ID.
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

public final class ItemFriendsShareTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RelativeLayout rlEndTime;

  @NonNull
  public final RelativeLayout rlStartTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Every argument comes from bind after a successful lookup, so none of the stored fields is
   * null.
   */
  private ItemFriendsShareTimeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivArrow1, @NonNull ImageView ivDelete, @NonNull RelativeLayout rlEndTime,
      @NonNull RelativeLayout rlStartTime, @NonNull TextView tvEndTime,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivArrow1 = ivArrow1;
    this.ivDelete = ivDelete;
    this.rlEndTime = rlEndTime;
    this.rlStartTime = rlStartTime;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendsShareTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendsShareTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root take that container's layout
    // parameters. The explicit addView below then attaches it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_friends_share_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendsShareTimeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is updated before every lookup, so when a break leaves the block it holds exactly the ID
    // that failed.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow1;
      ImageView ivArrow1 = rootView.findViewById(id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      // The layouts rl_end_time and rl_start_time are checked separately from the text views
      // tv_end_time and tv_start_time, so each of the four IDs must exist in the layout.
      id = R.id.rl_end_time;
      RelativeLayout rlEndTime = rootView.findViewById(id);
      if (rlEndTime == null) {
        break missingId;
      }

      id = R.id.rl_start_time;
      RelativeLayout rlStartTime = rootView.findViewById(id);
      if (rlStartTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose root is another type fails here.
      return new ItemFriendsShareTimeBinding((RelativeLayout) rootView, ivArrow, ivArrow1, ivDelete,
          rlEndTime, rlStartTime, tvEndTime, tvStartTime);
    }
    // For example, a layout that has everything except iv_delete gets through both arrow lookups,
    // then breaks with id set to iv_delete, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
