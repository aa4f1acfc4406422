/*
 * Gives typed, ready-made references to the views of the device_activity_add_device layout so
 * callers never look them up by hand. Both inflate overloads end in bind, which finds every
 * required view by ID under the root and hands them all to the private constructor. The instance
 * is then fixed: each field is final and set exactly once. If any required view is absent, or the
 * root is not a RelativeLayout, no instance is produced and an exception is thrown instead.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.ClearEditText;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the bound views are
 * exposed only as public final fields.
 */
public final class DeviceActivityAddDeviceBinding implements ViewBinding {
  /**
   * The top-level view of the layout, kept private and returned by getRoot; it is typed
   * RelativeLayout because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is filled from the view whose ID is the snake-case form of its name, e.g.
   * R.id.device_et_auth_code for this one.
   */
  @NonNull
  public final ClearEditText deviceEtAuthCode;

  @NonNull
  public final ClearEditText deviceEtDevName;

  @NonNull
  public final TextView deviceTvAuthCode;

  /**
   * Typed as a plain EditText, unlike most input fields here which are ClearEditText, so
   * ClearEditText methods are not reachable through it without a cast.
   */
  @NonNull
  public final EditText etChanel;

  @NonNull
  public final ClearEditText etHttpPort;

  @NonNull
  public final ClearEditText etHttpsPort;

  @NonNull
  public final ClearEditText etIp;

  /**
   * Typed as TextView, so only the TextView API is available through this field; EditText methods
   * would need a cast.
   */
  @NonNull
  public final TextView etPlayback;

  @NonNull
  public final ClearEditText etPort;

  @NonNull
  public final ClearEditText etPwd;

  @NonNull
  public final TextView etReal;

  @NonNull
  public final EditText etSerial;

  @NonNull
  public final ClearEditText etUname;

  /**
   * The fl* fields hold FrameLayout references found by their own IDs, separate from the edit
   * fields, so a caller can act on the container itself, e.g. calling setVisibility on it.
   */
  @NonNull
  public final FrameLayout flDeviceEtAuthCode;

  @NonNull
  public final FrameLayout flHttpPort;

  @NonNull
  public final FrameLayout flHttpsPort;

  @NonNull
  public final FrameLayout flIp;

  @NonNull
  public final FrameLayout flPort;

  @NonNull
  public final FrameLayout flPwd;

  @NonNull
  public final FrameLayout flSerial;

  @NonNull
  public final FrameLayout flUname;

  /**
   * Not a View but a nested binding, built by PublicoIncludeTitleBinding.bind from the view with
   * ID publico_titlebar; that view is reached through this object's own members.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final ScrollView sv;

  /**
   * The only Button among the bound views; no listener is set here, so click handling is left to
   * the caller.
   */
  @NonNull
  public final Button toPreview;

  @NonNull
  public final TextView tvChanel;

  @NonNull
  public final TextView tvHttpPort;

  @NonNull
  public final TextView tvHttpsPort;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayback;

  @NonNull
  public final TextView tvPort;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvReal;

  @NonNull
  public final TextView tvSerial;

  @NonNull
  public final TextView tvUname;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private DeviceActivityAddDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText deviceEtAuthCode, @NonNull ClearEditText deviceEtDevName,
      @NonNull TextView deviceTvAuthCode, @NonNull EditText etChanel,
      @NonNull ClearEditText etHttpPort, @NonNull ClearEditText etHttpsPort,
      @NonNull ClearEditText etIp, @NonNull TextView etPlayback, @NonNull ClearEditText etPort,
      @NonNull ClearEditText etPwd, @NonNull TextView etReal, @NonNull EditText etSerial,
      @NonNull ClearEditText etUname, @NonNull FrameLayout flDeviceEtAuthCode,
      @NonNull FrameLayout flHttpPort, @NonNull FrameLayout flHttpsPort, @NonNull FrameLayout flIp,
      @NonNull FrameLayout flPort, @NonNull FrameLayout flPwd, @NonNull FrameLayout flSerial,
      @NonNull FrameLayout flUname, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull ScrollView sv, @NonNull Button toPreview, @NonNull TextView tvChanel,
      @NonNull TextView tvHttpPort, @NonNull TextView tvHttpsPort, @NonNull TextView tvIp,
      @NonNull TextView tvName, @NonNull TextView tvPlayback, @NonNull TextView tvPort,
      @NonNull TextView tvPwd, @NonNull TextView tvReal, @NonNull TextView tvSerial,
      @NonNull TextView tvUname) {
    // Only stores references; no view is changed here, so building the binding does not alter the
    // layout.
    this.rootView = rootView;
    this.deviceEtAuthCode = deviceEtAuthCode;
    this.deviceEtDevName = deviceEtDevName;
    this.deviceTvAuthCode = deviceTvAuthCode;
    this.etChanel = etChanel;
    this.etHttpPort = etHttpPort;
    this.etHttpsPort = etHttpsPort;
    this.etIp = etIp;
    this.etPlayback = etPlayback;
    this.etPort = etPort;
    this.etPwd = etPwd;
    this.etReal = etReal;
    this.etSerial = etSerial;
    this.etUname = etUname;
    this.flDeviceEtAuthCode = flDeviceEtAuthCode;
    this.flHttpPort = flHttpPort;
    this.flHttpsPort = flHttpsPort;
    this.flIp = flIp;
    this.flPort = flPort;
    this.flPwd = flPwd;
    this.flSerial = flSerial;
    this.flUname = flUname;
    this.publicoTitlebar = publicoTitlebar;
    this.sv = sv;
    this.toPreview = toPreview;
    this.tvChanel = tvChanel;
    this.tvHttpPort = tvHttpPort;
    this.tvHttpsPort = tvHttpsPort;
    this.tvIp = tvIp;
    this.tvName = tvName;
    this.tvPlayback = tvPlayback;
    this.tvPort = tvPort;
    this.tvPwd = tvPwd;
    this.tvReal = tvReal;
    this.tvSerial = tvSerial;
    this.tvUname = tvUname;
  }

  /**
   * The covariant return type narrows View to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root gets no layout params from a parent and is not
   * added anywhere; the caller must place it, e.g. with setContentView.
   */
  @NonNull
  public static DeviceActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when the caller asks to attach: parent is still
    // passed so the root gets layout params from it, and attaching is done separately below so
    // that bind receives the inflated root, not the parent that LayoutInflater.inflate returns
    // when it attaches.
    View root = inflater.inflate(R.layout.device_activity_add_device, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is absent the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required ID; findViewById also matches rootView
   * itself. The result is either a fully populated binding or an exception, never a partial one.
   */
  @NonNull
  public static DeviceActivityAddDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported below.
    int id;
    // The labelled block lets each failed lookup jump to the shared error path with break, and id
    // always holds the last ID tried. Lookups run in alphabetical ID order, so if both et_ip and
    // tv_ip were absent, et_ip would be the one named.
    missingId: {
      id = R.id.device_et_auth_code;
      ClearEditText deviceEtAuthCode = rootView.findViewById(id);
      if (deviceEtAuthCode == null) {
        break missingId;
      }

      id = R.id.device_et_dev_name;
      ClearEditText deviceEtDevName = rootView.findViewById(id);
      if (deviceEtDevName == null) {
        break missingId;
      }

      id = R.id.device_tv_auth_code;
      TextView deviceTvAuthCode = rootView.findViewById(id);
      if (deviceTvAuthCode == null) {
        break missingId;
      }

      id = R.id.et_chanel;
      EditText etChanel = rootView.findViewById(id);
      if (etChanel == null) {
        break missingId;
      }

      id = R.id.et_http_port;
      ClearEditText etHttpPort = rootView.findViewById(id);
      if (etHttpPort == null) {
        break missingId;
      }

      id = R.id.et_https_port;
      ClearEditText etHttpsPort = rootView.findViewById(id);
      if (etHttpsPort == null) {
        break missingId;
      }

      id = R.id.et_ip;
      ClearEditText etIp = rootView.findViewById(id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_playback;
      TextView etPlayback = rootView.findViewById(id);
      if (etPlayback == null) {
        break missingId;
      }

      id = R.id.et_port;
      ClearEditText etPort = rootView.findViewById(id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      ClearEditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_real;
      TextView etReal = rootView.findViewById(id);
      if (etReal == null) {
        break missingId;
      }

      id = R.id.et_serial;
      EditText etSerial = rootView.findViewById(id);
      if (etSerial == null) {
        break missingId;
      }

      id = R.id.et_uname;
      ClearEditText etUname = rootView.findViewById(id);
      if (etUname == null) {
        break missingId;
      }

      id = R.id.fl_device_et_auth_code;
      FrameLayout flDeviceEtAuthCode = rootView.findViewById(id);
      if (flDeviceEtAuthCode == null) {
        break missingId;
      }

      id = R.id.fl_http_port;
      FrameLayout flHttpPort = rootView.findViewById(id);
      if (flHttpPort == null) {
        break missingId;
      }

      id = R.id.fl_https_port;
      FrameLayout flHttpsPort = rootView.findViewById(id);
      if (flHttpsPort == null) {
        break missingId;
      }

      id = R.id.fl_ip;
      FrameLayout flIp = rootView.findViewById(id);
      if (flIp == null) {
        break missingId;
      }

      id = R.id.fl_port;
      FrameLayout flPort = rootView.findViewById(id);
      if (flPort == null) {
        break missingId;
      }

      id = R.id.fl_pwd;
      FrameLayout flPwd = rootView.findViewById(id);
      if (flPwd == null) {
        break missingId;
      }

      id = R.id.fl_serial;
      FrameLayout flSerial = rootView.findViewById(id);
      if (flSerial == null) {
        break missingId;
      }

      id = R.id.fl_uname;
      FrameLayout flUname = rootView.findViewById(id);
      if (flUname == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Found as a plain View because it is passed to PublicoIncludeTitleBinding.bind rather than
      // stored.
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates from here, before the later IDs in this
      // layout are checked.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sv;
      ScrollView sv = rootView.findViewById(id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.to_preview;
      Button toPreview = rootView.findViewById(id);
      if (toPreview == null) {
        break missingId;
      }

      id = R.id.tv_chanel;
      TextView tvChanel = rootView.findViewById(id);
      if (tvChanel == null) {
        break missingId;
      }

      id = R.id.tv_http_port;
      TextView tvHttpPort = rootView.findViewById(id);
      if (tvHttpPort == null) {
        break missingId;
      }

      id = R.id.tv_https_port;
      TextView tvHttpsPort = rootView.findViewById(id);
      if (tvHttpsPort == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = rootView.findViewById(id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_playback;
      TextView tvPlayback = rootView.findViewById(id);
      if (tvPlayback == null) {
        break missingId;
      }

      id = R.id.tv_port;
      TextView tvPort = rootView.findViewById(id);
      if (tvPort == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = rootView.findViewById(id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_real;
      TextView tvReal = rootView.findViewById(id);
      if (tvReal == null) {
        break missingId;
      }

      id = R.id.tv_serial;
      TextView tvSerial = rootView.findViewById(id);
      if (tvSerial == null) {
        break missingId;
      }

      id = R.id.tv_uname;
      TextView tvUname = rootView.findViewById(id);
      if (tvUname == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a RelativeLayout, even though all views were found.
      return new DeviceActivityAddDeviceBinding((RelativeLayout) rootView, deviceEtAuthCode,
          deviceEtDevName, deviceTvAuthCode, etChanel, etHttpPort, etHttpsPort, etIp, etPlayback,
          etPort, etPwd, etReal, etSerial, etUname, flDeviceEtAuthCode, flHttpPort, flHttpsPort,
          flIp, flPort, flPwd, flSerial, flUname, binding_publicoTitlebar, sv, toPreview, tvChanel,
          tvHttpPort, tvHttpsPort, tvIp, tvName, tvPlayback, tvPort, tvPwd, tvReal, tvSerial,
          tvUname);
    }
    // Turns the numeric ID into its full resource name for the message, in the form
    // com.taltalia.eye:id/et_ip; getResourceName throws Resources.NotFoundException if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Signalled as a NullPointerException, so a caller that wants to recover must catch that type;
    // nothing is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
