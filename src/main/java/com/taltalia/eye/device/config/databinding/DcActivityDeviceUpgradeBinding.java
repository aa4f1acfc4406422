/*
 * Binds the dc_activity_device_upgrade layout to nine required children and its LinearLayout root.
 * They are a LottieAnimationView, three TextViews, a LinearLayout, a ProgressBar, a button, a
 * NestedScrollView and the included retry view wrapped in DeviceRetryViewBinding. Both inflate
 * overloads delegate to bind, which checks ids in a fixed order. It either returns a fully
 * populated holder or throws a NullPointerException naming the first id not found.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.iot.databinding.DeviceRetryViewBinding;

/**
 * Binding for dc_activity_device_upgrade.
 */
public final class DcActivityDeviceUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lavUpgrade;

  @NonNull
  public final TextView tvReBotHint;

  @NonNull
  public final LinearLayout llProcess;

  @NonNull
  public final ProgressBar pbState;

  @NonNull
  public final Button btUpgrade;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds the nested binding built from the view under cl_network_unavailable, not that view
   * itself.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final TextView tvVersionHint;

  @NonNull
  public final TextView tvProcess;

  private DcActivityDeviceUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lavUpgrade, @NonNull TextView tvReBotHint,
      @NonNull LinearLayout llProcess, @NonNull ProgressBar pbState, @NonNull Button btUpgrade,
      @NonNull NestedScrollView scrollView, @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull TextView tvVersionHint, @NonNull TextView tvProcess) {
    this.rootView = rootView;
    this.lavUpgrade = lavUpgrade;
    this.tvReBotHint = tvReBotHint;
    this.llProcess = llProcess;
    this.pbState = pbState;
    this.btUpgrade = btUpgrade;
    this.scrollView = scrollView;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.tvVersionHint = tvVersionHint;
    this.tvProcess = tvProcess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; the root joins it solely through
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dc_activity_device_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so the throw after this block always reports the lookup
    // that broke out.
    missingId: {
      id = R.id.lav_upgrade;
      LottieAnimationView lavUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (lavUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_re_bot_hint;
      TextView tvReBotHint = ViewBindings.findChildViewById(rootView, id);
      if (tvReBotHint == null) {
        break missingId;
      }

      id = R.id.ll_process;
      LinearLayout llProcess = ViewBindings.findChildViewById(rootView, id);
      if (llProcess == null) {
        break missingId;
      }

      id = R.id.pb_state;
      ProgressBar pbState = ViewBindings.findChildViewById(rootView, id);
      if (pbState == null) {
        break missingId;
      }

      id = R.id.bt_upgrade;
      Button btUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btUpgrade == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The include is seventh in order: its absence is reported only if lav_upgrade through
      // scroll_view were all found.
      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // A failure inside this nested bind propagates as is, and tv_version_hint and tv_process are
      // then never looked up.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.tv_version_hint;
      TextView tvVersionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionHint == null) {
        break missingId;
      }

      id = R.id.tv_process;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      // The constructor takes three TextView parameters among others, so the order of arguments
      // here is what ties each field to its id.
      return new DcActivityDeviceUpgradeBinding((LinearLayout) rootView, lavUpgrade, tvReBotHint,
          llProcess, pbState, btUpgrade, scrollView, binding_clNetworkUnavailable, tvVersionHint,
          tvProcess);
    }
    // Resolving the id to its resource name makes the exception identify the view, for example
    // tv_process when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
