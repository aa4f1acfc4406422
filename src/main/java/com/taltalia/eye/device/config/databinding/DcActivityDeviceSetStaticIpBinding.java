/*
 * Binds the dc_activity_device_set_static_ip layout to fifteen required children plus its
 * LinearLayout root. These include five IpAddressEditText fields, two radio buttons with their
 * RadioGroup, and an included retry view exposed through its own DeviceRetryViewBinding. bind
 * walks the ids in a fixed order, stops at the first one not found and throws with its resource
 * name, so the holder is only ever built with every reference present. The inflate overloads only
 * produce a root and delegate to bind, making it the single place where the layout and this class
 * must agree.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.iot.databinding.DeviceRetryViewBinding;
import com.taltalia.eye.publico.widget.IpAddressEditText;

/**
 * Binding for dc_activity_device_set_static_ip.
 */
public final class DcActivityDeviceSetStaticIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView svWindow;

  /**
   * Holds the binding of the included retry view rather than a raw View.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final IpAddressEditText etIp;

  @NonNull
  public final IpAddressEditText etSubMask;

  @NonNull
  public final IpAddressEditText etGateway;

  @NonNull
  public final IpAddressEditText etSecondarydns;

  @NonNull
  public final Button btSave;

  @NonNull
  public final RadioButton rbManualSet;

  @NonNull
  public final IpAddressEditText etDns;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final RadioButton rbAutoSet;

  @NonNull
  public final LinearLayout llDns;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llSeconddns;

  private DcActivityDeviceSetStaticIpBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView svWindow, @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull RadioGroup rgType, @NonNull IpAddressEditText etIp,
      @NonNull IpAddressEditText etSubMask, @NonNull IpAddressEditText etGateway,
      @NonNull IpAddressEditText etSecondarydns, @NonNull Button btSave,
      @NonNull RadioButton rbManualSet, @NonNull IpAddressEditText etDns,
      @NonNull LinearLayout llBackground, @NonNull RadioButton rbAutoSet,
      @NonNull LinearLayout llDns, @NonNull LinearLayout llLine, @NonNull LinearLayout llSeconddns) {
    this.rootView = rootView;
    this.svWindow = svWindow;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.rgType = rgType;
    this.etIp = etIp;
    this.etSubMask = etSubMask;
    this.etGateway = etGateway;
    this.etSecondarydns = etSecondarydns;
    this.btSave = btSave;
    this.rbManualSet = rbManualSet;
    this.etDns = etDns;
    this.llBackground = llBackground;
    this.rbAutoSet = rbAutoSet;
    this.llDns = llDns;
    this.llLine = llLine;
    this.llSeconddns = llSeconddns;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceSetStaticIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceSetStaticIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it without
    // adding the root. attachToParent true needs a non-null parent, since addView is then called
    // on it.
    View root = inflater.inflate(R.layout.dc_activity_device_set_static_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceSetStaticIpBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break exits this labelled block it still
    // holds the id that was not found. The label and the String below share a name without
    // clashing, because Java keeps labels apart from variables.
    missingId: {
      id = R.id.sv_window;
      ScrollView svWindow = ViewBindings.findChildViewById(rootView, id);
      if (svWindow == null) {
        break missingId;
      }

      // The included layout is found as a plain View first and only wrapped after the null check,
      // so a missing include is reported here under cl_network_unavailable.
      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // If this nested bind throws, rg_type and every later lookup never run.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.rg_type;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.et_ip;
      IpAddressEditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_sub_mask;
      IpAddressEditText etSubMask = ViewBindings.findChildViewById(rootView, id);
      if (etSubMask == null) {
        break missingId;
      }

      id = R.id.et_gateway;
      IpAddressEditText etGateway = ViewBindings.findChildViewById(rootView, id);
      if (etGateway == null) {
        break missingId;
      }

      // Order matters for error reporting: with both et_gateway and et_secondarydns absent,
      // et_gateway is the one named.
      id = R.id.et_secondarydns;
      IpAddressEditText etSecondarydns = ViewBindings.findChildViewById(rootView, id);
      if (etSecondarydns == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.rb_manual_set;
      RadioButton rbManualSet = ViewBindings.findChildViewById(rootView, id);
      if (rbManualSet == null) {
        break missingId;
      }

      id = R.id.et_dns;
      IpAddressEditText etDns = ViewBindings.findChildViewById(rootView, id);
      if (etDns == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.rb_auto_set;
      RadioButton rbAutoSet = ViewBindings.findChildViewById(rootView, id);
      if (rbAutoSet == null) {
        break missingId;
      }

      id = R.id.ll_dns;
      LinearLayout llDns = ViewBindings.findChildViewById(rootView, id);
      if (llDns == null) {
        break missingId;
      }

      id = R.id.ll_line;
      LinearLayout llLine = ViewBindings.findChildViewById(rootView, id);
      if (llLine == null) {
        break missingId;
      }

      id = R.id.ll_seconddns;
      LinearLayout llSeconddns = ViewBindings.findChildViewById(rootView, id);
      if (llSeconddns == null) {
        break missingId;
      }

      // All fifteen lookups succeeded; the root cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new DcActivityDeviceSetStaticIpBinding((LinearLayout) rootView, svWindow,
          binding_clNetworkUnavailable, rgType, etIp, etSubMask, etGateway, etSecondarydns, btSave,
          rbManualSet, etDns, llBackground, rbAutoSet, llDns, llLine, llSeconddns);
    }
    // getResourceName turns the failing id into its package:type/entry name. A missing et_gateway,
    // for example, is reported by that name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
