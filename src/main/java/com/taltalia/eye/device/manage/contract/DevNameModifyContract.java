/*
 * Declares the model, view and presenter roles for renaming a device. The presenter takes the new
 * name and the DeviceCard, the model sends the change and returns an Observable of AppComResult,
 * and the view receives the new name on success.
 */
package com.taltalia.eye.device.manage.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.entity.AppComResult;

import io.reactivex.Observable;

public interface DevNameModifyContract {
    interface Model extends IModel {
        Observable<AppComResult> modifyDeviceName(final DeviceCard deviceCard);
    }

    interface View extends IView {
        void showModifyDevNameSuccessView(String modifiedName);
    }

    interface Presenter extends IPresenter {
        void modifyDeviceName(String modifiedName, final DeviceCard deviceCard);
    }
}
