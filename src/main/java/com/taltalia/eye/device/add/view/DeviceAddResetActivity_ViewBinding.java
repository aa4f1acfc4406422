/*
 * Binds a DeviceAddResetActivity's views: it fills the activity's next button, not-reset link,
 * animation view, hint text and hint scroll view, and sends clicks from the first two to the
 * activity's onClick. The two clickable views are also kept here so unbind can remove their
 * listeners after clearing the activity's fields, then defer to the parent binding.
 */
package com.taltalia.eye.device.add.view;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class DeviceAddResetActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceAddResetActivity target;

  private View btNextView;

  private View tvNotResetView;

  @UiThread
  public DeviceAddResetActivity_ViewBinding(DeviceAddResetActivity target) {
    // Searches the whole window content; a missing id makes findRequiredView throw during binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceAddResetActivity_ViewBinding(final DeviceAddResetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both the next button and the not-reset link forward to the one onClick, which switches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_reset, "field 'tvNotReset' and method 'onClick'");
    target.tvNotReset = Utils.castView(view, R.id.tv_not_reset, "field 'tvNotReset'", TextView.class);
    tvNotResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are only displayed, so they are bound by type without listeners; showHint
    // relies on all of them being set.
    target.ivHintImg = Utils.findRequiredViewAsType(source, R.id.iv_hint_img, "field 'ivHintImg'", LottieAnimationView.class);
    target.tvHintTxt = Utils.findRequiredViewAsType(source, R.id.tv_hint_txt, "field 'tvHintTxt'", TextView.class);
    target.svHint = Utils.findRequiredViewAsType(source, R.id.sv_hint, "field 'svHint'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAddResetActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btNext = null;
    target.tvNotReset = null;
    target.ivHintImg = null;
    target.tvHintTxt = null;
    target.svHint = null;

    // Removing listeners stops the views from calling onClick on an activity whose fields are
    // already null.
    btNextView.setOnClickListener(null);
    btNextView = null;
    tvNotResetView.setOnClickListener(null);
    tvNotResetView = null;

    super.unbind();
  }
}
