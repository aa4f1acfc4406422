/*
 * Declares the MVP roles of the alarm filter's event-type page: the view shows a list of
 * AlarmEvent, while presenter and model add nothing to the base interfaces.
 */
package com.taltalia.eye.alarm.ui.contract;

import com.taltalia.eye.alarm.entity.AlarmEvent;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

/**
 * The event-type page of the alarm filter.
 */
public interface AlarmFilterTypeContract {

    interface View extends IView {
        void showAlarmTypeView(List<AlarmEvent> eventList);
    }

    interface Presenter extends IPresenter {
    }

    interface Model extends IModel {
    }
}
