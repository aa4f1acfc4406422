/*
 * Reads a device's user-group reply through body and content to a list of groups. Each group is a
 * name and an auth string of '1'/'0' flags, one per authority.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

/**
 * The user groups of a device with the authority flags each grants ("1"/"0" per authority).
 */
public class DeviceUserGroupInfoResp {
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
         * The key is named user although each entry is a group. The field has no default, so it
         * stays null unless the reply fills it.
         */
        private List<Grp> user;

        public List<Grp> getUser() {
            return user;
        }
    }

    public static class Grp {
        private String name;
        private String auth;

        public String getName() {
            return name;
        }

        public String getAuth() {
            return auth;
        }
    }
}
