/*
 * Presenter for the alarm message filter screen; it adds no logic and only passes the model and
 * view to BasePresenter.
 */
package com.taltalia.eye.alarm.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.alarm.contract.SelectAlarmMsgFilterContract;

public class SelectAlarmMsgFilterPresenter extends BasePresenter<SelectAlarmMsgFilterContract.Model, SelectAlarmMsgFilterContract.View> implements SelectAlarmMsgFilterContract.Presenter {
    public SelectAlarmMsgFilterPresenter(SelectAlarmMsgFilterContract.Model model, SelectAlarmMsgFilterContract.View rootView) {
        super(model, rootView);
    }
}
