/*
 * Reads the dynamic DNS answer along body, content, network, ddns and datalist to a list of
 * services. Each step is a getter that may return null when the device omits that level.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

/**
 * The dynamic DNS services a device offers, each with its settings.
 */
public class DeviceDDNSInfoResp {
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
        private DDNS ddns;

        public DDNS getDdns() {
            return ddns;
        }
    }

    /**
     * Holds the service list one level further down, inside a DataList.
     */
    public static class DDNS {
        private DataList datalist;

        public DataList getDatalist() {
            return datalist;
        }
    }

    /**
     * Its list field has the same name as the wrapper, so the full path is
     * getDdns().getDatalist().getDatalist(); the list is null, not empty, when absent.
     */
    public static class DataList {
        private List<Data> datalist;

        public List<Data> getDatalist() {
            return datalist;
        }
    }

    /**
     * One DDNS service: on/off, its type (provider), domain and login.
     */
    public static class Data {
        /**
         * Boolean wrapper, so an absent flag is null and auto-unboxing it throws.
         */
        private Boolean enable;
        private String ddnstype;
        private String domainname;
        private String username;
        private String password;

        public Boolean getEnable() {
            return enable;
        }

        public String getDdnstype() {
            return ddnstype;
        }

        public String getDomainname() {
            return domainname;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }
}
