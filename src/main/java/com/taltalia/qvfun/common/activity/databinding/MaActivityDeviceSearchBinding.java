/*
 * Holds typed references to the four required child views of the device search layout, whose root
 * is a LinearLayout. inflate creates the tree unattached, adds it to the given parent when asked,
 * and passes it to bind, which looks the children up by id in order and throws as soon as one is
 * absent.
 */
package com.taltalia.qvfun.common.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.common.activity.R;

/**
 * Binding for ma_activity_device_search.
 */
public final class MaActivityDeviceSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final Button btRetry;

  @NonNull
  public final ConstraintLayout clNoDevice;

  private MaActivityDeviceSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout srl, @NonNull Button btRetry,
      @NonNull ConstraintLayout clNoDevice) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.srl = srl;
    this.btRetry = btRetry;
    this.clNoDevice = clNoDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.ma_activity_device_search, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaActivityDeviceSearchBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the error can name the missing child.
    int id;
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.bt_retry;
      Button btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.cl_no_device;
      ConstraintLayout clNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (clNoDevice == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new MaActivityDeviceSearchBinding((LinearLayout) rootView, rvList, srl, btRetry,
          clNoDevice);
    }
    // Example: with no view of id srl in the tree, the block breaks at that step and the message
    // carries the resource name of R.id.srl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
