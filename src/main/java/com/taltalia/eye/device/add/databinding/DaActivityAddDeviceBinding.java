/*
 * Finds the views of the da_activity_add_device layout once and keeps them in final fields, so a
 * screen reaches each input, label, frame and button without looking it up again. inflate builds
 * the layout and passes its root to bind. bind looks up every required id in turn under that root,
 * and only when all are found does it call the private constructor, which copies each view into
 * its field. A missing id ends the lookup at once and becomes a NullPointerException naming that
 * id.
 */
package com.taltalia.eye.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.add.R;
import com.taltalia.eye.publico.widget.ClearEditText;

/**
 * Binding for da_activity_add_device.
 */
public final class DaActivityAddDeviceBinding implements ViewBinding {
  /**
   * The layout root; bind casts the view it is given to LinearLayout, so a layout whose root is
   * another class makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each NonNull field is set once in the constructor from a view that bind has already checked,
   * so none of them is null after construction.
   */
  @NonNull
  public final ClearEditText etHttpPort;

  @NonNull
  public final ClearEditText etHttpsPort;

  @NonNull
  public final ClearEditText etPort;

  @NonNull
  public final ClearEditText etIp;

  /**
   * etPlayback is found and typed as a TextView, unlike the ClearEditText inputs around it, so
   * only TextView methods are available on it.
   */
  @NonNull
  public final TextView etPlayback;

  /**
   * A plain EditText rather than a ClearEditText; the view found for et_serial must be an
   * EditText, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText etSerial;

  @NonNull
  public final ClearEditText deviceEtAuthCode;

  @NonNull
  public final ClearEditText deviceEtDevName;

  @NonNull
  public final ClearEditText etUname;

  @NonNull
  public final ClearEditText etPwd;

  @NonNull
  public final TextView tvSerial;

  @NonNull
  public final TextView etReal;

  /**
   * The FrameLayout fields come with TextView labels of the same suffix (flSerial with tvSerial,
   * flIp with tvIp and so on), and each is looked up by its own id.
   */
  @NonNull
  public final FrameLayout flSerial;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final FrameLayout flIp;

  @NonNull
  public final TextView tvPort;

  @NonNull
  public final FrameLayout flPort;

  @NonNull
  public final TextView tvHttpsPort;

  @NonNull
  public final FrameLayout flHttpsPort;

  @NonNull
  public final TextView deviceTvAuthCode;

  @NonNull
  public final FrameLayout flDeviceEtAuthCode;

  @NonNull
  public final TextView tvUname;

  @NonNull
  public final FrameLayout flUname;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final FrameLayout flPwd;

  @NonNull
  public final TextView tvHttpPort;

  @NonNull
  public final FrameLayout flHttpPort;

  /**
   * The only Button here, and the last view bind looks up, so a missing id earlier in the list is
   * reported before this one is checked.
   */
  @NonNull
  public final Button toPreview;

  /**
   * Private so that instances come only from bind, which passes views already checked for null.
   * The argument order must match the call in bind: many parameters share a type, so swapping two
   * ClearEditText arguments would still compile and wire the wrong views.
   */
  private DaActivityAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText etHttpPort, @NonNull ClearEditText etHttpsPort,
      @NonNull ClearEditText etPort, @NonNull ClearEditText etIp, @NonNull TextView etPlayback,
      @NonNull EditText etSerial, @NonNull ClearEditText deviceEtAuthCode,
      @NonNull ClearEditText deviceEtDevName, @NonNull ClearEditText etUname,
      @NonNull ClearEditText etPwd, @NonNull TextView tvSerial, @NonNull TextView etReal,
      @NonNull FrameLayout flSerial, @NonNull TextView tvIp, @NonNull FrameLayout flIp,
      @NonNull TextView tvPort, @NonNull FrameLayout flPort, @NonNull TextView tvHttpsPort,
      @NonNull FrameLayout flHttpsPort, @NonNull TextView deviceTvAuthCode,
      @NonNull FrameLayout flDeviceEtAuthCode, @NonNull TextView tvUname,
      @NonNull FrameLayout flUname, @NonNull TextView tvPwd, @NonNull FrameLayout flPwd,
      @NonNull TextView tvHttpPort, @NonNull FrameLayout flHttpPort, @NonNull Button toPreview) {
    this.rootView = rootView;
    this.etHttpPort = etHttpPort;
    this.etHttpsPort = etHttpsPort;
    this.etPort = etPort;
    this.etIp = etIp;
    this.etPlayback = etPlayback;
    this.etSerial = etSerial;
    this.deviceEtAuthCode = deviceEtAuthCode;
    this.deviceEtDevName = deviceEtDevName;
    this.etUname = etUname;
    this.etPwd = etPwd;
    this.tvSerial = tvSerial;
    this.etReal = etReal;
    this.flSerial = flSerial;
    this.tvIp = tvIp;
    this.flIp = flIp;
    this.tvPort = tvPort;
    this.flPort = flPort;
    this.tvHttpsPort = tvHttpsPort;
    this.flHttpsPort = flHttpsPort;
    this.deviceTvAuthCode = deviceTvAuthCode;
    this.flDeviceEtAuthCode = flDeviceEtAuthCode;
    this.tvUname = tvUname;
    this.flUname = flUname;
    this.tvPwd = tvPwd;
    this.flPwd = flPwd;
    this.tvHttpPort = tvHttpPort;
    this.flHttpPort = flHttpPort;
    this.toPreview = toPreview;
  }

  /**
   * Returns the root as a LinearLayout, narrowing the View type that ViewBinding.getRoot declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the layout attributes on the root in the XML are
   * not resolved against any parent.
   */
  @NonNull
  public static DaActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is asked for. That keeps the return
    // value the layout root that bind needs, because passing true would return the parent instead.
    View root = inflater.inflate(R.layout.da_activity_add_device, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaActivityAddDeviceBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // The labelled block gives every failed lookup a single way out to the error path below. The
    // block can only be left by a break, because it ends with a return.
    missingId: {
      id = R.id.et_http_port;
      // findChildViewById returns null when no view under the root has the id. The result type
      // comes from the variable, so a view of another class throws ClassCastException here.
      ClearEditText etHttpPort = ViewBindings.findChildViewById(rootView, id);
      if (etHttpPort == null) {
        break missingId;
      }

      // Every lookup repeats the same three steps: set id, find the view, break on null. Their
      // order decides which id is reported when several are missing.
      id = R.id.et_https_port;
      ClearEditText etHttpsPort = ViewBindings.findChildViewById(rootView, id);
      if (etHttpsPort == null) {
        break missingId;
      }

      id = R.id.et_port;
      ClearEditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.et_ip;
      ClearEditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_playback;
      TextView etPlayback = ViewBindings.findChildViewById(rootView, id);
      if (etPlayback == null) {
        break missingId;
      }

      id = R.id.et_serial;
      EditText etSerial = ViewBindings.findChildViewById(rootView, id);
      if (etSerial == null) {
        break missingId;
      }

      id = R.id.device_et_auth_code;
      ClearEditText deviceEtAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (deviceEtAuthCode == null) {
        break missingId;
      }

      id = R.id.device_et_dev_name;
      ClearEditText deviceEtDevName = ViewBindings.findChildViewById(rootView, id);
      if (deviceEtDevName == null) {
        break missingId;
      }

      id = R.id.et_uname;
      ClearEditText etUname = ViewBindings.findChildViewById(rootView, id);
      if (etUname == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      ClearEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.tv_serial;
      TextView tvSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvSerial == null) {
        break missingId;
      }

      id = R.id.et_real;
      TextView etReal = ViewBindings.findChildViewById(rootView, id);
      if (etReal == null) {
        break missingId;
      }

      id = R.id.fl_serial;
      FrameLayout flSerial = ViewBindings.findChildViewById(rootView, id);
      if (flSerial == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.fl_ip;
      FrameLayout flIp = ViewBindings.findChildViewById(rootView, id);
      if (flIp == null) {
        break missingId;
      }

      id = R.id.tv_port;
      TextView tvPort = ViewBindings.findChildViewById(rootView, id);
      if (tvPort == null) {
        break missingId;
      }

      id = R.id.fl_port;
      FrameLayout flPort = ViewBindings.findChildViewById(rootView, id);
      if (flPort == null) {
        break missingId;
      }

      id = R.id.tv_https_port;
      TextView tvHttpsPort = ViewBindings.findChildViewById(rootView, id);
      if (tvHttpsPort == null) {
        break missingId;
      }

      id = R.id.fl_https_port;
      FrameLayout flHttpsPort = ViewBindings.findChildViewById(rootView, id);
      if (flHttpsPort == null) {
        break missingId;
      }

      id = R.id.device_tv_auth_code;
      TextView deviceTvAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvAuthCode == null) {
        break missingId;
      }

      id = R.id.fl_device_et_auth_code;
      FrameLayout flDeviceEtAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceEtAuthCode == null) {
        break missingId;
      }

      id = R.id.tv_uname;
      TextView tvUname = ViewBindings.findChildViewById(rootView, id);
      if (tvUname == null) {
        break missingId;
      }

      id = R.id.fl_uname;
      FrameLayout flUname = ViewBindings.findChildViewById(rootView, id);
      if (flUname == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.fl_pwd;
      FrameLayout flPwd = ViewBindings.findChildViewById(rootView, id);
      if (flPwd == null) {
        break missingId;
      }

      id = R.id.tv_http_port;
      TextView tvHttpPort = ViewBindings.findChildViewById(rootView, id);
      if (tvHttpPort == null) {
        break missingId;
      }

      id = R.id.fl_http_port;
      FrameLayout flHttpPort = ViewBindings.findChildViewById(rootView, id);
      if (flHttpPort == null) {
        break missingId;
      }

      id = R.id.to_preview;
      Button toPreview = ViewBindings.findChildViewById(rootView, id);
      if (toPreview == null) {
        break missingId;
      }

      // Reached only after all 28 child views were found, so the constructor never receives null.
      return new DaActivityAddDeviceBinding((LinearLayout) rootView, etHttpPort, etHttpsPort,
          etPort, etIp, etPlayback, etSerial, deviceEtAuthCode, deviceEtDevName, etUname, etPwd,
          tvSerial, etReal, flSerial, tvIp, flIp, tvPort, flPort, tvHttpsPort, flHttpsPort,
          deviceTvAuthCode, flDeviceEtAuthCode, tvUname, flUname, tvPwd, flPwd, tvHttpPort,
          flHttpPort, toPreview);
    }
    // getResourceName turns the int id into its full resource name, so the message names the
    // missing view, for example a name ending in id/et_ip, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps the NonNull fields true: a layout that
    // lacks any of these ids cannot be bound at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
