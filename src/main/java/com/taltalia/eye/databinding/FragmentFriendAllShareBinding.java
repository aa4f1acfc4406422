/*
 * Binds the fragment_friend_all_share layout, whose FrameLayout root holds a LinearLayout, a
 * RecyclerView and a SwipeRefreshLayout. The inflate overloads create the tree and hand it to
 * bind. bind resolves all three children once by ID and keeps them in final fields. A missing
 * child stops binding with an exception naming its resource ID, so a returned binding always has
 * every field set.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class FragmentFriendAllShareBinding implements ViewBinding {
  /**
   * bind casts the passed root to FrameLayout, so the layout's top element must be a FrameLayout
   * or binding throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llNothing;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  private FragmentFriendAllShareBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llNothing, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout srlMain) {
    this.rootView = rootView;
    this.llNothing = llNothing;
    this.rvList = rvList;
    this.srlMain = srlMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentFriendAllShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is always done with attachToRoot false; attaching happens afterwards through
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentFriendAllShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_friend_all_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendAllShareBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Checks run ll_nothing, then rv_list, then srl_main; if both rv_list and srl_main are absent,
    // only rv_list is named.
    missingId: {
      id = R.id.ll_nothing;
      LinearLayout llNothing = rootView.findViewById(id);
      if (llNothing == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // findViewById returns a generic type, so a view with this ID that is not a RecyclerView
      // throws ClassCastException on assignment rather than reaching the null check.
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = rootView.findViewById(id);
      if (srlMain == null) {
        break missingId;
      }

      return new FragmentFriendAllShareBinding((FrameLayout) rootView, llNothing, rvList, srlMain);
    }
    // getResourceName turns the int ID back into a readable name, for example ending in
    // id/srl_main when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
