/*
 * Binds dc_activity_device_set_ddns. bind looks up seven views by id, in field order, and builds
 * the binding only when every lookup succeeds; otherwise it throws, naming the first missing id.
 * inflate builds the tree from the layout and delegates to bind, adding the root to a parent first
 * when asked.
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
 * Binding for dc_activity_device_set_ddns.
 */
public final class DcActivityDeviceSetDdnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageView even though its id is tv_enable. bind assigns the found view to an ImageView
   * variable, so a view of another class under that id fails there with ClassCastException.
   */
  @NonNull
  public final ImageView tvEnable;

  @NonNull
  public final TextView tvDdnsType;

  @NonNull
  public final TextView tvDomain;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvPassword;

  /**
   * A LinearLayout with its own id, ll_ddns_type, distinct from the tvDdnsType text view.
   */
  @NonNull
  public final LinearLayout llDdnsType;

  @NonNull
  public final Button btSave;

  /**
   * Reached only from bind, after each of the seven views has been checked for null.
   */
  private DcActivityDeviceSetDdnsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tvEnable, @NonNull TextView tvDdnsType, @NonNull TextView tvDomain,
      @NonNull TextView tvUserName, @NonNull TextView tvPassword, @NonNull LinearLayout llDdnsType,
      @NonNull Button btSave) {
    this.rootView = rootView;
    this.tvEnable = tvEnable;
    this.tvDdnsType = tvDdnsType;
    this.tvDomain = tvDomain;
    this.tvUserName = tvUserName;
    this.tvPassword = tvPassword;
    this.llDdnsType = llDdnsType;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceSetDdnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceSetDdnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is this layout's root. When attachToParent is true,
    // that root is then added to parent as its last child.
    View root = inflater.inflate(R.layout.dc_activity_device_set_ddns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceSetDdnsBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; the throw after the block reads it.
    int id;
    missingId: {
      id = R.id.tv_enable;
      ImageView tvEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.tv_ddns_type;
      TextView tvDdnsType = ViewBindings.findChildViewById(rootView, id);
      if (tvDdnsType == null) {
        break missingId;
      }

      id = R.id.tv_domain;
      TextView tvDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvDomain == null) {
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

      id = R.id.ll_ddns_type;
      LinearLayout llDdnsType = ViewBindings.findChildViewById(rootView, id);
      if (llDdnsType == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // Only reached once bt_save, the last lookup, has been found.
      return new DcActivityDeviceSetDdnsBinding((LinearLayout) rootView, tvEnable, tvDdnsType,
          tvDomain, tvUserName, tvPassword, llDdnsType, btSave);
    }
    // getResourceName gives the full resource name. For example, it ends in id/tv_domain when
    // tv_enable and tv_ddns_type were found but tv_domain was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
