/*
 * Mutable bean holding a client id, client type, oem id, app id and token, which can be set one by
 * one or all at once through the five-argument constructor.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class AwsManagerContent {
    /**
     * Four of the five fields carry SerializedName, so Gson writes and reads them under hyphenated
     * keys such as client-id, while token keeps its field name as its key.
     */
    @SerializedName("client-id")
    private String clientId;
    @SerializedName("client-type")
    private String clientType;
    @SerializedName("oem-id")
    private String oemId;
    @SerializedName("app-id")
    private String appId;
    private String token;

    public AwsManagerContent() {
    }

    /**
     * Arguments go in field order and are all Strings, so swapped arguments compile without
     * complaint.
     */
    public AwsManagerContent(String clientId, String clientType, String oemId, String appId, String token) {
        this.clientId = clientId;
        this.clientType = clientType;
        this.oemId = oemId;
        this.appId = appId;
        this.token = token;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getOemId() {
        return oemId;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
