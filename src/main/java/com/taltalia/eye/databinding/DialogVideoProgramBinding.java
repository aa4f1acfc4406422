/*
 * Gives typed access to the views of the dialog_video_program layout: a button row, a time-picker
 * container with start and end TimePickers, and clear, confirm and start-time texts. inflate
 * builds the tree and passes its root to bind, which looks the seven views up by id in the order
 * they are declared. bind builds the binding only when all are present. The first missing id is
 * named in the thrown exception.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class DialogVideoProgramBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final RelativeLayout rlTp;

  @NonNull
  public final TimePicker tpEnd;

  @NonNull
  public final TimePicker tpStart;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvStartTime;

  private DialogVideoProgramBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBtn, @NonNull RelativeLayout rlTp, @NonNull TimePicker tpEnd,
      @NonNull TimePicker tpStart, @NonNull TextView tvClear, @NonNull TextView tvConfirm,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.llBtn = llBtn;
    this.rlTp = rlTp;
    this.tpEnd = tpEnd;
    this.tpStart = tpStart;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of the parent. Attaching is
    // done by hand next and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoProgramBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Any null result breaks out of this labelled block, so the constructor call inside runs only
    // after all seven lookups succeed.
    missingId: {
      id = R.id.ll_btn;
      LinearLayout llBtn = (LinearLayout) rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.rl_tp;
      RelativeLayout rlTp = (RelativeLayout) rootView.findViewById(id);
      if (rlTp == null) {
        break missingId;
      }

      // tp_end is looked up before tp_start, so if both are missing the exception names tp_end.
      id = R.id.tp_end;
      TimePicker tpEnd = (TimePicker) rootView.findViewById(id);
      if (tpEnd == null) {
        break missingId;
      }

      id = R.id.tp_start;
      TimePicker tpStart = (TimePicker) rootView.findViewById(id);
      if (tpStart == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = (TextView) rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // tv_start_time is the last lookup, so it is reported only when every earlier view was
      // found.
      id = R.id.tv_start_time;
      TextView tvStartTime = (TextView) rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      return new DialogVideoProgramBinding((RelativeLayout) rootView, llBtn, rlTp, tpEnd, tpStart,
          tvClear, tvConfirm, tvStartTime);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
