/*
 * Gathers what one LAN search reply reports about a device into a mutable holder with a getter and
 * setter for each value. Values are stored exactly as given; none is parsed, validated or derived
 * from another. The address stays text, and wifiConfigSupport stays a raw int that callers test
 * bit by bit.
 */
package com.taltalia.publico.entity;

/**
 * A device found by LAN search: its id, address and port, type and category, cloud, OEM, direct
 * connect mode and Wi-Fi configuration support (wifiConfigSupport is a bit set of the ways it
 * can be configured).
 */
public class QvLanSearchInfo {
    private String uid;
    private String ipInfo;
    private String type;
    private int category;
    private int cloudType;
    private String oemId;
    private int directMode;
    /**
     * Three separate Wi-Fi configuration ints are kept, and nothing here relates them to one
     * another, so a caller must read the one it needs.
     */
    private int wifiConfig;
    private int wifiConfigDefault;
    private int wifiConfigSupport;
    /**
     * port is the only field the ten-argument constructor does not set. It stays 0 until setPort
     * runs, so a port of 0 can mean it was never filled in.
     */
    private int port;

    /**
     * With this constructor every String is null and every int is 0.
     */
    public QvLanSearchInfo() {
    }

    /**
     * Takes ten arguments in field order, from uid to wifiConfigSupport. Several neighbouring
     * parameters are ints, so an argument in the wrong place compiles and is silently stored in
     * the wrong field.
     */
    public QvLanSearchInfo(String uid, String ipInfo, String type, int category, int cloudType, String oemId,
            int directMode, int wifiConfig, int wifiConfigDefault, int wifiConfigSupport) {
        this.uid = uid;
        this.ipInfo = ipInfo;
        this.type = type;
        this.category = category;
        this.cloudType = cloudType;
        this.oemId = oemId;
        this.directMode = directMode;
        this.wifiConfig = wifiConfig;
        this.wifiConfigDefault = wifiConfigDefault;
        this.wifiConfigSupport = wifiConfigSupport;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIpInfo() {
        return ipInfo;
    }

    public void setIpInfo(String ipInfo) {
        this.ipInfo = ipInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public String getOemId() {
        return oemId;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public int getDirectMode() {
        return directMode;
    }

    public void setDirectMode(int directMode) {
        this.directMode = directMode;
    }

    public int getWifiConfig() {
        return wifiConfig;
    }

    public void setWifiConfig(int wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    public int getWifiConfigDefault() {
        return wifiConfigDefault;
    }

    public void setWifiConfigDefault(int wifiConfigDefault) {
        this.wifiConfigDefault = wifiConfigDefault;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getWifiConfigSupport() {
        return wifiConfigSupport;
    }

    public void setWifiConfigSupport(int wifiConfigSupport) {
        this.wifiConfigSupport = wifiConfigSupport;
    }

}
