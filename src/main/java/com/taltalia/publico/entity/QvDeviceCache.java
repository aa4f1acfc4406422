/*
 * Holds one device's locally cached connection details as a mutable, Java-serializable bean:
 * identity, credential and key strings, capability and auth strings, numeric protocol, P2P scheme
 * and MTU settings, and a TLS flag. Instances come from either constructor and are then adjusted
 * with setters. Equality, hashing and the text form all cover the same ten fields, leaving
 * cloudType and shareAccess out. The real CID is derived from uid on each call rather than stored.
 */
package com.taltalia.publico.entity;

import com.taltalia.publico.common.SDKUtil;

import java.io.Serializable;
import java.util.Objects;

//该类用于本地设备信息缓存
public class QvDeviceCache implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = 7925613850309593782L;
    private String uid;
    private String password;
    private String dataEncodeKey;
    private String passwordExpired;
    private String abilityInfo;
    private String authCode;
    private int cloudType;
    private int protocolType;
    /**
     * Starts at 9, which the shorter constructor keeps; only the ten-argument constructor or
     * setP2pScheme replaces it.
     */
    private int p2pScheme = 9;
    private int MTU;
    private boolean supportTls;
    /**
     * Set by neither constructor, so it stays null until setShareAccess is called, and it takes no
     * part in equals or hashCode.
     */
    private ShareAccess shareAccess;

    /**
     * Leaves p2pScheme at its default 9, MTU at 0, supportTls false and cloudType 0.
     */
    public QvDeviceCache(String uid,String pwd,String dataEncodeKey,String passwordExpired,int protocolType, String abilityInfo, String authCode) {
        this.uid = uid;
        this.password = pwd;
        this.dataEncodeKey = dataEncodeKey;
        this.passwordExpired = passwordExpired;
        this.protocolType = protocolType;
        this.abilityInfo = abilityInfo;
        this.authCode = authCode;
    }

    /**
     * Same as the shorter constructor but also sets the P2P scheme, MTU and TLS flag; cloudType
     * still stays 0 and shareAccess null.
     */
    public QvDeviceCache(String uid, String pwd, String dataEncodeKey, String passwordExpired, int protocolType,
                         String abilityInfo, String authCode, int p2pScheme, int mtu, boolean supportTls) {
        this.uid = uid;
        this.password = pwd;
        this.dataEncodeKey = dataEncodeKey;
        this.passwordExpired = passwordExpired;
        this.protocolType = protocolType;
        this.abilityInfo = abilityInfo;
        this.authCode = authCode;
        this.p2pScheme = p2pScheme;
        this.MTU = mtu;
        this.supportTls = supportTls;
    }

    public String getAbilityInfo() {
        return abilityInfo;
    }

    public void setAbilityInfo(String abilityInfo) {
        this.abilityInfo = abilityInfo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public int getMTU() {
        return MTU;
    }

    public void setMTU(int MTU) {
        this.MTU = MTU;
    }

    public int getP2pScheme() {
        return p2pScheme;
    }

    public void setP2pScheme(int p2pScheme) {
        this.p2pScheme = p2pScheme;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String pwd) {
        this.password = pwd;
    }

    public String getPasswordExpired() {
        return passwordExpired;
    }

    public void setPasswordExpired(String passwordExpired) {
        this.passwordExpired = passwordExpired;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * Computed on each call by passing uid to SDKUtil.checkUidNeedSplit, so it follows any later
     * setUid; nothing is cached here.
     */
    public String getRealCid() {
        return SDKUtil.checkUidNeedSplit(uid);
    }

    public ShareAccess getShareAccess() {
        return shareAccess;
    }

    public void setShareAccess(ShareAccess shareAccess) {
        this.shareAccess = shareAccess;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isSupportTls() {
        return supportTls;
    }

    public void setSupportTls(boolean supportTls) {
        this.supportTls = supportTls;
    }

    /**
     * Compares the ten fields also hashed below, so two caches that differ only in cloudType or
     * shareAccess count as equal. Objects.equals boxes the int and boolean fields and compares
     * them by value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QvDeviceCache cache = (QvDeviceCache) o;
        return Objects.equals(uid, cache.uid) &&
                Objects.equals(password, cache.password) &&
                Objects.equals(dataEncodeKey, cache.dataEncodeKey) &&
                Objects.equals(protocolType, cache.protocolType) &&
                Objects.equals(passwordExpired, cache.passwordExpired)&&
                Objects.equals(abilityInfo, cache.abilityInfo)&&
                Objects.equals(authCode, cache.authCode)&&
                Objects.equals(p2pScheme, cache.p2pScheme)&&
                Objects.equals(MTU, cache.MTU) &&
                Objects.equals(supportTls, cache.supportTls);
    }

    /**
     * Must hash exactly the fields compared in equals. Every one of them has a setter, so changing
     * a field after the instance is put in a HashSet or used as a HashMap key leaves it filed
     * under the old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(uid, password, dataEncodeKey, protocolType, passwordExpired,
                abilityInfo, authCode, p2pScheme, MTU, supportTls);
    }

    /**
     * Lists the same ten fields as equals, credential and key strings included; cloudType and
     * shareAccess are not printed.
     */
    @Override
    public String toString() {
        return "QvDeviceCache{" +
                "uid='" + uid + '\'' +
                ", password='" + password + '\'' +
                ", dataEncodeKey='" + dataEncodeKey + '\'' +
                ", passwordExpired='" + passwordExpired + '\'' +
                ", abilityInfo='" + abilityInfo + '\'' +
                ", authCode='" + authCode + '\'' +
                ", protocolType=" + protocolType +
                ", p2pScheme=" + p2pScheme +
                ", MTU=" + MTU +
                ", supportTls=" + supportTls +
                '}';
    }
}
