/*
 * Binds the alarmoutput_dialog layout, exposing a ListView and a title TextView under a
 * LinearLayout root. inflate builds the view tree and hands its root to bind. bind resolves both
 * IDs in order and constructs the binding only when both exist.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class AlarmoutputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding sets no adapter on this list; callers attach one through this reference.
   */
  @NonNull
  public final ListView listviewAlarmoutput;

  @NonNull
  public final TextView tvAlarmoutputDialogTitle;

  private AlarmoutputDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listviewAlarmoutput, @NonNull TextView tvAlarmoutputDialogTitle) {
    this.rootView = rootView;
    this.listviewAlarmoutput = listviewAlarmoutput;
    this.tvAlarmoutputDialogTitle = tvAlarmoutputDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmoutputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmoutputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes the inflater return the layout root itself, which is what bind
    // expects; the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.alarmoutput_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmoutputDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its ID.
    int id;
    missingId: {
      id = R.id.listview_alarmoutput;
      ListView listviewAlarmoutput = rootView.findViewById(id);
      if (listviewAlarmoutput == null) {
        break missingId;
      }

      id = R.id.tv_alarmoutput_dialog_title;
      TextView tvAlarmoutputDialogTitle = rootView.findViewById(id);
      if (tvAlarmoutputDialogTitle == null) {
        break missingId;
      }

      return new AlarmoutputDialogBinding((LinearLayout) rootView, listviewAlarmoutput,
          tvAlarmoutputDialogTitle);
    }
    // If the list view is missing, the title lookup never runs, so the message names
    // listview_alarmoutput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
