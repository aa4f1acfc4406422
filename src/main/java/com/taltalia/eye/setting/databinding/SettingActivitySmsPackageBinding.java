/*
 * Binds the SMS package layout and exposes its introduction text and buy button. The inflate
 * overloads inflate the layout resource and pass its root to bind, which requires both views and a
 * LinearLayout root.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_sms_package.
 */
public final class SettingActivitySmsPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final Button btBuy;

  private SettingActivitySmsPackageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIntroduce, @NonNull Button btBuy) {
    this.rootView = rootView;
    this.tvIntroduce = tvIntroduce;
    this.btBuy = btBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivitySmsPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivitySmsPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only when attachToParent is true; true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.setting_activity_sms_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivitySmsPackageBinding bind(@NonNull View rootView) {
    int id;
    // tv_introduce is checked before bt_buy, so if both are missing the error names tv_introduce.
    missingId: {
      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.bt_buy;
      Button btBuy = ViewBindings.findChildViewById(rootView, id);
      if (btBuy == null) {
        break missingId;
      }

      // A non-LinearLayout root makes this cast throw ClassCastException.
      return new SettingActivitySmsPackageBinding((LinearLayout) rootView, tvIntroduce, btBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
