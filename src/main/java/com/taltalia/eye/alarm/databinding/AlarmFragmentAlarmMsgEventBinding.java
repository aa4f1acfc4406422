/*
 * Holds the three views of the alarm message event layout under a LinearLayout root: an
 * XRefreshView from the project's widgets, a RecyclerView and a LinearLayout named ll_nothing.
 * inflate reads the layout and passes its root to bind. bind looks up srl_main, rv_list and
 * ll_nothing in that order and throws a NullPointerException naming the first one that is absent.
 */
package com.taltalia.eye.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.alarm.R;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

/**
 * Binding for alarm_fragment_alarm_msg_event.
 */
public final class AlarmFragmentAlarmMsgEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRefreshView srlMain;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LinearLayout llNothing;

  private AlarmFragmentAlarmMsgEventBinding(@NonNull LinearLayout rootView,
      @NonNull XRefreshView srlMain, @NonNull RecyclerView rvList, @NonNull LinearLayout llNothing) {
    this.rootView = rootView;
    this.srlMain = srlMain;
    this.rvList = rvList;
    this.llNothing = llNothing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmFragmentAlarmMsgEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped; the three-argument form with a
    // container keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmFragmentAlarmMsgEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alarm_fragment_alarm_msg_event, parent, false);
    // If attachToParent is true and parent is null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmFragmentAlarmMsgEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.srl_main;
      // srl_main must be an XRefreshView or a subclass of it; another class under this id throws
      // ClassCastException at the assignment.
      XRefreshView srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.ll_nothing;
      LinearLayout llNothing = ViewBindings.findChildViewById(rootView, id);
      if (llNothing == null) {
        break missingId;
      }

      // This cast needs the layout's top element to be a LinearLayout.
      return new AlarmFragmentAlarmMsgEventBinding((LinearLayout) rootView, srlMain, rvList,
          llNothing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
