/*
 * Looks up the views of the device-info screen in the given root view, stores them into fields of
 * DeviceInfoActivity and routes clicks on eleven of them to the activity's single onViewClicked
 * handler. The constructor runs the parent binding first, then binds each view in turn. Any
 * missing id or wrong view type fails here, at bind time. unbind reverses this work: it clears the
 * activity's fields, detaches every listener and then lets the parent clear its own bindings. Each
 * instance can be unbound only once.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class DeviceInfoActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; a null value marks the bindings as already
   * cleared.
   */
  private DeviceInfoActivity target;

  /**
   * Each of these holds a view that got a click listener, so unbind can detach it later. The
   * username and device-ip rows have no field in the activity, so these references are the only
   * handles to them.
   */
  private View devNameView;
  private View previewStreamView;
  private View playbackStreamView;
  private View jumpToPreviewView;
  private View httpPortView;
  private View httpsPortView;
  private View mediaPortView;
  private View devPasswordView;
  private View authCodeView;
  private View usernameView;
  private View deviceIpView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window. The content view must already be set when this runs.
   */
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    // The parent binds the title bar views before any view of this screen is looked up.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The description string is only
    // used in that error message. castView then checks that the view is a RelativeLayout before it
    // is stored in the field.
    view = Utils.findRequiredView(source, R.id.device_ll_dev_name, "field 'llDevName' and method 'onViewClicked'");
    target.llDevName = Utils.castView(view, R.id.device_ll_dev_name, "field 'llDevName'", RelativeLayout.class);
    devNameView = view;
    // The debouncing listener ignores a click that arrives before the re-enable from the previous
    // click has run on the main thread. That state is shared by all such listeners, so two quick
    // taps on different rows trigger only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable row calls the same method, so onViewClicked must tell the rows apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    // Views that are only displayed are looked up and type-checked in one call, with no listener
    // attached.
    target.llPreviewStream = Utils.findRequiredViewAsType(source, R.id.device_ll_preview_stream, "field 'llPreviewStream'", LinearLayout.class);
    target.llPlaybackStream = Utils.findRequiredViewAsType(source, R.id.device_ll_playback_stream, "field 'llPlaybackStream'", LinearLayout.class);
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.device_tv_uid, "field 'tvUid'", TextView.class);
    target.tvDevName = Utils.findRequiredViewAsType(source, R.id.device_tv_dev_name, "field 'tvDevName'", TextView.class);
    target.tvChannelNum = Utils.findRequiredViewAsType(source, R.id.device_tv_channel_name, "field 'tvChannelNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_tv_preview_stream, "field 'tvPreviewStream' and method 'onViewClicked'");
    target.tvPreviewStream = Utils.castView(view, R.id.device_tv_preview_stream, "field 'tvPreviewStream'", TextView.class);
    previewStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_tv_playback_stream, "field 'tvPlaybackStream' and method 'onViewClicked'");
    target.tvPlaybackStream = Utils.castView(view, R.id.device_tv_playback_stream, "field 'tvPlaybackStream'", TextView.class);
    playbackStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_bt_jump_to_preview, "field 'btJumpToPreview' and method 'onViewClicked'");
    target.btJumpToPreview = Utils.castView(view, R.id.device_bt_jump_to_preview, "field 'btJumpToPreview'", Button.class);
    jumpToPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llUserAndPwd = Utils.findRequiredViewAsType(source, R.id.device_ll_user_and_pwd, "field 'llUserAndPwd'", LinearLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.device_tv_username, "field 'tvUsername'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.device_tv_password, "field 'tvPassword'", TextView.class);
    target.llIpDevice = Utils.findRequiredViewAsType(source, R.id.ll_ip_device, "field 'llIpDevice'", LinearLayout.class);
    target.tvDeviceIp = Utils.findRequiredViewAsType(source, R.id.tv_device_ip, "field 'tvDeviceIp'", TextView.class);
    target.tvDevicePort = Utils.findRequiredViewAsType(source, R.id.tv_device_port, "field 'tvDevicePort'", TextView.class);
    target.llDeviceUid = Utils.findRequiredViewAsType(source, R.id.device_ll_uid, "field 'llDeviceUid'", LinearLayout.class);
    target.tvDeviceHttpPort = Utils.findRequiredViewAsType(source, R.id.tv_device_http_port, "field 'tvDeviceHttpPort'", TextView.class);
    target.tvDeviceHttpsPort = Utils.findRequiredViewAsType(source, R.id.tv_device_https_port, "field 'tvDeviceHttpsPort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_device_http_port, "field 'llHttpPort' and method 'onViewClicked'");
    target.llHttpPort = Utils.castView(view, R.id.ll_device_http_port, "field 'llHttpPort'", LinearLayout.class);
    httpPortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_https_port, "field 'llHttpsPort' and method 'onViewClicked'");
    target.llHttpsPort = Utils.castView(view, R.id.ll_device_https_port, "field 'llHttpsPort'", LinearLayout.class);
    httpsPortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_port, "field 'llMediaPort' and method 'onViewClicked'");
    target.llMediaPort = Utils.castView(view, R.id.ll_device_port, "field 'llMediaPort'", LinearLayout.class);
    mediaPortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_ll_password, "field 'llDevPassword' and method 'onViewClicked'");
    target.llDevPassword = Utils.castView(view, R.id.device_ll_password, "field 'llDevPassword'", LinearLayout.class);
    devPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_ll_auth_code, "field 'llAuthCode' and method 'onViewClicked'");
    target.llAuthCode = Utils.castView(view, R.id.device_ll_auth_code, "field 'llAuthCode'", LinearLayout.class);
    authCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthCode = Utils.findRequiredViewAsType(source, R.id.device_tv_auth_code, "field 'tvAuthCode'", TextView.class);
    // This row is bound only for its click, so the description names the method alone and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.device_ll_username, "method 'onViewClicked'");
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_ip, "method 'onViewClicked'");
    deviceIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called on the main thread after the views are no longer needed. A second call throws,
   * because target is already null.
   */
  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field work, so a repeat call fails early even if a later step
    // throws.
    this.target = null;

    // Clearing these fields stops the activity from holding views after unbind. Code that reads
    // them afterwards will find null.
    target.llDevName = null;
    target.llPreviewStream = null;
    target.llPlaybackStream = null;
    target.tvUid = null;
    target.tvDevName = null;
    target.tvChannelNum = null;
    target.tvPreviewStream = null;
    target.tvPlaybackStream = null;
    target.btJumpToPreview = null;
    target.llUserAndPwd = null;
    target.tvUsername = null;
    target.tvPassword = null;
    target.llIpDevice = null;
    target.tvDeviceIp = null;
    target.tvDevicePort = null;
    target.llDeviceUid = null;
    target.tvDeviceHttpPort = null;
    target.tvDeviceHttpsPort = null;
    target.llHttpPort = null;
    target.llHttpsPort = null;
    target.llMediaPort = null;
    target.llDevPassword = null;
    target.llAuthCode = null;
    target.tvAuthCode = null;

    // Each listener captures target, so detaching it keeps a view from calling into the activity
    // after unbind.
    devNameView.setOnClickListener(null);
    devNameView = null;
    previewStreamView.setOnClickListener(null);
    previewStreamView = null;
    playbackStreamView.setOnClickListener(null);
    playbackStreamView = null;
    jumpToPreviewView.setOnClickListener(null);
    jumpToPreviewView = null;
    httpPortView.setOnClickListener(null);
    httpPortView = null;
    httpsPortView.setOnClickListener(null);
    httpsPortView = null;
    mediaPortView.setOnClickListener(null);
    mediaPortView = null;
    devPasswordView.setOnClickListener(null);
    devPasswordView = null;
    authCodeView.setOnClickListener(null);
    authCodeView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
    deviceIpView.setOnClickListener(null);
    deviceIpView = null;

    // The parent's bindings are cleared last, after this screen's own fields and listeners.
    super.unbind();
  }
}
