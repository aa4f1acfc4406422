/*
 * Presenter of the event-type filter page; it only binds model and view through BasePresenter and
 * adds no methods of its own.
 */
package com.taltalia.eye.alarm.ui.presenter;

import com.taltalia.eye.alarm.ui.contract.AlarmFilterTypeContract;
import com.velvelix.mvpart.mvp.BasePresenter;

public class AlarmFilterTypePresenter extends BasePresenter<AlarmFilterTypeContract.Model, AlarmFilterTypeContract.View>
        implements AlarmFilterTypeContract.Presenter {
    public AlarmFilterTypePresenter(AlarmFilterTypeContract.Model model, AlarmFilterTypeContract.View rootView) {
        super(model, rootView);
    }
}
