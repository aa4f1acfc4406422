/*
 * Forwards each read or write of alarm notification state to QvOpenSDK, either for a device by cid
 * and channel or for a sub-device by cloud type and code. The SDK's answer is relayed unchanged
 * through onMain. Nothing is cached, so each call is a fresh SDK request.
 */
package com.taltalia.eye.device.manage.ui.model;

import com.taltalia.eye.device.manage.ui.contract.MessageReminderContract;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.velvelix.mvpart.mvp.BaseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A device's alarm notification settings at the alarm server; answers arrive on the main thread.
 */
public class MessageReminderModel extends BaseModel implements MessageReminderContract.Model {

    @Override
    public void getAlarmStatus(String cid, LoadListener<QvAlarmStatus> listener) {
        QvOpenSDK.getInstance().getAlarmStatus(cid, result -> onMain(() -> listener.onResult(result)));
    }

    @Override
    public void setAlarmStatus(String cid, Integer channelNo, QvAlarmStatus status, SimpleLoadListener listener) {
        // The setters report only an int code, so the same main-thread hop is applied to that
        // code.
        QvOpenSDK.getInstance().setAlarmStatus(cid, channelNo, status, code -> onMain(() -> listener.onResult(code)));
    }

    @Override
    public void getSubDeviceAlarmStatus(String cid, int cloudType, String subCode, LoadListener<QvAlarmStatus> listener) {
        QvOpenSDK.getInstance().getSubDeviceAlarmStatus(cid, cloudType, subCode, result -> onMain(() -> listener.onResult(result)));
    }

    @Override
    public void setSubDeviceAlarmStatus(String cid, int cloudType, String subCode, QvAlarmStatus status, SimpleLoadListener listener) {
        QvOpenSDK.getInstance().setSubDeviceAlarmStatus(cid, cloudType, subCode, status, code -> onMain(() -> listener.onResult(code)));
    }

    @Override
    public void updateAlarmSwitchStatus(AlarmQueryDeviceContent content, LoadListener<Integer> listener) {
        QvOpenSDK.getInstance().settingAlarmDeviceOpenStatus(content, result -> onMain(() -> listener.onResult(result)));
    }

    /**
     * Posts the runnable to the Android main thread through RxAndroid's scheduler so that
     * listeners can touch views. The runnable runs later, even when the SDK already answers on the
     * main thread.
     */
    private static void onMain(Runnable runnable) {
        AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }
}
