/*
 * Holds the three required views of the da_activity_search_online layout, a LinearLayout, an
 * XRefreshView and a ListView, under a LinearLayout root. inflate creates the layout and passes
 * its root to bind. bind finds ll_nothing, xrefreshview and devlist_online_search in that order
 * and throws a NullPointerException naming the first one that is absent.
 */
package com.taltalia.eye.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.add.R;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

/**
 * Binding for da_activity_search_online.
 */
public final class DaActivitySearchOnlineBinding implements ViewBinding {
  /**
   * The root given to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Also a LinearLayout, like the root, but a separate child found by its own id.
   */
  @NonNull
  public final LinearLayout llNothing;

  @NonNull
  public final XRefreshView xrefreshview;

  @NonNull
  public final ListView devlistOnlineSearch;

  /**
   * Private; only bind constructs this, after every lookup has succeeded.
   */
  private DaActivitySearchOnlineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNothing, @NonNull XRefreshView xrefreshview,
      @NonNull ListView devlistOnlineSearch) {
    this.rootView = rootView;
    this.llNothing = llNothing;
    this.xrefreshview = xrefreshview;
    this.devlistOnlineSearch = devlistOnlineSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaActivitySearchOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaActivitySearchOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the explicit addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.da_activity_search_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaActivitySearchOnlineBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id for the error message.
    int id;
    missingId: {
      id = R.id.ll_nothing;
      LinearLayout llNothing = ViewBindings.findChildViewById(rootView, id);
      if (llNothing == null) {
        break missingId;
      }

      id = R.id.xrefreshview;
      XRefreshView xrefreshview = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshview == null) {
        break missingId;
      }

      id = R.id.devlist_online_search;
      ListView devlistOnlineSearch = ViewBindings.findChildViewById(rootView, id);
      if (devlistOnlineSearch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DaActivitySearchOnlineBinding((LinearLayout) rootView, llNothing, xrefreshview,
          devlistOnlineSearch);
    }
    // Turns the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
