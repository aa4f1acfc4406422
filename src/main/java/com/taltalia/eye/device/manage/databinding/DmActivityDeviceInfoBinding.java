/*
 * Gives typed, non-null access to the twenty-six child views of the dm_activity_device_info
 * layout, plus its LinearLayout root. inflate builds the view tree from the layout resource and
 * passes the root to bind. bind looks up each child by ID in a fixed order, stops at the first
 * absent one, and otherwise hands them all to the private constructor. The fields are public and
 * final, so callers set text, visibility and listeners on them directly, and getRoot supplies the
 * view to install as content.
 */
package com.taltalia.eye.device.manage.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;

/**
 * Binding for dm_activity_device_info.
 */
public final class DmActivityDeviceInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind sets it to the view it was given, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout although its name matches the LinearLayout rows. bind casts the view
   * found under device_ll_dev_name to RelativeLayout, so the layout element must stay of that
   * type.
   */
  @NonNull
  public final RelativeLayout deviceLlDevName;

  @NonNull
  public final TextView deviceTvPreviewStream;

  @NonNull
  public final TextView deviceTvPlaybackStream;

  /**
   * The only Button among the fields. bind throws ClassCastException if the view under
   * device_bt_jump_to_preview is not a Button.
   */
  @NonNull
  public final Button deviceBtJumpToPreview;

  @NonNull
  public final LinearLayout deviceLlUsername;

  @NonNull
  public final LinearLayout deviceLlPassword;

  @NonNull
  public final LinearLayout llDeviceIp;

  @NonNull
  public final LinearLayout llDevicePort;

  @NonNull
  public final LinearLayout llDeviceHttpPort;

  @NonNull
  public final LinearLayout llDeviceHttpsPort;

  @NonNull
  public final LinearLayout deviceLlAuthCode;

  @NonNull
  public final TextView deviceTvDevName;

  @NonNull
  public final TextView deviceTvUsername;

  @NonNull
  public final TextView deviceTvChannelName;

  @NonNull
  public final TextView deviceTvAuthCode;

  @NonNull
  public final TextView tvDeviceHttpPort;

  @NonNull
  public final TextView tvDeviceHttpsPort;

  @NonNull
  public final TextView tvDeviceIp;

  @NonNull
  public final TextView tvDevicePort;

  @NonNull
  public final TextView deviceTvPassword;

  @NonNull
  public final TextView deviceTvUid;

  @NonNull
  public final LinearLayout deviceLlPlaybackStream;

  @NonNull
  public final LinearLayout deviceLlChannelNum;

  @NonNull
  public final LinearLayout deviceLlUserAndPwd;

  @NonNull
  public final LinearLayout llIpDevice;

  @NonNull
  public final LinearLayout deviceLlUid;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * each argument is stored unchanged in the field of the same name.
   */
  private DmActivityDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout deviceLlDevName, @NonNull TextView deviceTvPreviewStream,
      @NonNull TextView deviceTvPlaybackStream, @NonNull Button deviceBtJumpToPreview,
      @NonNull LinearLayout deviceLlUsername, @NonNull LinearLayout deviceLlPassword,
      @NonNull LinearLayout llDeviceIp, @NonNull LinearLayout llDevicePort,
      @NonNull LinearLayout llDeviceHttpPort, @NonNull LinearLayout llDeviceHttpsPort,
      @NonNull LinearLayout deviceLlAuthCode, @NonNull TextView deviceTvDevName,
      @NonNull TextView deviceTvUsername, @NonNull TextView deviceTvChannelName,
      @NonNull TextView deviceTvAuthCode, @NonNull TextView tvDeviceHttpPort,
      @NonNull TextView tvDeviceHttpsPort, @NonNull TextView tvDeviceIp,
      @NonNull TextView tvDevicePort, @NonNull TextView deviceTvPassword,
      @NonNull TextView deviceTvUid, @NonNull LinearLayout deviceLlPlaybackStream,
      @NonNull LinearLayout deviceLlChannelNum, @NonNull LinearLayout deviceLlUserAndPwd,
      @NonNull LinearLayout llIpDevice, @NonNull LinearLayout deviceLlUid) {
    this.rootView = rootView;
    this.deviceLlDevName = deviceLlDevName;
    this.deviceTvPreviewStream = deviceTvPreviewStream;
    this.deviceTvPlaybackStream = deviceTvPlaybackStream;
    this.deviceBtJumpToPreview = deviceBtJumpToPreview;
    this.deviceLlUsername = deviceLlUsername;
    this.deviceLlPassword = deviceLlPassword;
    this.llDeviceIp = llDeviceIp;
    this.llDevicePort = llDevicePort;
    this.llDeviceHttpPort = llDeviceHttpPort;
    this.llDeviceHttpsPort = llDeviceHttpsPort;
    this.deviceLlAuthCode = deviceLlAuthCode;
    this.deviceTvDevName = deviceTvDevName;
    this.deviceTvUsername = deviceTvUsername;
    this.deviceTvChannelName = deviceTvChannelName;
    this.deviceTvAuthCode = deviceTvAuthCode;
    this.tvDeviceHttpPort = tvDeviceHttpPort;
    this.tvDeviceHttpsPort = tvDeviceHttpsPort;
    this.tvDeviceIp = tvDeviceIp;
    this.tvDevicePort = tvDevicePort;
    this.deviceTvPassword = deviceTvPassword;
    this.deviceTvUid = deviceTvUid;
    this.deviceLlPlaybackStream = deviceLlPlaybackStream;
    this.deviceLlChannelNum = deviceLlChannelNum;
    this.deviceLlUserAndPwd = deviceLlUserAndPwd;
    this.llIpDevice = llIpDevice;
    this.deviceLlUid = deviceLlUid;
  }

  /**
   * Returns the root stored at construction. Its declared type narrows the ViewBinding return type
   * to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With no container given, the inflater
   * ignores the root element's layout attributes until the caller adds the view somewhere.
   */
  @NonNull
  public static DmActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so its layout parameters shape the root
    // without adding it. The explicit addView below does the attaching, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dm_activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already built from this layout, not only one made by inflate. The lookups
   * search beneath rootView, so rootView itself is never matched by ID.
   */
  @NonNull
  public static DmActivityDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching, so a break leaves the first absent ID
    // behind for the error message. If every view up to device_tv_uid is found but
    // device_ll_playback_stream is not, id holds device_ll_playback_stream and the remaining four
    // lookups are skipped.
    missingId: {
      id = R.id.device_ll_dev_name;
      // findChildViewById is generic, so its result is cast to the declared local type. A view of
      // another class under this ID throws ClassCastException instead of reaching the null check.
      RelativeLayout deviceLlDevName = ViewBindings.findChildViewById(rootView, id);
      if (deviceLlDevName == null) {
        break missingId;
      }

      id = R.id.device_tv_preview_stream;
      TextView deviceTvPreviewStream = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvPreviewStream == null) {
        break missingId;
      }

      id = R.id.device_tv_playback_stream;
      TextView deviceTvPlaybackStream = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvPlaybackStream == null) {
        break missingId;
      }

      id = R.id.device_bt_jump_to_preview;
      Button deviceBtJumpToPreview = ViewBindings.findChildViewById(rootView, id);
      if (deviceBtJumpToPreview == null) {
        break missingId;
      }

      id = R.id.device_ll_username;
      LinearLayout deviceLlUsername = ViewBindings.findChildViewById(rootView, id);
      if (deviceLlUsername == null) {
        break missingId;
      }

      id = R.id.device_ll_password;
      LinearLayout deviceLlPassword = ViewBindings.findChildViewById(rootView, id);
      if (deviceLlPassword == null) {
        break missingId;
      }

      id = R.id.ll_device_ip;
      LinearLayout llDeviceIp = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceIp == null) {
        break missingId;
      }

      id = R.id.ll_device_port;
      LinearLayout llDevicePort = ViewBindings.findChildViewById(rootView, id);
      if (llDevicePort == null) {
        break missingId;
      }

      id = R.id.ll_device_http_port;
      LinearLayout llDeviceHttpPort = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceHttpPort == null) {
        break missingId;
      }

      id = R.id.ll_device_https_port;
      LinearLayout llDeviceHttpsPort = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceHttpsPort == null) {
        break missingId;
      }

      id = R.id.device_ll_auth_code;
      LinearLayout deviceLlAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (deviceLlAuthCode == null) {
        break missingId;
      }

      id = R.id.device_tv_dev_name;
      TextView deviceTvDevName = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvDevName == null) {
        break missingId;
      }

      id = R.id.device_tv_username;
      TextView deviceTvUsername = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvUsername == null) {
        break missingId;
      }

      id = R.id.device_tv_channel_name;
      TextView deviceTvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvChannelName == null) {
        break missingId;
      }

      id = R.id.device_tv_auth_code;
      TextView deviceTvAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvAuthCode == null) {
        break missingId;
      }

      id = R.id.tv_device_http_port;
      TextView tvDeviceHttpPort = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHttpPort == null) {
        break missingId;
      }

      id = R.id.tv_device_https_port;
      TextView tvDeviceHttpsPort = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHttpsPort == null) {
        break missingId;
      }

      id = R.id.tv_device_ip;
      TextView tvDeviceIp = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceIp == null) {
        break missingId;
      }

      id = R.id.tv_device_port;
      TextView tvDevicePort = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePort == null) {
        break missingId;
      }

      id = R.id.device_tv_password;
      TextView deviceTvPassword = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvPassword == null) {
        break missingId;
      }

      id = R.id.device_tv_uid;
      TextView deviceTvUid = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvUid == null) {
        break missingId;
      }

      id = R.id.device_ll_playback_stream;
      LinearLayout deviceLlPlaybackStream = ViewBindings.findChildViewById(rootView, id);
      if (deviceLlPlaybackStream == null) {
        break missingId;
      }

      id = R.id.device_ll_channel_num;
      LinearLayout deviceLlChannelNum = ViewBindings.findChildViewById(rootView, id);
      if (deviceLlChannelNum == null) {
        break missingId;
      }

      id = R.id.device_ll_user_and_pwd;
      LinearLayout deviceLlUserAndPwd = ViewBindings.findChildViewById(rootView, id);
      if (deviceLlUserAndPwd == null) {
        break missingId;
      }

      id = R.id.ll_ip_device;
      LinearLayout llIpDevice = ViewBindings.findChildViewById(rootView, id);
      if (llIpDevice == null) {
        break missingId;
      }

      id = R.id.device_ll_uid;
      LinearLayout deviceLlUid = ViewBindings.findChildViewById(rootView, id);
      if (deviceLlUid == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast requires the layout's root
      // element to be a LinearLayout.
      return new DmActivityDeviceInfoBinding((LinearLayout) rootView, deviceLlDevName,
          deviceTvPreviewStream, deviceTvPlaybackStream, deviceBtJumpToPreview, deviceLlUsername,
          deviceLlPassword, llDeviceIp, llDevicePort, llDeviceHttpPort, llDeviceHttpsPort,
          deviceLlAuthCode, deviceTvDevName, deviceTvUsername, deviceTvChannelName,
          deviceTvAuthCode, tvDeviceHttpPort, tvDeviceHttpsPort, tvDeviceIp, tvDevicePort,
          deviceTvPassword, deviceTvUid, deviceLlPlaybackStream, deviceLlChannelNum,
          deviceLlUserAndPwd, llIpDevice, deviceLlUid);
    }
    // getResourceName turns the saved integer ID into its full resource name, with package, type
    // and entry. The message therefore names the layout element, for example device_ll_uid if that
    // was the only view absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
