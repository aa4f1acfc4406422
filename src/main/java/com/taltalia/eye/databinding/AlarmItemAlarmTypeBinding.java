/*
 * Binds the alarm_item_alarm_type layout, giving typed access to an ImageView and a TextView under
 * a LinearLayout root. Both inflate overloads end in bind, which looks up the two IDs in order. It
 * then either builds the binding or throws, naming the first ID it could not find.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class AlarmItemAlarmTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alarmIvEnableState;

  @NonNull
  public final TextView alarmTvEventName;

  private AlarmItemAlarmTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alarmIvEnableState, @NonNull TextView alarmTvEventName) {
    this.rootView = rootView;
    this.alarmIvEnableState = alarmIvEnableState;
    this.alarmTvEventName = alarmTvEventName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmItemAlarmTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmItemAlarmTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the returned view is the layout root, which bind
    // then casts to LinearLayout; attaching happens separately below.
    View root = inflater.inflate(R.layout.alarm_item_alarm_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmItemAlarmTypeBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its ID.
    int id;
    missingId: {
      id = R.id.alarm_iv_enable_state;
      ImageView alarmIvEnableState = rootView.findViewById(id);
      if (alarmIvEnableState == null) {
        break missingId;
      }

      id = R.id.alarm_tv_event_name;
      TextView alarmTvEventName = rootView.findViewById(id);
      if (alarmTvEventName == null) {
        break missingId;
      }

      // Reached only with both views found. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new AlarmItemAlarmTypeBinding((LinearLayout) rootView, alarmIvEnableState,
          alarmTvEventName);
    }
    // id still holds the ID whose lookup failed, for example alarm_tv_event_name when only the
    // text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
