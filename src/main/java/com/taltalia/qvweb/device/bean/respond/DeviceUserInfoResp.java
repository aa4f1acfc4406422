/*
 * Reads a device's user list through body and content. Each User carries a name, group, memo and
 * an auth flag string, and all holders expose getters only.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

/**
 * The users of a device: name, group, memo and the authority flags ("1"/"0" per authority).
 */
public class DeviceUserInfoResp {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Content content;

        public Content getContent() {
            return content;
        }
    }

    public static class Content {
        /**
         * Not initialised, so it is null unless the reply fills it; check it before iterating.
         */
        private List<User> user;

        public List<User> getUser() {
            return user;
        }
    }

    public static class User {
        private String name;
        private String grp;
        private String memo;
        /**
         * Position matters: the nth character is the flag for the nth name in the device's
         * comma-separated authority list.
         */
        private String auth;

        public String getName() {
            return name;
        }

        public String getGrp() {
            return grp;
        }

        public String getMemo() {
            return memo;
        }

        public String getAuth() {
            return auth;
        }
    }
}
