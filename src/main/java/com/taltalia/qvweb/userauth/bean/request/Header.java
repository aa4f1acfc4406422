/*
 * Maps the header element of an auth server request for Simple XML, with the hyphenated user-data
 * key also named for Gson. The full constructor fills every field, a nested Client fills the
 * client element, and seq and session can be replaced afterwards through their setters.
 */
package com.taltalia.qvweb.userauth.bean.request;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Header of an auth server request. seq is the up channel task id that the reply on the down
 * channel carries back; session is the one the last login handed out.
 */
@Root(name = "header", strict = false)
public class Header {
    /**
     * flag and command lack required = false, so Simple XML rejects a header that is missing
     * either one when reading it.
     */
    @Element(name = "flag")
    private String flag;
    @Element(name = "version", required = false)
    private String version;
    @Element(name = "command")
    private String command;
    /**
     * A primitive int, so a header read without a seq element carries 0.
     */
    @Element(name = "seq", required = false)
    private int seq;
    @Element(name = "session", required = false)
    private String session;
    /**
     * Named twice so that both Simple XML and Gson use the key user-data instead of the field
     * name.
     */
    @Element(name = "user-data", required = false)
    @SerializedName("user-data")
    private String userData;
    @Element(name = "client", required = false)
    private Client client;

    public Header() {
    }

    /**
     * Only command, seq and session have getters; the other values leave this object only through
     * serialization.
     */
    public Header(String flag, String version, String command, int seq, String session, String userData, Client client) {
        this.flag = flag;
        this.version = version;
        this.command = command;
        this.seq = seq;
        this.session = session;
        this.userData = userData;
        this.client = client;
    }

    public String getCommand() {
        return command;
    }

    public int getSeq() {
        return seq;
    }

    public String getSession() {
        return session;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSession(String session) {
        this.session = session;
    }

    @Root(name = "client", strict = false)
    public static class Client {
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
    }
}
