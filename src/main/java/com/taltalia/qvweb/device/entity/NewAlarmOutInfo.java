package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * The alarm outputs (relays) a device offers: those of its channels (channelList, e.g. cameras
 * behind a recorder) and its own (localChannelList). status is "on"/"off"; a delay is the time an
 * output stays on, chosen from range ("5s,10s,...,Manual"); switchState tracks a switch the user
 * flipped (1 on, 0 off, -1 by delay).
 */
public class NewAlarmOutInfo {
    public String channelName;
    public String deviceName;
    public List<Channel> channelList;
    public List<LocalChannel> localChannelList;

    /** An output of a channel; port is the output number on that device. */
    public static class Channel {
        public int id;
        public int port;
        public int index;
        public boolean isXVRControlIPC;
        public Alarmout alarmout;
    }

    public static class Alarmout {
        public String name;
        public String status;
        public int switchState;
        public Delay delay;
    }

    /** An output of the device itself. */
    public static class LocalChannel {
        public int id;
        public String name;
        public String status;
        public int switchState;
        public Delay delay;
    }

    public static class Delay {
        public String value;
        public String range;
    }
}
