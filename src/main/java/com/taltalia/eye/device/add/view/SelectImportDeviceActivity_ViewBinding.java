/*
 * Binds the activity's account name, device list and import button fields to their views by id,
 * after the base binding has handled the title bar. unbind clears the same three fields.
 */
package com.taltalia.eye.device.add.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class SelectImportDeviceActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private SelectImportDeviceActivity target;

  public SelectImportDeviceActivity_ViewBinding(SelectImportDeviceActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SelectImportDeviceActivity_ViewBinding(SelectImportDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the view is missing or of the wrong type.
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.device_tv_account_name, "field 'tvAccountName'", TextView.class);
    target.lvImportDevList = Utils.findRequiredViewAsType(source, R.id.device_lv_import_dev_list, "field 'lvImportDevList'", ListView.class);
    target.btImport = Utils.findRequiredViewAsType(source, R.id.device_bt_import, "field 'btImport'", Button.class);
  }

  @Override
  public void unbind() {
    SelectImportDeviceActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountName = null;
    target.lvImportDevList = null;
    target.btImport = null;

    // The base fields are cleared after this class's own.
    super.unbind();
  }
}
