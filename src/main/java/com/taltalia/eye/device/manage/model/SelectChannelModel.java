/*
 * Channel-selection model that queries the device list through SdkDeviceCoreHelper, passing
 * isRefresh straight through. It observes the results on the Android main thread, just as the
 * device-management model does for its list.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceListModel;
import com.taltalia.eye.device.manage.contract.SelectChannelContract;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SelectChannelModel extends BaseDeviceListModel implements SelectChannelContract.Model {
    @Override
    public Observable<AppComResult<List<Device>>> queryDeviceList(boolean isRefresh) {
        return SdkDeviceCoreHelper.getInstance().queryDeviceList(isRefresh).observeOn(AndroidSchedulers.mainThread());
    }
}
