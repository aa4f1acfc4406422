/*
 * Binds the dc_activity_device_set_tcp_ip layout to sixteen required children and its LinearLayout
 * root. The children are the included retry view wrapped in DeviceRetryViewBinding, three
 * ImageViews, five IpAddressEditText fields, a save button, a TextView and five LinearLayouts.
 * Both inflate overloads delegate to bind, which checks every id in order. It throws a
 * NullPointerException naming the first absent one, and otherwise builds one holder with final
 * public fields that callers use directly.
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
import com.taltalia.eye.device.config.iot.databinding.DeviceRetryViewBinding;
import com.taltalia.eye.publico.widget.IpAddressEditText;

/**
 * Binding for dc_activity_device_set_tcp_ip.
 */
public final class DcActivityDeviceSetTcpIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included layout, built from the view found under
   * cl_network_unavailable.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvLan;

  @NonNull
  public final ImageView ivLanIcon;

  @NonNull
  public final ImageView ivAutoType;

  @NonNull
  public final ImageView ivManualType;

  @NonNull
  public final Button btSave;

  @NonNull
  public final IpAddressEditText etSecondarydns;

  @NonNull
  public final IpAddressEditText etIp;

  @NonNull
  public final IpAddressEditText etGateway;

  @NonNull
  public final IpAddressEditText etSubMask;

  @NonNull
  public final IpAddressEditText etDns;

  @NonNull
  public final LinearLayout llLanLayout;

  @NonNull
  public final LinearLayout llDns;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llSeconddns;

  private DcActivityDeviceSetTcpIpBinding(@NonNull LinearLayout rootView,
      @NonNull DeviceRetryViewBinding clNetworkUnavailable, @NonNull LinearLayout llBackground,
      @NonNull TextView tvLan, @NonNull ImageView ivLanIcon, @NonNull ImageView ivAutoType,
      @NonNull ImageView ivManualType, @NonNull Button btSave,
      @NonNull IpAddressEditText etSecondarydns, @NonNull IpAddressEditText etIp,
      @NonNull IpAddressEditText etGateway, @NonNull IpAddressEditText etSubMask,
      @NonNull IpAddressEditText etDns, @NonNull LinearLayout llLanLayout,
      @NonNull LinearLayout llDns, @NonNull LinearLayout llLine, @NonNull LinearLayout llSeconddns) {
    this.rootView = rootView;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.llBackground = llBackground;
    this.tvLan = tvLan;
    this.ivLanIcon = ivLanIcon;
    this.ivAutoType = ivAutoType;
    this.ivManualType = ivManualType;
    this.btSave = btSave;
    this.etSecondarydns = etSecondarydns;
    this.etIp = etIp;
    this.etGateway = etGateway;
    this.etSubMask = etSubMask;
    this.etDns = etDns;
    this.llLanLayout = llLanLayout;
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
  public static DcActivityDeviceSetTcpIpBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceSetTcpIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so adding happens only through the explicit addView below; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dc_activity_device_set_tcp_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceSetTcpIpBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one error path. A break carries the
    // current id out to the throw, so the report names the first id that was not found, in lookup
    // order.
    missingId: {
      // The include is checked first here, so its nested bind runs before any other view of this
      // layout is looked up.
      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // An exception from DeviceRetryViewBinding.bind propagates unchanged, and none of the
      // fifteen remaining lookups run.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.tv_lan;
      TextView tvLan = ViewBindings.findChildViewById(rootView, id);
      if (tvLan == null) {
        break missingId;
      }

      id = R.id.iv_lan_icon;
      ImageView ivLanIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLanIcon == null) {
        break missingId;
      }

      id = R.id.iv_auto_type;
      ImageView ivAutoType = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoType == null) {
        break missingId;
      }

      id = R.id.iv_manual_type;
      ImageView ivManualType = ViewBindings.findChildViewById(rootView, id);
      if (ivManualType == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // With et_secondarydns and et_ip both absent, et_secondarydns is reported because it is
      // checked first.
      id = R.id.et_secondarydns;
      IpAddressEditText etSecondarydns = ViewBindings.findChildViewById(rootView, id);
      if (etSecondarydns == null) {
        break missingId;
      }

      id = R.id.et_ip;
      IpAddressEditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_gateway;
      IpAddressEditText etGateway = ViewBindings.findChildViewById(rootView, id);
      if (etGateway == null) {
        break missingId;
      }

      id = R.id.et_sub_mask;
      IpAddressEditText etSubMask = ViewBindings.findChildViewById(rootView, id);
      if (etSubMask == null) {
        break missingId;
      }

      id = R.id.et_dns;
      IpAddressEditText etDns = ViewBindings.findChildViewById(rootView, id);
      if (etDns == null) {
        break missingId;
      }

      id = R.id.ll_lan_layout;
      LinearLayout llLanLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLanLayout == null) {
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

      // Arguments must follow the constructor's parameter order exactly. Several share a type,
      // such as the five IpAddressEditText views, so a swap would compile and silently mismatch
      // fields.
      return new DcActivityDeviceSetTcpIpBinding((LinearLayout) rootView,
          binding_clNetworkUnavailable, llBackground, tvLan, ivLanIcon, ivAutoType, ivManualType,
          btSave, etSecondarydns, etIp, etGateway, etSubMask, etDns, llLanLayout, llDns, llLine,
          llSeconddns);
    }
    // getResourceName yields the readable package:type/entry form of the id. The
    // NullPointerException carries it so a layout mismatch names the offending view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
