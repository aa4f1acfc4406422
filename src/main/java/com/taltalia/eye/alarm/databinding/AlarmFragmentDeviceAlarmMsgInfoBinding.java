/*
 * Holds direct references to the views of the device alarm list screen, so callers reach them
 * without looking them up by id. A binding is made in one of two ways: inflate turns the layout
 * into views and passes the root to bind, or bind is called on a root view inflated elsewhere.
 * bind finds each of the seventeen required child views by id in a fixed order and builds the
 * binding only when all of them are present. Otherwise it throws, naming the first missing id. The
 * root must be a LinearLayout, since bind casts it.
 */
package com.taltalia.eye.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.alarm.R;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

/**
 * Binding for alarm_fragment_device_alarm_msg_info.
 */
public final class AlarmFragmentDeviceAlarmMsgInfoBinding implements ViewBinding {
  /**
   * The inflated root is kept private and handed out only through getRoot; each public view field
   * below is a view found under it by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRefreshView srlMain;

  @NonNull
  public final RecyclerView lvAlarmList;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ImageView ivAlarmFilter;

  @NonNull
  public final LinearLayout llAllRead;

  @NonNull
  public final View more;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final View maskView;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvCancelEdit;

  @NonNull
  public final TextView tvMakeAsRead;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final LinearLayout llNothing;

  @NonNull
  public final TextView tvHeadText;

  @NonNull
  public final LinearLayout llSelectLayout;

  @NonNull
  public final RelativeLayout rlDeleteView;

  /**
   * The constructor is private, so a binding can only come from bind, after every view has been
   * checked for null; because of that, no public field is ever null.
   */
  private AlarmFragmentDeviceAlarmMsgInfoBinding(@NonNull LinearLayout rootView,
      @NonNull XRefreshView srlMain, @NonNull RecyclerView lvAlarmList,
      @NonNull RadioGroup radioGroup, @NonNull ImageView ivAlarmFilter,
      @NonNull LinearLayout llAllRead, @NonNull View more, @NonNull LinearLayout llEdit,
      @NonNull View maskView, @NonNull LinearLayout llSettings, @NonNull TextView tvSelectAll,
      @NonNull TextView tvCancelEdit, @NonNull TextView tvMakeAsRead, @NonNull TextView tvDelete,
      @NonNull LinearLayout llNothing, @NonNull TextView tvHeadText,
      @NonNull LinearLayout llSelectLayout, @NonNull RelativeLayout rlDeleteView) {
    this.rootView = rootView;
    this.srlMain = srlMain;
    this.lvAlarmList = lvAlarmList;
    this.radioGroup = radioGroup;
    this.ivAlarmFilter = ivAlarmFilter;
    this.llAllRead = llAllRead;
    this.more = more;
    this.llEdit = llEdit;
    this.maskView = maskView;
    this.llSettings = llSettings;
    this.tvSelectAll = tvSelectAll;
    this.tvCancelEdit = tvCancelEdit;
    this.tvMakeAsRead = tvMakeAsRead;
    this.tvDelete = tvDelete;
    this.llNothing = llNothing;
    this.tvHeadText = tvHeadText;
    this.llSelectLayout = llSelectLayout;
    this.rlDeleteView = rlDeleteView;
  }

  /**
   * getRoot returns the LinearLayout type rather than a plain View, so callers can use layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmFragmentDeviceAlarmMsgInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmFragmentDeviceAlarmMsgInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, even when attaching. With true, inflate would return the
    // parent instead of the layout's root, and bind would then search under the wrong view.
    // Passing the parent still lets the root's layout params be built for that parent's type.
    View root = inflater.inflate(R.layout.alarm_fragment_device_alarm_msg_info, parent, false);
    // Attaching is done by hand here. attachToParent true requires a non-null parent, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmFragmentDeviceAlarmMsgInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and breaks out, id still holds the id
    // that was missing.
    int id;
    // In this labelled block, any failed lookup breaks to the error path below and skips the
    // constructor. When all lookups succeed, the block ends in a return, so the throw is reached
    // only after a break.
    missingId: {
      id = R.id.srl_main;
      // findChildViewById searches among the children of rootView. A null result means the layout
      // has no view with this id.
      XRefreshView srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.lv_alarm_list;
      RecyclerView lvAlarmList = ViewBindings.findChildViewById(rootView, id);
      if (lvAlarmList == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.iv_alarm_filter;
      ImageView ivAlarmFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmFilter == null) {
        break missingId;
      }

      id = R.id.ll_all_read;
      LinearLayout llAllRead = ViewBindings.findChildViewById(rootView, id);
      if (llAllRead == null) {
        break missingId;
      }

      id = R.id.more;
      View more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.ll_settings;
      LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_cancel_edit;
      TextView tvCancelEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelEdit == null) {
        break missingId;
      }

      id = R.id.tv_make_as_read;
      TextView tvMakeAsRead = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeAsRead == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.ll_nothing;
      LinearLayout llNothing = ViewBindings.findChildViewById(rootView, id);
      if (llNothing == null) {
        break missingId;
      }

      id = R.id.tv_head_text;
      TextView tvHeadText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadText == null) {
        break missingId;
      }

      id = R.id.ll_select_layout;
      LinearLayout llSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSelectLayout == null) {
        break missingId;
      }

      id = R.id.rl_delete_view;
      RelativeLayout rlDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteView == null) {
        break missingId;
      }

      // This line is reached only when all seventeen lookups succeeded. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new AlarmFragmentDeviceAlarmMsgInfoBinding((LinearLayout) rootView, srlMain,
          lvAlarmList, radioGroup, ivAlarmFilter, llAllRead, more, llEdit, maskView, llSettings,
          tvSelectAll, tvCancelEdit, tvMakeAsRead, tvDelete, llNothing, tvHeadText, llSelectLayout,
          rlDeleteView);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/entry, so the
    // message tells which view is missing. Only the first missing view is reported, even if later
    // ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
