/*
 * Binds the type filter fragment layout, whose LinearLayout root holds an OK button, a check icon,
 * a select-all row and a RecyclerView. Its fields and lookup order match the device filter
 * binding, but it inflates alarm_fragment_filter_type, so that layout must use the same ids and
 * view classes for these four children. Every inflate path ends in bind, and bind yields a binding
 * only once every child is found.
 */
package com.taltalia.eye.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.alarm.R;

public final class AlarmFragmentFilterTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btOk;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final RelativeLayout rlSelectAll;

  @NonNull
  public final RecyclerView rvList;

  private AlarmFragmentFilterTypeBinding(@NonNull LinearLayout rootView, @NonNull Button btOk,
      @NonNull ImageView ivCheck, @NonNull RelativeLayout rlSelectAll,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btOk = btOk;
    this.ivCheck = ivCheck;
    this.rlSelectAll = rlSelectAll;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmFragmentFilterTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, which suits a view the caller will place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmFragmentFilterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so bind always receives the layout's
    // own root and not the parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.alarm_fragment_filter_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmFragmentFilterTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.rl_select_all;
      RelativeLayout rlSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectAll == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // The RecyclerView is looked up only after the three checks above pass, so a missing bt_ok
      // is reported first even when rv_list is also gone.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new AlarmFragmentFilterTypeBinding((LinearLayout) rootView, btOk, ivCheck, rlSelectAll,
          rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
