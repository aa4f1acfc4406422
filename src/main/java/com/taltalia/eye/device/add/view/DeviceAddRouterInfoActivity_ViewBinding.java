/*
 * Binds a DeviceAddRouterInfoActivity to its layout, filling eight of its view fields and sending
 * clicks on the next button and background container to its onViewClicked method. Display and
 * input views are looked up by type, while the two clickable ones are found, cast and given a
 * debouncing listener, and are also kept here for unbind. Unbind clears every field it set,
 * detaches both listeners and then calls the parent's unbind; calling it twice throws.
 */
package com.taltalia.eye.device.add.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.MyCheckEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;
import com.taltalia.eye.publico.widget.MyTitleBackground;

public class DeviceAddRouterInfoActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceAddRouterInfoActivity target;

  private View btNextView;

  private View clBackgroundView;

  @UiThread
  public DeviceAddRouterInfoActivity_ViewBinding(DeviceAddRouterInfoActivity target) {
    // Looks views up from the decor view, so all ids below must be present in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceAddRouterInfoActivity_ViewBinding(final DeviceAddRouterInfoActivity target,
      View source) {
    // Parent binding comes first, the mirror of unbind, which releases this class's views before
    // calling up.
    super(target, source);

    this.target = target;

    // The activity's setListener reads cbSavePassword, etSsid and tbMain, so it depends on this
    // binding having run.
    target.cbSavePassword = Utils.findRequiredViewAsType(source, R.id.cb_save_password, "field 'cbSavePassword'", CheckBox.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tb_main, "field 'tbMain'", MyTitleBackground.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", LottieAnimationView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.etSsid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'etSsid'", MyCheckEditView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MyPasswordEditView.class);
    View view;
    // The description names both the field and the method, so an error from a missing bt_next
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The background container is clickable so that a tap outside the inputs reaches
    // onViewClicked, which hides the keyboard.
    view = Utils.findRequiredView(source, R.id.cl_background, "field 'clBackground' and method 'onViewClicked'");
    target.clBackground = Utils.castView(view, R.id.cl_background, "field 'clBackground'", ConstraintLayout.class);
    clBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAddRouterInfoActivity target = this.target;
    // A null target means unbind already ran; target is cleared first so this check catches the
    // next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSavePassword = null;
    target.tbMain = null;
    target.ivIcon = null;
    target.tvHint = null;
    target.etSsid = null;
    target.etPassword = null;
    target.btNext = null;
    target.clBackground = null;

    // Detaching the listeners drops their references to the activity, whose fields were just
    // cleared.
    btNextView.setOnClickListener(null);
    btNextView = null;
    clBackgroundView.setOnClickListener(null);
    clBackgroundView = null;

    super.unbind();
  }
}
