/*
 * Credential header mapped with Simple XML annotations. Security, username and password are
 * required elements, so reading a document that lacks any of them fails, while passwordencode and
 * nc are optional. The constructors fill three or four of the fields, and nc is set only through
 * its setter.
 */
package com.taltalia.qvweb.device.bean.json.request;

import org.simpleframework.xml.Element;

public class QvJsonDeviceHeader {
    @Element
    private String security;
    @Element
    private String username;
    @Element
    private String password;
    @Element(required = false)
    private String passwordencode;
    @Element(name = "nc", required = false)
    private String nc;

    /**
     * Four-argument form; nc is still left null.
     */
    public QvJsonDeviceHeader(String security, String username, String password, String passwordencode) {
        this.security = security;
        this.username = username;
        this.password = password;
        this.passwordencode = passwordencode;
    }

    /**
     * Leaves passwordencode and nc null, which the optional elements allow.
     */
    public QvJsonDeviceHeader(String security, String username, String password) {
        this.security = security;
        this.username = username;
        this.password = password;
    }

    /**
     * No-argument form, so a reflective reader can create an instance and fill the fields
     * afterwards.
     */
    public QvJsonDeviceHeader() {
    }

    public String getNc() {
        return nc;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordencode() {
        return passwordencode;
    }

    public String getSecurity() {
        return security;
    }

    public String getUsername() {
        return username;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordencode(String passwordencode) {
        this.passwordencode = passwordencode;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
