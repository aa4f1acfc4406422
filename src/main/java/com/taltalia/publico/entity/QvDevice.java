/*
 * Holds one device's state for the SDK as plain fields with getters and setters, plus checks
 * derived from those fields. cloudType drives the cloud checks. deviceModel and deviceCategory
 * drive the VSU, IoT and door-station checks. shareMode and fromShare decide sharing, which in
 * turn picks the permission set. updateDeviceInfo merges a dynamic-password reply into the object,
 * and the cloud type it ends with decides whether the dynamic password is stored directly or
 * handed to QvDeviceHelper. Ability and permission objects are built fresh from the current fields
 * on each request, so they reflect later changes only when asked for again.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.publico.common.SDKUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;

import java.util.List;

/**
 * A device as the SDK holds it: identity, connection data (address, ports, credentials, keys),
 * cloud and share information and its channels.
 * <p>
 * Unset numbers keep their defaults (-1 for channel count, category, protocol, share counters
 * and flags; 9 for the P2P scheme; 0 for MTU and model) so that a merge can tell them apart.
 * Cloud types: 1 auth cloud, 2 HS cloud, 3 LT, 4 share-access by id, 5 share-access by IP.
 * Device models: 1 IoT, 3 VSU (recorders and door stations).
 */
public class QvDevice {
    /**
     * Only CLOUD_TYPE_QV and CLOUD_TYPE_HS come out of setDeviceCloudTypeInfo; the other three
     * reach cloudType only through setCloudType, and updateDeviceInfo leaves LT and
     * share-access-by-IP untouched when it merges the server flag.
     */
    public static final int CLOUD_TYPE_QV = 1;
    public static final int CLOUD_TYPE_HS = 2;
    public static final int CLOUD_TYPE_LT = 3;
    public static final int CLOUD_TYPE_SHARE_ACCESS_ID = 4;
    public static final int CLOUD_TYPE_SHARE_ACCESS_IP = 5;
    public static final int MODEL_IOT = 1;
    public static final int MODEL_VSU = 3;

    /** Channel the next device HTTP request is for (HTTP digest auth picks its password). */
    public int currentChannelNo;
    /** An IP-added device that asks for HTTP authentication. */
    public boolean isIpDeviceSupportAuth;

    /**
     * Kept as given, suffix included; getRealCid derives the id without it on each call, so code
     * comparing ids has to use one form consistently.
     */
    private String umid;
    private String devName;
    private String ip;
    private String username;
    /**
     * Written by updateDeviceInfo only on the auth cloud; getSubDevicePassword returns it for
     * every channel number, and getDeviceConfigPassword falls back to it.
     */
    private String password;
    /**
     * Replaced on every updateDeviceInfo call; while it is null or empty, getDeviceConfigPassword
     * falls back to password.
     */
    private String authCode;
    private String dataEncodeKey;
    private String pwdExpiredTime;
    /**
     * Parsed anew by each getQvDeviceAbility call, so a change here shows on the next call but not
     * in ability objects already handed out.
     */
    private String transparentBasedata;
    private String type;
    private String model;
    private String accountId;
    private String defaultOutAuthcode;
    private String memoName;
    /**
     * Consulted only for shared devices; getQvDevicePermission ignores it for an own device.
     */
    private String powers;
    private String weekdays;
    private String periods;
    /**
     * Any non-empty value marks the device as shared, whatever fromShare holds.
     */
    private String shareMode;
    private String domain;
    private String entranceDeviceId;
    private String isSupportConfig;
    private String ipAddUid;
    private String inviteCode;
    private String invitePage;
    private String expireMinutes;
    private String modifyDevicePasswordCache;
    private int port;
    private int cgiPort;
    private int cgiScheme;
    private int cgiType;
    /**
     * -1 until a count arrives; readers must treat it as unknown rather than as a channel count.
     */
    private int channelNum = -1;
    /** How many video streams a camera records (null when it did not say). */
    private Integer ipcVideoCount;
    /**
     * Starts at 0, which matches no CLOUD_TYPE constant, so every cloud check is false and
     * getDeviceCloudTypeInfo returns 0 until it is set.
     */
    private int cloudType;
    /**
     * Left at -1 on a VSU device, it lies outside 5, 6 to 10 and 11, so isVdpDevice reports a door
     * station.
     */
    private int deviceCategory = -1;
    /**
     * 0 matches neither MODEL_IOT nor MODEL_VSU, so isIotDevice, isVsuDevice and isVdpDevice all
     * return false until a model is set.
     */
    private int deviceModel;
    private int protocolType = -1;
    /**
     * Only the value 1 marks a share; the -1 default and 0 do not.
     */
    private int fromShare = -1;
    private int isDefaultOutAuthcode = -1;
    private int isRead = -1;
    private int shareNum = -1;
    private int shareLimits = -1;
    private int shareState = -1;
    private int p2pScheme = 9;
    private int MTU;
    private int addType = -1;
    private int typeOfPwdEncrypted;
    private int httpPort;
    private int httpsPort;
    private int passwordSHA256;
    private int deviceStatus;
    /**
     * isIpAddDevice returns this flag as it stands.
     */
    private boolean localMode;
    private boolean supportTls;
    private boolean showInHome;
    private boolean useOldApi;
    private ShareAccess shareAccess;
    private QvDeviceAttachmentInfo qvDeviceAttachmentInfo;
    /**
     * Null until set and again after clearChannelList, so readers must check for null as well as
     * for an empty list.
     */
    private List<Channel> channelList;
    private QvLicenseInfo belongToLicense;
    /** Address resolved from the domain, used instead of ip when set. */
    private String parsedIp;

    /**
     * A channel of the device: its number (1-based), name and type.
     */
    public static class Channel {
        private int channel;
        private String name;
        private int channelType;

        /**
         * Leaves channel 0, name null and type 0 until the setters run; 0 lies below the 1-based
         * range.
         */
        public Channel() {
        }

        /**
         * The channel type stays 0 here; callers that need it call setChannelType afterwards.
         */
        public Channel(int channel, String name) {
            this.channel = channel;
            this.name = name;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }
    }

    public String getUmid() {
        return umid;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public String getPwdExpiredTime() {
        return pwdExpiredTime;
    }

    public void setPwdExpiredTime(String pwdExpiredTime) {
        this.pwdExpiredTime = pwdExpiredTime;
    }

    public String getTransparentBasedata() {
        return transparentBasedata;
    }

    public void setTransparentBasedata(String transparentBasedata) {
        this.transparentBasedata = transparentBasedata;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDefaultOutAuthcode() {
        return defaultOutAuthcode;
    }

    public void setDefaultOutAuthcode(String defaultOutAuthcode) {
        this.defaultOutAuthcode = defaultOutAuthcode;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getPowers() {
        return powers;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getShareMode() {
        return shareMode;
    }

    public void setShareMode(String shareMode) {
        this.shareMode = shareMode;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getEntranceDeviceId() {
        return entranceDeviceId;
    }

    public void setEntranceDeviceId(String entranceDeviceId) {
        this.entranceDeviceId = entranceDeviceId;
    }

    public String getIsSupportConfig() {
        return isSupportConfig;
    }

    public void setIsSupportConfig(String isSupportConfig) {
        this.isSupportConfig = isSupportConfig;
    }

    /** Whether a newly bound device goes on to its set-up page (naming), unless it has none. */
    public boolean isNeedConfig() {
        // Only the exact string "false" turns set-up off; null, an empty string, "FALSE" or "0"
        // all give true.
        return !"false".equals(isSupportConfig);
    }

    public String getIpAddUid() {
        return ipAddUid;
    }

    public void setIpAddUid(String ipAddUid) {
        this.ipAddUid = ipAddUid;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInvitePage() {
        return invitePage;
    }

    public void setInvitePage(String invitePage) {
        this.invitePage = invitePage;
    }

    public String getExpireMinutes() {
        return expireMinutes;
    }

    public void setExpireMinutes(String expireMinutes) {
        this.expireMinutes = expireMinutes;
    }

    public String getModifyDevicePasswordCache() {
        return modifyDevicePasswordCache;
    }

    public void setModifyDevicePasswordCache(String modifyDevicePasswordCache) {
        this.modifyDevicePasswordCache = modifyDevicePasswordCache;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public int getCgiScheme() {
        return cgiScheme;
    }

    public void setCgiScheme(int cgiScheme) {
        this.cgiScheme = cgiScheme;
    }

    public int getCgiType() {
        return cgiType;
    }

    public void setCgiType(int cgiType) {
        this.cgiType = cgiType;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getFromShare() {
        return fromShare;
    }

    public void setFromShare(int fromShare) {
        this.fromShare = fromShare;
    }

    public int getIsDefaultOutAuthcode() {
        return isDefaultOutAuthcode;
    }

    public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
        this.isDefaultOutAuthcode = isDefaultOutAuthcode;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getShareLimits() {
        return shareLimits;
    }

    public void setShareLimits(int shareLimits) {
        this.shareLimits = shareLimits;
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public int getP2pScheme() {
        return p2pScheme;
    }

    public void setP2pScheme(int p2pScheme) {
        this.p2pScheme = p2pScheme;
    }

    public int getMTU() {
        return MTU;
    }

    public void setMTU(int MTU) {
        this.MTU = MTU;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public int getTypeOfPwdEncrypted() {
        return typeOfPwdEncrypted;
    }

    public void setTypeOfPwdEncrypted(int typeOfPwdEncrypted) {
        this.typeOfPwdEncrypted = typeOfPwdEncrypted;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public int getPasswordSHA256() {
        return passwordSHA256;
    }

    public void setPasswordSHA256(int passwordSHA256) {
        this.passwordSHA256 = passwordSHA256;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }

    public boolean isSupportTls() {
        return supportTls;
    }

    public void setSupportTls(boolean supportTls) {
        this.supportTls = supportTls;
    }

    public boolean isShowInHome() {
        return showInHome;
    }

    public void setShowInHome(boolean showInHome) {
        this.showInHome = showInHome;
    }

    public boolean isUseOldApi() {
        return useOldApi;
    }

    public void setUseOldApi(boolean useOldApi) {
        this.useOldApi = useOldApi;
    }

    public ShareAccess getShareAccess() {
        return shareAccess;
    }

    public void setShareAccess(ShareAccess shareAccess) {
        this.shareAccess = shareAccess;
    }

    public QvDeviceAttachmentInfo getQvDeviceAttachmentInfo() {
        return qvDeviceAttachmentInfo;
    }

    public void setQvDeviceAttachmentInfo(QvDeviceAttachmentInfo qvDeviceAttachmentInfo) {
        this.qvDeviceAttachmentInfo = qvDeviceAttachmentInfo;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public QvLicenseInfo getBelongToLicense() {
        return belongToLicense;
    }

    public void setBelongToLicense(QvLicenseInfo belongToLicense) {
        this.belongToLicense = belongToLicense;
    }

    /** A null count (not in the reply) keeps the current one. */
    public void setChannelNum(Integer channelNum) {
        // Java picks this overload for an Integer argument and setChannelNum(int) for an int, so
        // only boxed values get the null check.
        if (channelNum != null) {
            this.channelNum = channelNum;
        }
    }

    /** A null value (not in the reply) keeps the current one. */
    public void setFromShare(Integer fromShare) {
        // Same rule as the Integer channel-count setter: null leaves the -1 default or the earlier
        // value in place.
        if (fromShare != null) {
            this.fromShare = fromShare;
        }
    }

    public void clearChannelList() {
        channelList = null;
    }

    /**
     * Cloud type from the server's is-hs-device flag: 1 is the HS cloud, anything else the auth
     * cloud.
     */
    public void setDeviceCloudTypeInfo(Integer isHsDevice) {
        // Null counts like 0. Example: 1 gives CLOUD_TYPE_HS (2); 0, 2 or null give CLOUD_TYPE_QV
        // (1). Any earlier LT or share-access type is overwritten, which is why updateDeviceInfo
        // guards its call.
        cloudType = isHsDevice != null && isHsDevice == 1 ? CLOUD_TYPE_HS : CLOUD_TYPE_QV;
    }

    public void setParsedIp(String parsedIp) {
        this.parsedIp = parsedIp;
    }

    /** The address to connect to: the one resolved from the domain, else ip. */
    public String getUseIp() {
        // TextUtils.isEmpty covers both null and "", so an unresolved or cleared parsedIp falls
        // back to ip, which may itself still be null.
        return TextUtils.isEmpty(parsedIp) ? ip : parsedIp;
    }

    /** The device id without a cloud-doorbell suffix. */
    public String getRealCid() {
        return SDKUtil.checkUidNeedSplit(umid);
    }

    public String getLicenseId() {
        // Null when the device belongs to no license.
        return belongToLicense == null ? null : belongToLicense.getId();
    }

    /** The server's is-hs-device flag of the device: 1 on the HS cloud, else 0. */
    public Integer getDeviceCloudTypeInfo() {
        // This is the inverse of setDeviceCloudTypeInfo only for types 1 and 2. An LT device (3)
        // gives 0, and feeding that 0 back would turn it into CLOUD_TYPE_QV.
        return cloudType == CLOUD_TYPE_HS ? 1 : 0;
    }

    public boolean isQvDevice() {
        return cloudType == CLOUD_TYPE_QV;
    }

    public boolean isHsDevice() {
        return cloudType == CLOUD_TYPE_HS;
    }

    public boolean isLtDevice() {
        return cloudType == CLOUD_TYPE_LT;
    }

    public boolean isShareAccessIdDevice() {
        return cloudType == CLOUD_TYPE_SHARE_ACCESS_ID;
    }

    public boolean isShareAccessIpDevice() {
        return cloudType == CLOUD_TYPE_SHARE_ACCESS_IP;
    }

    /** Added by address (kept locally, not bound to a cloud account). */
    public boolean isIpAddDevice() {
        return localMode;
    }

    /** Shared to this account by another one. */
    public boolean isShareDevice() {
        // Example: shareMode null with fromShare -1 gives false; shareMode "" with fromShare 1
        // gives true; a set shareMode with fromShare 0 gives true.
        return !TextUtils.isEmpty(shareMode) || fromShare == 1;
    }

    public boolean isVsuDevice() {
        return deviceModel == MODEL_VSU;
    }

    public boolean isIotDevice() {
        return deviceModel == MODEL_IOT;
    }

    /**
     * A door station: a VSU device that is neither a camera (categories 6 to 10) nor a recorder
     * (5 UVR, 11 NVR).
     */
    public boolean isVdpDevice() {
        // Example on a VSU device: category 11 or 8 gives false, 3 gives true, and the unset -1
        // also gives true. A non-VSU device gives false whatever its category.
        return isVsuDevice() && !(deviceCategory >= 6 && deviceCategory <= 10)
                && deviceCategory != 5 && deviceCategory != 11;
    }

    /** Abilities of the device, read from its transparent base data. */
    public QvDeviceAbility getQvDeviceAbility() {
        // Parses the JSON on every call; a caller querying many abilities can keep the returned
        // object.
        return new QvDeviceAbility(transparentBasedata);
    }

    /** What this account may do with the device: everything unless it is shared. */
    public QvDevicePermission getQvDevicePermission() {
        // A new object on each call. Shared devices take their rights from the powers string as
        // stored, and own devices get TYPE_ALL whatever powers holds.
        return new QvDevicePermission(isShareDevice() ? powers : QvDevicePermission.TYPE_ALL);
    }

    public QvDeviceAttachmentInfo.SubDevice getSubDevice(String subCode) {
        // Null when no attachment info has been set; otherwise the lookup's own result.
        return qvDeviceAttachmentInfo == null ? null : qvDeviceAttachmentInfo.getSubDevice(subCode);
    }

    /** Password of a channel's stream; channels share the device password. */
    public String getSubDevicePassword(int channelNo) {
        return password;
    }

    /** Password of the device's HTTP configuration interface (the plain auth code when known). */
    public String getDeviceConfigPassword(int channelNo) {
        // Example: authCode "abc" returns "abc"; authCode null or "" returns password through
        // getSubDevicePassword, with channelNo passed along.
        return TextUtils.isEmpty(authCode) ? getSubDevicePassword(channelNo) : authCode;
    }

    /**
     * Takes the values of a dynamic-password reply (keys, password, share rights and access).
     */
    public void updateDeviceInfo(DevDynamicPwdResp.Content content) {
        // A null reply leaves every field as it was.
        if (content == null) {
            return;
        }
        // These fields are replaced outright, so a value the reply leaves null clears what the
        // device held.
        dataEncodeKey = content.getDataEncodeKey();
        pwdExpiredTime = content.getPwdExpired();
        transparentBasedata = content.getTransparentBasedata();
        isDefaultOutAuthcode = content.getIsDefaultOutAuthcode();
        defaultOutAuthcode = content.getDefaultOutAuthCode();
        powers = content.getPowers();
        weekdays = content.getWeekdays();
        periods = content.getPeriods();
        authCode = content.getAuthCode();
        // Which setChannelNum overload runs depends on the declared type of the reply's count: an
        // Integer keeps the old count on null, an int always overwrites.
        setChannelNum(content.getChannelNum());
        // LT and share-access-by-IP devices keep their cloud type, because setDeviceCloudTypeInfo
        // can only yield QV or HS. A missing flag changes nothing.
        if (content.getIsHsDevice() != null && !isLtDevice() && !isShareAccessIpDevice()) {
            setDeviceCloudTypeInfo(content.getIsHsDevice());
        }
        if (content.getShareAccess() != null) {
            // An existing ShareAccess object is reused, so only these three values change. If the
            // reply has no share-access block, the old values stay.
            if (shareAccess == null) {
                shareAccess = new ShareAccess();
            }
            shareAccess.shareAccessEnable = content.getShareAccess().enable;
            shareAccess.shareAccessSwitch = content.getShareAccess()._switch;
            shareAccess.shareAccessAlarm = content.getShareAccess().alarm;
        }
        // This reads cloudType after the flag above may have changed it, so a device switched to
        // HS in this same call takes the HS branch. Moving this block earlier would handle the
        // password under the old type.
        if (cloudType == CLOUD_TYPE_QV) {
            // On the auth cloud the dynamic password itself becomes the device password.
            password = content.getDynamicPwd();
        } else if (cloudType == CLOUD_TYPE_SHARE_ACCESS_IP) {
            // Share-access-by-IP devices pass this device and the dynamic password to the helper's
            // IP-add handler.
            QvDeviceHelper.getInstance().setIpAddDeviceInfoFromDynamicPassword(this, content.getDynamicPwd());
        } else {
            // Every other type lands here: HS, LT, share-access by id, and the unset 0.
            QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(this, content.getDynamicPwd());
        }
    }

    public Integer getIpcVideoCount() {
        return ipcVideoCount;
    }
}
