/*
 * Binds the wifi configuration layout: a RecyclerView, a SwipeRefreshLayout, a Button, three
 * LinearLayouts, a CardView, a TextView and two ImageViews, all under a LinearLayout root. inflate
 * turns the layout resource into views, adds the root to a parent when asked, then delegates to
 * bind. bind finds each child by id, stops at the first one absent, and passes the found views to
 * the private constructor. The result exposes them as public final fields.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;

/**
 * Binding for dci_activity_device_config_wifi.
 */
public final class DciActivityDeviceConfigWifiBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a LinearLayout because bind casts whatever root it receives to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final Button btManual;

  @NonNull
  public final LinearLayout llCurrentLineList;

  @NonNull
  public final LinearLayout llCurrent;

  @NonNull
  public final LinearLayout llCurrentLine;

  @NonNull
  public final CardView cvLlWifi;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final ImageView ivLock;

  /**
   * Called only from bind, after each view has been checked for null.
   */
  private DciActivityDeviceConfigWifiBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout srlMain, @NonNull Button btManual,
      @NonNull LinearLayout llCurrentLineList, @NonNull LinearLayout llCurrent,
      @NonNull LinearLayout llCurrentLine, @NonNull CardView cvLlWifi, @NonNull TextView tvCurrent,
      @NonNull ImageView ivSign, @NonNull ImageView ivLock) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.srlMain = srlMain;
    this.btManual = btManual;
    this.llCurrentLineList = llCurrentLineList;
    this.llCurrent = llCurrent;
    this.llCurrentLine = llCurrentLine;
    this.cvLlWifi = cvLlWifi;
    this.tvCurrent = tvCurrent;
    this.ivSign = ivSign;
    this.ivLock = ivLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent is used and nothing is attached.
   */
  @NonNull
  public static DciActivityDeviceConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDeviceConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added afterwards
    // with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dci_activity_device_config_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceConfigWifiBinding bind(@NonNull View rootView) {
    // Records the id being searched so that, after a break out of the labeled block, the exception
    // can name the view that was not found.
    int id;
    missingId: {
      // The order of lookups sets which id is reported. If both rv_list and iv_lock are absent,
      // only rv_list is named, because the search stops there.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.bt_manual;
      Button btManual = ViewBindings.findChildViewById(rootView, id);
      if (btManual == null) {
        break missingId;
      }

      id = R.id.ll_current_line_list;
      LinearLayout llCurrentLineList = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentLineList == null) {
        break missingId;
      }

      id = R.id.ll_current;
      LinearLayout llCurrent = ViewBindings.findChildViewById(rootView, id);
      if (llCurrent == null) {
        break missingId;
      }

      id = R.id.ll_current_line;
      LinearLayout llCurrentLine = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentLine == null) {
        break missingId;
      }

      id = R.id.cv_ll_wifi;
      CardView cvLlWifi = ViewBindings.findChildViewById(rootView, id);
      if (cvLlWifi == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast happens here, so a
      // non-LinearLayout root fails after every child was found.
      return new DciActivityDeviceConfigWifiBinding((LinearLayout) rootView, rvList, srlMain,
          btManual, llCurrentLineList, llCurrent, llCurrentLine, cvLlWifi, tvCurrent, ivSign, ivLock);
    }
    // The resource name, in "package:id/entry" form, is appended to the message. The exception is
    // a NullPointerException, not a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
