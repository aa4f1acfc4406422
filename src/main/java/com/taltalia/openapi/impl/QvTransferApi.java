/*
 * Gives the app one shared entry point for moving devices between accounts: submitting, auditing
 * and cancelling transfers, and listing transferable devices, target users and past transfers.
 * Each method builds its request with UserAuthJsonRequestHelper and hands it to the QvAuthManager
 * instance held in a field. Action calls use the sendData overload that takes a
 * SimpleLoadListener. List queries also pass the response class and a lambda, which turns the
 * parsed response into a new list and hands it to the listener wrapped in a QvResult. When the
 * content is absent or empty, the listener gets an empty list rather than null.
 */
package com.taltalia.openapi.impl;

import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp;

import com.taltalia.openapi.api.QvTransferInterface;
import com.taltalia.openapi.base.QvBaseImpl;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvTransferDeviceInfo;
import com.taltalia.publico.entity.QvTransferUserInfo;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceDeviceListBeanResp;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceUserListBeanResp;

import java.util.ArrayList;
import java.util.List;

public class QvTransferApi extends QvBaseImpl implements QvTransferInterface {

    /**
     * Read once when the singleton is created, so every call on this instance goes through the
     * same manager.
     */
    private final QvAuthManager manager = QvAuthManager.getInstance();

    /**
     * The holder class is initialised, and the instance built, only on the first call. JVM class
     * initialisation makes that creation happen once, even across threads.
     */
    public static QvTransferApi getInstance() {
        return SingletonHolder.instance;
    }

    private QvTransferApi() {
    }

    private static class SingletonHolder {
        private static final QvTransferApi instance = new QvTransferApi();
    }
    @Override
    public void auditTransferenceDevice(String transferCode, String friendUuid, int status, SimpleLoadListener listener) {
        // The status value goes to the request helper unchanged; this class does not check it.
        manager.sendData(false, true, UserAuthJsonRequestHelper.auditTransferenceDevice(transferCode, friendUuid, status), listener);
    }
    @Override
    public void cancelTransferenceDevice(int type, String transferenceCode, SimpleLoadListener listener) {
        manager.sendData(false, true, UserAuthJsonRequestHelper.cancelTransferenceDevice(type, transferenceCode), listener);
    }
    @Override
    public void getTransferenceDeviceList(int pageNum, int pageSize, String type, LoadListener<List<QvTransferDeviceInfo>> listener) {
        // pageNum, pageSize and type go to the request helper as given; paging state is not kept
        // here.
        manager.sendData(
                UserAuthJsonRequestHelper.getTransferenceDeviceList(pageNum, pageSize, type),
                TransferenceDeviceListBeanResp.class,
                listener,
                result -> {
                    // Builds a fresh list on every response and copies each device entry field by
                    // field, keeping only duid, devType and name. If content or its device list is
                    // null or empty, the loop is skipped and the listener receives an empty list.
                    List<QvTransferDeviceInfo> qvTransferDeviceInfo = new ArrayList<>();
                    if (result.getResult().content != null && result.getResult().content.transferenceDeviceList != null && !result.getResult().content.transferenceDeviceList.isEmpty()) {
                        for (TransferenceDeviceListBeanResp.ContentBean.TransferenceDeviceList transferenceDeviceList :  result.getResult().content.transferenceDeviceList) {
                            QvTransferDeviceInfo info = new QvTransferDeviceInfo();
                            info.setDuid(transferenceDeviceList.duid);
                            info.setDevType(transferenceDeviceList.devType);
                            info.setName(transferenceDeviceList.name);
                            qvTransferDeviceInfo.add(info);
                        }
                    }
                    listener.onResult(new QvResult<>(qvTransferDeviceInfo));
                });
    }
    @Override
    public void getTransferenceUserList(LoadListener<List<QvTransferUserInfo>> listener) {
        manager.sendData(
                UserAuthJsonRequestHelper.getTransferenceUserList(),
                TransferenceUserListBeanResp.class,
                listener,
                result -> {
                    // Each user entry becomes one QvTransferUserInfo carrying friendUuid,
                    // friendMemo, type and a converted transfer code list.
                    List<QvTransferUserInfo> qvTransferUserInfo = new ArrayList<>();
                    if (result.getResult().content != null && result.getResult().content.transferenceUserList != null && !result.getResult().content.transferenceUserList.isEmpty()) {
                        for (TransferenceUserListBeanResp.ContentBean.TransferenceUserList transferenceUserList :  result.getResult().content.transferenceUserList) {
                            QvTransferUserInfo info = new QvTransferUserInfo();
                            info.setFriendUuid(transferenceUserList.friendUuid);
                            info.setFriendMemo(transferenceUserList.friendMemo);
                            // Every user gets its own codeList, which stays empty when the
                            // response has no transfer codes, so setTransferCode never receives
                            // null. For example, a user with two codes whose duidCount values are
                            // 3 and 1 yields two TransferCode objects with those counts.
                            List<QvTransferUserInfo.TransferCode> codeList = new ArrayList<>();
                            if (transferenceUserList.transferCode != null  && transferenceUserList.transferCode.size() > 0) {
                                for (int i = 0; i < transferenceUserList.transferCode.size(); i++) {
                                    TransferenceUserListBeanResp.ContentBean.TransferenceUserList.TransferCode code = transferenceUserList.transferCode.get(i);
                                    QvTransferUserInfo.TransferCode transferCode = new QvTransferUserInfo.TransferCode();
                                    transferCode.setDuidCount(code.duidCount);
                                    transferCode.setCode(code.code);
                                    codeList.add(transferCode);
                                }
                            }
                            info.setTransferCode(codeList);
                            info.setType(transferenceUserList.type);
                            qvTransferUserInfo.add(info);
                        }
                    }
                    listener.onResult(new QvResult<>(qvTransferUserInfo));
                });
    }
    @Override
    public void submitTransferenceDevice(int type, String modifyUserId, List<String> duidList, SimpleLoadListener listener) {
        manager.sendData(false, true, UserAuthJsonRequestHelper.submitTransferenceDevice(type, modifyUserId, duidList), listener);
    }

    /**
     * The pending and finished transfers of the account: mode 0 those it started, 1 those to it.
     * The listener always gets a non-null list.
     */
    public void getTransferenceList(int mode, LoadListener<List<TransferenceListBeanResp.ContentBean.TransferenceList>> listener) {
        // Unlike the other list queries, this one returns the response entries as the bean objects
        // themselves rather than mapping them to entity classes.
        manager.sendData(
                UserAuthJsonRequestHelper.getTransferenceList(mode, 0, 0),
                TransferenceListBeanResp.class,
                listener,
                result -> {
                    List<TransferenceListBeanResp.ContentBean.TransferenceList> list = new ArrayList<>();
                    if (result.getResult().content != null && result.getResult().content.transferenceList != null) {
                        // addAll copies the references into the new list, so the list the listener
                        // receives is separate from the response's list, though the two share
                        // their entries.
                        list.addAll(result.getResult().content.transferenceList);
                    }
                    listener.onResult(new QvResult<>(list));
                });
    }
}
