/*
 * Gives typed access to the views of the activity_device_config_wifi layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes it to bind. bind checks eight children in a
 * fixed order, including a RecyclerView, a SwipeRefreshLayout and the included title bar, and only
 * then builds the binding. A missing child stops bind with an exception that names it.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivityDeviceConfigWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btManual;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final LinearLayout llCurrent;

  /**
   * Nested binding for the included title bar, wrapped from the view found under publico_titlebar.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvCurrent;

  private ActivityDeviceConfigWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btManual, @NonNull ImageView ivLock, @NonNull ImageView ivSign,
      @NonNull LinearLayout llCurrent, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout srlMain,
      @NonNull TextView tvCurrent) {
    this.rootView = rootView;
    this.btManual = btManual;
    this.ivLock = ivLock;
    this.ivSign = ivSign;
    this.llCurrent = llCurrent;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
    this.srlMain = srlMain;
    this.tvCurrent = tvCurrent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind received, so the fields refer to views inside this root.
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root. The parent,
    // when given, only supplies layout params, and addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_device_config_wifi, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigWifiBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Setting id before each lookup means that after a break it names the child that was absent;
    // with rv_list found and srl_main missing, the message reports srl_main.
    missingId: {
      id = R.id.bt_manual;
      Button btManual = rootView.findViewById(id);
      if (btManual == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = rootView.findViewById(id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.ll_current;
      LinearLayout llCurrent = rootView.findViewById(id);
      if (llCurrent == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Reached only when publico_titlebar was found, so the nested bind never gets null.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = rootView.findViewById(id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = rootView.findViewById(id);
      if (tvCurrent == null) {
        break missingId;
      }

      // All eight lookups succeeded; the arguments follow the constructor's parameter order.
      return new ActivityDeviceConfigWifiBinding((ConstraintLayout) rootView, btManual, ivLock,
          ivSign, llCurrent, binding_publicoTitlebar, rvList, srlMain, tvCurrent);
    }
    // Converts the failed numeric ID into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
