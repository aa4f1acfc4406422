/*
 * Builds the dynamic DNS write as a chain of beans: the outer object and Network each take their
 * child in a constructor, while DDNS, DataList and Data are filled with setters. A caller creates
 * Data entries, puts them in a List inside a DataList, sets that on a DDNS, and then wraps it in a
 * Network and the outer object. Neither of the constructor-set fields has a getter.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.util.List;

/**
 * The dynamic DNS settings written to a device.
 */
public class SetDDNSInfoContent {
    private Network network;

    public SetDDNSInfoContent(Network network) {
        this.network = network;
    }

    public static class Network {
        private DDNS ddns;

        /**
         * Network has no no-argument constructor and no accessor for ddns, so its value is fixed
         * when the object is created.
         */
        public Network(DDNS ddns) {
            this.ddns = ddns;
        }

        public static class DDNS {
            /**
             * Two wrappers sit between DDNS and the entries: getDatalist() returns the DataList,
             * and its own getDatalist() returns the List.
             */
            private DataList datalist;

            public DataList getDatalist() {
                return datalist;
            }

            public void setDatalist(DataList datalist) {
                this.datalist = datalist;
            }
        }

        public static class DataList {
            private List<Data> datalist;

            public List<Data> getDatalist() {
                return datalist;
            }

            public void setDatalist(List<Data> datalist) {
                this.datalist = datalist;
            }
        }

        /** One DDNS service: on/off, its type (provider), domain and login. */
        public static class Data {
            /**
             * Boxed, so an entry can leave it null instead of false.
             */
            private Boolean enable;
            private String ddnstype;
            private String domainname;
            private String username;
            /**
             * Kept as the plain string the caller set; the class adds no encoding.
             */
            private String password;

            public Boolean getEnable() {
                return enable;
            }

            public void setEnable(Boolean enable) {
                this.enable = enable;
            }

            public String getDdnstype() {
                return ddnstype;
            }

            public void setDdnstype(String ddnstype) {
                this.ddnstype = ddnstype;
            }

            public String getDomainname() {
                return domainname;
            }

            public void setDomainname(String domainname) {
                this.domainname = domainname;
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
        }
    }
}
