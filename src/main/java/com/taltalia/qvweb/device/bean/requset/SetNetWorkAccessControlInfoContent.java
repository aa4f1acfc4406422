/*
 * Builds the IP filter write: the outer object takes a Network in its constructor, Network holds
 * one AccessControl, and AccessControl carries the switch, a type string and two wrapped lists of
 * address strings. BlockedList and TrustedList have the same shape but are separate types, so one
 * cannot be passed where the other is expected.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.util.List;

/**
 * The IP filter written to a device.
 */
public class SetNetWorkAccessControlInfoContent {
    private Network network;

    /**
     * The only way to set network, as the outer class has no getter or setter and no no-argument
     * constructor.
     */
    public SetNetWorkAccessControlInfoContent(Network network) {
        this.network = network;
    }



    public static class Network {
        private AccessControl accessControl;

        public AccessControl getAccessControl() {
            return accessControl;
        }

        public void setAccessControl(AccessControl accessControl) {
            this.accessControl = accessControl;
        }
    }

    public static class AccessControl {
        private Boolean enable;
        /**
         * A free string. Nothing here limits it to naming one of the two lists, and both lists can
         * be filled at once.
         */
        private String type;
        private BlockedList blockedlist;
        private TrustedList trustedlist;

        public Boolean getEnable() {
            return enable;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public BlockedList getBlockedlist() {
            return blockedlist;
        }

        public void setBlockedlist(BlockedList blockedlist) {
            this.blockedlist = blockedlist;
        }

        public TrustedList getTrustedlist() {
            return trustedlist;
        }

        public void setTrustedlist(TrustedList trustedlist) {
            this.trustedlist = trustedlist;
        }
    }

    public static class BlockedList {
        /**
         * The getter returns the stored list, so adding to it changes this bean. An unset list is
         * null, not empty.
         */
        private List<String> ipList;

        public List<String> getIpList() {
            return ipList;
        }

        public void setIpList(List<String> ipList) {
            this.ipList = ipList;
        }
    }

    public static class TrustedList {
        private List<String> ipList;

        public List<String> getIpList() {
            return ipList;
        }

        public void setIpList(List<String> ipList) {
            this.ipList = ipList;
        }
    }
}
