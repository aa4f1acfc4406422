/*
 * Forwards the import account's username and password to the compat manager's device-list call
 * without checking them. The list or error code reaches the caller only through the listener.
 */
package com.taltalia.eye.device.add.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.device.add.contract.DevImportLoginContract;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;

import java.util.List;

public class DevImportLoginModel extends BaseModel implements DevImportLoginContract.Model {

    @Override
    public void loginAndQueryHsDevList(String username, String password,
                                       LoadListener<List<QvDevice>> listener) {
        SDKVariates.getCompatManager().getDeviceList(username, password, false, listener);
    }
}
