package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceThumbnailSettingContract;

/**
 * The thumbnail screen does its work (the picture file) itself; this presenter only ties it to
 * its device.
 */
public class DeviceThumbnailSettingPresenter extends BaseDevicePresenter<DeviceThumbnailSettingContract.Model, DeviceThumbnailSettingContract.View>
        implements DeviceThumbnailSettingContract.Presenter {

    public DeviceThumbnailSettingPresenter(DeviceThumbnailSettingContract.Model model, DeviceThumbnailSettingContract.View view) {
        super(model, view);
    }
}
