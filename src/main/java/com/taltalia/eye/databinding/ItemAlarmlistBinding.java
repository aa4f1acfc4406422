/*
 * Binds the item_alarmlist layout, exposing its RelativeLayout root, one ImageView and four
 * TextViews as public final fields that are fixed at construction. Callers either inflate a fresh
 * tree through the inflate overloads or pass an existing root to bind. Both paths end in bind,
 * which looks up the five children by id and builds the holder only if none is missing.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ItemAlarmlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgItemAlarmSelect;

  @NonNull
  public final TextView tvAlarmtype;

  @NonNull
  public final TextView tvChannelname;

  @NonNull
  public final TextView tvDevname;

  @NonNull
  public final TextView tvTime;

  private ItemAlarmlistBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgItemAlarmSelect, @NonNull TextView tvAlarmtype,
      @NonNull TextView tvChannelname, @NonNull TextView tvDevname, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgItemAlarmSelect = imgItemAlarmSelect;
    this.tvAlarmtype = tvAlarmtype;
    this.tvChannelname = tvChannelname;
    this.tvDevname = tvDevname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate passes a null parent, so the root gets no layout params from a
    // parent and nothing is attached.
    View root = inflater.inflate(R.layout.item_alarmlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmlistBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. For example, if tv_channelname is absent the block exits with
    // that id, even when tv_devname and tv_time are absent too.
    missingId: {
      ImageView imgItemAlarmSelect = rootView.findViewById(R.id.img_item_alarm_select);
      if (imgItemAlarmSelect == null) {
        id = R.id.img_item_alarm_select;
        break missingId;
      }

      TextView tvAlarmtype = rootView.findViewById(R.id.tv_alarmtype);
      if (tvAlarmtype == null) {
        id = R.id.tv_alarmtype;
        break missingId;
      }

      TextView tvChannelname = rootView.findViewById(R.id.tv_channelname);
      if (tvChannelname == null) {
        id = R.id.tv_channelname;
        break missingId;
      }

      TextView tvDevname = rootView.findViewById(R.id.tv_devname);
      if (tvDevname == null) {
        id = R.id.tv_devname;
        break missingId;
      }

      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        id = R.id.tv_time;
        break missingId;
      }

      // The constructor is private, so this is the only place a holder is made, and every field is
      // non-null by the time it runs.
      return new ItemAlarmlistBinding((RelativeLayout) rootView, imgItemAlarmSelect, tvAlarmtype,
          tvChannelname, tvDevname, tvTime);
    }
    // The id is mapped back to its resource name, which the NullPointerException message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
