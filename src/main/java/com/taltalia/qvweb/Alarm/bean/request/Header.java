/*
 * Carries the header of an alarm server request, written as a <header> element: flag, session,
 * command name and seq. The three strings are omitted when null, and seq is always written.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "header", strict = false)
public class Header {
    @Element(name = "flag", required = false)
    private String flag;
    @Element(name = "session", required = false)
    private String session;
    @Element(name = "command", required = false)
    private String command;
    @Element(name = "seq", required = false)
    private int seq;

    public Header() {
    }

    /**
     * Sets all four fields at once; the no-arg form leaves the strings null and seq at 0 so they
     * can be filled through setters.
     */
    public Header(String flag, String session, String command, int seq) {
        this.flag = flag;
        this.session = session;
        this.command = command;
        this.seq = seq;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

}
