/*
 * Gives typed access to the main layout's views, such as the drawer, the content frame, the side
 * menu and the guide image, each found by id. inflate creates the layout and passes it to bind.
 * bind checks the six ids in order and builds the binding when all are present; otherwise it
 * throws NullPointerException naming the first absent id.
 */
package com.taltalia.eye.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.main.R;

/**
 * Binding for main_activity_main.
 */
public final class MainActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * A DrawerLayout found among the root's descendants, separate from rootView, which is also a
   * DrawerLayout.
   */
  @NonNull
  public final DrawerLayout dlMainDrawer;

  @NonNull
  public final EditText etTest;

  @NonNull
  public final FrameLayout flMainContent;

  @NonNull
  public final LinearLayout llMainMenu;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final RelativeLayout rlMainView;

  private MainActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout dlMainDrawer, @NonNull EditText etTest,
      @NonNull FrameLayout flMainContent, @NonNull LinearLayout llMainMenu,
      @NonNull ImageView ivGuide, @NonNull RelativeLayout rlMainView) {
    this.rootView = rootView;
    this.dlMainDrawer = dlMainDrawer;
    this.etTest = etTest;
    this.flMainContent = flMainContent;
    this.llMainMenu = llMainMenu;
    this.ivGuide = ivGuide;
    this.rlMainView = rlMainView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent supplies layout params; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.main_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the view that was not found, so the message below names exactly that
    // one.
    missingId: {
      id = R.id.dl_main_drawer;
      // findChildViewById looks among the root's children and their descendants, so a match on
      // rootView itself does not count.
      DrawerLayout dlMainDrawer = ViewBindings.findChildViewById(rootView, id);
      if (dlMainDrawer == null) {
        break missingId;
      }

      id = R.id.et_test;
      EditText etTest = ViewBindings.findChildViewById(rootView, id);
      if (etTest == null) {
        break missingId;
      }

      id = R.id.fl_main_content;
      FrameLayout flMainContent = ViewBindings.findChildViewById(rootView, id);
      if (flMainContent == null) {
        break missingId;
      }

      id = R.id.ll_main_menu;
      LinearLayout llMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMainMenu == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.rl_main_view;
      RelativeLayout rlMainView = ViewBindings.findChildViewById(rootView, id);
      if (rlMainView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a DrawerLayout.
      return new MainActivityMainBinding((DrawerLayout) rootView, dlMainDrawer, etTest,
          flMainContent, llMainMenu, ivGuide, rlMainView);
    }
    // getResourceName turns the numeric id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
