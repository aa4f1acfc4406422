/*
 * Binds dc_activity_device_set_email. bind looks up twenty-three views by id (two ImageViews,
 * seventeen TextViews, one Button and three LinearLayouts) and passes them to the private
 * constructor in the same order. inflate builds the tree from the layout and then calls bind with
 * its root. Any id that cannot be found stops bind with a NullPointerException naming that id, so
 * a returned binding has every field set.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for dc_activity_device_set_email.
 */
public final class DcActivityDeviceSetEmailBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. getRoot returns it for the caller to attach or
   * show.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id enable. It is a different view from ivEnable, which comes from iv_enable,
   * though both are ImageViews.
   */
  @NonNull
  public final ImageView enable;

  @NonNull
  public final ImageView ivEnable;

  /**
   * Each value TextView from here to tvReceiver has a separate view whose id adds _key. For
   * example, tvServer comes from tv_server and tvServerKey from tv_server_key, and the two are
   * distinct TextViews.
   */
  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvPort;

  @NonNull
  public final TextView tvSendInterval;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvReceiver;

  @NonNull
  public final Button btSave;

  /**
   * tvSslKey has no plain tvSsl field beside it; it is the only _key view without a value
   * counterpart here.
   */
  @NonNull
  public final TextView tvSslKey;

  @NonNull
  public final TextView tvServerKey;

  @NonNull
  public final TextView tvPortKey;

  @NonNull
  public final TextView tvSendIntervalKey;

  @NonNull
  public final TextView tvUserNameKey;

  @NonNull
  public final TextView tvPasswordKey;

  @NonNull
  public final TextView tvSenderKey;

  @NonNull
  public final TextView tvTitleKey;

  @NonNull
  public final TextView tvReceiverKey;

  /**
   * The three LinearLayouts are declared and looked up last, after every TextView and the Button.
   */
  @NonNull
  public final LinearLayout llSendInterval;

  @NonNull
  public final LinearLayout llSslEnable;

  @NonNull
  public final LinearLayout llEnable;

  /**
   * Takes twenty-three views in the same order bind finds them. Two adjacent TextView arguments
   * swapped in either place would still compile but assign the wrong views, so keep this list in
   * step with bind.
   */
  private DcActivityDeviceSetEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageView enable,
      @NonNull ImageView ivEnable, @NonNull TextView tvServer, @NonNull TextView tvPort,
      @NonNull TextView tvSendInterval, @NonNull TextView tvUserName, @NonNull TextView tvPassword,
      @NonNull TextView tvSender, @NonNull TextView tvTitle, @NonNull TextView tvReceiver,
      @NonNull Button btSave, @NonNull TextView tvSslKey, @NonNull TextView tvServerKey,
      @NonNull TextView tvPortKey, @NonNull TextView tvSendIntervalKey,
      @NonNull TextView tvUserNameKey, @NonNull TextView tvPasswordKey,
      @NonNull TextView tvSenderKey, @NonNull TextView tvTitleKey, @NonNull TextView tvReceiverKey,
      @NonNull LinearLayout llSendInterval, @NonNull LinearLayout llSslEnable,
      @NonNull LinearLayout llEnable) {
    this.rootView = rootView;
    this.enable = enable;
    this.ivEnable = ivEnable;
    this.tvServer = tvServer;
    this.tvPort = tvPort;
    this.tvSendInterval = tvSendInterval;
    this.tvUserName = tvUserName;
    this.tvPassword = tvPassword;
    this.tvSender = tvSender;
    this.tvTitle = tvTitle;
    this.tvReceiver = tvReceiver;
    this.btSave = btSave;
    this.tvSslKey = tvSslKey;
    this.tvServerKey = tvServerKey;
    this.tvPortKey = tvPortKey;
    this.tvSendIntervalKey = tvSendIntervalKey;
    this.tvUserNameKey = tvUserNameKey;
    this.tvPasswordKey = tvPasswordKey;
    this.tvSenderKey = tvSenderKey;
    this.tvTitleKey = tvTitleKey;
    this.tvReceiverKey = tvReceiverKey;
    this.llSendInterval = llSendInterval;
    this.llSslEnable = llSslEnable;
    this.llEnable = llEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceSetEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceSetEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives this layout's root. When attachToParent is
    // true, that root is added to parent afterwards.
    View root = inflater.inflate(R.layout.dc_activity_device_set_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceSetEmailBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the throw after the block can report which id failed.
    int id;
    missingId: {
      // enable is checked first, so when the layout lacks it the message names enable even if
      // other ids are also missing.
      id = R.id.enable;
      ImageView enable = ViewBindings.findChildViewById(rootView, id);
      if (enable == null) {
        break missingId;
      }

      id = R.id.iv_enable;
      ImageView ivEnable = ViewBindings.findChildViewById(rootView, id);
      if (ivEnable == null) {
        break missingId;
      }

      id = R.id.tv_server;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_port;
      TextView tvPort = ViewBindings.findChildViewById(rootView, id);
      if (tvPort == null) {
        break missingId;
      }

      id = R.id.tv_send_interval;
      TextView tvSendInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvSendInterval == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_sender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_receiver;
      TextView tvReceiver = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiver == null) {
        break missingId;
      }

      // btSave sits between the value TextViews and the _key TextViews in the lookup order.
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.tv_ssl_key;
      TextView tvSslKey = ViewBindings.findChildViewById(rootView, id);
      if (tvSslKey == null) {
        break missingId;
      }

      id = R.id.tv_server_key;
      TextView tvServerKey = ViewBindings.findChildViewById(rootView, id);
      if (tvServerKey == null) {
        break missingId;
      }

      id = R.id.tv_port_key;
      TextView tvPortKey = ViewBindings.findChildViewById(rootView, id);
      if (tvPortKey == null) {
        break missingId;
      }

      id = R.id.tv_send_interval_key;
      TextView tvSendIntervalKey = ViewBindings.findChildViewById(rootView, id);
      if (tvSendIntervalKey == null) {
        break missingId;
      }

      id = R.id.tv_user_name_key;
      TextView tvUserNameKey = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameKey == null) {
        break missingId;
      }

      id = R.id.tv_password_key;
      TextView tvPasswordKey = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordKey == null) {
        break missingId;
      }

      id = R.id.tv_sender_key;
      TextView tvSenderKey = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderKey == null) {
        break missingId;
      }

      id = R.id.tv_title_key;
      TextView tvTitleKey = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleKey == null) {
        break missingId;
      }

      id = R.id.tv_receiver_key;
      TextView tvReceiverKey = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverKey == null) {
        break missingId;
      }

      // ll_send_interval, ll_ssl_enable and ll_enable follow. A missing one is only reported once
      // all twenty earlier lookups have passed.
      id = R.id.ll_send_interval;
      LinearLayout llSendInterval = ViewBindings.findChildViewById(rootView, id);
      if (llSendInterval == null) {
        break missingId;
      }

      id = R.id.ll_ssl_enable;
      LinearLayout llSslEnable = ViewBindings.findChildViewById(rootView, id);
      if (llSslEnable == null) {
        break missingId;
      }

      id = R.id.ll_enable;
      LinearLayout llEnable = ViewBindings.findChildViewById(rootView, id);
      if (llEnable == null) {
        break missingId;
      }

      // All twenty-three lookups passed. The argument order here must match the constructor's
      // parameter list.
      return new DcActivityDeviceSetEmailBinding((LinearLayout) rootView, enable, ivEnable,
          tvServer, tvPort, tvSendInterval, tvUserName, tvPassword, tvSender, tvTitle, tvReceiver,
          btSave, tvSslKey, tvServerKey, tvPortKey, tvSendIntervalKey, tvUserNameKey, tvPasswordKey,
          tvSenderKey, tvTitleKey, tvReceiverKey, llSendInterval, llSslEnable, llEnable);
    }
    // For example, with every id up to tv_password_key present and tv_sender_key absent, id holds
    // R.id.tv_sender_key and the message ends in id/tv_sender_key.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
