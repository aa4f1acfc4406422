/*
 * Carries a client id and token in a client element under <content>; the fields are public and
 * have no accessors, so callers assign them directly.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmSetUpdateToken {
    @Element(name = "client", required = false)
    public Client client;

    @Root(name = "client", strict = false)
    public static class Client {
        @Element(name = "id", required = false)
        public String id;
        @Element(name = "token", required = false)
        public String token;
    }
}
