/*
 * Holds the views of the fragment_download_list layout: a LinearLayout root, a LinearLayout with
 * ID ll_nothing, a SwipeRefreshLayout and a RecyclerView. inflate builds the tree and calls bind,
 * which resolves the three children by ID and stores them. If one is missing, bind throws an
 * exception naming it.
 */
package com.taltalia.core.databinding;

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

import com.taltalia.core.R;

/**
 * Binding for fragment_download_list.
 */
public final class FragmentDownloadListBinding implements ViewBinding {
  /**
   * bind casts the supplied root to LinearLayout, so a layout with another top-level type fails in
   * bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNothing;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final RecyclerView rvList;

  private FragmentDownloadListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNothing, @NonNull SwipeRefreshLayout srlMain,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.llNothing = llNothing;
    this.srlMain = srlMain;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so addView below does the attaching only when asked; a true flag with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_download_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_nothing;
      LinearLayout llNothing = ViewBindings.findChildViewById(rootView, id);
      if (llNothing == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      // The search covers every level below the root, so rv_list is found whether or not it sits
      // inside srl_main.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new FragmentDownloadListBinding((LinearLayout) rootView, llNothing, srlMain, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
