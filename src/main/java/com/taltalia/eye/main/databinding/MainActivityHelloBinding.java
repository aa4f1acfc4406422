/*
 * Gives typed access to the views of the hello layout: a ButtonStart, a ViewPager and its page
 * indicator. inflate builds the layout and hands it to bind, which finds each view by id in a
 * fixed order. It returns the binding only when all three exist, and otherwise throws with the
 * name of the first missing id.
 */
package com.taltalia.eye.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.taltalia.eye.main.R;
import com.taltalia.eye.publico.widget.ButtonStart;
import com.taltalia.eye.publico.widget.ViewPagerIndicatorView;

/**
 * Binding for main_activity_hello.
 */
public final class MainActivityHelloBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityHelloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the parent only lends layout params; with attachToParent
    // true the parent must be non-null to add the root.
    View root = inflater.inflate(R.layout.main_activity_hello, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityHelloBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the block with id left on that view, which the error below
    // names.
    missingId: {
      id = R.id.ButtonStart;
      ButtonStart ButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (ButtonStart == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicatorView1;
      ViewPagerIndicatorView viewPagerIndicatorView1 = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicatorView1 == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, as the cast requires.
      return new MainActivityHelloBinding((RelativeLayout) rootView, ButtonStart, viewPager,
          viewPagerIndicatorView1);
    }
    // Resolves the numeric id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
