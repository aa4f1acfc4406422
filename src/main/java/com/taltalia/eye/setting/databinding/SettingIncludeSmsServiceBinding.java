/*
 * Inflates setting_include_sms_service and keeps its LinearLayout root with the cv_view CardView,
 * the iv_view ImageView and the bt_open Button as fields. Both inflate overloads end in bind,
 * which finds the three children by ID in that order. It throws a NullPointerException naming the
 * first one that is absent.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_include_sms_service.
 */
public final class SettingIncludeSmsServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvView;

  @NonNull
  public final ImageView ivView;

  @NonNull
  public final Button btOpen;

  private SettingIncludeSmsServiceBinding(@NonNull LinearLayout rootView, @NonNull CardView cvView,
      @NonNull ImageView ivView, @NonNull Button btOpen) {
    this.rootView = rootView;
    this.cvView = cvView;
    this.ivView = ivView;
    this.btOpen = btOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingIncludeSmsServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingIncludeSmsServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, as the addView below dereferences it.
    // With false it may be null and only affects layout params.
    View root = inflater.inflate(R.layout.setting_include_sms_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingIncludeSmsServiceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and skips the constructor call. For example, a
    // missing iv_view leaves id on R.id.iv_view, and bt_open is never searched.
    missingId: {
      id = R.id.cv_view;
      CardView cvView = ViewBindings.findChildViewById(rootView, id);
      if (cvView == null) {
        break missingId;
      }

      id = R.id.iv_view;
      ImageView ivView = ViewBindings.findChildViewById(rootView, id);
      if (ivView == null) {
        break missingId;
      }

      id = R.id.bt_open;
      Button btOpen = ViewBindings.findChildViewById(rootView, id);
      if (btOpen == null) {
        break missingId;
      }

      return new SettingIncludeSmsServiceBinding((LinearLayout) rootView, cvView, ivView, btOpen);
    }
    // Resources turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
