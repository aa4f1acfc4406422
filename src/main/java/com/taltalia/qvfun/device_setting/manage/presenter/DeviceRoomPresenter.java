/*
 * Keeps the hub's room list in info, which getRoomsInfo reads and the add, delete and rename
 * methods change in place before saveRoomsInfo writes the whole list back. Every edit does nothing
 * until a successful read has filled info. Add and delete go through save, which on failure shows
 * the code and reads the list again to drop the local change. Rename instead restores the names
 * the caller passed in oldNames.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceRoomContract;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.Iterator;
import java.util.Map;

/**
 * Reads the hub's rooms and adds, renames and deletes rooms; each change is written to the hub
 * and shown once it took it.
 */
public class DeviceRoomPresenter extends BaseDevicePresenter<DeviceRoomContract.Model, DeviceRoomContract.View>
        implements DeviceRoomContract.Presenter {

    /**
     * Null until the first successful read, and also stored on the Device.
     */
    private QvDeviceSmartSwitchInfo info;

    public DeviceRoomPresenter(DeviceRoomContract.Model model, DeviceRoomContract.View view) {
        super(model, view);
    }

    @Override
    public void getRoomsInfo() {
        getV().showRefresh(true);
        getM().getRoomsInfo(result -> {
            if (!isViewAttached()) return;
            getV().showRefresh(false);
            if (!result.retSuccess() || result.getResult() == null) {
                getV().showResult(result.getCode());
                return;
            }
            info = result.getResult();
            getDevice().setSmartSwitchInfo(info);
            getV().showRooms(info);
        });
    }

    @Override
    public void addRoom(String name) {
        if (info == null) return;
        // The new room number is one past the highest in use and at least 1: rooms 1, 2 and 5 give
        // 6, and an empty list gives 1.
        int number = 1;
        for (QvDeviceSmartSwitchInfo.Room room : info.getRoomList()) {
            number = Math.max(number, room.getNumber() + 1);
        }
        info.getRoomList().add(new QvDeviceSmartSwitchInfo.Room(number, name));
        save(() -> getV().showRooms(info));
    }

    @Override
    public void deleteRoom(int roomNumber) {
        if (info == null) return;
        // The iterator's remove lets entries be dropped while walking the list; every room with
        // that number goes, and an unknown number leaves the list unchanged but is still saved.
        for (Iterator<QvDeviceSmartSwitchInfo.Room> it = info.getRoomList().iterator(); it.hasNext(); ) {
            if (it.next().getNumber() == roomNumber) it.remove();
        }
        save(() -> getV().showDeleteSuccess(roomNumber));
    }

    @Override
    public void modifyDeviceRoomName(QvDeviceModifySmartSwitchName rename, Map<Integer, String> oldNames) {
        if (info == null) return;
        // Names change locally first, and any rename whose number matches no room is ignored.
        for (QvDeviceModifySmartSwitchName.Rename r : rename.getRenameList()) {
            for (QvDeviceSmartSwitchInfo.Room room : info.getRoomList()) {
                if (room.getNumber() == r.getNumber()) room.setName(r.getName());
            }
        }
        getV().showLoading();
        getM().saveRoomsInfo(info, getSimpleLoadListener(code -> {
            if (code != 0) {
                // Back to the names the hub still has.
                for (QvDeviceSmartSwitchInfo.Room room : info.getRoomList()) {
                    String old = oldNames.get(room.getNumber());
                    if (old != null) room.setName(old);
                }
                getV().showResult(code);
            }
            // refreshData runs after both success and failure.
            getV().refreshData();
        }));
    }

    private void save(Runnable onSaved) {
        getV().showLoading();
        getM().saveRoomsInfo(info, getSimpleLoadListener(code -> {
            if (code == 0) {
                onSaved.run();
            } else {
                getV().showResult(code);
                // Reading again replaces info with the hub's list, discarding the add or delete
                // that failed.
                getRoomsInfo();
            }
        }));
    }
}
