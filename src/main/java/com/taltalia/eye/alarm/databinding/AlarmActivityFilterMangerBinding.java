/*
 * Holds the views of the filter manager layout under a LinearLayout root: a tab strip, a close
 * icon, an OK button and a pager. inflate reads the layout and hands its root to bind. bind looks
 * up each view by id and builds the holder only when all four are found; otherwise it throws with
 * the resource name of the first id that is missing.
 */
package com.taltalia.eye.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taltalia.eye.alarm.R;

/**
 * Binding for alarm_activity_filter_manger.
 */
public final class AlarmActivityFilterMangerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlMain;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Button btOk;

  @NonNull
  public final ViewPager vpMain;

  private AlarmActivityFilterMangerBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tlMain, @NonNull ImageView ivClose, @NonNull Button btOk,
      @NonNull ViewPager vpMain) {
    this.rootView = rootView;
    this.tlMain = tlMain;
    this.ivClose = ivClose;
    this.btOk = btOk;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmActivityFilterMangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmActivityFilterMangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent's layout params still apply, and then added
    // by hand. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.alarm_activity_filter_manger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmActivityFilterMangerBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so breaking out of this block leaves it naming the missing view
    // for the message below.
    missingId: {
      id = R.id.tl_main;
      // findChildViewById searches only the root's descendants. A view of the wrong class under
      // this id throws ClassCastException at the assignment instead of reaching the missing-id
      // message.
      TabLayout tlMain = ViewBindings.findChildViewById(rootView, id);
      if (tlMain == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.vp_main;
      ViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new AlarmActivityFilterMangerBinding((LinearLayout) rootView, tlMain, ivClose, btOk,
          vpMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
