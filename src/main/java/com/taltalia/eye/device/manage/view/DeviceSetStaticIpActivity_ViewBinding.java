/*
 * Binds the static IP screen's radio buttons, labels and three input fields into the activity's
 * fields, and routes taps on the save button, the background and the scroll window to its
 * onViewClicked. The three clickable views aren't activity fields, so they are kept only here.
 * unbind nulls the activity fields, detaches the three listeners through these references, and
 * then lets the title bar base unbind.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class DeviceSetStaticIpActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Null after unbind, so a second unbind finds it null and throws.
   */
  private DeviceSetStaticIpActivity target;

  /**
   * Held only so unbind can clear its listener.
   */
  private View btSaveView;

  private View llBackgroundView;

  private View svWindowView;

  public DeviceSetStaticIpActivity_ViewBinding(DeviceSetStaticIpActivity target) {
    // Uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSetStaticIpActivity_ViewBinding(final DeviceSetStaticIpActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, so the layout must
    // contain all of them.
    target.rbAutoSet = Utils.findRequiredViewAsType(source, R.id.rb_auto_set, "field 'rbAutoSet'", RadioButton.class);
    target.rbManualSet = Utils.findRequiredViewAsType(source, R.id.rb_manual_set, "field 'rbManualSet'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.tvSubMask = Utils.findRequiredViewAsType(source, R.id.tv_sub_mask, "field 'tvSubMask'", TextView.class);
    target.tvGateway = Utils.findRequiredViewAsType(source, R.id.tv_gateway, "field 'tvGateway'", TextView.class);
    target.etIp = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'etIp'", EditText.class);
    target.etSubMask = Utils.findRequiredViewAsType(source, R.id.et_sub_mask, "field 'etSubMask'", EditText.class);
    target.etGateway = Utils.findRequiredViewAsType(source, R.id.et_gateway, "field 'etGateway'", EditText.class);
    // Looked up only for its click, so the description names the method rather than a field.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_background, "method 'onViewClicked'");
    llBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll window also routes to onViewClicked, which tells it apart from the other two by
    // id.
    view = Utils.findRequiredView(source, R.id.sv_window, "method 'onViewClicked'");
    svWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSetStaticIpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbAutoSet = null;
    target.rbManualSet = null;
    target.rgType = null;
    target.tvIp = null;
    target.tvSubMask = null;
    target.tvGateway = null;
    target.etIp = null;
    target.etSubMask = null;
    target.etGateway = null;

    // Listeners are detached so the views no longer call into the activity after unbinding.
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    llBackgroundView.setOnClickListener(null);
    llBackgroundView = null;
    svWindowView.setOnClickListener(null);
    svWindowView = null;

    super.unbind();
  }
}
