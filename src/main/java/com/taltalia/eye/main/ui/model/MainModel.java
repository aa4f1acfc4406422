/*
 * Forwards a device share answer to the share SDK, which reports its result code to the listener
 * the caller passed.
 */
package com.taltalia.eye.main.ui.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.main.ui.contract.MainContract;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.SimpleLoadListener;

public class MainModel extends BaseModel implements MainContract.Model {

    @Override
    public void setDeviceShareStatus(String devUid, boolean isAccept, SimpleLoadListener listener) {
        // Status 1 accepts the share, 2 rejects it.
        QvShareSDK.getInstance().deviceAuditShare(devUid, "", isAccept ? 1 : 2, listener);
    }
}
