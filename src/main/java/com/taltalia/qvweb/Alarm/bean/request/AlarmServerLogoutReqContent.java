/*
 * Holds the client id and token sent in an alarm server logout, written as a <content> element
 * with clientid and token children; either one left null is omitted.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmServerLogoutReqContent {
    @Element(name = "clientid", required = false)
    private String clientid;
    @Element(name = "token", required = false)
    private String token;

    public AlarmServerLogoutReqContent() {
    }

    public AlarmServerLogoutReqContent(String clientid, String token) {
        this.clientid = clientid;
        this.token = token;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
