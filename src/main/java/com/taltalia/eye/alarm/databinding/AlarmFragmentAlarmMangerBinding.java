/*
 * Holds the nineteen views of the alarm manager fragment layout under a LinearLayout root: a pager
 * with a tab strip, a data list, type and filter icons, a radio group, several row layouts, four
 * texts and a delete view. inflate reads the layout and passes its root to bind. bind checks every
 * id in a fixed order, from vp_main to rl_delete_view, and builds the holder only when all are
 * found. The first missing id ends the checks and is reported by resource name in a
 * NullPointerException, so a layout missing several views reports only the earliest one in that
 * order.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taltalia.eye.alarm.R;

/**
 * Binding for alarm_fragment_alarm_manger.
 */
public final class AlarmFragmentAlarmMangerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager vpMain;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the binding.
   */
  @NonNull
  public final View more;

  /**
   * Like more, any view class is accepted under mask_view.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final TabLayout tlMain;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final ImageView ivTypeDate;

  @NonNull
  public final ImageView ivTypeDevice;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ImageView ivAlarmFilter;

  @NonNull
  public final LinearLayout llAllRead;

  @NonNull
  public final LinearLayout llEdit;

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
  public final LinearLayout llControlLayout;

  @NonNull
  public final LinearLayout llSelectLayout;

  @NonNull
  public final RelativeLayout rlDeleteView;

  /**
   * Private, so holders come only from bind after every lookup has returned a view, and each
   * public field is therefore non-null.
   */
  private AlarmFragmentAlarmMangerBinding(@NonNull LinearLayout rootView, @NonNull ViewPager vpMain,
      @NonNull View more, @NonNull View maskView, @NonNull TabLayout tlMain,
      @NonNull RecyclerView rvDataList, @NonNull ImageView ivTypeDate,
      @NonNull ImageView ivTypeDevice, @NonNull RadioGroup radioGroup,
      @NonNull ImageView ivAlarmFilter, @NonNull LinearLayout llAllRead,
      @NonNull LinearLayout llEdit, @NonNull LinearLayout llSettings, @NonNull TextView tvSelectAll,
      @NonNull TextView tvCancelEdit, @NonNull TextView tvMakeAsRead, @NonNull TextView tvDelete,
      @NonNull LinearLayout llControlLayout, @NonNull LinearLayout llSelectLayout,
      @NonNull RelativeLayout rlDeleteView) {
    this.rootView = rootView;
    this.vpMain = vpMain;
    this.more = more;
    this.maskView = maskView;
    this.tlMain = tlMain;
    this.rvDataList = rvDataList;
    this.ivTypeDate = ivTypeDate;
    this.ivTypeDevice = ivTypeDevice;
    this.radioGroup = radioGroup;
    this.ivAlarmFilter = ivAlarmFilter;
    this.llAllRead = llAllRead;
    this.llEdit = llEdit;
    this.llSettings = llSettings;
    this.tvSelectAll = tvSelectAll;
    this.tvCancelEdit = tvCancelEdit;
    this.tvMakeAsRead = tvMakeAsRead;
    this.tvDelete = tvDelete;
    this.llControlLayout = llControlLayout;
    this.llSelectLayout = llSelectLayout;
    this.rlDeleteView = rlDeleteView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmFragmentAlarmMangerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are dropped, because
    // LayoutInflater has no container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmFragmentAlarmMangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the parent's layout params apply without the view being added twice.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.alarm_fragment_alarm_manger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmFragmentAlarmMangerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was not found.
    missingId: {
      id = R.id.vp_main;
      // Only descendants of rootView are searched, never rootView itself.
      ViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      id = R.id.more;
      View more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.tl_main;
      TabLayout tlMain = ViewBindings.findChildViewById(rootView, id);
      if (tlMain == null) {
        break missingId;
      }

      id = R.id.rv_data_list;
      // The lookup returns the declared type through an unchecked cast. A view of another class
      // under rv_data_list therefore throws ClassCastException here instead of producing the
      // missing-id error.
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.iv_type_date;
      ImageView ivTypeDate = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeDate == null) {
        break missingId;
      }

      id = R.id.iv_type_device;
      ImageView ivTypeDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeDevice == null) {
        break missingId;
      }

      id = R.id.radio_group;
      // For the same reason, radio_group must be a RadioGroup or a subclass of it.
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
      // ll_all_read, ll_edit and ll_settings are all LinearLayouts, so a layout that swaps these
      // ids between them still binds, and each field then holds the other view.
      LinearLayout llAllRead = ViewBindings.findChildViewById(rootView, id);
      if (llAllRead == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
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

      id = R.id.ll_control_layout;
      LinearLayout llControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (llControlLayout == null) {
        break missingId;
      }

      id = R.id.ll_select_layout;
      LinearLayout llSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSelectLayout == null) {
        break missingId;
      }

      id = R.id.rl_delete_view;
      // rl_delete_view is checked last, so a layout lacking only this view passes every earlier
      // step before failing.
      RelativeLayout rlDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several neighbours share a
      // type, so a swap would still compile and bind the wrong view.
      return new AlarmFragmentAlarmMangerBinding((LinearLayout) rootView, vpMain, more, maskView,
          tlMain, rvDataList, ivTypeDate, ivTypeDevice, radioGroup, ivAlarmFilter, llAllRead,
          llEdit, llSettings, tvSelectAll, tvCancelEdit, tvMakeAsRead, tvDelete, llControlLayout,
          llSelectLayout, rlDeleteView);
    }
    // The message names the missing id by resource name, such as one ending in "id/ll_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
