/*
 * Binds the channel-selection screen: a preview button, an expandable channel list, add, back,
 * confirm and show-mode icons, a show-mode container and a radio group with two buttons. bind
 * looks each child up by id in declaration order and stops at the first one that is absent. The
 * object is built only after every lookup succeeds. The root LinearLayout is stored twice, as
 * rootView for getRoot and as deviceLlSelectChannelParent, so those two fields refer to the same
 * view.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class DeviceActivitySelectChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deviceBtToPreview;

  @NonNull
  public final ExpandableListView deviceElvChannelList;

  @NonNull
  public final ImageView deviceIvAdd;

  @NonNull
  public final ImageView deviceIvBack;

  @NonNull
  public final ImageView deviceIvConfirm;

  @NonNull
  public final ImageView deviceIvShowMode;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout deviceLlSelectChannelParent;

  @NonNull
  public final LinearLayout deviceLlShowMode;

  @NonNull
  public final RadioButton deviceRbOptionChannelList;

  @NonNull
  public final RadioButton deviceRbOptionCollectChannel;

  @NonNull
  public final RadioGroup deviceRgOption;

  /**
   * Only bind calls this private constructor, after every lookup has returned non-null, so every
   * field holds a found view.
   */
  private DeviceActivitySelectChannelBinding(@NonNull LinearLayout rootView,
      @NonNull Button deviceBtToPreview, @NonNull ExpandableListView deviceElvChannelList,
      @NonNull ImageView deviceIvAdd, @NonNull ImageView deviceIvBack,
      @NonNull ImageView deviceIvConfirm, @NonNull ImageView deviceIvShowMode,
      @NonNull LinearLayout deviceLlSelectChannelParent, @NonNull LinearLayout deviceLlShowMode,
      @NonNull RadioButton deviceRbOptionChannelList,
      @NonNull RadioButton deviceRbOptionCollectChannel, @NonNull RadioGroup deviceRgOption) {
    this.rootView = rootView;
    this.deviceBtToPreview = deviceBtToPreview;
    this.deviceElvChannelList = deviceElvChannelList;
    this.deviceIvAdd = deviceIvAdd;
    this.deviceIvBack = deviceIvBack;
    this.deviceIvConfirm = deviceIvConfirm;
    this.deviceIvShowMode = deviceIvShowMode;
    this.deviceLlSelectChannelParent = deviceLlSelectChannelParent;
    this.deviceLlShowMode = deviceLlShowMode;
    this.deviceRbOptionChannelList = deviceRbOptionChannelList;
    this.deviceRbOptionCollectChannel = deviceRbOptionCollectChannel;
    this.deviceRgOption = deviceRgOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySelectChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySelectChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so the result is the layout root even when parent is
    // given; the root is attached afterwards only when asked.
    View root = inflater.inflate(R.layout.device_activity_select_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySelectChannelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // holds the id being searched. For example, if device_iv_add is absent, id equals
    // R.id.device_iv_add when the block exits, and the later lookups never run.
    missingId: {
      id = R.id.device_bt_to_preview;
      Button deviceBtToPreview = rootView.findViewById(id);
      if (deviceBtToPreview == null) {
        break missingId;
      }

      id = R.id.device_elv_channel_list;
      ExpandableListView deviceElvChannelList = rootView.findViewById(id);
      if (deviceElvChannelList == null) {
        break missingId;
      }

      id = R.id.device_iv_add;
      ImageView deviceIvAdd = rootView.findViewById(id);
      if (deviceIvAdd == null) {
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

      id = R.id.device_iv_show_mode;
      ImageView deviceIvShowMode = rootView.findViewById(id);
      if (deviceIvShowMode == null) {
        break missingId;
      }

      // No findViewById here, because the root view is this container. If the root is not a
      // LinearLayout, the cast throws ClassCastException instead of reaching the missing-id path.
      LinearLayout deviceLlSelectChannelParent = (LinearLayout) rootView;

      id = R.id.device_ll_show_mode;
      LinearLayout deviceLlShowMode = rootView.findViewById(id);
      if (deviceLlShowMode == null) {
        break missingId;
      }

      id = R.id.device_rb_option_channel_list;
      RadioButton deviceRbOptionChannelList = rootView.findViewById(id);
      if (deviceRbOptionChannelList == null) {
        break missingId;
      }

      id = R.id.device_rb_option_collect_channel;
      RadioButton deviceRbOptionCollectChannel = rootView.findViewById(id);
      if (deviceRbOptionCollectChannel == null) {
        break missingId;
      }

      // The group is looked up after its two radio buttons; the order only decides which absent id
      // is reported first.
      id = R.id.device_rg_option;
      RadioGroup deviceRgOption = rootView.findViewById(id);
      if (deviceRgOption == null) {
        break missingId;
      }

      return new DeviceActivitySelectChannelBinding((LinearLayout) rootView, deviceBtToPreview,
          deviceElvChannelList, deviceIvAdd, deviceIvBack, deviceIvConfirm, deviceIvShowMode,
          deviceLlSelectChannelParent, deviceLlShowMode, deviceRbOptionChannelList,
          deviceRbOptionCollectChannel, deviceRgOption);
    }
    // At this point id is the first absent view's id, converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
