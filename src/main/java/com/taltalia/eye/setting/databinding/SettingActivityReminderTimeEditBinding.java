/*
 * Holds the views of the setting_activity_reminder_time_edit layout: a delete ImageView, start and
 * end time TextViews, a nested DeviceRetryViewBinding, a RecyclerView, a Button and a FlowLayout,
 * under a root LinearLayout. inflate builds the tree and passes it to bind, which resolves the
 * seven children in a fixed order, binds the retry view as soon as it is found, and constructs the
 * binding only after all succeed. Any missing child ends the process with a NullPointerException
 * naming it.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.databinding.DeviceRetryViewBinding;
import com.taltalia.eye.publico.widget.FlowLayout;
import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_reminder_time_edit.
 */
public final class SettingActivityReminderTimeEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvStartTimeEdit;

  @NonNull
  public final TextView tvEndTimeEdit;

  /**
   * Unlike the other fields this is a binding, giving access to the views inside
   * cl_network_unavailable.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final RecyclerView rvRepeatView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final FlowLayout flLayout;

  private SettingActivityReminderTimeEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDelete, @NonNull TextView tvStartTimeEdit,
      @NonNull TextView tvEndTimeEdit, @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull RecyclerView rvRepeatView, @NonNull Button btNext, @NonNull FlowLayout flLayout) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvStartTimeEdit = tvStartTimeEdit;
    this.tvEndTimeEdit = tvEndTimeEdit;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.rvRepeatView = rvRepeatView;
    this.btNext = btNext;
    this.flLayout = flLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityReminderTimeEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityReminderTimeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching waits for the addView below, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.setting_activity_reminder_time_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityReminderTimeEditBinding bind(@NonNull View rootView) {
    int id;
    // Children are resolved in order iv_delete, tv_start_time_edit, tv_end_time_edit,
    // cl_network_unavailable, rv_repeat_view, bt_next, fl_layout; the first null breaks out, so
    // with both bt_next and fl_layout absent the message names bt_next.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_start_time_edit;
      TextView tvStartTimeEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeEdit == null) {
        break missingId;
      }

      id = R.id.tv_end_time_edit;
      TextView tvEndTimeEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeEdit == null) {
        break missingId;
      }

      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // Bound here, before rv_repeat_view is looked up, so anything this call throws comes out
      // ahead of the checks on the later views.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.rv_repeat_view;
      RecyclerView rvRepeatView = ViewBindings.findChildViewById(rootView, id);
      if (rvRepeatView == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.fl_layout;
      FlowLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      return new SettingActivityReminderTimeEditBinding((LinearLayout) rootView, ivDelete,
          tvStartTimeEdit, tvEndTimeEdit, binding_clNetworkUnavailable, rvRepeatView, btNext,
          flLayout);
    }
    // id still holds the value set by the step that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
