/*
 * Carries a device's NTP settings under a single ntp holder. Unlike the nested reply beans, the
 * inner Ntp has setters, so a caller can change the values on the object it read.
 */
package com.taltalia.qvweb.device.bean.respond;

/**
 * Time synchronisation (NTP) of a device.
 */
public class DeviceNetworkNtpResp {
    private Ntp ntp;

    public Ntp getNtp() {
        return ntp;
    }

    /**
     * On/off, the NTP server and port and how often (hours) the clock is synchronised.
     */
    public static class Ntp {
        /**
         * Boxed, so an absent value stays null instead of reading as false.
         */
        private Boolean enable;
        private String server;
        /**
         * Port and the update interval are kept as strings, so any numeric check or conversion is
         * left to the caller.
         */
        private String port;
        private String updatetime;

        public Boolean getEnable() {
            return enable;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }
    }
}
