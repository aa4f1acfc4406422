/*
 * Wraps the cloud switch and a QR-code string in Network and Cloud beans, each with a getter and a
 * setter, so a caller can build or read the tree at any level.
 */
package com.taltalia.qvweb.device.bean.requset;

/**
 * Cloud (P2P) access written to a device.
 */
public class SetNetworkCloudContent {
    private Network network;

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public static class Network {
        private Cloud cloud;

        public Cloud getCloud() {
            return cloud;
        }

        public void setCloud(Cloud cloud) {
            this.cloud = cloud;
        }
    }

    public static class Cloud {
        /**
         * A primitive read with isEnable, unlike the boxed Boolean switches of the other network
         * beans, so it reads false when unset and can never be null.
         */
        private boolean enable;
        private String cloudqrcode;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getCloudqrcode() {
            return cloudqrcode;
        }

        public void setCloudqrcode(String cloudqrcode) {
            this.cloudqrcode = cloudqrcode;
        }
    }
}
