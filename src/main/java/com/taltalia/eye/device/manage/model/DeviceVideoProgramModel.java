/*
 * Video-recording program model that fetches the device's full info through DeviceHelper and sends
 * a program type with its list of schedule entries to QvDeviceSDK.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.contract.DeviceVideoProgramContract;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.List;

public class DeviceVideoProgramModel extends BaseDeviceModel implements DeviceVideoProgramContract.Model {

    @Override
    public void getAllInfo(SimpleLoadListener listener) {
        DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), listener);
    }

    @Override
    public void setVideoProgramType(int type, List<QvDeviceVideoProgramInfo> qvDeviceVideoProgramInfos, SimpleLoadListener listener) {
        // The program is keyed by getCid() rather than the inherited uid, and the type and entry
        // list go in a single request.
        QvDeviceSDK.getInstance().setVideoProgram(getDevice().getCid(), type,qvDeviceVideoProgramInfos, listener);
    }
}
