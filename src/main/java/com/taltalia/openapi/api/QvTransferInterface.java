package com.taltalia.openapi.api;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvTransferDeviceInfo;
import com.taltalia.publico.entity.QvTransferUserInfo;

import java.util.List;

/**
 * Moving devices to another account: the accounts and devices that can take part, and the steps
 * of a transfer (submit, cancel, accept or reject).
 */
public interface QvTransferInterface {
    void auditTransferenceDevice(String transferCode, String friendUuid, int status, SimpleLoadListener listener);

    void cancelTransferenceDevice(int type, String transferenceCode, SimpleLoadListener listener);

    void getTransferenceDeviceList(int pageNum, int pageSize, String type, LoadListener<List<QvTransferDeviceInfo>> listener);

    void getTransferenceUserList(LoadListener<List<QvTransferUserInfo>> listener);

    void submitTransferenceDevice(int type, String modifyUserId, List<String> duidList, SimpleLoadListener listener);
}
