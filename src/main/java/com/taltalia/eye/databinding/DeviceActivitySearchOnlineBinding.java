/*
 * Gives a screen typed access to its list, its empty-state container and its pull-to-refresh view.
 * Both inflate overloads end in bind. bind looks each child up by id, fails fast on the first one
 * that is absent, and otherwise keeps all three children together with the root, which it casts to
 * LinearLayout.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

public final class DeviceActivitySearchOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView devlistOnlineSearch;

  @NonNull
  public final LinearLayout llNothing;

  @NonNull
  public final XRefreshView xrefreshview;

  private DeviceActivitySearchOnlineBinding(@NonNull LinearLayout rootView,
      @NonNull ListView devlistOnlineSearch, @NonNull LinearLayout llNothing,
      @NonNull XRefreshView xrefreshview) {
    this.rootView = rootView;
    this.devlistOnlineSearch = devlistOnlineSearch;
    this.llNothing = llNothing;
    this.xrefreshview = xrefreshview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySearchOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySearchOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false as the third argument lets parent supply layout parameters while the
    // returned view stays the layout root, which bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.device_activity_search_online, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent then throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySearchOnlineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still set to the absent view's id, which
    // the code after the block reports.
    missingId: {
      id = R.id.devlist_online_search;
      ListView devlistOnlineSearch = rootView.findViewById(id);
      if (devlistOnlineSearch == null) {
        break missingId;
      }

      id = R.id.ll_nothing;
      LinearLayout llNothing = rootView.findViewById(id);
      if (llNothing == null) {
        break missingId;
      }

      id = R.id.xrefreshview;
      XRefreshView xrefreshview = rootView.findViewById(id);
      if (xrefreshview == null) {
        break missingId;
      }

      return new DeviceActivitySearchOnlineBinding((LinearLayout) rootView, devlistOnlineSearch,
          llNothing, xrefreshview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
