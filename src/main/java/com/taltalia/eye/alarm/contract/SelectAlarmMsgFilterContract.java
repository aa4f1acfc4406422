package com.taltalia.eye.alarm.contract;

import com.taltalia.eye.alarm.entity.AlarmMsgFilter;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.Date;

/**
 * The older filter screen of the alarm list: channel, alarm types and time span.
 */
public interface SelectAlarmMsgFilterContract {

    interface View extends IView {
        void showMsgFilterParamView(AlarmMsgFilter msgFilter);

        void initTimePicker();

        void showStartTimeView(Date date);

        void showEndTimeView(Date date);

        void showSelectTimeDialog(Date date);
    }

    interface Presenter extends IPresenter {
    }

    interface Model extends IModel {
    }
}
