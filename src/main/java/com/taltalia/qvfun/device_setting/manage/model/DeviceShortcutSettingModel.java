/*
 * Reads the doorbell's attachment info (its channels and locks) and saves one shortcut's shown
 * state and name by changing a freshly read copy and writing the whole info back through the
 * device SDK.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceShortcutSettingContract;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

public class DeviceShortcutSettingModel extends BaseDeviceModel implements DeviceShortcutSettingContract.Model {

    @Override
    public void getAttachmentInfo(LoadListener<QvDeviceAttachmentInfo> listener) {
        QvDeviceSDK.getInstance().getAttachmentInfo(getDevice().getCid(), listener);
    }

    @Override
    public void modifySubDevice(SubDevice subDevice, boolean enable, String name, SimpleLoadListener listener) {
        String uid = getDevice().getCid();
        // The info is read again just before the write, so every other shortcut is written back as
        // the device holds it now.
        QvDeviceSDK.getInstance().getAttachmentInfo(uid, result -> {
            QvDeviceAttachmentInfo info = result.getResult();
            // The shortcut is found by its code; the entry passed in is used only for that code.
            QvDeviceAttachmentInfo.SubDevice sub = info == null ? null : info.getSubDevice(subDevice.getCode());
            // No write happens here; a failed read passes on the SDK's code, and a missing
            // shortcut reports -4.
            if (!result.retSuccess() || sub == null) {
                listener.onResult(result.retSuccess() ? -4 : result.getCode());
                return;
            }
            // Both the shown state and the name are set every time, so a caller that only toggles
            // visibility must pass the current name.
            sub.setEnable(enable);
            sub.setName(name);
            QvDeviceSDK.getInstance().setAttachmentInfo(uid, info, listener);
        });
    }
}
