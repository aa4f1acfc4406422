/*
 * Joins the network-address screen to its presenter and model. The model reads the device's
 * address setting as a QvNetworkConfigInfo and writes one back. The presenter and the view work
 * with the automatic flag and the three address strings.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvNetworkConfigInfo;

/**
 * The address of a camera: automatic (DHCP) or fixed IP, gateway and mask.
 */
public interface DeviceSetStaticIpContract {
    interface View extends IDeviceView {
        void showNetworkSettingStatus(boolean isAuto, String ip, String gatWay, String subMask);

        void showConfigSuccess();
    }

    interface Model extends IDeviceModel {
        void getDeviceNetworkSetting(LoadListener<QvNetworkConfigInfo> listener);

        void setDeviceNetworkSetting(QvNetworkConfigInfo networkConfigInfo, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        /**
         * Takes the same four values as the view's showNetworkSettingStatus, in the same order.
         */
        void setDeviceNetworkSetting(boolean auto, String ip, String gatWay, String subMask);

        void getDeviceNetWorkSetting();
    }
}
