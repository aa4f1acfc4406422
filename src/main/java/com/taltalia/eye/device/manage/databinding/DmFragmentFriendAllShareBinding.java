/*
 * Gives typed access to the three child views of the dm_fragment_friend_all_share layout. inflate
 * builds the layout and hands its root to bind, which finds each view by id and returns a binding
 * only when all three exist; otherwise it throws with the missing id's name.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;

/**
 * Binding for dm_fragment_friend_all_share.
 */
public final class DmFragmentFriendAllShareBinding implements ViewBinding {
  /**
   * The layout root; bind casts to LinearLayout, so the passed view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final LinearLayout llNothing;

  @NonNull
  public final RecyclerView rvList;

  private DmFragmentFriendAllShareBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout srlMain, @NonNull LinearLayout llNothing,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.srlMain = srlMain;
    this.llNothing = llNothing;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static DmFragmentFriendAllShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmFragmentFriendAllShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dm_fragment_friend_all_share, parent, false);
    // The root is added here only when asked, so a caller passing true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmFragmentFriendAllShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order srl_main, ll_nothing, rv_list; a break leaves id at the first one
    // absent from the root's descendants, which the message after the block then names.
    missingId: {
      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.ll_nothing;
      LinearLayout llNothing = ViewBindings.findChildViewById(rootView, id);
      if (llNothing == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new DmFragmentFriendAllShareBinding((LinearLayout) rootView, srlMain, llNothing, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
