package com.taltalia.qvweb.device.bean.respond;

/**
 * Cloud (P2P) access of a device: on ("true") or off and the QR code text of its cloud id.
 */
public class DeviceNetworkCloud {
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
        private Cloud cloud;

        public Cloud getCloud() {
            return cloud;
        }
    }

    public static class Cloud {
        private String enable;
        private String cloudqrcode;

        public String getEnable() {
            return enable;
        }

        public String getCloudqrcode() {
            return cloudqrcode;
        }
    }
}
