package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

/**
 * The shortcuts of a doorbell (its channels and locks): which are shown, and their names.
 */
public interface DeviceShortcutSettingContract {

    interface Model extends IDeviceModel {
        void getAttachmentInfo(LoadListener<QvDeviceAttachmentInfo> listener);

        /**
         * Saves the shown state and name of one shortcut.
         */
        void modifySubDevice(SubDevice subDevice, boolean enable, String name, SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        void showAttachmentInfo(DeviceAttachmentInfo attachmentInfo);

        void showModifySuccess();

        /**
         * No more shortcuts can be shown.
         */
        void showEnableLimit();

        /**
         * The name holds characters the device cannot keep.
         */
        void showEncodeNotSupport();

        void showDataChange();
    }

    interface Presenter extends IDevicePresenter {
        void initData();

        void switchVisibility(SubDevice subDevice);

        void modifyName(SubDevice subDevice, String name);
    }
}
