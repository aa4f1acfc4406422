/*
 * Contract for the reset hint step; its model, view and presenter add nothing to the base MVP
 * interfaces.
 */
package com.taltalia.eye.device.add.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

public interface DeviceAddResetHintContract {
    interface Model extends IModel {
    }

    interface View extends IView {
    }

    interface Presenter extends IPresenter {
    }
}
