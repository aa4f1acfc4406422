/*
 * Reads a recorder's network settings along body, content, network and base. The base holds the
 * two DNS strings and a lan list of ports. Any level may be null.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

/**
 * The LAN ports (name, DHCP on/off, address, MAC, mask, gateway) and the DNS servers of a
 * recorder, as body.content.network.base.
 */
public class DeviceNetworkConfigurationResp {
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
        private Base base;

        public Base getBase() {
            return base;
        }
    }

    /**
     * The DNS servers sit beside the lan list, so they belong to the device as a whole, not to one
     * port.
     */
    public static class Base {
        private String dns;
        private String secondarydns;
        private LanList lanlist;

        public String getDns() {
            return dns;
        }

        public String getSecondarydns() {
            return secondarydns;
        }

        public LanList getLanlist() {
            return lanlist;
        }
    }

    /**
     * Wraps the port list; getLan returns null, not an empty list, when absent.
     */
    public static class LanList {
        private List<Lan> lan;

        public List<Lan> getLan() {
            return lan;
        }
    }

    /**
     * One LAN port; its fields come only from the answer, since there are no setters.
     */
    public static class Lan {
        private String name;
        /**
         * Primitive boolean, so a port without a dhcp value reads false.
         */
        private boolean dhcp;
        private String ipaddress;
        private String mac;
        private String subnetmask;
        private String gateway;

        public String getName() {
            return name;
        }

        public boolean getDhcp() {
            return dhcp;
        }

        public String getIpaddress() {
            return ipaddress;
        }

        public String getMac() {
            return mac;
        }

        public String getSubnetmask() {
            return subnetmask;
        }

        public String getGateway() {
            return gateway;
        }
    }
}
