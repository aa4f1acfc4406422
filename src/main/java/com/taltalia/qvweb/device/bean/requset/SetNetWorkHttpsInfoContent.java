/*
 * Wraps a single HTTPS switch in nested levels, from the outer object to Network, Https and
 * Status. The outer object takes its Network through the constructor, and the lower levels are
 * filled through setters.
 */
package com.taltalia.qvweb.device.bean.requset;

/**
 * HTTPS on/off written to a device.
 */
public class SetNetWorkHttpsInfoContent {
    private Network network;

    public SetNetWorkHttpsInfoContent(Network network) {
        this.network = network;
    }



    public static class Network {
        private Https https;

        public Https getHttps() {
            return https;
        }

        public void setHttps(Https https) {
            this.https = https;
        }
    }

    public static class Https {
        private Status status;

        public Status getStatus() {
            return status;
        }

        public void setStatus(Status status) {
            this.status = status;
        }
    }

    public static class Status {
        /**
         * Boxed, so null means no value was given, and unboxing null would throw
         * NullPointerException.
         */
        private Boolean enable;

        public Boolean getEnable() {
            return enable;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }
    }
}
