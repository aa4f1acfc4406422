/*
 * Holds eleven values as a plain mutable object: nine Strings and two ints. Each has a matching
 * getter and setter that store or return the value unchanged, with no checks, parsing or defaults.
 * An object can be built empty and filled field by field, or filled at once through the full
 * constructor.
 */
package com.taltalia.qvweb.publico.entity;

public class QvUserFreeRegisterResp {
    private String accountName;
    private String dynamicPassword;
    /**
     * Kept as text; nothing here parses it, so its format is whatever the producer writes.
     */
    private String passwordExpired;
    private String dataEncodeKey;
    private String transparentBasedata;
    /**
     * An int, not a boolean: any value is stored as given, and an empty object holds 0.
     */
    private int isDefaultOutAuthcode;
    private String defaultOutAuthCode;
    private String authCode;
    private String model;
    private String type;
    private int channelNum;

    /**
     * Leaves every String null and both ints 0 until the setters run, so readers of an object
     * built this way must allow for null.
     */
    public QvUserFreeRegisterResp() {
    }

    /**
     * Arguments go in field order. With runs of five and four String parameters, swapping two of
     * them still compiles and silently stores each value in the other's field.
     */
    public QvUserFreeRegisterResp(String accountName, String dynamicPassword, String passwordExpired, String dataEncodeKey, String transparentBasedata, int isDefaultOutAuthcode, String defaultOutAuthCode, String authCode, String model, String type, int channelNum) {
        this.accountName = accountName;
        this.dynamicPassword = dynamicPassword;
        this.passwordExpired = passwordExpired;
        this.dataEncodeKey = dataEncodeKey;
        this.transparentBasedata = transparentBasedata;
        this.isDefaultOutAuthcode = isDefaultOutAuthcode;
        this.defaultOutAuthCode = defaultOutAuthCode;
        this.authCode = authCode;
        this.model = model;
        this.type = type;
        this.channelNum = channelNum;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getDynamicPassword() {
        return dynamicPassword;
    }

    public void setDynamicPassword(String dynamicPassword) {
        this.dynamicPassword = dynamicPassword;
    }

    public String getPasswordExpired() {
        return passwordExpired;
    }

    public void setPasswordExpired(String passwordExpired) {
        this.passwordExpired = passwordExpired;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public String getTransparentBasedata() {
        return transparentBasedata;
    }

    public void setTransparentBasedata(String transparentBasedata) {
        this.transparentBasedata = transparentBasedata;
    }

    /**
     * The getter and setter names keep the field's spelling, including the lowercase c that sets
     * it apart from defaultOutAuthCode.
     */
    public int getIsDefaultOutAuthcode() {
        return isDefaultOutAuthcode;
    }

    public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
        this.isDefaultOutAuthcode = isDefaultOutAuthcode;
    }

    public String getDefaultOutAuthCode() {
        return defaultOutAuthCode;
    }

    public void setDefaultOutAuthCode(String defaultOutAuthCode) {
        this.defaultOutAuthCode = defaultOutAuthCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

}
