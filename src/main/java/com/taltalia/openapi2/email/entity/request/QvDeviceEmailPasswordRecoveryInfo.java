package com.taltalia.openapi2.email.entity.request;

/**
 * Asks the open API to send a device's password recovery code (the device's security code) to the
 * mail address or phone (platform "mail"/"sms") the device was set up with. sign is HMAC-SHA1 of
 * the other fields as "name=value" pairs joined by '&' in name order, keyed with the client id.
 * deviceId is sent only with type "recover-password-v2".
 */
public class QvDeviceEmailPasswordRecoveryInfo {
    private String platform;
    private String type;
    private String receiver;
    private String code;
    private String clientId;
    private String deviceId;
    private String oemId;
    private String appId;
    private String language;
    private String timestamp;
    private String sign;

    public QvDeviceEmailPasswordRecoveryInfo(String platform, String type, String receiver, String code, String clientId,
                                             String oemId, String appId, String language, String timestamp, String sign) {
        this(platform, type, receiver, code, clientId, null, oemId, appId, language, timestamp, sign);
    }

    public QvDeviceEmailPasswordRecoveryInfo(String platform, String type, String receiver, String code, String clientId,
                                             String deviceId, String oemId, String appId, String language, String timestamp,
                                             String sign) {
        this.platform = platform;
        this.type = type;
        this.receiver = receiver;
        this.code = code;
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.oemId = oemId;
        this.appId = appId;
        this.language = language;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getReceiver() {
        return receiver;
    }
}
