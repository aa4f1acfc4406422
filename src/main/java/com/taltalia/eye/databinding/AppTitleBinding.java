/*
 * Gives typed, non-null access to the views of the app_title layout, a RelativeLayout root holding
 * mostly ImageViews plus a Button, TextViews and nested RelativeLayouts. inflate builds the tree
 * and defers to bind, which resolves every child by ID before the private constructor runs. A
 * single missing ID aborts construction with an exception naming it. The rlLayout field is not a
 * child but the root itself, so it and getRoot() return the same object.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class AppTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountIvSetting;

  @NonNull
  public final Button btToRegist;

  @NonNull
  public final ImageView ivAddDev;

  @NonNull
  public final ImageView ivAddDevOnline;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDeleteAll;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivFileEdit;

  @NonNull
  public final ImageView ivFileEidtCancel;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final RelativeLayout rlCenter;

  @NonNull
  public final RelativeLayout rlCenter2;

  /**
   * Holds the root view itself, taken by a cast in bind without any lookup, so it can never be the
   * cause of the missing-view exception.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView titleCenterLeft;

  @NonNull
  public final RelativeLayout titleLeft;

  @NonNull
  public final RelativeLayout titleRight;

  @NonNull
  public final TextView tvAppTitleText;

  private AppTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView accountIvSetting,
      @NonNull Button btToRegist, @NonNull ImageView ivAddDev, @NonNull ImageView ivAddDevOnline,
      @NonNull ImageView ivBack, @NonNull ImageView ivDeleteAll, @NonNull ImageView ivDevice,
      @NonNull ImageView ivFileEdit, @NonNull ImageView ivFileEidtCancel,
      @NonNull ImageView ivMenu, @NonNull ImageView ivRight, @NonNull ImageView ivSave,
      @NonNull RelativeLayout rlCenter, @NonNull RelativeLayout rlCenter2,
      @NonNull RelativeLayout rlLayout, @NonNull TextView titleCenterLeft,
      @NonNull RelativeLayout titleLeft, @NonNull RelativeLayout titleRight,
      @NonNull TextView tvAppTitleText) {
    this.rootView = rootView;
    this.accountIvSetting = accountIvSetting;
    this.btToRegist = btToRegist;
    this.ivAddDev = ivAddDev;
    this.ivAddDevOnline = ivAddDevOnline;
    this.ivBack = ivBack;
    this.ivDeleteAll = ivDeleteAll;
    this.ivDevice = ivDevice;
    this.ivFileEdit = ivFileEdit;
    this.ivFileEidtCancel = ivFileEidtCancel;
    this.ivMenu = ivMenu;
    this.ivRight = ivRight;
    this.ivSave = ivSave;
    this.rlCenter = rlCenter;
    this.rlCenter2 = rlCenter2;
    this.rlLayout = rlLayout;
    this.titleCenterLeft = titleCenterLeft;
    this.titleLeft = titleLeft;
    this.titleRight = titleRight;
    this.tvAppTitleText = tvAppTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Same object as rlLayout, since both come from the one rootView passed to bind.
    return rootView;
  }

  @NonNull
  public static AppTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_* attributes are not applied; use the three-argument form
    // with the eventual container when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false keeps the returned view the layout's own root rather than the
    // parent, which is what bind must cast to RelativeLayout.
    View root = inflater.inflate(R.layout.app_title, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the eighteen lookups can break out with id left at the ID that failed. If both
    // iv_back and iv_save are missing, only iv_back is reported, because checking stops at the
    // first null.
    missingId: {
      id = R.id.account_iv_setting;
      ImageView accountIvSetting = rootView.findViewById(id);
      if (accountIvSetting == null) {
        break missingId;
      }

      id = R.id.bt_to_regist;
      Button btToRegist = rootView.findViewById(id);
      if (btToRegist == null) {
        break missingId;
      }

      id = R.id.iv_add_dev;
      ImageView ivAddDev = rootView.findViewById(id);
      if (ivAddDev == null) {
        break missingId;
      }

      id = R.id.iv_add_dev_online;
      ImageView ivAddDevOnline = rootView.findViewById(id);
      if (ivAddDevOnline == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete_all;
      ImageView ivDeleteAll = rootView.findViewById(id);
      if (ivDeleteAll == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_file_edit;
      ImageView ivFileEdit = rootView.findViewById(id);
      if (ivFileEdit == null) {
        break missingId;
      }

      id = R.id.iv_file_eidt_cancel;
      ImageView ivFileEidtCancel = rootView.findViewById(id);
      if (ivFileEidtCancel == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.rl_center;
      RelativeLayout rlCenter = rootView.findViewById(id);
      if (rlCenter == null) {
        break missingId;
      }

      id = R.id.rl_center2;
      RelativeLayout rlCenter2 = rootView.findViewById(id);
      if (rlCenter2 == null) {
        break missingId;
      }

      // This field names the root, so it needs no ID. A layout whose root is not a RelativeLayout
      // fails here with ClassCastException, before the lookups that follow.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      id = R.id.title_center_left;
      TextView titleCenterLeft = rootView.findViewById(id);
      if (titleCenterLeft == null) {
        break missingId;
      }

      id = R.id.title_left;
      RelativeLayout titleLeft = rootView.findViewById(id);
      if (titleLeft == null) {
        break missingId;
      }

      id = R.id.title_right;
      RelativeLayout titleRight = rootView.findViewById(id);
      if (titleRight == null) {
        break missingId;
      }

      id = R.id.tv_app_title_text;
      TextView tvAppTitleText = rootView.findViewById(id);
      if (tvAppTitleText == null) {
        break missingId;
      }

      // The first argument and rlLayout are the same view, so the constructor receives the root
      // twice.
      return new AppTitleBinding((RelativeLayout) rootView, accountIvSetting, btToRegist,
          ivAddDev, ivAddDevOnline, ivBack, ivDeleteAll, ivDevice, ivFileEdit, ivFileEidtCancel,
          ivMenu, ivRight, ivSave, rlCenter, rlCenter2, rlLayout, titleCenterLeft, titleLeft,
          titleRight, tvAppTitleText);
    }
    // getResourceName yields the package:type/entry form, so a missing iv_back reports
    // "com.taltalia.eye:id/iv_back".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers catching only other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
