/*
 * Binds the activity_device_add_unlock_qr_code layout to twelve typed child views under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind looks up each child by
 * id in a fixed order, stops at the first one that is absent, and throws with that view's resource
 * name. The finished object holds only view references and no other state.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for activity_device_add_unlock_qr_code.
 */
public final class ActivityDeviceAddUnlockQrCodeBinding implements ViewBinding {
  /**
   * Private because callers get the root through getRoot, which returns it typed as LinearLayout
   * rather than as the plain View of the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etQrCodeLimited;

  @NonNull
  public final TextView tvQrCodeValidityDay;

  @NonNull
  public final TextView tvQrCodeValidityHour;

  @NonNull
  public final TextView tvQrCodeValidityMinute;

  @NonNull
  public final EditText etQrCodeName;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final ImageView ivUnlimited;

  @NonNull
  public final ImageView ivForever;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final RecyclerView rvChannelList;

  @NonNull
  public final Button btOk;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Reached only from bind once all twelve lookups have succeeded, so every field is non-null and
   * fixed for the life of the binding.
   */
  private ActivityDeviceAddUnlockQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etQrCodeLimited, @NonNull TextView tvQrCodeValidityDay,
      @NonNull TextView tvQrCodeValidityHour, @NonNull TextView tvQrCodeValidityMinute,
      @NonNull EditText etQrCodeName, @NonNull Button btDelete, @NonNull ImageView ivUnlimited,
      @NonNull ImageView ivForever, @NonNull ConstraintLayout clTime,
      @NonNull RecyclerView rvChannelList, @NonNull Button btOk, @NonNull ConstraintLayout clContent) {
    this.rootView = rootView;
    this.etQrCodeLimited = etQrCodeLimited;
    this.tvQrCodeValidityDay = tvQrCodeValidityDay;
    this.tvQrCodeValidityHour = tvQrCodeValidityHour;
    this.tvQrCodeValidityMinute = tvQrCodeValidityMinute;
    this.etQrCodeName = etQrCodeName;
    this.btDelete = btDelete;
    this.ivUnlimited = ivUnlimited;
    this.ivForever = ivForever;
    this.clTime = clTime;
    this.rvChannelList = rvChannelList;
    this.btOk = btOk;
    this.clContent = clContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: no container supplies layout parameters and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps inflating and attaching apart; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_device_add_unlock_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddUnlockQrCodeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can name the
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this block to the error path below; the return inside it
    // runs only when all lookups pass.
    missingId: {
      id = R.id.et_qr_code_limited;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself.
      EditText etQrCodeLimited = ViewBindings.findChildViewById(rootView, id);
      if (etQrCodeLimited == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_validity_day;
      TextView tvQrCodeValidityDay = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeValidityDay == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_validity_hour;
      TextView tvQrCodeValidityHour = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeValidityHour == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_validity_minute;
      TextView tvQrCodeValidityMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeValidityMinute == null) {
        break missingId;
      }

      id = R.id.et_qr_code_name;
      EditText etQrCodeName = ViewBindings.findChildViewById(rootView, id);
      if (etQrCodeName == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.iv_unlimited;
      ImageView ivUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlimited == null) {
        break missingId;
      }

      id = R.id.iv_forever;
      ImageView ivForever = ViewBindings.findChildViewById(rootView, id);
      if (ivForever == null) {
        break missingId;
      }

      id = R.id.cl_time;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = R.id.rv_channel_list;
      RecyclerView rvChannelList = ViewBindings.findChildViewById(rootView, id);
      if (rvChannelList == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDeviceAddUnlockQrCodeBinding((LinearLayout) rootView, etQrCodeLimited,
          tvQrCodeValidityDay, tvQrCodeValidityHour, tvQrCodeValidityMinute, etQrCodeName, btDelete,
          ivUnlimited, ivForever, clTime, rvChannelList, btOk, clContent);
    }
    // Example: if iv_forever is the first absent view, id still equals R.id.iv_forever, and the
    // exception reads "Missing required view with ID: " plus its full resource name ending in
    // id/iv_forever.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
