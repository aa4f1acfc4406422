/*
 * Declares the MVP contract of the device list tab, building on BaseDeviceListContract. The View
 * shows or redraws the list, pop-up menus, hints and dialogs, and opens other screens by device
 * id. The Presenter takes list queries, favorite and menu actions, and device commands such as
 * unlock, elevator calls, lights and arming. In the Model, list, favorite and fisheye queries
 * return RxJava Observables, while device commands and alarm-push queries report through
 * listeners.
 */
package com.taltalia.eye.device.manage.ui.contract;

import com.taltalia.eye.device.manage.common.BaseDeviceListContract;
import com.taltalia.eye.device.manage.entity.DeviceOperationItem;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.entity.subDevices.SubAlarm;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.listener.CallBackListener;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The device list tab: the account's devices with their channels, online, push and arming
 * state, and the per-device actions of its operation menu and row buttons.
 */
public interface DeviceManageContract {

    interface View extends BaseDeviceListContract.View {
        /**
         * Shown when a device list query fails.
         */
        void showQueryDeviceListFailView();

        /**
         * Replaces the shown list as a whole; for a single row, use showUpdateDevicePosition.
         */
        void showUpdateDeviceListView(List<Device> deviceList);

        /**
         * Redraws one row (an index into the device list).
         */
        void showUpdateDevicePosition(int position);

        /**
         * Takes a row position, like showUpdateDevicePosition.
         */
        void showZoneAlarmSettingChange(int position);

        void showSetLightSuccess(boolean on);

        void showOrHideCSTimeoutHint(boolean isShow, int timeout);

        /**
         * The menu for one device: its row position and the items to offer.
         */
        void showDeviceOperationPopWindow(Device device, int position, List<DeviceOperationItem> list);

        void hideDeviceOperationPopWindow();

        void showDeleteDeviceDialog(String uId);

        void showSetting(String uId);

        /**
         * The unlock that needs a password typed in; the Presenter's deviceUnlock overload that
         * takes a password sends it.
         */
        void showEnterUnlockPassword(Device device, int tunnel, int unlockChannel);

        void jumpToPreview(String uId);

        void jumpToDeviceDetailView(String uId);

        void jumpToDeviceModifyPassword(String uId);

        void jumpToDeviceShareView(String uId);

        void jumpToImportHsDev();

        void jumpToMessageReminderDetailView(String uId);

        /**
         * Besides the id, the configuration screen receives the device type and two integer ids,
         * and whether the device is a door station.
         */
        void jumpToDeviceConfigurationView(String uId, boolean isVdpDevice, String deviceType, int sourceId, int parseId);

        /**
         * The online state of a device added by IP changed.
         */
        void updateDevice(String cid, boolean isOnline);
    }

    interface Presenter extends BaseDeviceListContract.Presenter {
        /**
         * isForceUpdate is passed as is to Model.queryDeviceList.
         */
        void queryDeviceList(boolean isForceUpdate);

        void queryDeviceFisheyeState(String cid);

        /**
         * The Favorites result comes back through the CallBackListener, not as a return value.
         */
        void refreshFavoriteData(String favoriteName, CallBackListener<Favorites> callBackListener);

        void addFavorite(String favoriteName, CallBackListener<Favorites> callBackListener);

        /**
         * The Boolean sent to collectStatusListener reports the outcome of adding the device's
         * channels to the group.
         */
        void addFavoriteChannel(Device device, Favorites favorites, CallBackListener<Boolean> collectStatusListener);

        /**
         * pos is the device's row position.
         */
        void moreDeviceOperationSwitch(Device device, int pos);

        /**
         * operation: 0 preview, 1 share, 2 remote configuration, 3 details, 4 delete, 5 settings,
         * 6 to the top, 7 message reminder.
         */
        void dealDeviceOperationLogic(Device device, int deviceIndex, int operation);

        void deleteDevice(Device device);

        void checkBindStatus(Device device, DeviceHelper.OnAuthBindCallBack back);

        /**
         * armedOpt is an int option; the Model's method of the same name takes only the Device and
         * a listener.
         */
        void switchDeviceArmingMode(Device device, int armedOpt);

        void updateAlarmSwitchStatus(Device device, int pos);

        /**
         * The Presenter takes the Device, SubAlarm and zone id, but the Model's setAlarmStatus
         * takes only cid, armingTime and pushRecipient.
         */
        void setAlarmStatus(Device device, SubAlarm alarm, int armingTime, String pushRecipient, int zoneId);

        /**
         * One overload without a password and one with it; the Model's deviceUnlock always takes a
         * password string.
         */
        void deviceUnlock(Device device, int channelNum, int tag);

        void deviceUnlock(Device device, int channelNum, int tag, String password);

        void callElevator(Device device, int channelNum);

        void openLight(Device device, SubDevice subDevice);

        void setF1State(Device device);

        void ignoreTimeout();

        void onAccountInfoChange();

        /**
         * The battery percentage arrives as a String.
         */
        void onBatterInfoChange(String battpercent);

        void setLogout();
    }

    interface Model extends BaseDeviceListContract.Model {
        /**
         * The list comes wrapped in an AppComResult on the Observable.
         */
        Observable<AppComResult<List<Device>>> queryDeviceList(boolean isForceUpdate);

        Observable<AppComResult> deleteDevice(Device device);

        /**
         * Synchronous: returns the items directly rather than through an Observable.
         */
        List<DeviceOperationItem> getDeviceOperationItemList(Device device);

        Observable<QvResult<List<Favorites>>> queryFavoriteList();

        Observable<Integer> addFavorite(String favoriteName);

        /**
         * Takes the sub-channels to add, not the Device the Presenter receives.
         */
        Observable<Integer> addFavoriteChannel(Favorites favorites, List<SubChannel> subChannelList);

        /**
         * Yields a single Channel entry of the fisheye settings response for the given cid.
         */
        Observable<DeviceFishEyeSettingResp.Body.Content.Channel> queryDeviceFisheyeState(String cid);

        /**
         * Fills alarmSwitch (device id to push on/off) from the alarm server's answer for the
         * devices of content, and hands it back.
         */
        void queryAlarmSwitchStatus(Map<String, Boolean> alarmSwitch, AlarmQueryDeviceContent content,
                                    LoadListener<Map<String, Boolean>> listener);

        /**
         * Reports an Integer through the LoadListener rather than a map.
         */
        void updateAlarmSwitchStatus(AlarmQueryDeviceContent content, LoadListener<Integer> listener);

        void switchDeviceArmingMode(Device device, SimpleLoadListener listener);

        void setAlarmStatus(String cid, int armingTime, String pushRecipient, SimpleLoadListener listener);

        void deviceUnlock(String cid, int channelNum, int tag, String password, SimpleLoadListener listener);

        void callElevator(String cid, int channelNum, SimpleLoadListener listener);

        /**
         * on chooses between switching the light on and switching it off.
         */
        void setSmartLightStatus(Device device, SubDevice subDevice, boolean on, SimpleLoadListener listener);
    }
}
