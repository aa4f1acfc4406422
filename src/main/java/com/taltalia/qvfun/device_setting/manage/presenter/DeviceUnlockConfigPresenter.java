package com.taltalia.qvfun.device_setting.manage.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.taltalia.core.export.RouterServiceVdp;
import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceAbility;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockConfigContract;

/**
 * Shows the unlock rows the doorbell has and keeps the quick / biometric unlock switches. Quick
 * unlock opens the lock with the unlock password saved with the device, so it can only be turned
 * on once a password is saved (after a successful unlock or a password change).
 */
public class DeviceUnlockConfigPresenter extends BaseDevicePresenter<DeviceUnlockConfigContract.Model, DeviceUnlockConfigContract.View>
        implements DeviceUnlockConfigContract.Presenter {

    public DeviceUnlockConfigPresenter(DeviceUnlockConfigContract.Model model, DeviceUnlockConfigContract.View view) {
        super(model, view);
    }

    @Override
    public void queryCurrentState() {
        getV().showLoading();
        getM().getAllInfo(getSimpleLoadListener(code -> {
            if (code != 0) {
                getV().showResult(code);
            }
            Device device = getDevice();
            DeviceAbility ability = device.getDeviceAbility();
            boolean unlock = ability.isSupportUnlock();
            getV().showOrHideView(0, unlock && !ability.isOnlySupportQRCodeUnlock());
            getV().showOrHideView(1, unlock && !ability.isOnlySupportQRCodeUnlock());
            getV().showOrHideView(2, unlock);
            getV().showOrHideView(3, unlock && !ability.isOnlySupportQRCodeUnlock());
            getV().showOrHideView(4, unlock);
            if (!unlock) {
                // The view only hides the shortcut row (it ignores the flag): asked only to hide it.
                getV().showOrHideView(5, false);
            }
            getV().showQuickUnlockStatus(device.isDeviceSwitchStateNoPasswordUnlock());
            getV().showBiologicalStatus(device.isDeviceSwitchStateBiologicalUnlock());
        }));
    }

    @Override
    public void switchQuickUnlockStatus() {
        Device device = getDevice();
        boolean open = !device.isDeviceSwitchStateNoPasswordUnlock();
        if (open && TextUtils.isEmpty(device.getUnlockPassword())) {
            getV().showPasswordError();
            return;
        }
        getM().setQuickUnlock(open);
        getV().showQuickUnlockStatus(open);
    }

    @Override
    public void switchBiologicalUnlockStatus() {
        boolean open = !getDevice().isDeviceSwitchStateBiologicalUnlock();
        getM().setBiologicalUnlock(open);
        getV().showBiologicalStatus(open);
    }

    @Override
    public void modifyPassword() {
        getV().showModifyPassword();
        RouterServiceVdp.INSTANCE.mDeviceSetting(service -> {
            Intent intent = new Intent();
            intent.putExtra("intent_device_uid", getDevice().getCid());
            // Modify type 1: the unlock password.
            intent.putExtra("intent_modify_type", 1);
            service.startDeviceVerificationCodeModifyActivityForResult(getV().getActivity(), intent);
        });
    }

    @Override
    public void onPasswordCheck() {
        getV().showMessage(R.string.key_modify_success);
        queryCurrentState();
    }
}
