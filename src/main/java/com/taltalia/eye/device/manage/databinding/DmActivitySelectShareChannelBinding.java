/*
 * Gives typed access to the dm_activity_select_share_channel tree: a root LinearLayout with a
 * RecyclerView, a MyOptionView and a Button. Inflating routes through bind, which looks the three
 * children up in that order and builds the binding only when all are found.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dm_activity_select_share_channel.
 */
public final class DmActivitySelectShareChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvChannel;

  @NonNull
  public final MyOptionView ovAllChannels;

  @NonNull
  public final Button btNext;

  private DmActivitySelectShareChannelBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvChannel, @NonNull MyOptionView ovAllChannels, @NonNull Button btNext) {
    this.rootView = rootView;
    this.rvChannel = rvChannel;
    this.ovAllChannels = ovAllChannels;
    this.btNext = btNext;
  }

  /**
   * Returns the same root that bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmActivitySelectShareChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivitySelectShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here. When attachToParent is true, the addView below
    // attaches the root, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dm_activity_select_share_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmActivitySelectShareChannelBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id left on the view that failed, e.g. bt_next when the
    // RecyclerView and option view were both found.
    missingId: {
      id = R.id.rv_channel;
      RecyclerView rvChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvChannel == null) {
        break missingId;
      }

      id = R.id.ov_all_channels;
      MyOptionView ovAllChannels = ViewBindings.findChildViewById(rootView, id);
      if (ovAllChannels == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      return new DmActivitySelectShareChannelBinding((LinearLayout) rootView, rvChannel,
          ovAllChannels, btNext);
    }
    // The resource name of that id is what the thrown message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
