/*
 * Binds the share-channel selection screen: a next button, an all-channels option row and a
 * RecyclerView of channels. inflate creates the layout and passes its root to bind, which finds
 * the three children by id and throws on the first one missing. The root is cast to
 * ConstraintLayout, so getRoot() returns that type.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class DeviceActivitySelectShareChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final MyOptionView ovAllChannels;

  /**
   * Only the RecyclerView itself is bound; this class sets neither its adapter nor its layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvChannel;

  private DeviceActivitySelectShareChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNext, @NonNull MyOptionView ovAllChannels,
      @NonNull RecyclerView rvChannel) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.ovAllChannels = ovAllChannels;
    this.rvChannel = rvChannel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySelectShareChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySelectShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false regardless of attachToParent, which keeps the inflated root as
    // the returned view; attaching, when requested, follows as a separate step.
    View root = inflater.inflate(R.layout.device_activity_select_share_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySelectShareChannelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bt_next;
      Button btNext = rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.ov_all_channels;
      MyOptionView ovAllChannels = rootView.findViewById(id);
      if (ovAllChannels == null) {
        break missingId;
      }

      id = R.id.rv_channel;
      RecyclerView rvChannel = rootView.findViewById(id);
      if (rvChannel == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the only check on the root; a different root type throws
      // ClassCastException rather than the missing-view exception.
      return new DeviceActivitySelectShareChannelBinding((ConstraintLayout) rootView, btNext,
          ovAllChannels, rvChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
