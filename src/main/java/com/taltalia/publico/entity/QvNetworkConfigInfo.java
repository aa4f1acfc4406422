package com.taltalia.publico.entity;

/**
 * Network settings of a device: address, mask, gateway and DHCP mode, and its HTTP,
 * HTTPS and RTSP ports (as text, as the device reports them). A value never set stays null and
 * is not sent with a save.
 */
public class QvNetworkConfigInfo {
    private String ip;
    private String subMask;
    private String gatWay;
    private Boolean dhcpMode;
    private String netWorkHttpPort;
    private String netWorkHttpsPort;
    private String netWorkRTSPPort;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSubMask() {
        return subMask;
    }

    public void setSubMask(String subMask) {
        this.subMask = subMask;
    }

    public String getGatWay() {
        return gatWay;
    }

    public void setGatWay(String gatWay) {
        this.gatWay = gatWay;
    }

    public boolean isDHCPMode() {
        return dhcpMode != null && dhcpMode;
    }

    public void setDHCPMode(boolean dhcpMode) {
        this.dhcpMode = dhcpMode;
    }

    public String getNetWorkHttpPort() {
        return netWorkHttpPort;
    }

    public void setNetWorkHttpPort(String netWorkHttpPort) {
        this.netWorkHttpPort = netWorkHttpPort;
    }

    public String getNetWorkHttpsPort() {
        return netWorkHttpsPort;
    }

    public void setNetWorkHttpsPort(String netWorkHttpsPort) {
        this.netWorkHttpsPort = netWorkHttpsPort;
    }

    public String getNetWorkRTSPPort() {
        return netWorkRTSPPort;
    }

    public void setNetWorkRTSPPort(String netWorkRTSPPort) {
        this.netWorkRTSPPort = netWorkRTSPPort;
    }

}
