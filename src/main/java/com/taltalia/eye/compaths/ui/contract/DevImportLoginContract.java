/*
 * Declares the roles of the import sign-in screen. The presenter takes the view's sign-in request
 * and has the model sign in and list the account's devices. It then sends the view on to the
 * device list with the account name and whether any device can be imported.
 */
package com.taltalia.eye.compaths.ui.contract;

import com.taltalia.eye.device.add.entity.ImportDeviceInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.ArrayList;
import java.util.List;

public interface DevImportLoginContract {
    interface Model extends IModel {
        /** Signs in to the (HS) account and lists its devices. */
        void loginAndQueryHsDevList(String username, String password, LoadListener<List<QvDevice>> listener);
    }

    interface View extends IView {
        void jumpToImportDevList(String userName, boolean isAbleImport, ArrayList<ImportDeviceInfo> importDevList);
    }

    interface Presenter extends IPresenter {
        void loginAndQueryHsDevList(String username, String password);
    }
}
