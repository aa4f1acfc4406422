package com.taltalia.eye.device.manage.common;

import androidx.viewbinding.ViewBinding;

import com.velvelix.mvpart.mvp.IPresenter;

/**
 * A screen of one IoT device (a single-channel device): it works on the device's one channel
 * unless the screen says it needs none.
 */
public abstract class BaseIotDeviceActivity<T extends ViewBinding, P extends IPresenter> extends BaseDeviceActivity<T, P> {

    @Override
    protected boolean isInitNeedChannel() {
        return true;
    }
}
