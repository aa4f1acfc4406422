/*
 * Binds the alarminfo_select_type_dialog layout, exposing six TextViews under a LinearLayout root.
 * Callers go through inflate or bind, and both reach the private constructor only once all six
 * lookups have returned a view. A missing view stops the lookups at that point and raises
 * NullPointerException with the resource name of its ID, so later IDs are never checked.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class AlarminfoSelectTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogAlarmCancel;

  @NonNull
  public final TextView tvDialogAlarmInfo;

  @NonNull
  public final TextView tvDialogAlarmPlayBackFrg;

  @NonNull
  public final TextView tvDialogAlarmPreviewFrg;

  @NonNull
  public final TextView tvDialogAlarmTime;

  @NonNull
  public final TextView tvDialogAlarmTitle;

  /**
   * Arguments arrive in the same order in which bind resolves them. Keep the two in step when
   * adding a view: all six parameters share the TextView type, so a swap would compile without
   * complaint.
   */
  private AlarminfoSelectTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogAlarmCancel, @NonNull TextView tvDialogAlarmInfo,
      @NonNull TextView tvDialogAlarmPlayBackFrg, @NonNull TextView tvDialogAlarmPreviewFrg,
      @NonNull TextView tvDialogAlarmTime, @NonNull TextView tvDialogAlarmTitle) {
    this.rootView = rootView;
    this.tvDialogAlarmCancel = tvDialogAlarmCancel;
    this.tvDialogAlarmInfo = tvDialogAlarmInfo;
    this.tvDialogAlarmPlayBackFrg = tvDialogAlarmPlayBackFrg;
    this.tvDialogAlarmPreviewFrg = tvDialogAlarmPreviewFrg;
    this.tvDialogAlarmTime = tvDialogAlarmTime;
    this.tvDialogAlarmTitle = tvDialogAlarmTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarminfoSelectTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so inflation gets no parent layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarminfoSelectTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alarminfo_select_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarminfoSelectTypeDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its ID.
    int id;
    // Lookup order is cancel, alarmInfo, playBackFrg, previewFrg, alarmTime, title. Each ID name
    // must match the layout's entry exactly as written.
    missingId: {
      id = R.id.tv_dialog_alarm_cancel;
      TextView tvDialogAlarmCancel = rootView.findViewById(id);
      if (tvDialogAlarmCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_alarmInfo;
      TextView tvDialogAlarmInfo = rootView.findViewById(id);
      if (tvDialogAlarmInfo == null) {
        break missingId;
      }

      id = R.id.tv_dialog_alarm_playBackFrg;
      TextView tvDialogAlarmPlayBackFrg = rootView.findViewById(id);
      if (tvDialogAlarmPlayBackFrg == null) {
        break missingId;
      }

      id = R.id.tv_dialog_alarm_previewFrg;
      TextView tvDialogAlarmPreviewFrg = rootView.findViewById(id);
      if (tvDialogAlarmPreviewFrg == null) {
        break missingId;
      }

      id = R.id.tv_dialog_alarmTime;
      TextView tvDialogAlarmTime = rootView.findViewById(id);
      if (tvDialogAlarmTime == null) {
        break missingId;
      }

      id = R.id.tv_dialog_alarm_title;
      TextView tvDialogAlarmTitle = rootView.findViewById(id);
      if (tvDialogAlarmTitle == null) {
        break missingId;
      }

      // Reached only if all six lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new AlarminfoSelectTypeDialogBinding((LinearLayout) rootView, tvDialogAlarmCancel,
          tvDialogAlarmInfo, tvDialogAlarmPlayBackFrg, tvDialogAlarmPreviewFrg, tvDialogAlarmTime,
          tvDialogAlarmTitle);
    }
    // id is left at the failing lookup, for example tv_dialog_alarmTime if the first four views
    // were found and that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
