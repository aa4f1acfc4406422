/*
 * Wraps the view tree of the activity_search_online_device_detail layout in one object whose
 * public fields give typed access to its buttons, rows, text views and included title bar. Either
 * inflate method builds the tree and hands its root to bind. bind looks up every required view by
 * id under that root and stops at the first one absent. The private constructor only stores what
 * bind found, so a caller can only get an instance whose fields are all set. getRoot returns the
 * top ConstraintLayout, which the caller shows or attaches.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivitySearchOnlineDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btIdAdd;

  @NonNull
  public final LinearLayout llDeviceInfo;

  @NonNull
  public final LinearLayout llFirmware;

  @NonNull
  public final LinearLayout llGateway;

  @NonNull
  public final LinearLayout llIp;

  @NonNull
  public final LinearLayout llMask;

  @NonNull
  public final LinearLayout llModel;

  @NonNull
  public final LinearLayout llNetwork;

  @NonNull
  public final LinearLayout llUid;

  /**
   * Holds a nested binding for the included title bar rather than a plain view, so its own
   * children are reached through this field's fields.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvFirmware;

  @NonNull
  public final TextView tvGateway;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvIpAdd;

  @NonNull
  public final TextView tvMask;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvUid;

  /**
   * Private so that bind is the only way to create an instance; it takes every argument as already
   * checked non-null by bind and does no checks of its own.
   */
  private ActivitySearchOnlineDeviceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btIdAdd, @NonNull LinearLayout llDeviceInfo, @NonNull LinearLayout llFirmware,
      @NonNull LinearLayout llGateway, @NonNull LinearLayout llIp, @NonNull LinearLayout llMask,
      @NonNull LinearLayout llModel, @NonNull LinearLayout llNetwork, @NonNull LinearLayout llUid,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvDeviceInfo,
      @NonNull TextView tvFirmware, @NonNull TextView tvGateway, @NonNull TextView tvIp,
      @NonNull TextView tvIpAdd, @NonNull TextView tvMask, @NonNull TextView tvModel,
      @NonNull TextView tvNetwork, @NonNull TextView tvUid) {
    this.rootView = rootView;
    this.btIdAdd = btIdAdd;
    this.llDeviceInfo = llDeviceInfo;
    this.llFirmware = llFirmware;
    this.llGateway = llGateway;
    this.llIp = llIp;
    this.llMask = llMask;
    this.llModel = llModel;
    this.llNetwork = llNetwork;
    this.llUid = llUid;
    this.publicoTitlebar = publicoTitlebar;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvFirmware = tvFirmware;
    this.tvGateway = tvGateway;
    this.tvIp = tvIp;
    this.tvIpAdd = tvIpAdd;
    this.tvMask = tvMask;
    this.tvModel = tvModel;
    this.tvNetwork = tvNetwork;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, typed as ConstraintLayout, not any parent it
    // may have been attached to.
    return rootView;
  }

  @NonNull
  public static ActivitySearchOnlineDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached; the caller must attach it, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchOnlineDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater.inflate with attachToRoot true
    // returns the parent rather than the layout's own root, and bind needs the layout root; a
    // non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_search_online_device_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchOnlineDeviceDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // The lookups run in a fixed order and the first missing view ends the block, so only that
    // view's id is reported even if later views are also absent.
    missingId: {
      id = R.id.bt_id_add;
      // findViewById searches rootView and all its descendants and returns the first match it
      // finds, so the view does not need to be a direct child.
      Button btIdAdd = rootView.findViewById(id);
      if (btIdAdd == null) {
        break missingId;
      }

      id = R.id.ll_device_info;
      LinearLayout llDeviceInfo = rootView.findViewById(id);
      if (llDeviceInfo == null) {
        break missingId;
      }

      id = R.id.ll_firmware;
      LinearLayout llFirmware = rootView.findViewById(id);
      if (llFirmware == null) {
        break missingId;
      }

      id = R.id.ll_gateway;
      LinearLayout llGateway = rootView.findViewById(id);
      if (llGateway == null) {
        break missingId;
      }

      id = R.id.ll_ip;
      LinearLayout llIp = rootView.findViewById(id);
      if (llIp == null) {
        break missingId;
      }

      id = R.id.ll_mask;
      LinearLayout llMask = rootView.findViewById(id);
      if (llMask == null) {
        break missingId;
      }

      id = R.id.ll_model;
      LinearLayout llModel = rootView.findViewById(id);
      if (llModel == null) {
        break missingId;
      }

      id = R.id.ll_network;
      LinearLayout llNetwork = rootView.findViewById(id);
      if (llNetwork == null) {
        break missingId;
      }

      id = R.id.ll_uid;
      LinearLayout llUid = rootView.findViewById(id);
      if (llUid == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // The included title bar is fetched as a plain View and then wrapped, rather than cast to a
      // widget type.
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The nested binding is built here, before the remaining text views are checked, so anything
      // it throws stops the whole bind.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_device_info;
      TextView tvDeviceInfo = rootView.findViewById(id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tv_firmware;
      TextView tvFirmware = rootView.findViewById(id);
      if (tvFirmware == null) {
        break missingId;
      }

      id = R.id.tv_gateway;
      TextView tvGateway = rootView.findViewById(id);
      if (tvGateway == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = rootView.findViewById(id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_ip_add;
      TextView tvIpAdd = rootView.findViewById(id);
      if (tvIpAdd == null) {
        break missingId;
      }

      id = R.id.tv_mask;
      TextView tvMask = rootView.findViewById(id);
      if (tvMask == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = rootView.findViewById(id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_network;
      TextView tvNetwork = rootView.findViewById(id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = rootView.findViewById(id);
      if (tvUid == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new ActivitySearchOnlineDeviceDetailBinding((ConstraintLayout) rootView, btIdAdd,
          llDeviceInfo, llFirmware, llGateway, llIp, llMask, llModel, llNetwork, llUid,
          binding_publicoTitlebar, tvDeviceInfo, tvFirmware, tvGateway, tvIp, tvIpAdd, tvMask,
          tvModel, tvNetwork, tvUid);
    }
    // For example, if tv_uid is absent, id still holds R.id.tv_uid, getResourceName returns a name
    // of the form "<package>:id/tv_uid", and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
