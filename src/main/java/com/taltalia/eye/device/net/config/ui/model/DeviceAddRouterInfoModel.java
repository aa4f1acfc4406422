/*
 * Keeps the router-info page's Wi-Fi passwords and its save-password switch in the SpUtil store,
 * with each method passing straight through to it. Passwords are keyed by Wi-Fi name, the same key
 * the Wi-Fi list model uses when it saves a network it joined.
 */
package com.taltalia.eye.device.net.config.ui.model;

import com.taltalia.eye.device.add.common.BaseDeviceAddModel;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddRouterInfoContract;
import com.taltalia.eye.publico.util.SpUtil;

/**
 * Router passwords are kept per Wi-Fi name in SpUtil (the Wi-Fi list saves into the same store).
 */
public class DeviceAddRouterInfoModel extends BaseDeviceAddModel implements DeviceAddRouterInfoContract.Model {

    @Override
    public boolean isAppIsSavePassword() {
        return SpUtil.getInstance().isAppIsSaveRouterPassword();
    }

    @Override
    public void setAppIsSavePassword(boolean appIsSavePassword) {
        SpUtil.getInstance().setAppIsSaveRouterPassword(appIsSavePassword);
    }

    @Override
    public String getRouterPassword(String routerName) {
        return SpUtil.getInstance().getSsidInfo(routerName);
    }

    @Override
    public void setRouterPassword(String routerName, String routerPwd) {
        SpUtil.getInstance().setSsidInfo(routerName, routerPwd);
    }

    @Override
    public void removeRouterPassword(String routerName) {
        SpUtil.getInstance().removeSsidInfo(routerName);
    }
}
