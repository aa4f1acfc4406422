/*
 * Builds the content of an alarm server login as nested XML: a <content> root holding client,
 * account, hs and lt elements, and the lt element holds an fcm element. Each nested class is a
 * plain holder that Simple XML writes from its fields. The caller fills the parts it needs, and
 * any object-typed part left null is omitted from the output. Primitive int fields have no null
 * state, so they are always written, as 0 if never set.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets reading skip elements this class does not declare; with no explicit
 * constructor, the implicit no-arg one is what Simple XML uses.
 */
@Root(name = "content", strict = false)
public class AlarmLoginReqContent {
    /**
     * Each of the four parts is optional; a null part produces no element at all.
     */
    @Element(name = "client", required = false)
    private Client client;
    @Element(name = "account", required = false)
    private Account account;
    @Element(name = "hs", required = false)
    private Hs hs;
    @Element(name = "lt", required = false)
    private Lt lt;

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Hs getHs() {
        return hs;
    }

    public void setHs(Hs hs) {
        this.hs = hs;
    }

    public Lt getLt() {
        return lt;
    }

    public void setLt(Lt lt) {
        this.lt = lt;
    }

    @Root(name = "client", strict = false)
    public static class Client {
        @Element(name = "id", required = false)
        private String id;
        @Element(name = "token", required = false)
        private String token;
        /**
         * tokentype, type and appid are ints, so each appears in every login even when left at 0.
         */
        @Element(name = "tokentype", required = false)
        private int tokentype;
        @Element(name = "type", required = false)
        private int type;
        @Element(name = "oemid", required = false)
        private String oemid;
        @Element(name = "appid", required = false)
        private int appid;
        @Element(name = "lang", required = false)
        private String lang;
        /**
         * The seven-argument constructor does not set this, so it stays null and is omitted unless
         * setFcmProjectId is called.
         */
        @Element(name = "fcmprojectid", required = false)
        private String fcmProjectId;
        /**
         * Boxed, unlike the other numbers in Client, so a null value drops the element instead of
         * sending 0.
         */
        @Element(name = "deviceaddbyid", required = false)
        private Integer deviceaddbyid;

        public Client() {
        }

        /**
         * Takes the first seven fields in the order they are declared; fcmProjectId and
         * deviceaddbyid must be set afterwards through their setters.
         */
        public Client(String id, String token, int tokentype, int type, String oemid, int appid, String lang) {
            this.id = id;
            this.token = token;
            this.tokentype = tokentype;
            this.type = type;
            this.oemid = oemid;
            this.appid = appid;
            this.lang = lang;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getTokentype() {
            return tokentype;
        }

        public void setTokentype(int tokentype) {
            this.tokentype = tokentype;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOemid() {
            return oemid;
        }

        public void setOemid(String oemid) {
            this.oemid = oemid;
        }

        public int getAppid() {
            return appid;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getFcmProjectId() {
            return fcmProjectId;
        }

        public void setFcmProjectId(String fcmProjectId) {
            this.fcmProjectId = fcmProjectId;
        }

        public Integer getDeviceaddbyid() {
            return deviceaddbyid;
        }

        public void setDeviceaddbyid(Integer deviceaddbyid) {
            this.deviceaddbyid = deviceaddbyid;
        }

    }

    /**
     * Its id is written under <account>, apart from the id elements under <client> and <hs>,
     * because each element name is scoped to its parent.
     */
    @Root(name = "account", strict = false)
    public static class Account {
        @Element(name = "id", required = false)
        private String id;
        @Element(name = "authhost", required = false)
        private String authhost;

        public Account() {
        }

        public Account(String id, String authhost) {
            this.id = id;
            this.authhost = authhost;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAuthhost() {
            return authhost;
        }

        public void setAuthhost(String authhost) {
            this.authhost = authhost;
        }

    }

    /**
     * type is a String here, unlike the int type in Client; only authport is numeric, and it is
     * written as 0 when unset.
     */
    @Root(name = "hs", strict = false)
    public static class Hs {
        @Element(name = "id", required = false)
        private String id;
        @Element(name = "lang", required = false)
        private String lang;
        @Element(name = "type", required = false)
        private String type;
        @Element(name = "custom", required = false)
        private String custom;
        @Element(name = "platform", required = false)
        private String platform;
        @Element(name = "authip", required = false)
        private String authip;
        @Element(name = "authport", required = false)
        private int authport;

        public Hs() {
        }

        /**
         * Arguments follow field order; the first six are all Strings, so passing two of them in
         * the wrong order compiles without error.
         */
        public Hs(String id, String lang, String type, String custom, String platform, String authip, int authport) {
            this.id = id;
            this.lang = lang;
            this.type = type;
            this.custom = custom;
            this.platform = platform;
            this.authip = authip;
            this.authport = authport;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getAuthip() {
            return authip;
        }

        public void setAuthip(String authip) {
            this.authip = authip;
        }

        public int getAuthport() {
            return authport;
        }

        public void setAuthport(int authport) {
            this.authport = authport;
        }

    }

    /**
     * Groups the companyid and cloudsecurity strings with the nested fcm block.
     */
    @Root(name = "lt", strict = false)
    public static class Lt {
        @Element(name = "companyid", required = false)
        private String companyid;
        @Element(name = "cloudsecurity", required = false)
        private String cloudsecurity;
        /**
         * A null value here leaves the whole fcm element, with all five of its children, out of
         * the login.
         */
        @Element(name = "fcm", required = false)
        private Fcm fcm;

        public Lt() {
        }

        public Lt(String companyid, String cloudsecurity, Fcm fcm) {
            this.companyid = companyid;
            this.cloudsecurity = cloudsecurity;
            this.fcm = fcm;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getCloudsecurity() {
            return cloudsecurity;
        }

        public void setCloudsecurity(String cloudsecurity) {
            this.cloudsecurity = cloudsecurity;
        }

        public Fcm getFcm() {
            return fcm;
        }

        public void setFcm(Fcm fcm) {
            this.fcm = fcm;
        }

    }

    /**
     * Every field is a String and is omitted when null; its account and token elements are
     * separate from the top-level account element and Client's token because they sit under fcm.
     */
    @Root(name = "fcm", strict = false)
    public static class Fcm {
        @Element(name = "logsysid", required = false)
        private String logsysid;
        @Element(name = "imei", required = false)
        private String imei;
        @Element(name = "account", required = false)
        private String account;
        @Element(name = "key", required = false)
        private String key;
        @Element(name = "token", required = false)
        private String token;

        public Fcm() {
        }

        /**
         * All five parameters are Strings, so the compiler cannot catch arguments passed out of
         * order; the order is logsysid, imei, account, key, token.
         */
        public Fcm(String logsysid, String imei, String account, String key, String token) {
            this.logsysid = logsysid;
            this.imei = imei;
            this.account = account;
            this.key = key;
            this.token = token;
        }

        public String getLogsysid() {
            return logsysid;
        }

        public void setLogsysid(String logsysid) {
            this.logsysid = logsysid;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

    }
}
