package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of a device with the names the device gives them.
 */
public class QvAlarmChannelInfo {
    private List<Channel> channelList = new ArrayList<>();

    public List<Channel> getChannelList() {
        return channelList;
    }

    public static class Channel {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
