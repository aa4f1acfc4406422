/*
 * Gives each way of adding a device its own parameter holder, each a subclass of one abstract
 * base. The base declares no members, so a receiver must check the concrete class to read any
 * value. Every holder only stores what its constructor receives in final fields and returns it
 * through getters. No constructor checks its arguments, so nulls, empty strings and out-of-range
 * ports pass through unchanged. The holders differ in which connection data they carry: an auth
 * code for the auth cloud, user and password for the others, and ports only for the two
 * address-based ways.
 */
package com.taltalia.publico.entity;

/**
 * What is needed to add a device, by the way it is added: to the auth cloud by id, to the HS
 * cloud, by address, to the LT cloud, or through a share-access by id or by address.
 */
public abstract class QvDeviceAddParam {

    /** A cloud device by its id and auth code (and reset code). */
    public static class Cloud extends QvDeviceAddParam {
        /**
         * For this way the uid is the cloud device id, not an address.
         */
        private final String uid;
        private final String deviceName;
        private final String authCode;
        /**
         * Stored as given; nothing here checks whether it is null or empty.
         */
        private final String resetCode;
        private final boolean autoClosePush;

        /**
         * Takes the auth code as given; nothing here checks or encodes it.
         */
        public Cloud(String uid, String deviceName, String authCode, String resetCode, boolean autoClosePush) {
            this.uid = uid;
            this.deviceName = deviceName;
            this.authCode = authCode;
            this.resetCode = resetCode;
            this.autoClosePush = autoClosePush;
        }

        public String getUid() {
            return uid;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getResetCode() {
            return resetCode;
        }

        /** Turn the device's alarm push off right after it is added. */
        public boolean isAutoClosePush() {
            return autoClosePush;
        }
    }

    /** A device of the HS cloud by id, user, password and its abilities. */
    public static class CloudHs extends QvDeviceAddParam {
        private final String uid;
        private final String deviceName;
        private final String userName;
        private final String password;
        /**
         * Stored as given, so 0 or -1 passes through as written.
         */
        private final int channelNum;
        private final String model;
        /**
         * Kept as a raw string; nothing here parses or checks it.
         */
        private final String abilityInfo;

        public CloudHs(String uid, String deviceName, String userName, String password, int channelNum,
                       String model, String abilityInfo) {
            this.uid = uid;
            this.deviceName = deviceName;
            this.userName = userName;
            this.password = password;
            this.channelNum = channelNum;
            this.model = model;
            this.abilityInfo = abilityInfo;
        }

        public String getUid() {
            return uid;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public String getModel() {
            return model;
        }

        public String getAbilityInfo() {
            return abilityInfo;
        }
    }

    /** A device of the LT cloud by id, user, password and its abilities. */
    public static class CloudLt extends QvDeviceAddParam {
        /**
         * Same fields and getters as CloudHs; only the class tells the two clouds apart.
         */
        private final String uid;
        private final String deviceName;
        private final String userName;
        private final String password;
        private final int channelNum;
        private final String model;
        private final String abilityInfo;

        /**
         * Same argument order as CloudHs, so switching between the two ways means changing only
         * the class.
         */
        public CloudLt(String uid, String deviceName, String userName, String password, int channelNum,
                       String model, String abilityInfo) {
            this.uid = uid;
            this.deviceName = deviceName;
            this.userName = userName;
            this.password = password;
            this.channelNum = channelNum;
            this.model = model;
            this.abilityInfo = abilityInfo;
        }

        public String getUid() {
            return uid;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public String getModel() {
            return model;
        }

        public String getAbilityInfo() {
            return abilityInfo;
        }
    }

    /** A device reached by address (the uid is the address) with its ports and login. */
    public static class Ip extends QvDeviceAddParam {
        private final String uid;
        private final String deviceName;
        private final String userName;
        private final String password;
        /**
         * Kept apart from httpPort and httpsPort; the three are stored separately and none is
         * derived from another.
         */
        private final int streamPort;
        private final int httpPort;
        private final int httpsPort;
        private final int channelNum;
        /**
         * False in the short constructor, so the password is passed on as given unless the long
         * form sets it.
         */
        private final boolean encryptData;
        private final int deviceModel;
        /**
         * -1 means unknown, matching QvDevice's unset category default.
         */
        private final int deviceCategory;
        /**
         * False in the short constructor, so correcting ports and the channel count after adding
         * happens only when the long form asks for it.
         */
        private final boolean backgroundCorrectParam;

        /**
         * Short form for a plain address device; the optional values get fixed defaults.
         */
        public Ip(String uid, String deviceName, String userName, String password, int streamPort, int httpPort,
                  int httpsPort, int channelNum) {
            // Example: new Ip(uid, name, user, pwd, 8000, 80, 443, 4) stores encryptData false,
            // deviceModel 0 (neither IoT nor VSU), deviceCategory -1 (unknown) and
            // backgroundCorrectParam false.
            this(uid, deviceName, userName, password, streamPort, httpPort, httpsPort, channelNum, false, 0, -1, false);
        }

        /**
         * @param encryptData            the device takes an encoded password (fixed user)
         * @param backgroundCorrectParam correct ports and channel count from the device after
         *                               adding, without waiting for it
         */
        public Ip(String uid, String deviceName, String userName, String password, int streamPort, int httpPort,
                  int httpsPort, int channelNum, boolean encryptData, int deviceModel, int deviceCategory,
                  boolean backgroundCorrectParam) {
            this.uid = uid;
            this.deviceName = deviceName;
            this.userName = userName;
            this.password = password;
            this.streamPort = streamPort;
            this.httpPort = httpPort;
            this.httpsPort = httpsPort;
            this.channelNum = channelNum;
            this.encryptData = encryptData;
            this.deviceModel = deviceModel;
            this.deviceCategory = deviceCategory;
            this.backgroundCorrectParam = backgroundCorrectParam;
        }

        public String getUid() {
            return uid;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public int getStreamPort() {
            return streamPort;
        }

        public int getHttpPort() {
            return httpPort;
        }

        public int getHttpsPort() {
            return httpsPort;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public boolean isEncryptData() {
            return encryptData;
        }

        public int getDeviceModel() {
            return deviceModel;
        }

        public int getDeviceCategory() {
            return deviceCategory;
        }

        public boolean isBackgroundCorrectParam() {
            return backgroundCorrectParam;
        }
    }

    /** A device opened through another account's share-access, by device id. */
    public static class IdShareAccess extends QvDeviceAddParam {
        /**
         * Carries only id, name and login: no ports, channel count, model or category travel with
         * this way.
         */
        private final String uid;
        private final String deviceName;
        private final String userName;
        private final String password;

        public IdShareAccess(String uid, String deviceName, String userName, String password) {
            this.uid = uid;
            this.deviceName = deviceName;
            this.userName = userName;
            this.password = password;
        }

        public String getUid() {
            return uid;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }
    }

    /** A device opened through another account's share-access, by address and ports. */
    public static class IpShareAccess extends QvDeviceAddParam {
        /**
         * Like Ip but without the encrypted-data and background-correction flags.
         */
        private final String uid;
        private final String deviceName;
        private final String userName;
        private final String password;
        private final int streamPort;
        private final int httpPort;
        private final int httpsPort;
        /**
         * Stored as given; unlike Ip, no short form supplies defaults here.
         */
        private final int channelNum;
        private final int deviceModel;
        private final int deviceCategory;

        /**
         * The only constructor, so callers must always supply model and category, possibly as 0
         * and -1 for unknown.
         */
        public IpShareAccess(String uid, String deviceName, String userName, String password, int streamPort,
                             int httpPort, int httpsPort, int channelNum, int deviceModel, int deviceCategory) {
            this.uid = uid;
            this.deviceName = deviceName;
            this.userName = userName;
            this.password = password;
            this.streamPort = streamPort;
            this.httpPort = httpPort;
            this.httpsPort = httpsPort;
            this.channelNum = channelNum;
            this.deviceModel = deviceModel;
            this.deviceCategory = deviceCategory;
        }

        public String getUid() {
            return uid;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public int getStreamPort() {
            return streamPort;
        }

        public int getHttpPort() {
            return httpPort;
        }

        public int getHttpsPort() {
            return httpsPort;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public int getDeviceModel() {
            return deviceModel;
        }

        public int getDeviceCategory() {
            return deviceCategory;
        }
    }
}
