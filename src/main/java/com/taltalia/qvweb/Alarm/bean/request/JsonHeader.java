/*
 * Describes the header element of a request envelope. Flag and command are mandatory, while
 * version, seq, session, user data and a nested client description are optional. Simple XML maps
 * the element names, and for userData Gson also uses the hyphenated key user-data instead of the
 * field name.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "header", strict = false)
public class JsonHeader {
    /**
     * flag and command are the only required elements. A null in either one makes writing fail,
     * and its absence makes reading fail.
     */
    @Element(name = "flag")
    private String flag;
    @Element(name = "version", required = false)
    private String version;
    @Element(name = "command")
    private String command;
    /**
     * seq is a primitive, so it is always written, as 0 when unset, unlike the nullable optional
     * fields, which are omitted when null.
     */
    @Element(name = "seq", required = false)
    private int seq;
    @Element(name = "session", required = false)
    private String session;
    /**
     * Both annotations fix the name user-data, which cannot be a Java field name because of the
     * hyphen.
     */
    @Element(name = "user-data", required = false)
    @SerializedName("user-data")
    private String userData;
    @Element(name = "client", required = false)
    private Client client;


    public JsonHeader() {
    }

    /**
     * Takes every field in declaration order; pass null for any optional string, or for client, to
     * leave it out of the output.
     */
    public JsonHeader(String flag, String version, String command, int seq, String session, String userData, Client client) {
        this.flag = flag;
        this.version = version;
        this.command = command;
        this.seq = seq;
        this.session = session;
        this.userData = userData;
        this.client = client;

    }

    public Client getClient() {
        return client;
    }

    public String getCommand() {
        return command;
    }

    public String getFlag() {
        return flag;
    }

    public int getSeq() {
        return seq;
    }

    public String getSession() {
        return session;
    }

    public String getUserData() {
        return userData;
    }

    public String getVersion() {
        return version;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @desc 客户端信息
     */
    @Root(name = "Client", strict = false)
    public static class Client {
        /**
         * All four client values are optional and stay null unless the four-argument constructor
         * or the setters fill them.
         */
        @Element(name = "id", required = false)
        private String id;
        @Element(name = "type", required = false)
        private String type;
        @Element(name = "oem", required = false)
        private String oem;
        @Element(name = "app", required = false)
        private String app;

        public Client() {
        }

        public Client(String id, String type, String oem, String app) {
            this.id = id;
            this.type = type;
            this.oem = oem;
            this.app = app;
        }

        public String getApp() {
            return app;
        }

        public String getId() {
            return id;
        }

        public String getOem() {
            return oem;
        }

        public String getType() {
            return type;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOem(String oem) {
            this.oem = oem;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
