package com.taltalia.eye.device.manage.ui.contract;

import com.taltalia.eye.alarm.entity.AlarmEvent;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

/**
 * The notification settings of one device: message notifications, and (for a door station or a
 * camera that can call) call notifications.
 */
public interface MessageReminderContract {
    interface View extends IView {
        void isSupportDeviceCall(boolean isSupport);

        /**
         * The device's push switch changed (both rows follow it).
         */
        void showAlarmDeviceSuccessView(boolean isOn);

        /**
         * The alarm settings were read (or a change was refused): the rows show the presenter's
         * checkCallState / checkMessageState.
         */
        void showAlarmStateView(List<AlarmEvent> list);
    }

    interface Presenter extends IPresenter {
        void queryAlarmEventList(Device device);

        boolean checkCallState();

        boolean checkMessageState();

        /**
         * type: 1 message, 2 call, 3 both on, 4 both off; state is the new state of the row tapped.
         */
        void setAlarmPushState(String cid, Integer channelNo, boolean state, int type);

        void setSubDeviceAlarmPushState(String cid, Integer channelNo, String subCode, boolean state, int type);

        void updateAlarmSwitchStatus(Device device, boolean state, int type);
    }

    interface Model extends IModel {
        void getAlarmStatus(String cid, LoadListener<QvAlarmStatus> listener);

        void setAlarmStatus(String cid, Integer channelNo, QvAlarmStatus status, SimpleLoadListener listener);

        void getSubDeviceAlarmStatus(String cid, int cloudType, String subCode, LoadListener<QvAlarmStatus> listener);

        void setSubDeviceAlarmStatus(String cid, int cloudType, String subCode, QvAlarmStatus status, SimpleLoadListener listener);

        void updateAlarmSwitchStatus(AlarmQueryDeviceContent content, LoadListener<Integer> listener);
    }
}
