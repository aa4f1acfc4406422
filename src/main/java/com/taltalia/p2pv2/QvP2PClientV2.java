/*
 * Adapts the generic P2P manager contract to the QvP2PV2Api native client and is used as a lazily
 * created singleton. initSDK must run first: it installs a default service mask and creates the
 * native client from stored addresses, certificate paths and app identity. Service-type masks go
 * through a two-way mapping: getQueryMask turns caller-facing type indices into QvP2PV2Api bit
 * positions, and getQvServiceInfo turns reported API types back into caller-facing types. The
 * listeners store the UST addresses in SpUtil, track per-device MTU and P2P type in QvVariates,
 * and save a report record for each add-port message.
 */
package com.taltalia.p2pv2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.taltalia.openapi.QvVariates;
import com.taltalia.p2p.QvP2PManager;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.db.entity.QvAppReportUstRecordBean;
import com.taltalia.publico.db.entity.QvAppReportUstRecordBean_Table;
import com.taltalia.publico.entity.PortInfo;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;
import com.taltalia.qvweb.publico.utils.NetUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;

/**
 * Every operation delegates to QvP2PV2Api, which holds the client state, so calls on this
 * singleton act on one process-wide native client.
 */
public class QvP2PClientV2 extends QvP2PManager {

    private static final String SP_KEY_UST_ADDRESS = "p2p_v2_ust";
    private static final String SP_KEY_UST_TEST_ADDRESS = "p2p_v2_test_ust";

    /**
     * The holder idiom builds the instance on first call, and JVM class initialization makes that
     * creation happen once even under concurrent calls.
     */
    public static QvP2PClientV2 getInstance() {
        return QvP2PClientV2.SingletonHolder.instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    protected void initSDK() {
        // The version logged here is the same literal written into each report record by the
        // add-port message listener.
        LogUtil.i("p2p version: 3.2.e");
        // The default mask is set before createP2PClient, so the client starts with the full query
        // set from getAllMask.
        QvP2PV2Api.setDefaultServiceMask(getAllMask());
        // The keep-alive seconds are passed to createP2PClient as its timeout argument.
        int timeout = SpUtil.getInstance().getP2pMqttKeepAliveSec();
        LogUtil.i("p2p client id:" + getClientId());
        // The forced-transfer flag is passed as 1 or 0, and the UST and test addresses come from
        // values saved by earlier service queries, so a first run may pass whatever SpUtil returns
        // for unset keys.
        QvP2PV2Api.createP2PClient(createServiceUrl(), getUstAddress(), "sec-p2papp", getUstTestAddress(),
                getServerCerPath(), getServerCAPath(), getServerKeyPath(), getKeyPath(), getCertPath(),
                getOem(), getClientId(), getAppType(), getAppId(), isForceTrans() ? 1 : 0, timeout, getServerConfigPath());
        LogUtil.i("p2p client id finish");
    }

    @Override
    public String getAddress() {
        // Callers of the generic address getter receive the stored UST address, including any "/?"
        // parameter suffix added by the service listener.
        return getUstAddress();
    }

    @Override
    public void release() {
        QvP2PV2Api.release();
    }

    @Override
    public QvDevicePortBean addPort(String deviceId, int port, int timeout) {
        // A stream type of -1 is passed when the caller gives none, leaving the choice to
        // addPortByP2P.
        return doAddPort(deviceId, port, -1, timeout);
    }

    @Override
    public QvDevicePortBean addPort(String deviceId, int port, int type, int timeout) {
        return doAddPort(deviceId, port, type, timeout);
    }

    @Override
    public void deletePort(int connectId) {
        QvP2PV2Api.deletePortByP2P(connectId);
    }

    @Override
    public boolean checkPort(int connectId) {
        return QvP2PV2Api.checkPort(connectId);
    }

    @Override
    public void reconnect() {
        // Reconnecting is a full reset of the native client, with no separate reconnect call.
        QvP2PV2Api.reset();
    }

    @Override
    public int setDeviceForceTrans(boolean enable) {
        // Local port mappings are cleared and the client is reset before the config change, so no
        // existing port outlives the switch; for enable=true the pushed JSON is
        // {"p2p":{"forceTrans":1}}.
        NetworkPortUtil.clearAllPort();
        QvP2PV2Api.reset();
        return QvP2PV2Api.setConfigJson("{\"p2p\":{\"forceTrans\":" + (enable ? 1 : 0) + "}}");
    }

    @Override
    public int queryServiceAddress(final int mask, int timeout, final com.taltalia.p2p.QvQueryServiceCallback callback) {
        // The caller's mask is translated to API bit positions before querying, and the async
        // result is translated back before the caller's callback runs.
        return QvP2PV2Api.queryServiceAddressEx(getQueryMask(mask), timeout, new QvQueryServiceCallback() {
            @Override
            public void onQuery(QvP2PV2ServiceInfo[] p2pServiceInfoArray) {
                // A null result is passed on as null, so the callback must accept null as well as
                // an array.
                if (p2pServiceInfoArray == null) {
                    callback.onQuery(null);
                    return;
                }
                // The output array keeps the input order and length, one converted entry per
                // reported service.
                QvServerInfo[] serverInfoArray = new QvServerInfo[p2pServiceInfoArray.length];
                for (int i = 0; i < p2pServiceInfoArray.length; i++) {
                    serverInfoArray[i] = getQvServiceInfo(p2pServiceInfoArray[i]);
                }
                callback.onQuery(serverInfoArray);
            }
        });
    }

    @Override
    public int queryServiceAddress(int mask, int timeout) {
        return QvP2PV2Api.queryServiceAddress(getQueryMask(mask), timeout);
    }

    @Override
    public int queryAccountServiceAddress(int timeout) {
        // Starts from the full mask and clears positions 8, 9 and 11, so an account query leaves
        // out the types that getAllMask always adds in its configured branch.
        int queryMask = getAllMask();
        queryMask = QvP2PV2Api.setIntState(queryMask, 8, false);
        queryMask = QvP2PV2Api.setIntState(queryMask, 9, false);
        queryMask = QvP2PV2Api.setIntState(queryMask, 11, false);
        return QvP2PV2Api.queryServiceAddress(queryMask, timeout);
    }

    @Override
    public void addDeviceStatusQuery(String deviceId) {
        QvP2PV2Api.addDeviceStatusQuery(deviceId);
    }

    @Override
    public void addDeviceListStatusQuery(String[] deviceArray) {
        QvP2PV2Api.addDeviceListStatusQuery(deviceArray);
    }

    @Override
    public void delCurrentDevP2pLink(String deviceId) {
        QvP2PV2Api.delCurrentDevP2pLink(deviceId);
    }

    @Override
    public void clearDeviceStatusQuery() {

    }

    @Override
    public int getConnectStatus() {
        return QvP2PV2Api.getP2PConnectStatus();
    }

    @Override
    public String getMqttPassword() {
        return QvP2PV2Api.getMqttPassword();
    }

    @Override
    public boolean isConnectUst() {
        // Status 3 is the only value treated as connected, matching the check in
        // setOnUstConnectListener.
        return getConnectStatus() == 3;
    }

    @Override
    public void lanSearchDeviceClear() {
        QvP2PV2Api.lanSearchDeviceClear();
    }

    @Override
    public int lanSearchDeviceStart() {
        return QvP2PV2Api.lanSearchDeviceStart();
    }

    @Override
    public int lanSearchDeviceStop() {
        return QvP2PV2Api.lanSearchDeviceStop();
    }

    @Override
    public QvLanSearchInfo[] lanSearchDeviceGet() {
        return QvP2PV2Api.lanSearchDeviceGet();
    }

    @Override
    public void setOnServiceQueryListener(final OnServiceQueryListener listener) {
        // The API listener is wrapped so that UST addresses are saved here before results reach
        // the caller's listener.
        QvP2PV2Api.setOnServiceQueryListener(new QvP2PV2Api.OnServiceQueryListener() {
            @Override
            public void onQuery(QvP2PV2ServiceInfo[] p2pServiceInfoArray) {
                for (QvP2PV2ServiceInfo serviceInfo : p2pServiceInfoArray) {
                    // Entries with an empty address are dropped without being saved or reported.
                    if (!TextUtils.isEmpty(serviceInfo.getAddress())) {
                        switch (serviceInfo.getType()) {
                            case 9:
                                // Type 9 only updates the stored test address and is never passed
                                // to the listener, because this case breaks before the default
                                // branch.
                                setUstTestAddress(serviceInfo.getAddress());
                                break;
                            case 8: {
                                // The UST address is stored only when the entry's group equals its
                                // current group, but the entry is reported either way through the
                                // fall-through.
                                if (serviceInfo.group == serviceInfo.currentGroup) {
                                    setUstAddress(serviceInfo.getAddress() + "/?" + serviceInfo.getParam());
                                }
                            }
                            // falls through: the UST address is reported to the listener as well
                            default:
                                listener.onQuery(getQvServiceInfo(serviceInfo));
                                break;
                        }
                    }
                }
            }
        });
        // MTU reports are compared with the stored value before it is overwritten, and the new
        // value is stored on every call.
        QvP2PV2Api.setDeviceMTUListener((deviceId, mtu, isFirstUpMtu) -> {
            int oldValue = getDeviceMTU(deviceId);
            if (isFirstUpMtu) {
                // On a first report the link is torn down when the MTU shrank or when a stored MTU
                // of zero meets a value below 1200; for example stored 1400 and new 1300 resets,
                // stored 0 and new 1000 resets, stored 0 and new 1300 does not.
                if (oldValue > mtu || (oldValue == 0 && 1200 > mtu)) {
                    LogUtil.i("delCurrentDevP2pLink, old:" + oldValue + "  new:" + mtu);
                    // Mapped ports for the device are reset first, and the P2P link is deleted 200
                    // ms later on the RxJavaUtils timer.
                    NetworkPortUtil.resetPort(deviceId);
                    RxJavaUtils.Wait(200L, () -> {
                        LogUtil.i("delete p2p link");
                        QvP2PV2Api.delCurrentDevP2pLink(deviceId);
                    });
                }
            }
            setDeviceMTU(deviceId, mtu);
        });
        QvP2PV2Api.setDeviceAddPortMsgListener(
                (deviceId, mon_chn, type, appPubIp, devPubIp, connTime, result) -> {
                    LogUtil.i("delCurrentDevP2pLink, devid:" + deviceId + "  mon_chn:" + mon_chn + "  type:" + type + "  appPubIp:" + appPubIp + "  devPubIp:" + devPubIp + "  connTime:" + connTime + "  result:" + result);
                    // The app version name is looked up from PackageManager once and cached in
                    // SDKVariates, so later records reuse it; if the lookup fails the stack trace
                    // is printed and the field keeps its empty value.
                    if (TextUtils.isEmpty(SDKVariates.APP_VERSION_NAME)) {
                        try {
                            PackageManager pm = SDKVariates.applicationContext.getPackageManager();
                            PackageInfo pi = pm.getPackageInfo(SDKVariates.applicationContext.getPackageName(),
                                    0);
                            SDKVariates.APP_VERSION_NAME = pi.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    String appVersionName = SDKVariates.APP_VERSION_NAME;
                    String sdkVersion = "3.2.e";
                    // Each add-port message becomes one stored record combining app identity,
                    // device, channel, connection type, network type, public IPs, connect time and
                    // result with the device model and OS release; both timestamp fields use the
                    // current time.
                    QvAppReportUstRecordBean_Table.insert(new QvAppReportUstRecordBean(getOem(), getAppId(), SDKVariates.ALARM_CLIENT_ID, deviceId, Integer.valueOf(type), Integer.valueOf(mon_chn), NetUtil.getAppNetType(), appPubIp, devPubIp, null, Long.valueOf(connTime), null, null, appVersionName, sdkVersion, NetUtil.getNetOperator(), Build.MODEL, Build.VERSION.RELEASE, Long.valueOf(System.currentTimeMillis()), Integer.valueOf(result), Long.valueOf(System.currentTimeMillis())));
                });
    }

    @Override
    public void setOnUstConnectListener(final OnUstConnectListener listener) {
        QvP2PV2Api.setUstConnectStatusListener(new QvP2PV2Api.UstConnectStatusListener() {
            @Override
            public void onChange(int status) {
                // The listener receives true only for status 3 and false for any other status.
                listener.onStatusChange(status == 3);
            }
        });
    }

    @Override
    public void setDeviceConnectListener(final OnDeviceConnectListener listener) {
        QvP2PV2Api.setDeviceConnectListener(new QvP2PV2Api.DeviceConnectListener() {
            @Override
            public void onDisconnect(String deviceId, int status) {
                listener.onDisConnect(deviceId, status);
            }
        });
    }

    @Override
    public int getDeviceStatus(String deviceId) {
        return QvP2PV2Api.getDeviceStatus(deviceId);
    }

    @Override
    public int getDirectDeviceStatus(String deviceId) {
        return QvP2PV2Api.getDirectDeviceStatus(deviceId);
    }

    @Override
    public int updateCa() {
        LogUtil.i("updateCa");
        return QvP2PV2Api.updateCa();
    }

    @Override
    public int getDeviceConnectType(String deviceId) {
        return QvP2PV2Api.getDeviceConnectType(deviceId);
    }

    /**
     * Passes raw JSON to the native client and returns its result code, with none of the port
     * clearing or reset done by setDeviceForceTrans.
     */
    public int setConfigJson(String config) {
        return QvP2PV2Api.setConfigJson(config);
    }

    private static class SingletonHolder {
        private static final QvP2PClientV2 instance = new QvP2PClientV2();
    }

    private QvP2PClientV2() {
    }

    // Sets bit "type" in curMask when bit "maskType" is set in mask.
    private int checkMask(int curMask, int mask, int maskType, int type) {
        if (QvP2PV2Api.getIntState(mask, maskType)) {
            return QvP2PV2Api.setIntState(curMask, type, true);
        }
        return curMask;
    }

    private int getAllMask() {
        // When a service type mask is configured, it is translated and positions 8, 9 and 11 are
        // always added; otherwise a fixed set is built.
        if (getQueryServiceTypeMask() != 0) {
            int mask = getQueryMask(getQueryServiceTypeMask());
            mask = QvP2PV2Api.setIntState(mask, 8, true);
            mask = QvP2PV2Api.setIntState(mask, 9, true);
            mask = QvP2PV2Api.setIntState(mask, 11, true);
            return mask;
        }
        int queryMask = 0;
        // Login mode chooses one base position: 2 for mode 1, 3 for mode 3, and 0 for any other
        // mode.
        int loginMode = SDKConfig.getLoginMode();
        switch (loginMode) {
            case 1:
                queryMask = QvP2PV2Api.setIntState(queryMask, 2, true);
                break;
            case 3:
                queryMask = QvP2PV2Api.setIntState(queryMask, 3, true);
                break;
            default:
                queryMask = QvP2PV2Api.setIntState(queryMask, 0, true);
                break;
        }
        queryMask = QvP2PV2Api.setIntState(queryMask, 5, true);
        queryMask = QvP2PV2Api.setIntState(queryMask, 8, true);
        queryMask = QvP2PV2Api.setIntState(queryMask, 9, true);
        queryMask = QvP2PV2Api.setIntState(queryMask, 11, true);
        queryMask = QvP2PV2Api.setIntState(queryMask, 13, true);
        queryMask = QvP2PV2Api.setIntState(queryMask, 15, true);
        queryMask = QvP2PV2Api.setIntState(queryMask, 18, true);
        queryMask = QvP2PV2Api.setIntState(queryMask, 19, true);
        queryMask = QvP2PV2Api.setIntState(queryMask, 22, true);
        return queryMask;
    }

    private int getQueryMask(int mask) {
        int queryMask = 0;
        // Caller bit 0 maps to a login-dependent position, the same choice made in getAllMask.
        if (QvP2PV2Api.getIntState(mask, 0)) {
            int loginMode = SDKConfig.getLoginMode();
            switch (loginMode) {
                case 1:
                    queryMask = QvP2PV2Api.setIntState(queryMask, 2, true);
                    break;
                case 3:
                    queryMask = QvP2PV2Api.setIntState(queryMask, 3, true);
                    break;
                default:
                    queryMask = QvP2PV2Api.setIntState(queryMask, 0, true);
                    break;
            }
        }
        // Caller bit 2 maps to two positions at once, 8 and 9, which cover the UST and
        // test-address types handled by the service listener.
        if (QvP2PV2Api.getIntState(mask, 2)) {
            queryMask = QvP2PV2Api.setIntState(queryMask, 8, true);
            queryMask = QvP2PV2Api.setIntState(queryMask, 9, true);
        }
        // The remaining bits map one to one; for example, caller bits 0 and 1 under login mode 1
        // set positions 2 and 5.
        queryMask = checkMask(queryMask, mask, 1, 5);
        queryMask = checkMask(queryMask, mask, 3, 11);
        queryMask = checkMask(queryMask, mask, 4, 13);
        queryMask = checkMask(queryMask, mask, 5, 15);
        queryMask = checkMask(queryMask, mask, 6, 18);
        queryMask = checkMask(queryMask, mask, 7, 19);
        queryMask = checkMask(queryMask, mask, 8, 20);
        queryMask = checkMask(queryMask, mask, 9, 21);
        queryMask = checkMask(queryMask, mask, 10, 22);
        LogUtil.i("query mask: " + queryMask);
        return queryMask;
    }

    private String createServiceUrl() {
        if (getServiceUrl() == null) {
            return "";
        } else if (getServiceUrl().indexOf("http") != 0) {
            return "https://" + getServiceUrl() + ":" + getServicePort();
        } else {
            return getServiceUrl() + ":" + getServicePort();
        }
    }

    private QvDevicePortBean doAddPort(String deviceId, int chn, int streamType, int timeout) {
        // The device's stored P2P type and MTU are passed in, so earlier successful connections
        // and MTU reports shape each new port request.
        final PortInfo portInfo = QvP2PV2Api.addPortByP2P(deviceId, chn, streamType, timeout,
                getDeviceP2PType(deviceId), getDeviceMTU(deviceId), getTimeout());
        // Only a positive port counts as success, and only then are the negotiated type and TLS
        // flag saved for the device; the bean is returned even on failure.
        if (portInfo.getPort() > 0) {
            setDeviceP2PType(deviceId, portInfo.getType(), portInfo.isTls());
        }
        return new QvDevicePortBean(portInfo);
    }

    private QvServerInfo getQvServiceInfo(QvP2PV2ServiceInfo serviceInfo) {
        QvServerInfo serverInfo = new QvServerInfo();
        serverInfo.setCurrentIpGroupId(serviceInfo.getCurrentGroup());
        serverInfo.setGroupId(serviceInfo.getGroup());
        // A trailing slash is appended to non-empty addresses, and empty ones stay empty.
        serverInfo.setHttpsAddress(TextUtils.isEmpty(serviceInfo.getAddress()) ? "" : (serviceInfo.getAddress() + "/"));
        serverInfo.setUrlVersion(serviceInfo.getCaType());
        serverInfo.setReSearchMinTime(serviceInfo.getReSearchMinTime());
        serverInfo.setReSearchMaxTime(serviceInfo.getReSearchMaxTime());
        // This switch is the inverse of getQueryMask: API types 0, 2 and 3 map to caller type 0,
        // and 5 through 22 map back to caller types 1 through 10; unlisted types pass through
        // unchanged.
        switch (serviceInfo.getType()) {
            case 0:
            case 2:
            case 3:
                serverInfo.setType(0);
                break;
            case 5:
                serverInfo.setType(1);
                break;
            case 8:
                serverInfo.setType(2);
                break;
            case 11:
                serverInfo.setType(3);
                break;
            case 13:
                serverInfo.setType(4);
                break;
            case 15:
                serverInfo.setType(5);
                break;
            case 18:
                serverInfo.setType(6);
                break;
            case 19:
                serverInfo.setType(7);
                break;
            case 20:
                serverInfo.setType(8);
                break;
            case 21:
                serverInfo.setType(9);
                break;
            case 22:
                serverInfo.setType(10);
                break;
            default:
                serverInfo.setType(serviceInfo.getType());
                break;
        }
        return serverInfo;
    }

    private static void setDeviceP2PType(String deviceId, int p2p, boolean tls) {
        LogUtil.i("setDeviceP2PType:" + deviceId + " type:" + p2p + " tls:" + tls);
        // The type and TLS flag are written to both the device and cloud doorbell stores, and
        // doAddPort reads them back through getDeviceP2PType.
        QvVariates.setDeviceAndCloudDoorbellDeviceP2PType(deviceId, p2p, tls);
    }

    private static void setDeviceMTU(String deviceId, int mtu) {
        LogUtil.i("setDeviceP2PType:" + deviceId + " MTU:" + mtu);
        QvVariates.setDeviceAndCloudDoorbellDeviceMTU(deviceId, mtu);
    }

    private static int getDeviceP2PType(String deviceId) {
        // The device is looked up in the direct device store first, then in the cloud doorbell
        // store.
        QvDevice qvDevice = QvVariates.getDirectDevice(deviceId);
        if (qvDevice == null) {
            qvDevice = QvVariates.getDirectCloudDoorbellDevice(deviceId);
            if (qvDevice == null) {
                // Unknown devices and devices flagged by isHsDevice both get type 9 instead of a
                // stored scheme.
                return 9;
            }
        }
        return qvDevice.isHsDevice() ? 9 : qvDevice.getP2pScheme();
    }

    private static int getDeviceMTU(String deviceId) {
        QvDevice qvDevice = QvVariates.getDirectDevice(deviceId);
        if (qvDevice == null) {
            qvDevice = QvVariates.getDirectCloudDoorbellDevice(deviceId);
            if (qvDevice == null) {
                // Unknown devices default to an MTU of 1200, the same threshold used by the MTU
                // listener.
                return 1200;
            }
        }
        return qvDevice.getMTU();
    }

    public String getUstAddress() {
        // The UST address goes through SpUtil's encrypt-value accessors, while the test address
        // below uses the plain accessors.
        return SpUtil.getInstance().getEncryptValue(SP_KEY_UST_ADDRESS);
    }

    public void setUstAddress(String ustAddress) {
        SpUtil.getInstance().setEncryptValue(SP_KEY_UST_ADDRESS, ustAddress);
    }

    public void setUstTestAddress(String ustTestAddress) {
        SpUtil.getInstance().setValue(SP_KEY_UST_TEST_ADDRESS, ustTestAddress);
    }

    public String getUstTestAddress() {
        return SpUtil.getInstance().getValue(SP_KEY_UST_TEST_ADDRESS);
    }
}
