/*
 * Binds the upgrade activity's five view fields from its layout and clears them on unbind. No
 * click handlers are attached here, because the activity sets the button's listener itself in
 * showStatus.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class DeviceUpgradeActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceUpgradeActivity target;

  public DeviceUpgradeActivity_ViewBinding(DeviceUpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceUpgradeActivity_ViewBinding(DeviceUpgradeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain every one of these views.
    target.btUpgrade = Utils.findRequiredViewAsType(source, R.id.bt_upgrade, "field 'btUpgrade'", Button.class);
    target.tvVersionHint = Utils.findRequiredViewAsType(source, R.id.tv_version_hint, "field 'tvVersionHint'", TextView.class);
    target.pbState = Utils.findRequiredViewAsType(source, R.id.pb_state, "field 'pbState'", ProgressBar.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
    target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceUpgradeActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btUpgrade = null;
    target.tvVersionHint = null;
    target.pbState = null;
    target.tvProcess = null;
    target.llProcess = null;

    super.unbind();
  }
}
