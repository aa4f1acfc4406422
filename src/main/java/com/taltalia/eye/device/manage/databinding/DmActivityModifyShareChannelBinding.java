/*
 * Gives typed access to the dm_activity_modify_share_channel tree: a root LinearLayout, two
 * MyOptionView children and a RecyclerView. The inflate overloads build the tree and defer to
 * bind, which finds the three children by id in order. bind constructs the binding only when all
 * three are present; otherwise it throws with the missing id's resource name.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dm_activity_modify_share_channel.
 */
public final class DmActivityModifyShareChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovAllSharedChannels;

  @NonNull
  public final MyOptionView ovAllChannels;

  @NonNull
  public final RecyclerView rvChannel;

  private DmActivityModifyShareChannelBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovAllSharedChannels, @NonNull MyOptionView ovAllChannels,
      @NonNull RecyclerView rvChannel) {
    this.rootView = rootView;
    this.ovAllSharedChannels = ovAllSharedChannels;
    this.ovAllChannels = ovAllChannels;
    this.rvChannel = rvChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmActivityModifyShareChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivityModifyShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only borrows parent's layout params. When
    // attachToParent is true the root is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dm_activity_modify_share_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmActivityModifyShareChannelBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor and leaves id at the failed lookup,
    // e.g. rv_channel when both option views were found.
    missingId: {
      id = R.id.ov_all_shared_channels;
      MyOptionView ovAllSharedChannels = ViewBindings.findChildViewById(rootView, id);
      if (ovAllSharedChannels == null) {
        break missingId;
      }

      id = R.id.ov_all_channels;
      MyOptionView ovAllChannels = ViewBindings.findChildViewById(rootView, id);
      if (ovAllChannels == null) {
        break missingId;
      }

      id = R.id.rv_channel;
      RecyclerView rvChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvChannel == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new DmActivityModifyShareChannelBinding((LinearLayout) rootView, ovAllSharedChannels,
          ovAllChannels, rvChannel);
    }
    // getResourceName turns the numeric id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
