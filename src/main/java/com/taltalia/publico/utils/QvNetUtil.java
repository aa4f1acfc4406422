package com.taltalia.publico.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Network lookups of the SDK layer.
 */
public class QvNetUtil {

    /**
     * The first IPv4 address the domain resolves to, or "" when it does not resolve. Blocks; call
     * it off the main thread.
     */
    public static String queryIpv4FromDomain(String domain) {
        if (domain == null || domain.isEmpty()) {
            return "";
        }
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        } catch (UnknownHostException e) {
            LogUtil.e("resolve failed: " + domain);
        }
        return "";
    }
}
