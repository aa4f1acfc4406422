/*
 * Binds the device_activity_device_info layout: it inflates the layout or takes an existing root,
 * looks up twenty-eight required views by id, and keeps each one in a final public field. The
 * lookups run in a fixed order and stop at the first one that fails, which then throws with that
 * view's resource name. The included title bar is exposed through its own binding object, not as a
 * raw view. Callers get every field already resolved and non-null, and getRoot gives the
 * LinearLayout to use as content.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class DeviceActivityDeviceInfoBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root it receives to that class. Any other root
   * layout type fails in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deviceBtJumpToPreview;

  @NonNull
  public final LinearLayout deviceLlAuthCode;

  @NonNull
  public final LinearLayout deviceLlChannelNum;

  /**
   * Unlike the other deviceLl fields, this one is a RelativeLayout, so the view with id
   * device_ll_dev_name must be a RelativeLayout or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout deviceLlDevName;

  @NonNull
  public final LinearLayout deviceLlPassword;

  @NonNull
  public final LinearLayout deviceLlPlaybackStream;

  @NonNull
  public final LinearLayout deviceLlPreviewStream;

  @NonNull
  public final LinearLayout deviceLlUid;

  @NonNull
  public final LinearLayout deviceLlUserAndPwd;

  @NonNull
  public final LinearLayout deviceLlUsername;

  @NonNull
  public final TextView deviceTvAuthCode;

  @NonNull
  public final TextView deviceTvChannelName;

  @NonNull
  public final TextView deviceTvDevName;

  @NonNull
  public final TextView deviceTvPassword;

  @NonNull
  public final TextView deviceTvPlaybackStream;

  @NonNull
  public final TextView deviceTvPreviewStream;

  @NonNull
  public final TextView deviceTvUid;

  @NonNull
  public final TextView deviceTvUsername;

  @NonNull
  public final LinearLayout llDeviceHttpPort;

  @NonNull
  public final LinearLayout llDeviceHttpsPort;

  @NonNull
  public final LinearLayout llDeviceIp;

  @NonNull
  public final LinearLayout llDevicePort;

  @NonNull
  public final LinearLayout llIpDevice;

  /**
   * Holds a binding for the included title layout, so its child views are reached through this
   * object rather than through this class.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvDeviceHttpPort;

  @NonNull
  public final TextView tvDeviceHttpsPort;

  @NonNull
  public final TextView tvDeviceIp;

  @NonNull
  public final TextView tvDevicePort;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every parameter.
   */
  private DeviceActivityDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button deviceBtJumpToPreview, @NonNull LinearLayout deviceLlAuthCode,
      @NonNull LinearLayout deviceLlChannelNum, @NonNull RelativeLayout deviceLlDevName,
      @NonNull LinearLayout deviceLlPassword, @NonNull LinearLayout deviceLlPlaybackStream,
      @NonNull LinearLayout deviceLlPreviewStream, @NonNull LinearLayout deviceLlUid,
      @NonNull LinearLayout deviceLlUserAndPwd, @NonNull LinearLayout deviceLlUsername,
      @NonNull TextView deviceTvAuthCode, @NonNull TextView deviceTvChannelName,
      @NonNull TextView deviceTvDevName, @NonNull TextView deviceTvPassword,
      @NonNull TextView deviceTvPlaybackStream, @NonNull TextView deviceTvPreviewStream,
      @NonNull TextView deviceTvUid, @NonNull TextView deviceTvUsername,
      @NonNull LinearLayout llDeviceHttpPort, @NonNull LinearLayout llDeviceHttpsPort,
      @NonNull LinearLayout llDeviceIp, @NonNull LinearLayout llDevicePort,
      @NonNull LinearLayout llIpDevice, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvDeviceHttpPort, @NonNull TextView tvDeviceHttpsPort,
      @NonNull TextView tvDeviceIp, @NonNull TextView tvDevicePort) {
    this.rootView = rootView;
    this.deviceBtJumpToPreview = deviceBtJumpToPreview;
    this.deviceLlAuthCode = deviceLlAuthCode;
    this.deviceLlChannelNum = deviceLlChannelNum;
    this.deviceLlDevName = deviceLlDevName;
    this.deviceLlPassword = deviceLlPassword;
    this.deviceLlPlaybackStream = deviceLlPlaybackStream;
    this.deviceLlPreviewStream = deviceLlPreviewStream;
    this.deviceLlUid = deviceLlUid;
    this.deviceLlUserAndPwd = deviceLlUserAndPwd;
    this.deviceLlUsername = deviceLlUsername;
    this.deviceTvAuthCode = deviceTvAuthCode;
    this.deviceTvChannelName = deviceTvChannelName;
    this.deviceTvDevName = deviceTvDevName;
    this.deviceTvPassword = deviceTvPassword;
    this.deviceTvPlaybackStream = deviceTvPlaybackStream;
    this.deviceTvPreviewStream = deviceTvPreviewStream;
    this.deviceTvUid = deviceTvUid;
    this.deviceTvUsername = deviceTvUsername;
    this.llDeviceHttpPort = llDeviceHttpPort;
    this.llDeviceHttpsPort = llDeviceHttpsPort;
    this.llDeviceIp = llDeviceIp;
    this.llDevicePort = llDevicePort;
    this.llIpDevice = llIpDevice;
    this.publicoTitlebar = publicoTitlebar;
    this.tvDeviceHttpPort = tvDeviceHttpPort;
    this.tvDeviceHttpsPort = tvDeviceHttpsPort;
    this.tvDeviceIp = tvDeviceIp;
    this.tvDevicePort = tvDevicePort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that bind was given. No new lookup happens here.
    return rootView;
  }

  @NonNull
  public static DeviceActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a parent. The
    // caller has to place the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself, while a non-null parent still supplies its
    // layout params. Attaching happens separately below.
    View root = inflater.inflate(R.layout.device_activity_device_info, parent, false);
    // A true flag with a null parent fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups follow the alphabetical order of the id names. When several views are missing,
      // only the first one in this order is reported.
      id = R.id.device_bt_jump_to_preview;
      Button deviceBtJumpToPreview = rootView.findViewById(id);
      if (deviceBtJumpToPreview == null) {
        break missingId;
      }

      id = R.id.device_ll_auth_code;
      LinearLayout deviceLlAuthCode = rootView.findViewById(id);
      if (deviceLlAuthCode == null) {
        break missingId;
      }

      id = R.id.device_ll_channel_num;
      LinearLayout deviceLlChannelNum = rootView.findViewById(id);
      if (deviceLlChannelNum == null) {
        break missingId;
      }

      id = R.id.device_ll_dev_name;
      // findViewById is generic, so the assignment casts the result to RelativeLayout. A view of
      // another class under this id throws ClassCastException instead of reaching the null check.
      RelativeLayout deviceLlDevName = rootView.findViewById(id);
      if (deviceLlDevName == null) {
        break missingId;
      }

      id = R.id.device_ll_password;
      LinearLayout deviceLlPassword = rootView.findViewById(id);
      if (deviceLlPassword == null) {
        break missingId;
      }

      id = R.id.device_ll_playback_stream;
      LinearLayout deviceLlPlaybackStream = rootView.findViewById(id);
      if (deviceLlPlaybackStream == null) {
        break missingId;
      }

      id = R.id.device_ll_preview_stream;
      LinearLayout deviceLlPreviewStream = rootView.findViewById(id);
      if (deviceLlPreviewStream == null) {
        break missingId;
      }

      id = R.id.device_ll_uid;
      LinearLayout deviceLlUid = rootView.findViewById(id);
      if (deviceLlUid == null) {
        break missingId;
      }

      id = R.id.device_ll_user_and_pwd;
      LinearLayout deviceLlUserAndPwd = rootView.findViewById(id);
      if (deviceLlUserAndPwd == null) {
        break missingId;
      }

      id = R.id.device_ll_username;
      LinearLayout deviceLlUsername = rootView.findViewById(id);
      if (deviceLlUsername == null) {
        break missingId;
      }

      id = R.id.device_tv_auth_code;
      TextView deviceTvAuthCode = rootView.findViewById(id);
      if (deviceTvAuthCode == null) {
        break missingId;
      }

      id = R.id.device_tv_channel_name;
      TextView deviceTvChannelName = rootView.findViewById(id);
      if (deviceTvChannelName == null) {
        break missingId;
      }

      id = R.id.device_tv_dev_name;
      TextView deviceTvDevName = rootView.findViewById(id);
      if (deviceTvDevName == null) {
        break missingId;
      }

      id = R.id.device_tv_password;
      TextView deviceTvPassword = rootView.findViewById(id);
      if (deviceTvPassword == null) {
        break missingId;
      }

      id = R.id.device_tv_playback_stream;
      TextView deviceTvPlaybackStream = rootView.findViewById(id);
      if (deviceTvPlaybackStream == null) {
        break missingId;
      }

      id = R.id.device_tv_preview_stream;
      TextView deviceTvPreviewStream = rootView.findViewById(id);
      if (deviceTvPreviewStream == null) {
        break missingId;
      }

      id = R.id.device_tv_uid;
      // Example: if device_tv_uid is missing, the sixteen views before it are found, then the
      // break leaves id equal to R.id.device_tv_uid. The error then names
      // package:id/device_tv_uid.
      TextView deviceTvUid = rootView.findViewById(id);
      if (deviceTvUid == null) {
        break missingId;
      }

      id = R.id.device_tv_username;
      TextView deviceTvUsername = rootView.findViewById(id);
      if (deviceTvUsername == null) {
        break missingId;
      }

      id = R.id.ll_device_http_port;
      LinearLayout llDeviceHttpPort = rootView.findViewById(id);
      if (llDeviceHttpPort == null) {
        break missingId;
      }

      id = R.id.ll_device_https_port;
      LinearLayout llDeviceHttpsPort = rootView.findViewById(id);
      if (llDeviceHttpsPort == null) {
        break missingId;
      }

      id = R.id.ll_device_ip;
      LinearLayout llDeviceIp = rootView.findViewById(id);
      if (llDeviceIp == null) {
        break missingId;
      }

      id = R.id.ll_device_port;
      LinearLayout llDevicePort = rootView.findViewById(id);
      if (llDevicePort == null) {
        break missingId;
      }

      id = R.id.ll_ip_device;
      LinearLayout llIpDevice = rootView.findViewById(id);
      if (llIpDevice == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title binding is built here before the remaining lookups. If a later view is missing,
      // this object is dropped along with the others.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_device_http_port;
      TextView tvDeviceHttpPort = rootView.findViewById(id);
      if (tvDeviceHttpPort == null) {
        break missingId;
      }

      id = R.id.tv_device_https_port;
      TextView tvDeviceHttpsPort = rootView.findViewById(id);
      if (tvDeviceHttpsPort == null) {
        break missingId;
      }

      id = R.id.tv_device_ip;
      TextView tvDeviceIp = rootView.findViewById(id);
      if (tvDeviceIp == null) {
        break missingId;
      }

      id = R.id.tv_device_port;
      TextView tvDevicePort = rootView.findViewById(id);
      if (tvDevicePort == null) {
        break missingId;
      }

      // The root is cast only after all twenty-eight lookups succeed, so a root of the wrong type
      // shows up as ClassCastException here.
      return new DeviceActivityDeviceInfoBinding((LinearLayout) rootView, deviceBtJumpToPreview,
          deviceLlAuthCode, deviceLlChannelNum, deviceLlDevName, deviceLlPassword,
          deviceLlPlaybackStream, deviceLlPreviewStream, deviceLlUid, deviceLlUserAndPwd,
          deviceLlUsername, deviceTvAuthCode, deviceTvChannelName, deviceTvDevName, deviceTvPassword,
          deviceTvPlaybackStream, deviceTvPreviewStream, deviceTvUid, deviceTvUsername,
          llDeviceHttpPort, llDeviceHttpsPort, llDeviceIp, llDevicePort, llIpDevice,
          binding_publicoTitlebar, tvDeviceHttpPort, tvDeviceHttpsPort, tvDeviceIp, tvDevicePort);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException so a missing view fails at bind time, not later when a caller
    // uses a field that would be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
