/*
 * Keeps the doorbell's sub-devices in info after initData reads them, and sends visibility or name
 * changes one sub-device at a time. switchVisibility and modifyName check their limits locally and
 * then go through save, which passes the new enable flag and name to the model. The flag and name
 * are copied onto the SubDevice only once code 0 comes back; on failure the SubDevice is left as
 * it was and only the code is shown.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceShortcutSettingContract;

import java.nio.charset.StandardCharsets;

/**
 * Reads the doorbell's shortcuts (channels and locks) and shows or hides one, or renames it, once
 * the device took the change.
 */
public class DeviceShortcutSettingPresenter extends BaseDevicePresenter<DeviceShortcutSettingContract.Model, DeviceShortcutSettingContract.View>
        implements DeviceShortcutSettingContract.Presenter {

    /**
     * At most this many shortcuts are shown at once.
     */
    static final int MAX_SHOWN = 4;
    /**
     * A name the device keeps is at most this many UTF-8 bytes.
     */
    static final int MAX_NAME_BYTES = 32;

    /**
     * Built from the read result and the Device; while it is null, the limit on shown shortcuts is
     * not checked.
     */
    private DeviceAttachmentInfo info;

    public DeviceShortcutSettingPresenter(DeviceShortcutSettingContract.Model model, DeviceShortcutSettingContract.View view) {
        super(model, view);
    }

    @Override
    public void initData() {
        getV().showLoading();
        getM().getAttachmentInfo(result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (!result.retSuccess() || result.getResult() == null) {
                getV().showResult(result.getCode());
                return;
            }
            info = new DeviceAttachmentInfo(result.getResult(), getDevice());
            getDevice().setDeviceAttachmentInfo(info);
            getV().showAttachmentInfo(info);
        });
    }

    @Override
    public void switchVisibility(SubDevice subDevice) {
        // Only turning a shortcut on is limited: with four already enabled, a fifth is refused,
        // while turning one off goes straight to save.
        boolean show = !subDevice.isEnable();
        if (show && info != null) {
            int shown = 0;
            for (SubDevice s : info.getSubDeviceList()) {
                if (s.isEnable()) shown++;
            }
            if (shown >= MAX_SHOWN) {
                getV().showEnableLimit();
                return;
            }
        }
        save(subDevice, show, subDevice.getName());
    }

    @Override
    public void modifyName(SubDevice subDevice, String name) {
        // Length is counted in UTF-8 bytes, not characters: 11 three-byte characters make 33 bytes
        // and are refused, while 32 ASCII letters pass.
        if (name.getBytes(StandardCharsets.UTF_8).length > MAX_NAME_BYTES) {
            getV().showEncodeNotSupport();
            return;
        }
        save(subDevice, subDevice.isEnable(), name);
    }

    private void save(SubDevice subDevice, boolean enable, String name) {
        getV().showLoading();
        getM().modifySubDevice(subDevice, enable, name, getSimpleLoadListener(code -> {
            if (code != 0) {
                getV().showResult(code);
                return;
            }
            // The local copy changes only after the device has accepted the change.
            subDevice.getBean().setEnable(enable);
            subDevice.setName(name);
            getV().showModifySuccess();
            getV().showDataChange();
        }));
    }
}
