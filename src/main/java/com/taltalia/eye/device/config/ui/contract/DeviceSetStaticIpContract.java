package com.taltalia.eye.device.config.ui.contract;

import com.google.gson.JsonObject;
import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * The address of one network port of a device: automatic (DHCP) or fixed IP, gateway, mask and
 * DNS servers. A recorder ("vsu") has several ports (index 1, 2...); a camera ("IOT_IPC") one.
 */
public interface DeviceSetStaticIpContract {

    interface View extends IDeviceView {
        void showNetworkSettingStatus(boolean isAutoGetIp, String ip, String gateway, String subMask,
                                      String currentDns, String currentSecondarydns);

        void showConfigSuccess();

        void hideView();

        void showView();
    }

    interface Model extends IDeviceModel {
        /** The device's network settings (for a recorder with its port list, for a camera its one port). */
        void getNetworkSetting(String type, LoadListener<JsonObject> listener);

        /** Writes the members given into the device's network settings. */
        void setNetworkSetting(String type, JsonObject value, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void getDeviceNetWorkSetting(int index, String type);

        void setDeviceNetworkSetting(int index, String type, boolean auto, String ip, String gateway, String subMask,
                                     String dns, String secondaryDns);
    }
}
