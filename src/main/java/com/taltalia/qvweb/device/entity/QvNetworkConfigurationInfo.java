/*
 * Builds the TCP/IP settings sent to a device as a nested tree. Lan entries go into a Base, the
 * Base into a Network, and the Network into this object, each through its constructor. DNS servers
 * are added to the Base afterwards with setters. The network field and Network's base have no
 * getters, so this code cannot read the tree back.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * TCP/IP settings written to a device: its DNS servers and, per network port, DHCP or a fixed
 * address.
 */
public class QvNetworkConfigurationInfo {
    private Network network;

    public QvNetworkConfigurationInfo(Network network) {
        this.network = network;
    }



    public static class Network {
        private Base base;

        public Network(Base base) {
            this.base = base;
        }
    }

    public static class Base {
        private String dns;
        private String secondarydns;
        private List<Lan> lan;

        /**
         * Only the port list is set here, so dns and secondarydns stay null until their setters
         * are called.
         */
        public Base(List<Lan> lan) {
            this.lan = lan;
        }

        public String getDns() {
            return dns;
        }

        public void setDns(String dns) {
            this.dns = dns;
        }

        public String getSecondarydns() {
            return secondarydns;
        }

        public void setSecondarydns(String secondarydns) {
            this.secondarydns = secondarydns;
        }
    }

    public static class Lan {
        private String name;
        private boolean dhcp;
        private String ipaddress;
        private String mac;
        private String subnetmask;
        private String gateway;

        /**
         * mac can be set only here; Lan has no getter or setter for it.
         */
        public Lan(String name, boolean dhcp, String ipaddress, String mac, String subnetmask, String gateway) {
            this.name = name;
            this.dhcp = dhcp;
            this.ipaddress = ipaddress;
            this.mac = mac;
            this.subnetmask = subnetmask;
            this.gateway = gateway;
        }

        public boolean isDhcp() {
            return dhcp;
        }

        /**
         * Changes only the flag; ipaddress, subnetmask and gateway keep their values whichever way
         * it is set.
         */
        public void setDhcp(boolean dhcp) {
            this.dhcp = dhcp;
        }

        public String getIpaddress() {
            return ipaddress;
        }

        public void setIpaddress(String ipaddress) {
            this.ipaddress = ipaddress;
        }

        public String getSubnetmask() {
            return subnetmask;
        }

        public void setSubnetmask(String subnetmask) {
            this.subnetmask = subnetmask;
        }

        public String getGateway() {
            return gateway;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }
    }
}
