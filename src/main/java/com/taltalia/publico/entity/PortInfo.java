package com.taltalia.publico.entity;

/**
 * A local port opened by the P2P layer for a device connection: the port (0 or less on
 * failure), the P2P type that carried it and whether it is a TLS link (1).
 */
public class PortInfo {
    private final int port;
    private final int type;
    private final int tls;

    public PortInfo(int port, int type, int tls) {
        this.port = port;
        this.type = type;
        this.tls = tls;
    }

    public int getPort() {
        return port;
    }

    public int getType() {
        return type;
    }

    public int getTls() {
        return tls;
    }

    public boolean isTls() {
        return tls == 1;
    }
}
