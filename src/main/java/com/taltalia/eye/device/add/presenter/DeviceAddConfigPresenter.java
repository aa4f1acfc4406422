/*
 * Renames a newly added device. On success it saves the name, syncs the time when the device needs
 * it, announces the change on EventBus, and tells the view that configuration is done.
 */
package com.taltalia.eye.device.add.presenter;

import com.taltalia.eye.device.add.contract.DeviceAddConfigContract;
import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.helper.DeviceHelper;

import org.greenrobot.eventbus.EventBus;

public class DeviceAddConfigPresenter extends BaseDevicePresenter<DeviceAddConfigContract.Model, DeviceAddConfigContract.View>
        implements DeviceAddConfigContract.Presenter {

    public DeviceAddConfigPresenter(DeviceAddConfigContract.Model model, DeviceAddConfigContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void modifyDeviceName(String devName) {
        // An empty name returns without showing loading or calling the model.
        if(devName.length() == 0) return;
        getV().showLoading();
        Device device = getDevice();

        getM().modifyDeviceName(devName, errorCode -> {
            // The name is saved before the view check, so a successful rename is kept locally even
            // if the screen has closed.
            if (errorCode == 0) {
                device.setDeviceName(devName);
                device.update();
            }
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (errorCode == 0) {
                // Only devices that report needing a time sync get one, and only after a
                // successful rename.
                if (device.isNeedTimeSync()) {
                    DeviceHelper.getInstance().timeSync(device);
                }
                EventBus.getDefault().post(new MessageDeviceChangeEvent(device.getCid(), false));
                getV().showConfigCompleted();
            }else {
                getV().showResult(errorCode);
            }
        });
    }

}
