package com.taltalia.eye.device.manage.common;

import com.taltalia.eye.publico.listener.CallBackListener;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Base of the presenters of the device-list screens.
 */
public class BaseDeviceListPresenter<M extends BaseDeviceListContract.Model, V extends BaseDeviceListContract.View>
        extends QvBasePresenter<M, V> implements BaseDeviceListContract.Presenter {

    public BaseDeviceListPresenter(M model, V view) {
        super(model, view);
    }

    /**
     * A result listener for an SDK call that returns only a code: on the main thread, while the
     * view is there, it hides the loading dialog and calls success with true for code 0, or shows
     * the error of any other code.
     */
    protected SimpleLoadListener getSuccessSimpleLoadListener(CallBackListener<Boolean> success) {
        return getSimpleLoadListener(code -> {
            if (code == 0) {
                success.onResult(true);
            } else {
                getV().showResult(code);
            }
        });
    }
}
