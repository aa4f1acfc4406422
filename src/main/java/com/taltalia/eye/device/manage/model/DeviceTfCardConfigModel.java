/*
 * TF-card model that queries the device's full info before formatting a card or reporting card
 * state. Formatting chains two SDK calls: it fetches all info, then formats the first listed card
 * by its id.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.contract.DeviceTfCardConfigContract;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

public class DeviceTfCardConfigModel extends BaseDeviceModel implements DeviceTfCardConfigContract.Model {
    @Override
    public void setTfCardFormat(QvProgressCallBack callBack) {
        QvDeviceSDK.getInstance().getDeviceAllInfo(uid, qvResult -> {
            if (qvResult.getCode() != 0) {
                callBack.onFail(qvResult.getCode());
                return;
            }

            // A null or empty card list leaves nothing to format, so the callback gets onFail(-1)
            // instead of an SDK code.
            if (qvResult.getResult().getTfCardInfoList() == null || qvResult.getResult().getTfCardInfoList().size() == 0) {
                LogUtil.i("no storage");
                callBack.onFail(-1);
                return;
            }

            // Only index 0 is formatted; with two cards listed, the second is left untouched.
            QvDeviceSDK.getInstance().formatDeviceStorage(uid,
                    ((QvDeviceAllInfo.Info) qvResult.getResult().getTfCardInfoList().get(0)).getId(), callBack);
        });
    }

    @Override
    public void getSdCardState(DeviceTfCardConfigContract.OnAllInfoQueryListener listener) {
        QvDeviceSDK.getInstance().getDeviceAllInfo(uid, qvResult -> {
            // A nonzero code returns without calling the listener, so callers hear only about
            // successful queries.
            if (qvResult.getCode() != 0) return;

            listener.onQuery(qvResult.getResult());
        });
    }
}
