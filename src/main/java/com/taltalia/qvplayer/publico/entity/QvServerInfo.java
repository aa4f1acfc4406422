package com.taltalia.qvplayer.publico.entity;

/**
 * One server address found by the P2P service query. type is the caller's service type (0 user
 * auth, 1 alarm, 2 UST, 3 upgrade, ...), groupId the region group the address belongs to and
 * currentIpGroupId the group of the phone's own address. httpsAddress is a full base url ending
 * in "/"; when it is empty, https://httpsUrl:httpsPort/ is used instead. urlVersion 1 means the
 * address needs the CA check. The re-search times are in milliseconds.
 */
public class QvServerInfo {
    private int type;
    private int groupId;
    private int currentIpGroupId;
    private String httpsAddress;
    private String httpsUrl;
    private int httpsPort;
    private int urlVersion;
    private long reSearchMinTime;
    private long reSearchMaxTime;

    /** Whether an address came with the entry (a full address, or host and port). */
    public boolean haveAddress() {
        return (httpsAddress != null && !httpsAddress.isEmpty()) || (httpsUrl != null && !httpsUrl.isEmpty() && httpsPort > 0);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getCurrentIpGroupId() {
        return currentIpGroupId;
    }

    public void setCurrentIpGroupId(int currentIpGroupId) {
        this.currentIpGroupId = currentIpGroupId;
    }

    public String getHttpsAddress() {
        return httpsAddress;
    }

    public void setHttpsAddress(String httpsAddress) {
        this.httpsAddress = httpsAddress;
    }

    public String getHttpsUrl() {
        return httpsUrl;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public int getUrlVersion() {
        return urlVersion;
    }

    public void setUrlVersion(int urlVersion) {
        this.urlVersion = urlVersion;
    }

    public long getReSearchMinTime() {
        return reSearchMinTime;
    }

    public void setReSearchMinTime(long reSearchMinTime) {
        this.reSearchMinTime = reSearchMinTime;
    }

    public long getReSearchMaxTime() {
        return reSearchMaxTime;
    }

    public void setReSearchMaxTime(long reSearchMaxTime) {
        this.reSearchMaxTime = reSearchMaxTime;
    }
}
