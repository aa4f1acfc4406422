/*
 * Connects the setting_activity_multi_channel layout to code through its root LinearLayout, a
 * select-all ImageView, a RecyclerView and an XRefreshView. Inflation and binding of an existing
 * view both funnel into bind, which checks the three children in turn and throws on the first one
 * it cannot find, so a returned binding never holds a null view.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_multi_channel.
 */
public final class SettingActivityMultiChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final XRefreshView xrefreshview;

  private SettingActivityMultiChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectAll, @NonNull RecyclerView rvView,
      @NonNull XRefreshView xrefreshview) {
    this.rootView = rootView;
    this.ivSelectAll = ivSelectAll;
    this.rvView = rvView;
    this.xrefreshview = xrefreshview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityMultiChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityMultiChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent, if any, is used only for layout
    // params, and attaching happens in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_activity_multi_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityMultiChannelBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so when a break leaves this block id names the view
    // that failed, e.g. R.id.rv_view if the image was found but the list was not.
    missingId: {
      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.xrefreshview;
      XRefreshView xrefreshview = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshview == null) {
        break missingId;
      }

      return new SettingActivityMultiChannelBinding((LinearLayout) rootView, ivSelectAll, rvView,
          xrefreshview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
