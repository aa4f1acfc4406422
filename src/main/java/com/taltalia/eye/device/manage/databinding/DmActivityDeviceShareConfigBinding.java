/*
 * Exposes the children of the dm_activity_device_share_config layout as typed public fields. These
 * are views of type MyOptionView, three groups of period icon, start and end views, seven weekday
 * MarqueeButtons, two Buttons, and a ConstraintLayout with account and remark text. inflate
 * creates the tree from the layout resource and passes its root to bind, which finds each required
 * child by ID in a fixed order and fails on the first absent one. The binding holds no logic of
 * its own; reading and changing the views is left to the caller, and getRoot supplies the
 * LinearLayout to show.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.widget.MarqueeButton;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dm_activity_device_share_config.
 */
public final class DmActivityDeviceShareConfigBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; bind stores the view it received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every MyOptionView field, this one is filled by bind casting the view found under its ID.
   * The layout element for each such ID must therefore be that class or a subclass.
   */
  @NonNull
  public final MyOptionView ovPlayback;

  @NonNull
  public final MyOptionView ovAlarm;

  @NonNull
  public final MyOptionView ovRemoteConfig;

  @NonNull
  public final MyOptionView ovPtz;

  /**
   * Fields ending in 1, 2 or 3 form three matching groups: an ImageView plus start and end
   * TextViews. bind looks up group 1's icon only near the end, after ovPreview, not next to its
   * texts.
   */
  @NonNull
  public final TextView tvPeriodStart1;

  @NonNull
  public final TextView tvPeriodEnd1;

  @NonNull
  public final ImageView ivPeriod2;

  @NonNull
  public final TextView tvPeriodStart2;

  @NonNull
  public final TextView tvPeriodEnd2;

  @NonNull
  public final ImageView ivPeriod3;

  @NonNull
  public final TextView tvPeriodStart3;

  @NonNull
  public final TextView tvPeriodEnd3;

  /**
   * The seven weekday fields share the MarqueeButton type and are looked up Monday through Sunday.
   * If several are absent, the earliest day is the one the exception names.
   */
  @NonNull
  public final MarqueeButton btMonday;

  @NonNull
  public final MarqueeButton btTuesday;

  @NonNull
  public final MarqueeButton btWednesday;

  @NonNull
  public final MarqueeButton btThursday;

  @NonNull
  public final MarqueeButton btFriday;

  @NonNull
  public final MarqueeButton btSaturday;

  @NonNull
  public final MarqueeButton btSunday;

  @NonNull
  public final MyOptionView ovTwoWayAudio;

  @NonNull
  public final MyOptionView ovOpenDoor;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final MyOptionView ovPreview;

  @NonNull
  public final ImageView ivPeriod1;

  @NonNull
  public final Button shareBtCancelShare;

  @NonNull
  public final Button shareBtOk;

  @NonNull
  public final MyOptionView ovSelectChannels;

  /**
   * Uses the ConstraintLayout class from the constraintlayout library; bind looks up tvAccount and
   * tvRemark right after it.
   */
  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvRemark;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check; the
   * constructor only stores the views.
   */
  private DmActivityDeviceShareConfigBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovPlayback, @NonNull MyOptionView ovAlarm,
      @NonNull MyOptionView ovRemoteConfig, @NonNull MyOptionView ovPtz,
      @NonNull TextView tvPeriodStart1, @NonNull TextView tvPeriodEnd1,
      @NonNull ImageView ivPeriod2, @NonNull TextView tvPeriodStart2,
      @NonNull TextView tvPeriodEnd2, @NonNull ImageView ivPeriod3,
      @NonNull TextView tvPeriodStart3, @NonNull TextView tvPeriodEnd3,
      @NonNull MarqueeButton btMonday, @NonNull MarqueeButton btTuesday,
      @NonNull MarqueeButton btWednesday, @NonNull MarqueeButton btThursday,
      @NonNull MarqueeButton btFriday, @NonNull MarqueeButton btSaturday,
      @NonNull MarqueeButton btSunday, @NonNull MyOptionView ovTwoWayAudio,
      @NonNull MyOptionView ovOpenDoor, @NonNull ImageView ivEdit, @NonNull MyOptionView ovPreview,
      @NonNull ImageView ivPeriod1, @NonNull Button shareBtCancelShare, @NonNull Button shareBtOk,
      @NonNull MyOptionView ovSelectChannels, @NonNull ConstraintLayout clUserInfo,
      @NonNull TextView tvAccount, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.ovPlayback = ovPlayback;
    this.ovAlarm = ovAlarm;
    this.ovRemoteConfig = ovRemoteConfig;
    this.ovPtz = ovPtz;
    this.tvPeriodStart1 = tvPeriodStart1;
    this.tvPeriodEnd1 = tvPeriodEnd1;
    this.ivPeriod2 = ivPeriod2;
    this.tvPeriodStart2 = tvPeriodStart2;
    this.tvPeriodEnd2 = tvPeriodEnd2;
    this.ivPeriod3 = ivPeriod3;
    this.tvPeriodStart3 = tvPeriodStart3;
    this.tvPeriodEnd3 = tvPeriodEnd3;
    this.btMonday = btMonday;
    this.btTuesday = btTuesday;
    this.btWednesday = btWednesday;
    this.btThursday = btThursday;
    this.btFriday = btFriday;
    this.btSaturday = btSaturday;
    this.btSunday = btSunday;
    this.ovTwoWayAudio = ovTwoWayAudio;
    this.ovOpenDoor = ovOpenDoor;
    this.ivEdit = ivEdit;
    this.ovPreview = ovPreview;
    this.ivPeriod1 = ivPeriod1;
    this.shareBtCancelShare = shareBtCancelShare;
    this.shareBtOk = shareBtOk;
    this.ovSelectChannels = ovSelectChannels;
    this.clUserInfo = clUserInfo;
    this.tvAccount = tvAccount;
    this.tvRemark = tvRemark;
  }

  /**
   * Returns the root given at construction, typed as LinearLayout so callers can use it without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so root-level layout attributes are ignored until
   * the caller places the view in a container.
   */
  @NonNull
  public static DmActivityDeviceShareConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivityDeviceShareConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so it supplies layout parameters without the
    // view being added. The addView below does the attaching, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dm_activity_device_share_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout. The lookups search below rootView, so the root itself
   * is never matched by ID.
   */
  @NonNull
  public static DmActivityDeviceShareConfigBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its ID into id before searching, so breaking out leaves the first absent
    // ID for the message. If ov_playback through tv_period_end1 are found but iv_period2 is not,
    // the exception names iv_period2 and nothing after it is searched.
    missingId: {
      id = R.id.ov_playback;
      // findChildViewById is generic, so its result is cast to the local's declared type. A view
      // of another class under the ID throws ClassCastException before the null check runs.
      MyOptionView ovPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ovPlayback == null) {
        break missingId;
      }

      id = R.id.ov_alarm;
      MyOptionView ovAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarm == null) {
        break missingId;
      }

      id = R.id.ov_remote_config;
      MyOptionView ovRemoteConfig = ViewBindings.findChildViewById(rootView, id);
      if (ovRemoteConfig == null) {
        break missingId;
      }

      id = R.id.ov_ptz;
      MyOptionView ovPtz = ViewBindings.findChildViewById(rootView, id);
      if (ovPtz == null) {
        break missingId;
      }

      id = R.id.tv_period_start1;
      TextView tvPeriodStart1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodStart1 == null) {
        break missingId;
      }

      id = R.id.tv_period_end1;
      TextView tvPeriodEnd1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodEnd1 == null) {
        break missingId;
      }

      id = R.id.iv_period2;
      ImageView ivPeriod2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriod2 == null) {
        break missingId;
      }

      id = R.id.tv_period_start2;
      TextView tvPeriodStart2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodStart2 == null) {
        break missingId;
      }

      id = R.id.tv_period_end2;
      TextView tvPeriodEnd2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodEnd2 == null) {
        break missingId;
      }

      id = R.id.iv_period3;
      ImageView ivPeriod3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriod3 == null) {
        break missingId;
      }

      id = R.id.tv_period_start3;
      TextView tvPeriodStart3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodStart3 == null) {
        break missingId;
      }

      id = R.id.tv_period_end3;
      TextView tvPeriodEnd3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodEnd3 == null) {
        break missingId;
      }

      id = R.id.bt_monday;
      MarqueeButton btMonday = ViewBindings.findChildViewById(rootView, id);
      if (btMonday == null) {
        break missingId;
      }

      id = R.id.bt_tuesday;
      MarqueeButton btTuesday = ViewBindings.findChildViewById(rootView, id);
      if (btTuesday == null) {
        break missingId;
      }

      id = R.id.bt_wednesday;
      MarqueeButton btWednesday = ViewBindings.findChildViewById(rootView, id);
      if (btWednesday == null) {
        break missingId;
      }

      id = R.id.bt_thursday;
      MarqueeButton btThursday = ViewBindings.findChildViewById(rootView, id);
      if (btThursday == null) {
        break missingId;
      }

      id = R.id.bt_friday;
      MarqueeButton btFriday = ViewBindings.findChildViewById(rootView, id);
      if (btFriday == null) {
        break missingId;
      }

      id = R.id.bt_saturday;
      MarqueeButton btSaturday = ViewBindings.findChildViewById(rootView, id);
      if (btSaturday == null) {
        break missingId;
      }

      id = R.id.bt_sunday;
      MarqueeButton btSunday = ViewBindings.findChildViewById(rootView, id);
      if (btSunday == null) {
        break missingId;
      }

      id = R.id.ov_two_way_audio;
      MyOptionView ovTwoWayAudio = ViewBindings.findChildViewById(rootView, id);
      if (ovTwoWayAudio == null) {
        break missingId;
      }

      id = R.id.ov_open_door;
      MyOptionView ovOpenDoor = ViewBindings.findChildViewById(rootView, id);
      if (ovOpenDoor == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ov_preview;
      MyOptionView ovPreview = ViewBindings.findChildViewById(rootView, id);
      if (ovPreview == null) {
        break missingId;
      }

      id = R.id.iv_period1;
      ImageView ivPeriod1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriod1 == null) {
        break missingId;
      }

      id = R.id.share_bt_cancel_share;
      Button shareBtCancelShare = ViewBindings.findChildViewById(rootView, id);
      if (shareBtCancelShare == null) {
        break missingId;
      }

      id = R.id.share_bt_ok;
      Button shareBtOk = ViewBindings.findChildViewById(rootView, id);
      if (shareBtOk == null) {
        break missingId;
      }

      id = R.id.ov_select_channels;
      MyOptionView ovSelectChannels = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectChannels == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires the layout's root element to be
      // a LinearLayout.
      return new DmActivityDeviceShareConfigBinding((LinearLayout) rootView, ovPlayback, ovAlarm,
          ovRemoteConfig, ovPtz, tvPeriodStart1, tvPeriodEnd1, ivPeriod2, tvPeriodStart2,
          tvPeriodEnd2, ivPeriod3, tvPeriodStart3, tvPeriodEnd3, btMonday, btTuesday, btWednesday,
          btThursday, btFriday, btSaturday, btSunday, ovTwoWayAudio, ovOpenDoor, ivEdit, ovPreview,
          ivPeriod1, shareBtCancelShare, shareBtOk, ovSelectChannels, clUserInfo, tvAccount,
          tvRemark);
    }
    // getResourceName turns the saved integer ID into its full package, type and entry name, so
    // the message identifies the layout element that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
