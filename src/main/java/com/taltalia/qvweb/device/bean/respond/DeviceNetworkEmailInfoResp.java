/*
 * Holds a device's alarm e-mail settings under network and email, with no body or content level
 * above them. The Email getters read the values and its setters let a caller change them in place.
 * Only the capture interval is changed through its Option object.
 */
package com.taltalia.qvweb.device.bean.respond;

/**
 * The alarm e-mail settings of a device.
 */
public class DeviceNetworkEmailInfoResp {
    /**
     * Null when the answer has no network element.
     */
    private Network network;

    public Network getNetwork() {
        return network;
    }

    public static class Network {
        private Email email;

        public Email getEmail() {
            return email;
        }
    }

    /**
     * On/off, SMTP server, port and SSL, login, sender, title, receiver and how often pictures are
     * sent (captureinterval: options in supported, chosen in value).
     */
    public static class Email {
        private Boolean enable;
        private String smtpserver;
        /**
         * Primitive int, so a missing port reads 0.
         */
        private int port;
        private Boolean ssl;
        private String username;
        private String password;
        private String sender;
        private String title;
        private String receiver1;
        /**
         * Has a getter but no setter, so the Option object itself cannot be replaced through
         * Email.
         */
        private Option captureinterval;

        public Boolean getEnable() {
            return enable;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }

        public String getSmtpserver() {
            return smtpserver;
        }

        public void setSmtpserver(String smtpserver) {
            this.smtpserver = smtpserver;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public Boolean getSsl() {
            return ssl;
        }

        public void setSsl(Boolean ssl) {
            this.ssl = ssl;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReceiver1() {
            return receiver1;
        }

        public void setReceiver1(String receiver1) {
            this.receiver1 = receiver1;
        }

        /**
         * Returns the held Option, so setValue on the result changes this Email's interval
         * directly.
         */
        public Option getCaptureinterval() {
            return captureinterval;
        }
    }

    /**
     * Pairs the offered choices with the chosen one; only the choice has a setter.
     */
    public static class Option {
        private String supported;
        private String value;

        public String getSupported() {
            return supported;
        }

        public String getValue() {
            return value;
        }

        /**
         * Stores any string; nothing here checks it against supported.
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
}
