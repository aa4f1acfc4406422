/*
 * Binds the fragment_devmanagement layout, whose LinearLayout root holds a DragSortListView, a
 * CommonTitleBar and an XRefreshView. Either inflate overload builds the view tree and passes it
 * to bind. bind can also be called on a tree inflated elsewhere. It looks each child up once by
 * ID, keeps the references in final fields beside the root, and throws at once if any of the three
 * is absent.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.eye.publico.widget.dslv.DragSortListView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class FragmentDevmanagementBinding implements ViewBinding {
  /**
   * Cast to LinearLayout in bind, so a layout whose root is another type fails there with
   * ClassCastException instead of producing a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragSortListView devlist;

  @NonNull
  public final CommonTitleBar publicoTitlebar;

  @NonNull
  public final XRefreshView xrefreshview;

  private FragmentDevmanagementBinding(@NonNull LinearLayout rootView,
      @NonNull DragSortListView devlist, @NonNull CommonTitleBar publicoTitlebar,
      @NonNull XRefreshView xrefreshview) {
    this.rootView = rootView;
    this.devlist = devlist;
    this.publicoTitlebar = publicoTitlebar;
    this.xrefreshview = xrefreshview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's XML layout attributes have no parent to be resolved
   * against and nothing is attached.
   */
  @NonNull
  public static FragmentDevmanagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation; the view is added to it
   * separately, and only when attachToParent is true, in which case parent must be non-null or
   * addView throws NullPointerException.
   */
  @NonNull
  public static FragmentDevmanagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_devmanagement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevmanagementBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so when several views are absent only the first in the
    // fixed order devlist, publico_titlebar, xrefreshview is reported.
    missingId: {
      id = R.id.devlist;
      DragSortListView devlist = rootView.findViewById(id);
      if (devlist == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      CommonTitleBar publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }

      id = R.id.xrefreshview;
      XRefreshView xrefreshview = rootView.findViewById(id);
      if (xrefreshview == null) {
        break missingId;
      }

      return new FragmentDevmanagementBinding((LinearLayout) rootView, devlist, publicoTitlebar,
          xrefreshview);
    }
    // Example: devlist is found but publico_titlebar is not, so id still holds
    // R.id.publico_titlebar and the message ends with its full resource name in
    // package:id/publico_titlebar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
