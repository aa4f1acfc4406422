/*
 * Holds one P2P connection record that cannot be changed once built, and turns it into a
 * ContentValues row for the table of records waiting to be reported. A record is built once
 * through the 21-argument constructor, either by a caller or by
 * QvAppReportUstRecordBean_Table.queryAll when it reads rows back, and it is not changed
 * afterwards. toValues is package-private, so only code in this package writes records, and its
 * keys must match the column names QvSdkDatabase creates. The boxed Integer and Long fields let a
 * missing value stay null on its way into the database and back.
 */
package com.taltalia.publico.db.entity;

import android.content.ContentValues;

/**
 * One P2P connection attempt of the app to a device (who, how, how long, with what result),
 * kept until it is reported to the server.
 */
public class QvAppReportUstRecordBean {
    private final String oem;
    private final String appId;
    private final String clientId;
    private final String deviceId;
    private final Integer type;
    private final Integer monChn;
    private final Integer appNetType;
    private final String appPubIp;
    private final String devPubIp;
    private final String appLocalIp;
    /**
     * Boxed like the other numbers so that an unknown duration is stored as SQL NULL rather than
     * 0.
     */
    private final Long connTime;
    private final String devLocalIp;
    private final String relayIp;
    private final String appVersion;
    private final String sdkVersion;
    private final String netOperator;
    private final String phoneModel;
    private final String osVersion;
    private final Long startTime;
    private final Integer result;
    /**
     * Together with deviceId, this is what QvAppReportUstRecordBean_Table.delete matches to remove
     * a record after it is reported, so two records of one device should not share a creation
     * time.
     */
    private final Long createTime;

    /**
     * The parameters follow the order of the table's columns after id, and queryAll passes its
     * cursor values in this same order, so adding a column means changing the constructor,
     * toValues, onCreate and queryAll together.
     */
    public QvAppReportUstRecordBean(String oem,
                                    String appId,
                                    String clientId,
                                    String deviceId,
                                    Integer type,
                                    Integer monChn,
                                    Integer appNetType,
                                    String appPubIp,
                                    String devPubIp,
                                    String appLocalIp,
                                    Long connTime,
                                    String devLocalIp,
                                    String relayIp,
                                    String appVersion,
                                    String sdkVersion,
                                    String netOperator,
                                    String phoneModel,
                                    String osVersion,
                                    Long startTime,
                                    Integer result,
                                    Long createTime) {
        this.oem = oem;
        this.appId = appId;
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.type = type;
        this.monChn = monChn;
        this.appNetType = appNetType;
        this.appPubIp = appPubIp;
        this.devPubIp = devPubIp;
        this.appLocalIp = appLocalIp;
        this.connTime = connTime;
        this.devLocalIp = devLocalIp;
        this.relayIp = relayIp;
        this.appVersion = appVersion;
        this.sdkVersion = sdkVersion;
        this.netOperator = netOperator;
        this.phoneModel = phoneModel;
        this.osVersion = osVersion;
        this.startTime = startTime;
        this.result = result;
        this.createTime = createTime;
    }

    public String getOem() {
        return oem;
    }

    public String getAppId() {
        return appId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getType() {
        return type;
    }

    public Integer getMonChn() {
        return monChn;
    }

    public Integer getAppNetType() {
        return appNetType;
    }

    public String getAppPubIp() {
        return appPubIp;
    }

    public String getDevPubIp() {
        return devPubIp;
    }

    public String getAppLocalIp() {
        return appLocalIp;
    }

    public Long getConnTime() {
        return connTime;
    }

    public String getDevLocalIp() {
        return devLocalIp;
    }

    public String getRelayIp() {
        return relayIp;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getNetOperator() {
        return netOperator;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getResult() {
        return result;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Every field is put under its column name, and a null boxed value becomes SQL NULL. The id
     * column is left out, so SQLite assigns it through AUTOINCREMENT, which gives queryAll its
     * oldest-first order.
     */
    ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("oem", oem);
        values.put("appId", appId);
        values.put("clientId", clientId);
        values.put("deviceId", deviceId);
        values.put("type", type);
        values.put("monChn", monChn);
        values.put("appNetType", appNetType);
        values.put("appPubIp", appPubIp);
        values.put("devPubIp", devPubIp);
        values.put("appLocalIp", appLocalIp);
        values.put("connTime", connTime);
        values.put("devLocalIp", devLocalIp);
        values.put("relayIp", relayIp);
        values.put("appVersion", appVersion);
        values.put("sdkVersion", sdkVersion);
        values.put("netOperator", netOperator);
        values.put("phoneModel", phoneModel);
        values.put("osVersion", osVersion);
        values.put("startTime", startTime);
        values.put("result", result);
        values.put("createTime", createTime);
        return values;
    }
}
