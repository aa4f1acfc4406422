/*
 * Renames one switch and its buttons. It reads the hub's whole smartSwitch config, changes that
 * switch in place, and writes the whole config back with the same cid and index, so the other
 * rooms and switches are saved unchanged.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceModifySmartSwitchNameContract;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

public class DeviceModifySmartSwitchNameModel extends BaseDeviceModel implements DeviceModifySmartSwitchNameContract.Model {

    @Override
    public void editName(int roomNumber, int switchNumber, String[] names, SimpleLoadListener listener) {
        String uid = getDevice().getCid();
        QvDeviceSDK.getInstance().getConfig(uid, 0, DeviceRoomModel.SMART_SWITCH, QvDeviceSmartSwitchInfo.class,
                (QvResult<QvDeviceSmartSwitchInfo> result) -> {
                    QvDeviceSmartSwitchInfo info = result.getResult();
                    // A null config or an unknown room and switch pair both leave aSwitch null.
                    QvDeviceSmartSwitchInfo.Switch aSwitch = info == null ? null : info.getSwitch(roomNumber, switchNumber);
                    // No write happens here; a failed read passes on the SDK's code, and a
                    // successful read with no such switch reports -4.
                    if (!result.retSuccess() || aSwitch == null) {
                        listener.onResult(result.retSuccess() ? -4 : result.getCode());
                        return;
                    }
                    // names[0] is the switch's own name, so names needs at least one entry.
                    aSwitch.setName(names[0]);
                    // Buttons take names[1] onward and stop at whichever runs out first. With 4
                    // names and 2 buttons, i=1 and i=2 rename both buttons and i=3 stops the loop,
                    // so names[3] is ignored. Buttons without a name keep their old one.
                    for (int i = 1; i < names.length && i - 1 < aSwitch.getSwitchChannelList().size(); i++) {
                        aSwitch.getSwitchChannelList().get(i - 1).setName(names[i]);
                    }
                    // The listener gets the result of this write, not of the read.
                    QvDeviceSDK.getInstance().setConfig(uid, 0, DeviceRoomModel.SMART_SWITCH, info, listener);
                });
    }
}
