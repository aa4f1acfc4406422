/*
 * Inflates telegram_setting_alarm_device_channel and holds its LinearLayout root with a
 * SearchView, an XRefreshView, an ExpandableListView and an OK button as final fields. inflate
 * creates the tree and passes it to bind, and bind can also be called directly on a view inflated
 * elsewhere. The four IDs are resolved in field order. The first absent one stops the search with
 * a NullPointerException carrying its resource name.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.eye.setting.R;

/**
 * Binding for telegram_setting_alarm_device_channel.
 */
public final class TelegramSettingAlarmDeviceChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView, so code that casts
   * or imports it must use that class.
   */
  @NonNull
  public final SearchView svDevice;

  @NonNull
  public final XRefreshView xrefreshview;

  @NonNull
  public final ExpandableListView deviceElvChannelList;

  @NonNull
  public final Button btOk;

  private TelegramSettingAlarmDeviceChannelBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView svDevice, @NonNull XRefreshView xrefreshview,
      @NonNull ExpandableListView deviceElvChannelList, @NonNull Button btOk) {
    this.rootView = rootView;
    this.svDevice = svDevice;
    this.xrefreshview = xrefreshview;
    this.deviceElvChannelList = deviceElvChannelList;
    this.btOk = btOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelegramSettingAlarmDeviceChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no parent-based layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelegramSettingAlarmDeviceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.telegram_setting_alarm_device_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelegramSettingAlarmDeviceChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sv_device;
      SearchView svDevice = ViewBindings.findChildViewById(rootView, id);
      if (svDevice == null) {
        break missingId;
      }

      id = R.id.xrefreshview;
      XRefreshView xrefreshview = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshview == null) {
        break missingId;
      }

      id = R.id.device_elv_channel_list;
      ExpandableListView deviceElvChannelList = ViewBindings.findChildViewById(rootView, id);
      if (deviceElvChannelList == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      // Built only after all four lookups returned non-null, so every public field is non-null as
      // annotated.
      return new TelegramSettingAlarmDeviceChannelBinding((LinearLayout) rootView, svDevice,
          xrefreshview, deviceElvChannelList, btOk);
    }
    // id holds the lookup that failed; a missing bt_ok, for example, yields a message ending in
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
