/*
 * Reads the IP filter settings along body, content, network and accessControl; each getter may
 * return null when the device omits that level.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

/**
 * The IP filter of a device: on/off, which list applies ("blocked" / "trusted") and both lists.
 */
public class DeviceNetworkAccessControlInfoResp {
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
        private Network network;

        public Network getNetwork() {
            return network;
        }
    }

    public static class Network {
        private AccessControl accessControl;

        public AccessControl getAccessControl() {
            return accessControl;
        }
    }

    /**
     * Both lists are carried together whatever type says, so a caller picks the list that type
     * names.
     */
    public static class AccessControl {
        /**
         * Boolean wrapper; absent means null rather than false.
         */
        private Boolean enable;
        private String type;
        private IpList blockedlist;
        private IpList trustedlist;

        public Boolean getEnable() {
            return enable;
        }

        public String getType() {
            return type;
        }

        public IpList getBlockedlist() {
            return blockedlist;
        }

        public IpList getTrustedlist() {
            return trustedlist;
        }
    }

    /**
     * Plain strings, one address per entry, null when the list element is missing.
     */
    public static class IpList {
        private List<String> ipList;

        public List<String> getIpList() {
            return ipList;
        }
    }
}
