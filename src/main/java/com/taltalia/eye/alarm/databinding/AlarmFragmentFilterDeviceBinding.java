/*
 * Binds the device filter fragment layout: a LinearLayout root holding an OK button, a check icon,
 * a select-all row and a RecyclerView list. Both inflate overloads lead into bind, which resolves
 * the four children by id in a fixed order and returns a binding only if every one exists. A
 * failed lookup ends in a NullPointerException carrying that id's resource name, so a layout edit
 * that drops or renames one of these views fails on the first bind.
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

public final class AlarmFragmentFilterDeviceBinding implements ViewBinding {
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

  private AlarmFragmentFilterDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btOk,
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
  public static AlarmFragmentFilterDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the layout root's layout_ attributes are not applied and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmFragmentFilterDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view; when attachToParent is true, addView is called
    // on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.alarm_fragment_filter_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmFragmentFilterDeviceBinding bind(@NonNull View rootView) {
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
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root other than a LinearLayout fails here
      // with a ClassCastException rather than the missing-id error.
      return new AlarmFragmentFilterDeviceBinding((LinearLayout) rootView, btOk, ivCheck,
          rlSelectAll, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
