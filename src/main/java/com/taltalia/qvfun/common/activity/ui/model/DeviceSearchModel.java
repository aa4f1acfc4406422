/*
 * Turns local network search results into device entries for a list, and loads full details for
 * one chosen device. searchLanDevices asks the SDK for online LAN devices and builds a Device and
 * a DeviceConfigInfo for each. It marks the ones whose id is already in DeviceList.mList as added,
 * then hands the list to the listener. getDeviceInfo registers the device's IP, TLS port and auth
 * code with the SDK, then requests its details and, where supported, its attachment info before
 * reporting a result code.
 */
package com.taltalia.qvfun.common.activity.ui.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.entity.DeviceList;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.util.DeviceTypeUtil;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.qvfun.common.activity.ui.contract.DeviceSearchContract;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDataUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceSearchModel extends BaseModel implements DeviceSearchContract.Model {

    @Override
    public void getDeviceInfo(DeviceLanSearchInfo deviceLanSearchInfo, SimpleLoadListener listener) {
        // The auth code must already be set on the device, because setLocalDevice receives it
        // before any request and later calls address the device by the same IP.
        Device device = deviceLanSearchInfo.getDevice();
        QvOpenSDK.getInstance().setLocalDevice(device.getIp(),device.getIp(),deviceLanSearchInfo.getTlsPort(),device.getAuthCode());
        QvDeviceSDK.getInstance().getDeviceAllInfo(device.getIp(), result -> {
            // On success the device is rebuilt around its IP: the cid, first set to the search
            // uid, is replaced by the IP. The device is then marked online with state 1 before
            // DeviceList.updateDeviceModel records it.
            if (result.getCode() == 0) {
                device.setTransparentBaseData(result.getResult().getDevAbility());
                device.setCid(device.getIp());
                device.setStatus(new QvDeviceOnlineStatus(device.getCid(), 1));
                DeviceList.updateDeviceModel(device,false);
                device.getDeviceAbility().showInfo();
                // The listener is called once on every path. With attachment info it waits for the
                // second request, and a failed attachment request still reports the first
                // request's code, so it never turns a success into a failure.
                if (device.getDeviceAbility().isSupportAttachmentInfo()){
                    QvDeviceSDK.getInstance().getAttachmentInfo(device.getCid(), attachListResult -> {
                        if (attachListResult.retSuccess()) {
                            device.setDeviceAttachmentInfo(new DeviceAttachmentInfo(attachListResult.getResult()));
                        }
                        listener.onResult(result.getCode());
                    });
                }else {
                    listener.onResult(result.getCode());
                }
            } else {
                listener.onResult(result.getCode());
            }
        });
    }

    @Override
    public void searchLanDevices(int type, final DeviceSearchContract.OnDeviceSearchListener listener) {
        // The set of ids already in DeviceList.mList is taken inside the callback, so it reflects
        // the list when results arrive, and membership in it sets the added flag.
        QvOpenSDK.getInstance().getLanOnlineDeviceInfo(result -> {
            List<DeviceLanSearchInfo> deviceLanList = new ArrayList<>();
            List<QvLanSearchInfo> lanList = result.getResult();
            Set<String> deviceIdSet = new HashSet<>();
            for (Device item : DeviceList.mList) {
                deviceIdSet.add(item.getCid());
            }
            // Each result yields a Device whose cid and lan mode id are the uid and whose name and
            // IP are both the IP info. An empty result list gives the listener an empty list.
            for (int i = 0; i < lanList.size(); i++) {
                QvLanSearchInfo searchInfo = lanList.get(i);
                DeviceLanSearchInfo deviceInfo = new DeviceLanSearchInfo();
                Device device = new Device();
                device.setCid(searchInfo.getUid());
                device.setDeviceName(searchInfo.getIpInfo());
                device.setIp(searchInfo.getIpInfo());
                device.setLanModeId(searchInfo.getUid());
                device.setType(searchInfo.getType());
                device.setCloudType(searchInfo.getCloudType());

                DeviceConfigInfo deviceConfigInfo = DeviceTypeUtil.getInstance().getDeviceConfigInfo(searchInfo.getType());
                // A config is built here only when the type has none registered and the search
                // reported a nonzero category. Category 0 leaves the config null, so model and
                // category stay unset on the device.
                if (deviceConfigInfo == null && searchInfo.getCategory() != 0) {
                    //通过搜索结果创造一个配置
                    LogUtil.i("create config info from lan result");
                    try {
                        deviceConfigInfo = new DeviceConfigInfo();
                        // Search categories map to fixed model and category pairs; for example 3
                        // becomes model 1, category 13, and any unlisted category becomes model 2,
                        // category 0.
                        switch (searchInfo.getCategory()) {
                            case 2:
                                deviceConfigInfo.setModel( 1);
                                deviceConfigInfo.setCategory( 2);
                                break;
                            case 3:
                                deviceConfigInfo.setModel( 1);
                                deviceConfigInfo.setCategory( 13);
                                break;
                            case 4:
                                deviceConfigInfo.setModel( 3);
                                deviceConfigInfo.setCategory( 6);
                                break;
                            case 5:
                                deviceConfigInfo.setModel( 3);
                                deviceConfigInfo.setCategory( 5);
                                break;
                            case 6:
                                deviceConfigInfo.setModel( 1);
                                deviceConfigInfo.setCategory( 12);
                                break;
                            default:
                                deviceConfigInfo.setModel( 2);
                                deviceConfigInfo.setCategory( 0);
                                break;
                        }
                        deviceConfigInfo.setType( searchInfo.getType());
                        deviceConfigInfo.setAlias(searchInfo.getType());
                        // When wifi config is 1 the default is fixed at 20 and no support flags
                        // are set. Otherwise codes 1 and 2 swap to 2 and 1, 3 and 4 keep their
                        // value, and any other code gives 0.
                        if (searchInfo.getWifiConfig() == 1) {
                            deviceConfigInfo.setConfigDefault( 20);
                        } else {
                            switch (searchInfo.getWifiConfigDefault()) {
                                case 1:
                                    deviceConfigInfo.setConfigDefault(2);
                                    break;
                                case 2:
                                    deviceConfigInfo.setConfigDefault(1);
                                    break;
                                case 3:
                                    deviceConfigInfo.setConfigDefault(3);
                                    break;
                                case 4:
                                    deviceConfigInfo.setConfigDefault(4);
                                    break;
                                default:
                                    deviceConfigInfo.setConfigDefault( 0);
                                    break;
                            }
                            // The support keys follow the same swap: key 2 takes the state read at
                            // 1, and key 1 the state at 2.
                            deviceConfigInfo.setSupport(2,  QvDataUtil.getIntState(searchInfo.getWifiConfigSupport(), 1));
                            deviceConfigInfo.setSupport(1, QvDataUtil.getIntState(searchInfo.getWifiConfigSupport(), 2));
                            deviceConfigInfo.setSupport(3, QvDataUtil.getIntState( searchInfo.getWifiConfigSupport(), 3));
                            deviceConfigInfo.setSupport(4, QvDataUtil.getIntState( searchInfo.getWifiConfigSupport(), 4));
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                        deviceConfigInfo = null;
                    }
                }

                if (deviceConfigInfo != null) {
                    device.setDeviceModel(deviceConfigInfo.getModel());
                    device.setDeviceCategory(deviceConfigInfo.getCategory());
                }

                LogUtil.i("find device: " + searchInfo.getUid() + " , " + searchInfo.getType() + " , " + searchInfo.getOemId() + " , " + searchInfo.getDirectMode() + " , " +searchInfo.getCategory() + " , " +(deviceConfigInfo == null? "null": deviceConfigInfo.toString()));
                deviceInfo.setDevice(device);
                deviceInfo.setDeviceConfigInfo(deviceConfigInfo);
                deviceInfo.setAdded(deviceIdSet.contains(searchInfo.getUid()));
                // With type 1 only results whose direct mode is 1 are kept, and any other type
                // keeps all of them. The added flag is set before this filter runs.
                if (type == 1){ //只展示直连设备
                    if (searchInfo.getDirectMode() == 1){
                        deviceLanList.add(deviceInfo);
                    }
                }else {
                    deviceLanList.add(deviceInfo);
                }
            }
            listener.onSearchResult(deviceLanList);
        });
    }
}
