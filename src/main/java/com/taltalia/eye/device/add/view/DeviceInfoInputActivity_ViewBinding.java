/*
 * Wires DeviceInfoInputActivity to its layout. It finds and casts each annotated view under a root
 * view into the activity's fields. Confirm, the IP-add text and the background each get a
 * debouncing listener that forwards to onViewClicked. unbind nulls the fields, detaches the three
 * listeners and then clears the base bindings, and it throws if called twice.
 */
package com.taltalia.eye.device.add.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.MyClearEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;
import com.taltalia.eye.publico.widget.MyTitleBackground;

public class DeviceInfoInputActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind. Null means the bindings are already cleared.
   */
  private DeviceInfoInputActivity target;

  private View btConfirmView;
  private View tvIpAddView;
  /**
   * The background has a click handler but no field, so only this view reference keeps it for
   * unbind.
   */
  private View clBackgroundView;

  public DeviceInfoInputActivity_ViewBinding(DeviceInfoInputActivity target) {
    // Uses the window's decor view as the lookup root, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoInputActivity_ViewBinding(final DeviceInfoInputActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type, so every bound id must be in the
    // layout.
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tb_main, "field 'tbMain'", MyTitleBackground.class);
    target.etUid = Utils.findRequiredViewAsType(source, R.id.et_uid, "field 'etUid'", MyClearEditView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MyPasswordEditView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    // The debouncing listener drops rapid repeat taps, so one Confirm tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_tv_ip_add, "field 'tvIpAdd' and method 'onViewClicked'");
    target.tvIpAdd = Utils.castView(view, R.id.device_tv_ip_add, "field 'tvIpAdd'", TextView.class);
    tvIpAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIp = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'etIp'", MyClearEditView.class);
    // Tapping the background reaches onViewClicked, which hides the soft keyboard.
    view = Utils.findRequiredView(source, R.id.cl_background, "method 'onViewClicked'");
    clBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInfoInputActivity target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbMain = null;
    target.etUid = null;
    target.etPassword = null;
    target.btConfirm = null;
    target.tvHint = null;
    target.tvIpAdd = null;
    target.etIp = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    tvIpAddView.setOnClickListener(null);
    tvIpAddView = null;
    clBackgroundView.setOnClickListener(null);
    clBackgroundView = null;

    super.unbind();
  }
}
