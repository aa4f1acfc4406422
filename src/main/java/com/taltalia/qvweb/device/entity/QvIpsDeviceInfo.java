/*
 * Pairs an identifier string, duid, with the list linkDeviceList. The no-argument constructor
 * starts that list empty. The other constructor and the setter store whatever list is passed, null
 * included.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

public class QvIpsDeviceInfo {
    private String duid;
    private List<String> linkDeviceList = new ArrayList<>();

    public QvIpsDeviceInfo() {
    }

    public QvIpsDeviceInfo(String duid, List<String> linkDeviceList) {
        this.duid = duid;
        this.linkDeviceList = linkDeviceList;
    }

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public List<String> getLinkDeviceList() {
        return linkDeviceList;
    }

    public void setLinkDeviceList(List<String> linkDeviceList) {
        this.linkDeviceList = linkDeviceList;
    }

}
