/*
 * Forwards the transfer list query, with its mode and listener unchanged, to the cloud transfer
 * API. The listener gets the API's full result; keeping only the pending transfers is left to the
 * presenter.
 */
package com.taltalia.eye.setting.ui.view.deviceTransfer.model;

import com.taltalia.eye.setting.ui.view.deviceTransfer.contract.DeviceTransferContract;
import com.taltalia.openapi.impl.QvTransferApi;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp.ContentBean.TransferenceList;
import com.velvelix.mvpart.mvp.BaseModel;

import java.util.List;

public class DeviceTransferModel extends BaseModel implements DeviceTransferContract.Model {

    @Override
    public void queryTransferList(int mode, LoadListener<List<TransferenceList>> listener) {
        QvTransferApi.getInstance().getTransferenceList(mode, listener);
    }
}
