/*
 * Shows the advanced rows the user may use, from the device entry after a full info refresh. It
 * keeps the talk mode on the entry and shows it at once, and syncs the device clock, showing a
 * message on success or the error code.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceAbility;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAdvanceConfigContract;

/**
 * Shows the advanced rows the doorbell has (after reading its abilities), keeps the talk mode and
 * syncs the device clock.
 */
public class DeviceAdvanceConfigPresenter extends BaseDevicePresenter<DeviceAdvanceConfigContract.Model, DeviceAdvanceConfigContract.View>
        implements DeviceAdvanceConfigContract.Presenter {

    public DeviceAdvanceConfigPresenter(DeviceAdvanceConfigContract.Model model, DeviceAdvanceConfigContract.View view) {
        super(model, view);
    }

    @Override
    public void queryCurrentState() {
        getV().showLoading();
        // Even when the refresh fails, its code is shown and the rows are still set from the entry
        // as it stands.
        getM().getAllInfo(getSimpleLoadListener(code -> {
            if (code != 0) {
                getV().showResult(code);
            }
            Device device = getDevice();
            DeviceAbility ability = device.getDeviceAbility();
            // own is true for a device that is not shared; shared users see none of the rows that
            // depend on it.
            boolean own = !device.isShareDevice();
            getV().showOrHideView(0, own && device.isBindDevice());
            // Rows 1 and 5 also need the matching ability flag, while row 4 needs only ownership.
            getV().showOrHideView(1, own && ability.isSupportUnlock());
            getV().showOrHideView(4, own);
            getV().showOrHideView(5, own && ability.isSupportAttachmentInfo());
            if (!own) {
                // The view only hides the thumbnail row (it ignores the flag): asked only to hide it.
                getV().showOrHideView(6, false);
            }
            // Row 10 is always hidden.
            getV().showOrHideView(10, false);
            getV().showTalkMode(device.getTalkMode());
        }));
    }

    @Override
    public void setTalkMode(int type) {
        // The view is updated without waiting, since the model only changes the local entry.
        getM().setTalkMode(type);
        getV().showTalkMode(type);
    }

    @Override
    public void timeSync() {
        getV().showLoading();
        // Success shows a fixed message, and any other code goes to showResult.
        getM().timeSync(getSimpleLoadListener(code -> {
            if (code == 0) {
                getV().showMessage(R.string.key_device_manager_time_sync_success);
            } else {
                getV().showResult(code);
            }
        }));
    }
}
