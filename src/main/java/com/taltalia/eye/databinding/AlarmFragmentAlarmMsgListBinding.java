/*
 * Binds the alarm message list fragment layout, whose RelativeLayout root holds a sticky-header
 * list, a refresh view, a RelativeLayout at rl_edit, four image views and an included title bar.
 * inflate produces the tree and hands it to bind. bind resolves each view by id in turn and
 * returns an instance only once all are found; otherwise it throws with the missing id's name. The
 * title bar is exposed as a nested PublicoIncludeTitleBinding built from its container view.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.eye.publico.widget.stickyListHeaders.StickyListHeadersListView;

public final class AlarmFragmentAlarmMsgListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAlarmSetting;

  @NonNull
  public final ImageView ivAllSelect;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final StickyListHeadersListView lvAlarm;

  /**
   * Custom XRefreshView from the app's widget package; the layout must declare that class at
   * R.id.out_refreshview, or bind throws ClassCastException.
   */
  @NonNull
  public final XRefreshView outRefreshview;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RelativeLayout rlEdit;

  /**
   * Private; bind calls it only after all eight lookups succeed.
   */
  private AlarmFragmentAlarmMsgListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAlarmSetting, @NonNull ImageView ivAllSelect,
      @NonNull ImageView ivDelete, @NonNull ImageView ivSearch,
      @NonNull StickyListHeadersListView lvAlarm, @NonNull XRefreshView outRefreshview,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RelativeLayout rlEdit) {
    this.rootView = rootView;
    this.ivAlarmSetting = ivAlarmSetting;
    this.ivAllSelect = ivAllSelect;
    this.ivDelete = ivDelete;
    this.ivSearch = ivSearch;
    this.lvAlarm = lvAlarm;
    this.outRefreshview = outRefreshview;
    this.publicoTitlebar = publicoTitlebar;
    this.rlEdit = rlEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmFragmentAlarmMsgListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmFragmentAlarmMsgListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps the returned view as the layout's
    // RelativeLayout root, which bind casts; attaching is done afterwards and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.alarm_fragment_alarm_msg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmFragmentAlarmMsgListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If, say, iv_search exists but lv_alarm does not, id holds R.id.lv_alarm at the break and the
    // exception names it.
    missingId: {
      id = R.id.iv_alarm_setting;
      ImageView ivAlarmSetting = rootView.findViewById(id);
      if (ivAlarmSetting == null) {
        break missingId;
      }

      id = R.id.iv_all_select;
      ImageView ivAllSelect = rootView.findViewById(id);
      if (ivAllSelect == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.lv_alarm;
      StickyListHeadersListView lvAlarm = rootView.findViewById(id);
      if (lvAlarm == null) {
        break missingId;
      }

      id = R.id.out_refreshview;
      XRefreshView outRefreshview = rootView.findViewById(id);
      if (outRefreshview == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The nested binding is built before rl_edit is checked, so it is created even when the next
      // lookup then fails.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rl_edit;
      RelativeLayout rlEdit = rootView.findViewById(id);
      if (rlEdit == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the supplied root is not a RelativeLayout.
      return new AlarmFragmentAlarmMsgListBinding((RelativeLayout) rootView, ivAlarmSetting,
          ivAllSelect, ivDelete, ivSearch, lvAlarm, outRefreshview, binding_publicoTitlebar, rlEdit);
    }
    // The resource name turns the failed numeric id into readable form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
