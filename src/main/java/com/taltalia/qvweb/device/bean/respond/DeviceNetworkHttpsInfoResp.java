/*
 * Holds a device's HTTPS reply as a chain of getter-only holders: body, content, network, https,
 * status. Nothing here sets the fields. A caller reads the flag by walking that chain and must
 * check each step for null.
 */
package com.taltalia.qvweb.device.bean.respond;

/**
 * Whether a device serves HTTPS.
 */
public class DeviceNetworkHttpsInfoResp {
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
        private Https https;

        public Https getHttps() {
            return https;
        }
    }

    public static class Https {
        private Status status;

        public Status getStatus() {
            return status;
        }
    }

    public static class Status {
        /**
         * Boxed Boolean, so a missing key stays null rather than false, and callers must handle
         * null as well as true and false.
         */
        private Boolean enable;

        public Boolean getEnable() {
            return enable;
        }
    }
}
