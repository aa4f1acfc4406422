/*
 * Binds the dm_activity_friend_share_manger layout to a ViewPager and a material TabLayout under a
 * LinearLayout root. inflate builds the tree from the layout resource and passes its root to bind.
 * bind builds the binding only after finding both views.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taltalia.eye.device.manage.R;

/**
 * Binding for dm_activity_friend_share_manger.
 */
public final class DmActivityFriendShareMangerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager vpMain;

  @NonNull
  public final TabLayout tlMain;

  private DmActivityFriendShareMangerBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager vpMain, @NonNull TabLayout tlMain) {
    this.rootView = rootView;
    this.vpMain = vpMain;
    this.tlMain = tlMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmActivityFriendShareMangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivityFriendShareMangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so it supplies layout parameters without the
    // view being added. The addView below attaches it, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dm_activity_friend_share_manger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmActivityFriendShareMangerBinding bind(@NonNull View rootView) {
    int id;
    // vp_main is searched first. If both views are absent, the exception names vp_main and tl_main
    // is never looked up.
    missingId: {
      id = R.id.vp_main;
      ViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      id = R.id.tl_main;
      TabLayout tlMain = ViewBindings.findChildViewById(rootView, id);
      if (tlMain == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new DmActivityFriendShareMangerBinding((LinearLayout) rootView, vpMain, tlMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
