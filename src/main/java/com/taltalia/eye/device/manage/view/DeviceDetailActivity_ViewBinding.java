/*
 * Binds five MyOptionView rows of a DeviceDetailActivity from its root view and sends clicks on
 * the IP address and version rows to onViewClicked. Only those two views get a debouncing listener
 * and a private field here; the other three are only looked up and cast. unbind nulls all five
 * target fields, detaches the two listeners and then calls the superclass. Calling it a second
 * time throws.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public class DeviceDetailActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceDetailActivity target;

  private View view7f0904a5;

  private View view7f0904e9;

  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    // The decor view is used as the search root, so the activity's layout has to be in place
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step and is used for rows that need no click
    // listener; it throws if the id is missing or the type differs.
    target.ovUid = Utils.findRequiredViewAsType(source, R.id.ov_uid, "field 'ovUid'", MyOptionView.class);
    target.ovDeviceModel = Utils.findRequiredViewAsType(source, R.id.ov_device_model, "field 'ovDeviceModel'", MyOptionView.class);
    view = Utils.findRequiredView(source, R.id.ov_ip_address, "field 'ovIpAddress' and method 'onViewClicked'");
    target.ovIpAddress = Utils.castView(view, R.id.ov_ip_address, "field 'ovIpAddress'", MyOptionView.class);
    // Kept so unbind can still remove the listener after target.ovIpAddress has been set to null.
    view7f0904a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_version, "field 'ovVersion' and method 'onViewClicked'");
    target.ovVersion = Utils.castView(view, R.id.ov_version, "field 'ovVersion'", MyOptionView.class);
    view7f0904e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ovBatter = Utils.findRequiredViewAsType(source, R.id.ov_batter, "field 'ovBatter'", MyOptionView.class);
  }

  @Override
  public void unbind() {
    DeviceDetailActivity target = this.target;
    // A second unbind finds target already null and fails here, before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ovUid = null;
    target.ovDeviceModel = null;
    target.ovIpAddress = null;
    target.ovVersion = null;
    target.ovBatter = null;

    // Detaching the listeners drops the views' references to the target held by the anonymous
    // listener classes.
    view7f0904a5.setOnClickListener(null);
    view7f0904a5 = null;
    view7f0904e9.setOnClickListener(null);
    view7f0904e9 = null;

    super.unbind();
  }
}
