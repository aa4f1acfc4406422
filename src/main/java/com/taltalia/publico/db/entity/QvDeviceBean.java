/*
 * Maps one row of QvSdkDatabase's device table to fields and back, and converts between that row
 * and the QvDevice the rest of the SDK uses. A bean is built from a QvDevice for saving, or by
 * fromCursor when QvDeviceBean_Table reads rows, and toQvDevice turns it back into a device marked
 * as local mode. The id field ties a bean read from the table to its row: save sets it from the
 * insert, and update uses it, so changing the uid in place still writes to the same row. The
 * generic columns intValue1/2 and stringValue1/2 carry device fields that have other names.
 */
package com.taltalia.publico.db.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.taltalia.publico.entity.QvDevice;

/**
 * A device the SDK keeps in its own table (added by address or on the LAN): identity, login,
 * ports, channel count and abilities. intValue1/intValue2 are the HTTP/HTTPS ports,
 * stringValue1 whether the device accepts configuration ("true"/"false") and stringValue2 the
 * id the device has on the cloud.
 */
public class QvDeviceBean {
    /** Row id; -1 until saved. */
    long id = -1;
    /**
     * Together with addType this forms the table's unique key, so the pair decides whether save
     * replaces an existing row.
     */
    private String uid;
    private int addType;
    private String name;
    private String userName;
    private String password;
    private String authCode;
    private int streamPort;
    private int cgiPort;
    private int intValue1;
    private int intValue2;
    private int channelNum;
    private String abilityInfo;
    private String stringValue1;
    private String stringValue2;
    private int deviceCategory;
    private String model;
    /**
     * Has no accessor; it only enters the bean from a QvDevice or a row, and only leaves it
     * through toValues and toQvDevice.
     */
    private int cloudType;

    /**
     * Package-private, for fromCursor, which fills every field including id.
     */
    QvDeviceBean() {
    }

    /**
     * The device is dereferenced right away, so a null device throws NullPointerException. A bean
     * built here has id -1 until save runs.
     */
    public QvDeviceBean(QvDevice device) {
        uid = device.getUmid();
        addType = device.getAddType();
        name = device.getDevName();
        userName = device.getUsername();
        password = device.getPassword();
        authCode = device.getAuthCode();
        streamPort = device.getPort();
        cgiPort = device.getCgiPort();
        intValue1 = device.getHttpPort();
        intValue2 = device.getHttpsPort();
        channelNum = device.getChannelNum();
        abilityInfo = device.getTransparentBasedata();
        stringValue1 = device.getIsSupportConfig();
        stringValue2 = device.getIpAddUid();
        deviceCategory = device.getDeviceCategory();
        model = device.getModel();
        cloudType = device.getCloudType();
    }

    /**
     * The device this row describes, as a locally kept (local mode) device.
     */
    public QvDevice toQvDevice() {
        QvDevice device = new QvDevice();
        device.setUmid(uid);
        device.setAddType(addType);
        device.setDevName(name);
        device.setUsername(userName);
        device.setPassword(password);
        device.setAuthCode(authCode);
        device.setPort(streamPort);
        device.setCgiPort(cgiPort);
        device.setHttpPort(intValue1);
        device.setHttpsPort(intValue2);
        device.setChannelNum(channelNum);
        device.setTransparentBasedata(abilityInfo);
        // The row keeps no device model: it is the one the stored abilities report (0 when none).
        device.setDeviceModel(device.getQvDeviceAbility().getDeviceModel());
        device.setIsSupportConfig(stringValue1);
        device.setIpAddUid(stringValue2);
        device.setDeviceCategory(deviceCategory);
        device.setModel(model);
        device.setCloudType(cloudType);
        // The device's IP is set to the stored uid, so for a device read from this table the
        // address and the id are the same string.
        device.setIp(uid);
        device.setLocalMode(true);
        return device;
    }

    /**
     * Inserts the row (a row with the same uid and add type is replaced).
     */
    public void save() {
        // insert returns the new row id, or -1 on failure, so after a failed save the bean still
        // counts as unsaved and a later update tries to insert again. Because the table declares
        // UNIQUE(uid, addType) ON CONFLICT REPLACE, saving a device that is already stored deletes
        // the old row and inserts a new one with a fresh id.
        id = QvSdkDatabase.get().insert(QvSdkDatabase.TABLE_DEVICE, null, toValues());
    }

    /**
     * Writes the changed fields back to the row this bean was read from (the uid may have
     * changed); an unsaved bean is saved.
     */
    public void update() {
        // A negative id means the bean was never saved or its save failed, so there is no row to
        // match.
        if (id < 0) {
            save();
            return;
        }
        // The row is matched by id, not by uid, so a uid changed through setUid is written over
        // the old row. If the new uid and add type already belong to another row, the REPLACE
        // conflict rule deletes that other row.
        QvSdkDatabase.get().update(QvSdkDatabase.TABLE_DEVICE, toValues(), "id = ?", new String[]{String.valueOf(id)});
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public int getIntValue1() {
        return intValue1;
    }

    public void setIntValue1(int intValue1) {
        this.intValue1 = intValue1;
    }

    public int getIntValue2() {
        return intValue2;
    }

    public void setIntValue2(int intValue2) {
        this.intValue2 = intValue2;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public String getAbilityInfo() {
        return abilityInfo;
    }

    public void setAbilityInfo(String abilityInfo) {
        this.abilityInfo = abilityInfo;
    }

    public String getStringValue1() {
        return stringValue1;
    }

    public void setStringValue1(String stringValue1) {
        this.stringValue1 = stringValue1;
    }

    public String getStringValue2() {
        return stringValue2;
    }

    public void setStringValue2(String stringValue2) {
        this.stringValue2 = stringValue2;
    }

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * The column names must match those created in QvSdkDatabase.onCreate. id is omitted, so an
     * insert always gets a new row id.
     */
    ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("addType", addType);
        values.put("name", name);
        values.put("userName", userName);
        values.put("password", password);
        values.put("authCode", authCode);
        values.put("streamPort", streamPort);
        values.put("cgiPort", cgiPort);
        values.put("intValue1", intValue1);
        values.put("intValue2", intValue2);
        values.put("channelNum", channelNum);
        values.put("abilityInfo", abilityInfo);
        values.put("stringValue1", stringValue1);
        values.put("stringValue2", stringValue2);
        values.put("deviceCategory", deviceCategory);
        values.put("model", model);
        values.put("cloudType", cloudType);
        return values;
    }

    /**
     * The cursor must already be on a row and must hold every column; getColumnIndexOrThrow throws
     * IllegalArgumentException for a missing one. Integer columns that are NULL come back as 0,
     * and text columns come back as null.
     */
    static QvDeviceBean fromCursor(Cursor c) {
        QvDeviceBean bean = new QvDeviceBean();
        bean.id = c.getLong(c.getColumnIndexOrThrow("id"));
        bean.uid = c.getString(c.getColumnIndexOrThrow("uid"));
        bean.addType = c.getInt(c.getColumnIndexOrThrow("addType"));
        bean.name = c.getString(c.getColumnIndexOrThrow("name"));
        bean.userName = c.getString(c.getColumnIndexOrThrow("userName"));
        bean.password = c.getString(c.getColumnIndexOrThrow("password"));
        bean.authCode = c.getString(c.getColumnIndexOrThrow("authCode"));
        bean.streamPort = c.getInt(c.getColumnIndexOrThrow("streamPort"));
        bean.cgiPort = c.getInt(c.getColumnIndexOrThrow("cgiPort"));
        bean.intValue1 = c.getInt(c.getColumnIndexOrThrow("intValue1"));
        bean.intValue2 = c.getInt(c.getColumnIndexOrThrow("intValue2"));
        bean.channelNum = c.getInt(c.getColumnIndexOrThrow("channelNum"));
        bean.abilityInfo = c.getString(c.getColumnIndexOrThrow("abilityInfo"));
        bean.stringValue1 = c.getString(c.getColumnIndexOrThrow("stringValue1"));
        bean.stringValue2 = c.getString(c.getColumnIndexOrThrow("stringValue2"));
        bean.deviceCategory = c.getInt(c.getColumnIndexOrThrow("deviceCategory"));
        bean.model = c.getString(c.getColumnIndexOrThrow("model"));
        bean.cloudType = c.getInt(c.getColumnIndexOrThrow("cloudType"));
        return bean;
    }
}
