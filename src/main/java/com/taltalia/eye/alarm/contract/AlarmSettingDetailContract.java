/*
 * Declares the MVP roles for the alarm settings of one sub channel. The Presenter queries the
 * supported events and push state, toggles push, single and all event selections, and saves
 * changes. The View is told to refresh channel data, show the push and select-all states, and
 * build or redraw the event list. The Model reads and writes push status through listener
 * callbacks, and handles the supported-event list and event states through RxJava Observables.
 */
package com.taltalia.eye.alarm.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.alarm.entity.AlarmEvent;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.sdk.qv.contract.QvDeviceInfoCheckContract;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvResult;

import io.reactivex.Observable;

import java.util.List;

public interface AlarmSettingDetailContract {

    interface View extends IView {

        void refreshLocalData(SubChannel subChannel);

        void showAlarmPushStateView(boolean enable);

        void showAllSelectAlarmTypeView(boolean selectAll);

        void initAlarmEventAdapter(List<AlarmEvent> eventList);

        void showAlarmEventListView(List<AlarmEvent> eventList);

    }

    interface Presenter extends IPresenter {

        void queryAlarmEventList(SubChannel subChannel);

        void switchPushState(boolean state);

        void switchAllSelectAlarmTypeState(boolean selectAll);

        void clickAlarmEventListItem(int position);

        /**
         * Sends the edited event and push settings for the sub channel; the Qv channel number is
         * boxed and may be passed as null.
         */
        void updateAlarmSetting(SubChannel subChannel, Integer qvChannelNo);

        void queryAlarmPushState(String uid, Integer subChNo);

    }

    interface Model extends QvDeviceInfoCheckContract.Model {

        void queryAlarmPushState(String account, Integer channelNo, LoadListener<QvAlarmStatus> listener);

        Observable<QvResult<List<AlarmEvent>>> querySupportAlarmEventList(SubChannel subChannel);

        /**
         * Emits an Integer outcome of writing the changed event states to the device.
         */
        Observable<Integer> setAlarmEventState(SubChannel subChannel, List<AlarmEvent> changeEventList);

        void setAlarmPushState(String account, Integer channelNo, QvAlarmStatus qvAlarmStatus, SimpleLoadListener listener);

    }

}
