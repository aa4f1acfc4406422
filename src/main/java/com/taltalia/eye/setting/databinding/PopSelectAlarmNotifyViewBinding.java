/*
 * Binds a popup layout with a LinearLayout root and five texts for alarm, realtime preview, remote
 * playback, cancel and alarm setting. inflate passes the fresh root to bind, which looks up the
 * five ids in a fixed order and either returns a binding or throws naming the first id it did not
 * find.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for pop_select_alarm_notify_view.
 */
public final class PopSelectAlarmNotifyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvRealtimePreview;

  @NonNull
  public final TextView tvRemotePlayback;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvAlarmSetting;

  /**
   * Private; bind constructs it only once all five texts are found.
   */
  private PopSelectAlarmNotifyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAlarm,
      @NonNull TextView tvRealtimePreview, @NonNull TextView tvRemotePlayback,
      @NonNull TextView tvCancel, @NonNull TextView tvAlarmSetting) {
    this.rootView = rootView;
    this.tvAlarm = tvAlarm;
    this.tvRealtimePreview = tvRealtimePreview;
    this.tvRemotePlayback = tvRemotePlayback;
    this.tvCancel = tvCancel;
    this.tvAlarmSetting = tvAlarmSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectAlarmNotifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectAlarmNotifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since nothing is attached here, the returned view is the layout root, which bind requires.
    View root = inflater.inflate(R.layout.pop_select_alarm_notify_view, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectAlarmNotifyViewBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the failed lookup; e.g. with tv_remote_playback missing, the first two
    // pass and the error names tv_remote_playback.
    missingId: {
      id = R.id.tv_alarm;
      TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_realtime_preview;
      TextView tvRealtimePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvRealtimePreview == null) {
        break missingId;
      }

      id = R.id.tv_remote_playback;
      TextView tvRemotePlayback = ViewBindings.findChildViewById(rootView, id);
      if (tvRemotePlayback == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_alarm_setting;
      // tv_alarm_setting also names a view in another layout; only views under rootView are
      // searched.
      TextView tvAlarmSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSetting == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new PopSelectAlarmNotifyViewBinding((LinearLayout) rootView, tvAlarm,
          tvRealtimePreview, tvRemotePlayback, tvCancel, tvAlarmSetting);
    }
    // Reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
