/*
 * Binds the face-channel selection screen: a confirm button, an expandable channel list, and back
 * and confirm icons under a LinearLayout root. inflate creates the layout and hands its root to
 * bind. bind checks the four ids in order and either returns a fully populated instance or throws,
 * naming the first id it could not find.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class DeviceActivitySelectFaceChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept separate from deviceIvConfirm: the button and the icon come from different ids,
   * device_btn_confirm and device_iv_confirm.
   */
  @NonNull
  public final Button deviceBtnConfirm;

  @NonNull
  public final ExpandableListView deviceElvChannelList;

  @NonNull
  public final ImageView deviceIvBack;

  @NonNull
  public final ImageView deviceIvConfirm;

  private DeviceActivitySelectFaceChannelBinding(@NonNull LinearLayout rootView,
      @NonNull Button deviceBtnConfirm, @NonNull ExpandableListView deviceElvChannelList,
      @NonNull ImageView deviceIvBack, @NonNull ImageView deviceIvConfirm) {
    this.rootView = rootView;
    this.deviceBtnConfirm = deviceBtnConfirm;
    this.deviceElvChannelList = deviceElvChannelList;
    this.deviceIvBack = deviceIvBack;
    this.deviceIvConfirm = deviceIvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySelectFaceChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned view has no parent; the caller is responsible for placing getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySelectFaceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_select_face_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySelectFaceChannelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findViewById searches the root and its descendants. The first null result exits the block,
    // leaving id pointing at that view.
    missingId: {
      id = R.id.device_btn_confirm;
      Button deviceBtnConfirm = rootView.findViewById(id);
      if (deviceBtnConfirm == null) {
        break missingId;
      }

      id = R.id.device_elv_channel_list;
      ExpandableListView deviceElvChannelList = rootView.findViewById(id);
      if (deviceElvChannelList == null) {
        break missingId;
      }

      id = R.id.device_iv_back;
      ImageView deviceIvBack = rootView.findViewById(id);
      if (deviceIvBack == null) {
        break missingId;
      }

      id = R.id.device_iv_confirm;
      ImageView deviceIvConfirm = rootView.findViewById(id);
      if (deviceIvConfirm == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast to LinearLayout throws
      // ClassCastException if the layout's root is another type.
      return new DeviceActivitySelectFaceChannelBinding((LinearLayout) rootView, deviceBtnConfirm,
          deviceElvChannelList, deviceIvBack, deviceIvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
