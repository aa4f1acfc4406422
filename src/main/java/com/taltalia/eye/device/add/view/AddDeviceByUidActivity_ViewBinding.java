/*
 * Binds AddDeviceByUidActivity's four views and sends clicks on the next button to onViewClicked;
 * unbind undoes both. The button view is also kept in btnNextView, so unbind can remove its
 * listener after nulling the activity's fields.
 */
package com.taltalia.eye.device.add.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.MyButtonEditText;

public class AddDeviceByUidActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private AddDeviceByUidActivity target;

  private View btnNextView;

  public AddDeviceByUidActivity_ViewBinding(AddDeviceByUidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceByUidActivity_ViewBinding(final AddDeviceByUidActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etUid = Utils.findRequiredViewAsType(source, R.id.device_et_uid, "field 'etUid'", MyButtonEditText.class);
    // One lookup serves both the btnNext field and the click method, and the description names
    // both for the error message. castView then checks that the view is a Button.
    View view = Utils.findRequiredView(source, R.id.device_bt_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.device_bt_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow another too quickly. The
    // activity's ClickFilter check runs on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIpAdd = Utils.findRequiredViewAsType(source, R.id.tv_device_ip_add, "field 'tvIpAdd'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.device_tv_add_dev_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDeviceByUidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUid = null;
    target.btnNext = null;
    target.tvIpAdd = null;
    target.tvTip = null;

    // Removes the listener, which captured the activity, so the button can no longer call into it
    // after unbind.
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    super.unbind();
  }
}
