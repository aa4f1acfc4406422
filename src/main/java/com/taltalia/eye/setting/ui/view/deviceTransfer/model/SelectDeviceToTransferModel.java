/*
 * Forwards accepting, refusing and calling off a transfer to the cloud transfer API, passing each
 * argument and the listener through unchanged.
 */
package com.taltalia.eye.setting.ui.view.deviceTransfer.model;

import com.taltalia.eye.setting.ui.view.deviceTransfer.contract.SelectDeviceToTransferContract;
import com.taltalia.openapi.impl.QvTransferApi;
import com.taltalia.publico.common.SimpleLoadListener;
import com.velvelix.mvpart.mvp.BaseModel;

public class SelectDeviceToTransferModel extends BaseModel implements SelectDeviceToTransferContract.Model {

    @Override
    public void auditTransferenceDevice(String audit, String code, int fromUuid, SimpleLoadListener listener) {
        // The cloud API's parameters are, in order: the audit, the transfer code, the giver.
        QvTransferApi.getInstance().auditTransferenceDevice(audit, code, fromUuid, listener);
    }

    @Override
    public void cancelTransferenceDevice(int targetUuid, String code, SimpleLoadListener listener) {
        // The call takes the receiver's uuid and the transfer code, and the listener gets the
        // API's result code.
        QvTransferApi.getInstance().cancelTransferenceDevice(targetUuid, code, listener);
    }
}
