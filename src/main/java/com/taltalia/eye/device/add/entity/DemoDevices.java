/*
 * Describes the JSON shape of a demo device list and turns each entry into a DeviceCard. The class
 * has no setters, so its fields are filled only by the JSON reader. convertToDeviceCard copies the
 * name, uid, credentials, ports and channel count into a new card marked for IP adding.
 */
package com.taltalia.eye.device.add.entity;

import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.entity.Device;

import java.util.List;

/**
 * The demo devices of assets/demo/demo_device.json (read with Gson): IP devices added at start.
 */
public class DemoDevices {
    /**
     * Stays null when the JSON has no deviceList entry, so callers of getDeviceList must handle
     * null.
     */
    private List<DeviceListBean> deviceList;

    public List<DeviceListBean> getDeviceList() {
        return deviceList;
    }

    public static class DeviceListBean {
        private String uid;
        private String deviceName;
        private String devUserName;
        private String devPassword;
        /**
         * Numeric fields missing from the JSON stay 0, and a 0 port is copied to the card as is.
         */
        private int streamPort;
        private int httpPort;
        private int httpsPort;
        private int channelNum;

        public String getUid() {
            return uid;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDevUserName() {
            return devUserName;
        }

        public String getDevPassword() {
            return devPassword;
        }

        public int getStreamPort() {
            return streamPort;
        }

        public int getHttpPort() {
            return httpPort;
        }

        public int getHttpsPort() {
            return httpsPort;
        }

        public int getChannelNum() {
            return channelNum;
        }

        /**
         * The demo device as an IP device card (user name and password, its ports and channels).
         */
        public DeviceCard convertToDeviceCard() {
            // The two int arguments are the same for every demo card; only the name, uid, user
            // name and password come from the bean.
            DeviceCard card = new DeviceCard(deviceName, uid, devUserName, devPassword, 2, 1);
            card.setAddType(Device.ADD_TYPE_IP);
            card.setStreamPort(streamPort);
            card.setHttpPort(httpPort);
            card.setHttpsPort(httpsPort);
            card.setChannelNum(channelNum);
            return card;
        }
    }
}
