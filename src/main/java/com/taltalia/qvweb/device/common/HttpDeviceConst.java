package com.taltalia.qvweb.device.common;

/**
 * Servers that are reached by a fixed address rather than by the region service query: the
 * startup configuration, the sign-in service of accounts not held by the auth server (AWS) and
 * single sign-on. They all live on the cloud server named by the system property
 * "stubs.cloud.address" (host:port), on this machine unless that says otherwise.
 */
public class HttpDeviceConst {
    private static final String CLOUD_ADDRESS = "http://" + System.getProperty("stubs.cloud.address", "127.0.0.1:8866") + "/";

    public static final String USER_START_UP_URL = CLOUD_ADDRESS;
    public static final String USER_AUTH_AWS = CLOUD_ADDRESS;
    public static final String USER_AUTH_SSO = CLOUD_ADDRESS;
}
