/*
 * Maps the header block that each auth reply carries under envelope; UserAuthComResp reads it for
 * every typed reply in this package. The parser fills the fields through reflection. flag, version
 * and userData have setters but no getters, and Session has no setter at all.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Header of an auth server reply: the command and seq of the request it answers and the result
 * (0 is success). A login reply also carries the new session.
 */
@Root(name = "header", strict = false)
public class RespHeader {
    @Element(name = "flag", required = false)
    private String flag;
    @Element(name = "version", required = false)
    private String version;
    @Element(name = "command", required = false)
    private String command;
    /**
     * An int, so a missing seq element reads as 0.
     */
    @Element(name = "seq", required = false)
    private int seq;
    /**
     * A missing result element leaves the int at 0, the same value the class comment gives for
     * success.
     */
    @Element(name = "result", required = false)
    private int result;
    @Element(name = "userdata", required = false)
    @SerializedName("userdata")
    private String userData;
    @Element(name = "extcode", required = false)
    private String extcode;
    @Element(name = "extmsg", required = false)
    private String extmsg;
    /**
     * Null unless the reply includes a session element.
     */
    @Element(name = "session", required = false)
    private Session session;

    public String getCommand() {
        return command;
    }

    public String getExtcode() {
        return extcode;
    }

    public String getExtmsg() {
        return extmsg;
    }

    public int getResult() {
        return result;
    }

    public int getSeq() {
        return seq;
    }

    public Session getSession() {
        return session;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setExtcode(String extcode) {
        this.extcode = extcode;
    }

    public void setExtmsg(String extmsg) {
        this.extmsg = extmsg;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints every scalar field except userData, and leaves out session, so the session id
        // does not appear in this text.
        return "RespHeader{flag='" + flag + "', version='" + version + "', command='" + command
                + "', seq=" + seq + ", result=" + result + ", extcode='" + extcode + "', extmsg='" + extmsg + "'}";
    }

    /**
     * Wraps the session id. It has only a getter and is filled by the parser.
     */
    @Root(name = "session", strict = false)
    public static class Session {
        @Element(name = "id", required = false)
        private String id;

        public String getId() {
            return id;
        }
    }
}
