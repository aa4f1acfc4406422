/*
 * Gives typed access to the views of the main_activity_hello layout: a ButtonStart widget, a
 * ViewPager and a ViewPagerIndicatorView under a RelativeLayout root. The inflate methods inflate
 * the layout and pass the root to bind, which callers may also use with an existing root. bind
 * looks up the three children by id in order, throws naming the first one that is missing, and
 * otherwise casts the root and builds the binding.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.ButtonStart;
import com.taltalia.eye.publico.widget.ViewPagerIndicatorView;

public final class MainActivityHelloBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field uses the same name as its type, ButtonStart. Java tells them apart by context, so
   * type uses and field accesses do not clash.
   */
  @NonNull
  public final ButtonStart ButtonStart;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ViewPagerIndicatorView viewPagerIndicatorView1;

  private MainActivityHelloBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonStart ButtonStart, @NonNull ViewPager viewPager,
      @NonNull ViewPagerIndicatorView viewPagerIndicatorView1) {
    this.rootView = rootView;
    this.ButtonStart = ButtonStart;
    this.viewPager = viewPager;
    this.viewPagerIndicatorView1 = viewPagerIndicatorView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityHelloBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityHelloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, because attachToRoot is false. Attaching
    // waits for the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_activity_hello, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityHelloBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    missingId: {
      // Lookup order is ButtonStart, then view_pager, then viewPagerIndicatorView1. The first
      // missing id in that order is the one reported.
      id = R.id.ButtonStart;
      ButtonStart ButtonStart = rootView.findViewById(id);
      if (ButtonStart == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicatorView1;
      ViewPagerIndicatorView viewPagerIndicatorView1 = rootView.findViewById(id);
      if (viewPagerIndicatorView1 == null) {
        break missingId;
      }

      // The root is cast after all three lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-id exception.
      return new MainActivityHelloBinding((RelativeLayout) rootView, ButtonStart, viewPager,
          viewPagerIndicatorView1);
    }
    // Example: if view_pager is missing, id was set to R.id.view_pager just before the break, and
    // its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
