/*
 * Binds the memory card activity's fields to views in its layout, sends format-button clicks to
 * the activity's onClick, and undoes both on unbind. The one-argument constructor searches the
 * window's decor view. Both constructors run the title-bar base binding first.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class DeviceTfCardConfigActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceTfCardConfigActivity target;

  private View btFormatView;

  public DeviceTfCardConfigActivity_ViewBinding(DeviceTfCardConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceTfCardConfigActivity_ViewBinding(final DeviceTfCardConfigActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five views.
    target.tvUsedState = Utils.findRequiredViewAsType(source, R.id.tv_used_state, "field 'tvUsedState'", TextView.class);
    target.pbUsedState = Utils.findRequiredViewAsType(source, R.id.pb_used_state, "field 'pbUsedState'", ProgressBar.class);
    target.llFormat = Utils.findRequiredViewAsType(source, R.id.ll_format, "field 'llFormat'", LinearLayout.class);
    target.ivSdError = Utils.findRequiredViewAsType(source, R.id.iv_sd_error, "field 'ivSdError'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.bt_format, "field 'btFormat' and method 'onClick'");
    target.btFormat = Utils.castView(view, R.id.bt_format, "field 'btFormat'", Button.class);
    // The button is kept here so unbind can detach its listener. The debouncing listener
    // suppresses repeated taps in quick succession.
    btFormatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTfCardConfigActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsedState = null;
    target.pbUsedState = null;
    target.llFormat = null;
    target.ivSdError = null;
    target.btFormat = null;

    btFormatView.setOnClickListener(null);
    btFormatView = null;

    super.unbind();
  }
}
