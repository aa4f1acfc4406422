/*
 * Presenter that builds the list of alarm type codes a device offers and hands it to the view for
 * display, all in one setDevice call.
 */
package com.taltalia.eye.alarm.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.alarm.contract.SelectAlarmTypeContract;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceAbility;

import java.util.ArrayList;
import java.util.List;

public class SelectAlarmTypePresenter extends BasePresenter<SelectAlarmTypeContract.Model, SelectAlarmTypeContract.View> implements SelectAlarmTypeContract.Presenter {
    public SelectAlarmTypePresenter(SelectAlarmTypeContract.Model model, SelectAlarmTypeContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void setDevice(Device device) {
        // The list order is the display order handed to showList.
        List<Integer> typeList = new ArrayList<>();
        // Only devices whose model is 2 are filtered by ability, in the order 2, 23, 21, 6.
        // Example: a model 2 device supporting motion and PIR yields [2, 6]. A null device or any
        // other model takes the fixed list below.
        if (device != null && device.getDeviceModel() == 2) {
            DeviceAbility deviceAbility = device.getDeviceAbility();
            if (deviceAbility.isSupportMotion()) {
                typeList.add(2);//动检
            }
            if (deviceAbility.isSupportHumanDetection()) {
                typeList.add(23);//人形检测
            }
            if (deviceAbility.isSupportCryDetection()) {
                typeList.add(21);
            }
            if (deviceAbility.isSupportPir()) {
                typeList.add(6);
            }
        } else {
            // Fixed list of 24 codes, used without checking the device's abilities.
            typeList.add(2);//动检
            typeList.add(3);
            typeList.add(4);
            typeList.add(10);
            typeList.add(23);//人形检测
            typeList.add(11);
            typeList.add(12);
            typeList.add(13);
            typeList.add(14);
            typeList.add(15);
            typeList.add(24);
            typeList.add(25);
            typeList.add(26);
            typeList.add(27);
            typeList.add(28);
            typeList.add(29);
            typeList.add(30);
            typeList.add(31);
            typeList.add(32);
            typeList.add(33);
            typeList.add(49);
            typeList.add(50);
            typeList.add(6);
            typeList.add(21);
        }
        // Called in every case, so the view always receives a list, possibly empty for a model 2
        // device without any of the four abilities.
        getV().showList(typeList);
    }
}
