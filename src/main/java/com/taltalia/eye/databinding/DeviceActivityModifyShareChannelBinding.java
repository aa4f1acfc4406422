/*
 * Binds the device_activity_modify_share_channel layout: it inflates it or takes an existing root,
 * then finds two MyOptionView items and a RecyclerView and stores them in final fields. Inflation
 * always hands off to bind, which checks the views in order and throws, naming the first missing
 * one. getRoot returns the ConstraintLayout root for use as content.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class DeviceActivityModifyShareChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as MyOptionView, so the view with id ov_all_channels must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyOptionView ovAllChannels;

  @NonNull
  public final MyOptionView ovAllSharedChannels;

  /**
   * Only the RecyclerView view is bound here. It comes with no adapter or layout manager from this
   * class.
   */
  @NonNull
  public final RecyclerView rvChannel;

  private DeviceActivityModifyShareChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyOptionView ovAllChannels, @NonNull MyOptionView ovAllSharedChannels,
      @NonNull RecyclerView rvChannel) {
    this.rootView = rootView;
    this.ovAllChannels = ovAllChannels;
    this.ovAllSharedChannels = ovAllSharedChannels;
    this.rvChannel = rvChannel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityModifyShareChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityModifyShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself, not parent, because attachToRoot is false. A non-null
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.device_activity_modify_share_channel, parent, false);
    // A true flag with a null parent causes a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityModifyShareChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ov_all_channels;
      // findViewById searches rootView and its descendants. A view outside this tree with the same
      // id is not found.
      MyOptionView ovAllChannels = rootView.findViewById(id);
      if (ovAllChannels == null) {
        break missingId;
      }

      id = R.id.ov_all_shared_channels;
      MyOptionView ovAllSharedChannels = rootView.findViewById(id);
      if (ovAllSharedChannels == null) {
        break missingId;
      }

      id = R.id.rv_channel;
      RecyclerView rvChannel = rootView.findViewById(id);
      if (rvChannel == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a root of the wrong type throws
      // ClassCastException, not the missing-view exception.
      return new DeviceActivityModifyShareChannelBinding((ConstraintLayout) rootView, ovAllChannels,
          ovAllSharedChannels, rvChannel);
    }
    // Resolves the id recorded before the failed lookup. A missing rv_channel gives a name of the
    // form package:id/rv_channel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
