/*
 * Binds DeviceWifiListActivity's four views in Butter Knife style. The constructor finds each one
 * by id in the source view, which defaults to the window's decor view, and stores it on the
 * activity. unbind nulls those fields and the stored target before calling the parent's unbind.
 */
package com.taltalia.eye.device.add.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class DeviceWifiListActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private DeviceWifiListActivity target;

    public DeviceWifiListActivity_ViewBinding(DeviceWifiListActivity target) {
        // The single-argument form binds against the whole window, so every id below must exist
        // somewhere in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceWifiListActivity_ViewBinding(DeviceWifiListActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a wrong view type makes findRequiredViewAsType throw, with the quoted
        // field name in the message.
        target.lvDevices = Utils.findRequiredViewAsType(source, R.id.lv_devices, "field 'lvDevices'", ListView.class);
        target.srlMain = Utils.findRequiredViewAsType(source, R.id.srl_main, "field 'srlMain'", SwipeRefreshLayout.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
        target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'ivWarning'", ImageView.class);
    }

    @Override
    public void unbind() {
        DeviceWifiListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvDevices = null;
        target.srlMain = null;
        target.tvWarning = null;
        target.ivWarning = null;

        super.unbind();
    }
}
