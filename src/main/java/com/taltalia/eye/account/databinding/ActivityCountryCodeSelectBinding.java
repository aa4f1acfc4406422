/*
 * Binds the country code selection layout: a list, an included title bar and a SideBar. Callers
 * inflate through either inflate method or pass an existing tree to bind. bind finds the three
 * views in order and wraps the title bar view in its own binding. It throws a NullPointerException
 * naming the first view it cannot find.
 */
package com.taltalia.eye.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.databinding.PublicoIncludeTitleBinding;
import com.taltalia.eye.account.R;
import com.taltalia.eye.account.tool.sidebar.SideBar;

public final class ActivityCountryCodeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  /**
   * Holds the included title layout's binding rather than its root view, so that layout's children
   * are reached through it.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final SideBar sidebar;

  private ActivityCountryCodeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listview, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull SideBar sidebar) {
    this.rootView = rootView;
    this.listview = listview;
    this.publicoTitlebar = publicoTitlebar;
    this.sidebar = sidebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryCodeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryCodeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done below when requested, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_country_code_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryCodeSelectBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Found as a plain View because the included layout decides the root type; an absent include
      // stops binding before the sidebar is checked.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sidebar;
      SideBar sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root is of another type.
      return new ActivityCountryCodeSelectBinding((LinearLayout) rootView, listview,
          binding_publicoTitlebar, sidebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
