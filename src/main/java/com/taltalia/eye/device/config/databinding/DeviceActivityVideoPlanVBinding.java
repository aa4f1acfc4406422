/*
 * Wraps one inflated device_activity_video_plan_v hierarchy and gives callers typed references to
 * its buttons, radio controls, scale view, list, channel row and included title bar. Both inflate
 * overloads build the views from the layout and pass the root to bind. bind looks up each required
 * child by ID and turns the included title bar into its own binding. Only after all of that
 * succeeds does it call the private constructor. Callers may also call bind directly on a view
 * they already hold.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.databinding.PublicoIncludeTitleBinding;
import com.taltalia.eye.device.config.R;
import com.taltalia.eye.publico.customView.MyScaleView;

/**
 * Binding for device_activity_video_plan_v.
 */
public final class DeviceActivityVideoPlanVBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCopy;

  @NonNull
  public final Button btReset;

  @NonNull
  public final Button btSave;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final MyScaleView msvScaleView;

  /**
   * Unlike the other fields, this holds a nested binding for the included title layout rather than
   * a View, so the title's own children are reached through it.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RadioButton rbClose;

  @NonNull
  public final RadioButton rbConfig;

  @NonNull
  public final RadioButton rbManual;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final RelativeLayout rlChannel;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView tvChannelName;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * views is null.
   */
  private DeviceActivityVideoPlanVBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCopy, @NonNull Button btReset, @NonNull Button btSave,
      @NonNull ImageView ivRightArrow, @NonNull MyScaleView msvScaleView,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RadioButton rbClose,
      @NonNull RadioButton rbConfig, @NonNull RadioButton rbManual, @NonNull RadioGroup rgType,
      @NonNull RelativeLayout rlChannel, @NonNull RecyclerView rvMain,
      @NonNull TextView tvChannelName) {
    this.rootView = rootView;
    this.btCopy = btCopy;
    this.btReset = btReset;
    this.btSave = btSave;
    this.ivRightArrow = ivRightArrow;
    this.msvScaleView = msvScaleView;
    this.publicoTitlebar = publicoTitlebar;
    this.rbClose = rbClose;
    this.rbConfig = rbConfig;
    this.rbManual = rbManual;
    this.rgType = rgType;
    this.rlChannel = rlChannel;
    this.rvMain = rvMain;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityVideoPlanVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityVideoPlanVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but
    // attachment is always false here and done by addView below, so the returned view is always
    // this layout's root.
    View root = inflater.inflate(R.layout.device_activity_video_plan_v, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityVideoPlanVBinding bind(@NonNull View rootView) {
    // Each step sets this before searching, so when a search fails it still holds the ID that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor; reaching the
    // return means all thirteen children were found.
    missingId: {
      id = R.id.bt_copy;
      // findChildViewById searches the descendants of rootView, not rootView itself. The
      // assignment casts the result to the declared type, so a view with this ID but of another
      // class throws ClassCastException.
      Button btCopy = ViewBindings.findChildViewById(rootView, id);
      if (btCopy == null) {
        break missingId;
      }

      id = R.id.bt_reset;
      Button btReset = ViewBindings.findChildViewById(rootView, id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.msv_scale_view;
      MyScaleView msvScaleView = ViewBindings.findChildViewById(rootView, id);
      if (msvScaleView == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rb_close;
      RadioButton rbClose = ViewBindings.findChildViewById(rootView, id);
      if (rbClose == null) {
        break missingId;
      }

      id = R.id.rb_config;
      RadioButton rbConfig = ViewBindings.findChildViewById(rootView, id);
      if (rbConfig == null) {
        break missingId;
      }

      id = R.id.rb_manual;
      RadioButton rbManual = ViewBindings.findChildViewById(rootView, id);
      if (rbManual == null) {
        break missingId;
      }

      id = R.id.rg_type;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.rl_channel;
      RelativeLayout rlChannel = ViewBindings.findChildViewById(rootView, id);
      if (rlChannel == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type passed to bind
      // throws ClassCastException here.
      return new DeviceActivityVideoPlanVBinding((ConstraintLayout) rootView, btCopy, btReset,
          btSave, ivRightArrow, msvScaleView, binding_publicoTitlebar, rbClose, rbConfig, rbManual,
          rgType, rlChannel, rvMain, tvChannelName);
    }
    // Example: if bt_copy and bt_reset are found but bt_save is not, id still holds R.id.bt_save,
    // so the message carries its full resource name ending in id/bt_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
