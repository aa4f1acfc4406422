/*
 * Model of the import sign-in. It passes the user name and password to the compatible-cloud
 * manager, whose listener receives the result code and the account's device list.
 */
package com.taltalia.eye.compaths.ui.model;

import com.taltalia.eye.compaths.ui.contract.DevImportLoginContract;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.velvelix.mvpart.mvp.BaseModel;

import java.util.List;

public class DevImportLoginModel extends BaseModel implements DevImportLoginContract.Model {

    @Override
    public void loginAndQueryHsDevList(String username, String password, LoadListener<List<QvDevice>> listener) {
        // The compatible-cloud manager signs in and lists the account's devices in one call.
        SDKVariates.getCompatManager().getDeviceList(username, password, false, listener);
    }
}
