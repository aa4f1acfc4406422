/*
 * Binds play_activity_select_favorite_channel, exposing six required views under a LinearLayout
 * root: two RecyclerViews, a nested LinearLayout, two ImageViews and a TextView. inflate creates
 * the tree and passes it to bind. bind resolves each id in order and returns a binding only if all
 * six exist, otherwise throwing with the name of the first missing id.
 */
package com.taltalia.eye.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.play.R;

/**
 * Binding for play_activity_select_favorite_channel.
 */
public final class PlayActivitySelectFavoriteChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvChannelList;

  @NonNull
  public final RecyclerView rvDeviceList;

  /**
   * A LinearLayout found by its own id inside the layout; it is a separate field from rootView
   * even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout deviceLlSelectChannelParent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCurrentFavorite;

  @NonNull
  public final ImageView ivAddDevice;

  private PlayActivitySelectFavoriteChannelBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvChannelList, @NonNull RecyclerView rvDeviceList,
      @NonNull LinearLayout deviceLlSelectChannelParent, @NonNull ImageView ivClose,
      @NonNull TextView tvCurrentFavorite, @NonNull ImageView ivAddDevice) {
    this.rootView = rootView;
    this.rvChannelList = rvChannelList;
    this.rvDeviceList = rvDeviceList;
    this.deviceLlSelectChannelParent = deviceLlSelectChannelParent;
    this.ivClose = ivClose;
    this.tvCurrentFavorite = tvCurrentFavorite;
    this.ivAddDevice = ivAddDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayActivitySelectFavoriteChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayActivitySelectFavoriteChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind casts to LinearLayout; the parent
    // is used for layout params and attached below only when requested.
    View root = inflater.inflate(R.layout.play_activity_select_favorite_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayActivitySelectFavoriteChannelBinding bind(@NonNull View rootView) {
    int id;
    // Example: with rv_channel_list present but rv_device_list absent, the block breaks at the
    // second check and the exception names rv_device_list.
    missingId: {
      id = R.id.rv_channel_list;
      RecyclerView rvChannelList = ViewBindings.findChildViewById(rootView, id);
      if (rvChannelList == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.device_ll_select_channel_parent;
      // A view with this id that is not a LinearLayout throws ClassCastException at this
      // assignment instead of reaching the null check.
      LinearLayout deviceLlSelectChannelParent = ViewBindings.findChildViewById(rootView, id);
      if (deviceLlSelectChannelParent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_current_favorite;
      TextView tvCurrentFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentFavorite == null) {
        break missingId;
      }

      id = R.id.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      return new PlayActivitySelectFavoriteChannelBinding((LinearLayout) rootView, rvChannelList,
          rvDeviceList, deviceLlSelectChannelParent, ivClose, tvCurrentFavorite, ivAddDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
