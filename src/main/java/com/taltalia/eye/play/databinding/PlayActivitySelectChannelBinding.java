/*
 * Binds the play_activity_select_channel layout, exposing twelve required views under its
 * LinearLayout root. These include a SearchView, a refresh container, a paged drag-and-drop grid
 * with a circle indicator, and two RecyclerViews. inflate creates the tree and always routes it
 * through bind, so a binding object exists only when every one of the twelve ids resolves. Fields
 * are final and set once in the private constructor, so each reference stays tied to the views of
 * one inflated tree.
 */
package com.taltalia.eye.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.eye.publico.widget.CircleFlowIndicator;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

/**
 * Binding for play_activity_select_channel.
 */
public final class PlayActivitySelectChannelBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deviceBtToPreview;

  @NonNull
  public final SearchView svDevice;

  @NonNull
  public final XRefreshView srlMain;

  @NonNull
  public final PagedDragDropGrid pgChannelGrid;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final FrameLayout flDeviceList;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final TextView tvCurrentDevice;

  @NonNull
  public final CircleFlowIndicator ciChannelsIndicator;

  @NonNull
  public final RecyclerView rvChannelList;

  @NonNull
  public final ImageView ivChannelShowMode;

  @NonNull
  public final ImageView ivClose;

  private PlayActivitySelectChannelBinding(@NonNull LinearLayout rootView,
      @NonNull Button deviceBtToPreview, @NonNull SearchView svDevice,
      @NonNull XRefreshView srlMain, @NonNull PagedDragDropGrid pgChannelGrid,
      @NonNull RecyclerView rvDeviceList, @NonNull FrameLayout flDeviceList,
      @NonNull ImageView ivAddDevice, @NonNull TextView tvCurrentDevice,
      @NonNull CircleFlowIndicator ciChannelsIndicator, @NonNull RecyclerView rvChannelList,
      @NonNull ImageView ivChannelShowMode, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.deviceBtToPreview = deviceBtToPreview;
    this.svDevice = svDevice;
    this.srlMain = srlMain;
    this.pgChannelGrid = pgChannelGrid;
    this.rvDeviceList = rvDeviceList;
    this.flDeviceList = flDeviceList;
    this.ivAddDevice = ivAddDevice;
    this.tvCurrentDevice = tvCurrentDevice;
    this.ciChannelsIndicator = ciChannelsIndicator;
    this.rvChannelList = rvChannelList;
    this.ivChannelShowMode = ivChannelShowMode;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayActivitySelectChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayActivitySelectChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new layout root instead of the parent, which bind requires;
    // the parent only provides layout params here.
    View root = inflater.inflate(R.layout.play_activity_select_channel, parent, false);
    // Attaching with a null parent throws NullPointerException, so true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayActivitySelectChannelBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; because it is reassigned before each find, a break
    // leaves it pointing at the first view that could not be found.
    int id;
    // Lookups run top to bottom and stop at the first miss; for example, if both sv_device and
    // iv_close are absent, only sv_device, the second lookup, is reported.
    missingId: {
      id = R.id.device_bt_to_preview;
      Button deviceBtToPreview = ViewBindings.findChildViewById(rootView, id);
      if (deviceBtToPreview == null) {
        break missingId;
      }

      id = R.id.sv_device;
      SearchView svDevice = ViewBindings.findChildViewById(rootView, id);
      if (svDevice == null) {
        break missingId;
      }

      id = R.id.srl_main;
      XRefreshView srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.pg_channel_grid;
      // findChildViewById casts to the declared type, so a view with this id that is not a
      // PagedDragDropGrid fails with ClassCastException rather than yielding null.
      PagedDragDropGrid pgChannelGrid = ViewBindings.findChildViewById(rootView, id);
      if (pgChannelGrid == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.fl_device_list;
      FrameLayout flDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceList == null) {
        break missingId;
      }

      id = R.id.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_current_device;
      TextView tvCurrentDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDevice == null) {
        break missingId;
      }

      id = R.id.ci_channels_indicator;
      CircleFlowIndicator ciChannelsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ciChannelsIndicator == null) {
        break missingId;
      }

      id = R.id.rv_channel_list;
      RecyclerView rvChannelList = ViewBindings.findChildViewById(rootView, id);
      if (rvChannelList == null) {
        break missingId;
      }

      id = R.id.iv_channel_show_mode;
      ImageView ivChannelShowMode = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelShowMode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new PlayActivitySelectChannelBinding((LinearLayout) rootView, deviceBtToPreview,
          svDevice, srlMain, pgChannelGrid, rvDeviceList, flDeviceList, ivAddDevice,
          tvCurrentDevice, ciChannelsIndicator, rvChannelList, ivChannelShowMode, ivClose);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // "Missing required view with ID: " followed by that name for the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
