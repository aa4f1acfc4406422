/*
 * Holds typed references to the views of the dm_fragment_devmanagement layout so callers need no
 * findViewById lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind looks up seven views by id in a fixed order and wraps the included title in its own
 * binding. It then either returns a binding whose fields are all non-null and final, or throws
 * naming the first id it could not find.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.eye.publico.widget.dslv.DragSortListView;

/**
 * Binding for dm_fragment_devmanagement.
 */
public final class DmFragmentDevmanagementBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to LinearLayout, so a root of any other type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRefreshView xrefreshview;

  @NonNull
  public final XRefreshView xrefreshview1;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final DragSortListView devlist;

  @NonNull
  public final SearchView svDevice;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Binding of the included title layout, built from the view found under xvr_title rather than
   * from a fresh inflation.
   */
  @NonNull
  public final DmIncludeXvrTitleBinding xvrTitle;

  private DmFragmentDevmanagementBinding(@NonNull LinearLayout rootView,
      @NonNull XRefreshView xrefreshview, @NonNull XRefreshView xrefreshview1,
      @NonNull ImageView ivBackground, @NonNull DragSortListView devlist,
      @NonNull SearchView svDevice, @NonNull RecyclerView rvList,
      @NonNull DmIncludeXvrTitleBinding xvrTitle) {
    this.rootView = rootView;
    this.xrefreshview = xrefreshview;
    this.xrefreshview1 = xrefreshview1;
    this.ivBackground = ivBackground;
    this.devlist = devlist;
    this.svDevice = svDevice;
    this.rvList = rvList;
    this.xvrTitle = xvrTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmFragmentDevmanagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmFragmentDevmanagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout's own root rather than the parent,
    // while still letting parent supply layout params; attaching happens by hand below.
    View root = inflater.inflate(R.layout.dm_fragment_devmanagement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmFragmentDevmanagementBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching the root's descendants, so a break out of this
    // block leaves id holding the first view that was not found, and the later lookups are
    // skipped.
    missingId: {
      id = R.id.xrefreshview;
      XRefreshView xrefreshview = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshview == null) {
        break missingId;
      }

      id = R.id.xrefreshview1;
      XRefreshView xrefreshview1 = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshview1 == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.devlist;
      DragSortListView devlist = ViewBindings.findChildViewById(rootView, id);
      if (devlist == null) {
        break missingId;
      }

      id = R.id.sv_device;
      SearchView svDevice = ViewBindings.findChildViewById(rootView, id);
      if (svDevice == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.xvr_title;
      View xvrTitle = ViewBindings.findChildViewById(rootView, id);
      if (xvrTitle == null) {
        break missingId;
      }
      DmIncludeXvrTitleBinding binding_xvrTitle = DmIncludeXvrTitleBinding.bind(xvrTitle);

      return new DmFragmentDevmanagementBinding((LinearLayout) rootView, xrefreshview,
          xrefreshview1, ivBackground, devlist, svDevice, rvList, binding_xvrTitle);
    }
    // Only reached by a break: for example, if xrefreshview is found but xrefreshview1 is not, id
    // is R.id.xrefreshview1 and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
