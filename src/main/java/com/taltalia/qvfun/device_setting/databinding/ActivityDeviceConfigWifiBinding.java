/*
 * Wraps the inflated activity_device_config_wifi view tree in an object whose final fields give
 * typed access to twelve child views plus a nested binding for the included title bar. Callers
 * either use an inflate overload, which builds the tree and then calls bind, or call bind directly
 * on a tree they already have. Bind is the only code that reaches the private constructor. Every
 * child is required: the first one bind cannot find stops the binding with an exception naming
 * that view's resource id.
 */
package com.taltalia.qvfun.device_setting.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for activity_device_config_wifi.
 */
public final class ActivityDeviceConfigWifiBinding implements ViewBinding {
  /**
   * Outer view of the layout, handed out only through getRoot.
   */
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
   * Holds the title bar's own binding rather than a plain View, so its inner views are reached
   * through this object without another lookup.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvCurrentHintHint;

  @NonNull
  public final TextView tvOtherHint;

  @NonNull
  public final CardView cvCurrent;

  @NonNull
  public final ConstraintLayout clCurrent;

  @NonNull
  public final TextView tvCurrentHint;

  /**
   * Called only from bind after every lookup has returned non-null, so each field is set once here
   * and is never null afterwards.
   */
  private ActivityDeviceConfigWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btManual, @NonNull ImageView ivLock, @NonNull ImageView ivSign,
      @NonNull LinearLayout llCurrent, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout srlMain,
      @NonNull TextView tvCurrent, @NonNull TextView tvCurrentHintHint,
      @NonNull TextView tvOtherHint, @NonNull CardView cvCurrent,
      @NonNull ConstraintLayout clCurrent, @NonNull TextView tvCurrentHint) {
    this.rootView = rootView;
    this.btManual = btManual;
    this.ivLock = ivLock;
    this.ivSign = ivSign;
    this.llCurrent = llCurrent;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
    this.srlMain = srlMain;
    this.tvCurrent = tvCurrent;
    this.tvCurrentHintHint = tvCurrentHintHint;
    this.tvOtherHint = tvOtherHint;
    this.cvCurrent = cvCurrent;
    this.clCurrent = clCurrent;
    this.tvCurrentHint = tvCurrentHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any container and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies the layout
    // params, and the addView below does the attaching when it is asked for.
    View root = inflater.inflate(R.layout.activity_device_config_wifi, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_manual;
      Button btManual = ViewBindings.findChildViewById(rootView, id);
      if (btManual == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.ll_current;
      LinearLayout llCurrent = ViewBindings.findChildViewById(rootView, id);
      if (llCurrent == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Found as a plain View, then wrapped by PublicoIncludeTitleBinding.bind, which checks the
      // include's own children and may throw for a view missing inside the title bar.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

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

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_current_hint_hint;
      TextView tvCurrentHintHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentHintHint == null) {
        break missingId;
      }

      id = R.id.tv_other_hint;
      TextView tvOtherHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherHint == null) {
        break missingId;
      }

      id = R.id.cv_current;
      CardView cvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (cvCurrent == null) {
        break missingId;
      }

      id = R.id.cl_current;
      ConstraintLayout clCurrent = ViewBindings.findChildViewById(rootView, id);
      if (clCurrent == null) {
        break missingId;
      }

      id = R.id.tv_current_hint;
      TextView tvCurrentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentHint == null) {
        break missingId;
      }

      // The cast assumes the layout's outermost element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityDeviceConfigWifiBinding((ConstraintLayout) rootView, btManual, ivLock,
          ivSign, llCurrent, binding_publicoTitlebar, rvList, srlMain, tvCurrent, tvCurrentHintHint,
          tvOtherHint, cvCurrent, clCurrent, tvCurrentHint);
    }
    // Turns the int id into a readable resource name for the message. For example, if only
    // tv_other_hint is absent, the nine lookups before it succeed and id still holds
    // R.id.tv_other_hint. The message is then "Missing required view with ID: " followed by a name
    // of the form package:id/tv_other_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
