/*
 * Declares the roles for the smart-switch hub's room screen. The presenter asks the model for the
 * hub's whole QvDeviceSmartSwitchInfo, or hands it back to be saved. It answers the view with the
 * rooms, the number of a deleted room, or the refresh state.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.Map;

/**
 * The rooms of a smart-switch hub: list, add, rename, delete.
 */
public interface DeviceRoomContract {

    interface Model extends IDeviceModel {
        /**
         * Reads the whole rooms configuration in one call; there is no per-room read.
         */
        void getRoomsInfo(LoadListener<QvDeviceSmartSwitchInfo> listener);

        /**
         * Writes back the whole configuration, so any room change is made on a copy that was read
         * first and then saved in full.
         */
        void saveRoomsInfo(QvDeviceSmartSwitchInfo info, SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        void showRooms(QvDeviceSmartSwitchInfo roomsInfo);

        /**
         * roomNum is the room that was just removed, so the view can drop only that entry.
         */
        void showDeleteSuccess(int roomNum);

        /**
         * Turns the list's refresh indicator on while a read runs and off when it ends.
         */
        void showRefresh(boolean refreshing);

        void refreshData();
    }

    interface Presenter extends IDevicePresenter {
        void getRoomsInfo();

        void addRoom(String name);

        void deleteRoom(int roomNumber);

        /**
         * oldNames: the names before the edit, by room number (to undo them when refused).
         */
        void modifyDeviceRoomName(QvDeviceModifySmartSwitchName rename, Map<Integer, String> oldNames);
    }
}
