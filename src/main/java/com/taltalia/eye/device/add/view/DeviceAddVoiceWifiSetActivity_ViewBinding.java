/*
 * Wires DeviceAddVoiceWifiSetActivity to its layout. It looks up each annotated view under a root
 * view, casts it to the field's type and stores it on the activity. The three buttons get
 * debouncing click listeners that forward to onViewClicked. unbind clears the fields and listeners
 * in reverse, and a second call throws.
 */
package com.taltalia.eye.device.add.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class DeviceAddVoiceWifiSetActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind. Null marks the bindings as cleared.
   */
  private DeviceAddVoiceWifiSetActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View btNextView;
  private View btVoiceSendSuccessView;
  private View btVoiceSendFailView;

  public DeviceAddVoiceWifiSetActivity_ViewBinding(DeviceAddVoiceWifiSetActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceAddVoiceWifiSetActivity_ViewBinding(final DeviceAddVoiceWifiSetActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView, so every bound id must exist in
    // the layout.
    target.tvVolumeHint = Utils.findRequiredViewAsType(source, R.id.tv_volume_hint, "field 'tvVolumeHint'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.configHint = Utils.findRequiredViewAsType(source, R.id.config_hint, "field 'configHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_voice_send_success, "field 'btVoiceSendSuccess' and method 'onViewClicked'");
    target.btVoiceSendSuccess = Utils.castView(view, R.id.bt_voice_send_success, "field 'btVoiceSendSuccess'", Button.class);
    btVoiceSendSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_voice_send_fail, "field 'btVoiceSendFail' and method 'onViewClicked'");
    // Cast to TextView because the activity field is declared as TextView, even though the id
    // names a button.
    target.btVoiceSendFail = Utils.castView(view, R.id.bt_voice_send_fail, "field 'btVoiceSendFail'", TextView.class);
    btVoiceSendFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", LottieAnimationView.class);
    target.llAddFailHint = Utils.findRequiredViewAsType(source, R.id.ll_add_fail_hint, "field 'llAddFailHint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceAddVoiceWifiSetActivity target = this.target;
    // A second unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVolumeHint = null;
    target.tvStatus = null;
    target.btNext = null;
    target.configHint = null;
    target.btVoiceSendSuccess = null;
    target.btVoiceSendFail = null;
    target.ivIcon = null;
    target.llAddFailHint = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    btNextView.setOnClickListener(null);
    btNextView = null;
    btVoiceSendSuccessView.setOnClickListener(null);
    btVoiceSendSuccessView = null;
    btVoiceSendFailView.setOnClickListener(null);
    btVoiceSendFailView = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
